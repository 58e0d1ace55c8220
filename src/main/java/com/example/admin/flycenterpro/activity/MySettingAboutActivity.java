/*
 * Shows the app's name and version and lets the user check for, download and install a newer build
 * of the app. On start it asks the server for the latest release, keeps the first item in
 * itemsBean and shows a red dot when that release's version number is above the installed
 * versionCode. Tapping "check update" repeats the comparison from itemsBean, asks for storage
 * permission and then shows a confirm dialog, with an extra warning when not on Wi-Fi. downFile
 * then fetches the APK with a progress bar, and the installer opens only if the file's package
 * name and signature set match the running app. itemsBean, the static instance and pBar are shared
 * between the network callbacks, the click handler and the dialogs.
 */
package com.example.admin.flycenterpro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.CheckVersionModel;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySettingAboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.relative_checkupdate)
    RelativeLayout relative_checkupdate;
    @Bind(R.id.relative_lawer)
    RelativeLayout relative_lawer;
    @Bind(R.id.relative_contactus)
    RelativeLayout relative_contactus;
    @Bind(R.id.tv_version)
    TextView tv_version;//版本名称
    @Bind(R.id.tv_flycenter)
    TextView tv_flycenter;//应用名称
    @Bind(R.id.tv_title)
    TextView tv_title;//标题
    /**
     * Set in onCreate and used as the Context for toasts, network checks, dialogs and intents in
     * every callback below.
     */
    public static MySettingAboutActivity instance = null;
    @Bind(R.id.iv_newversion)
    ImageView iv_newversion;//新版本小红点

    /**
     * Stays null until a version check answers with status 200; onClick relies on its catch block
     * to handle that case.
     */
    CheckVersionModel.ItemsBean itemsBean;//最新版本model类

    Intent intent;
    /**
     * Created fresh by each downFile call and updated from the download callbacks.
     */
    private ProgressDialog pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_about);
        ButterKnife.bind(this);
        instance = this;
        initView();
    }

    private void initView() {
        tv_title.setText("关于环球低空");
        tv_flycenter.setText(getApplicationName());
        tv_version.setText(getApplicationVersion());
        iv_leftback.setOnClickListener(this);
        relative_checkupdate.setOnClickListener(this);
        relative_lawer.setOnClickListener(this);
        relative_contactus.setOnClickListener(this);
        // Starts the asynchronous version check, which fills itemsBean and sets the red dot when
        // the response arrives.
        initCheckdata();
        initCheckdata();
    }

    private void initCheckdata() {
        // Without a connection no request is made, so itemsBean stays null and the dot keeps its
        // layout visibility.
        if (NetWorkUtils.isConnected(instance)) {
            OkHttpClientManager.getAsyn(StringUtils.CHECKNEWVERSION, new OkHttpClientManager.ResultCallback<String>() {
                // Request failures are ignored, leaving itemsBean and the dot unchanged.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String data) {
                    Gson gson = new Gson();
                    // A malformed body, an empty items list or a non-numeric version all throw
                    // inside this try and are swallowed, so the dot is left as it was.
                    try {
                        CheckVersionModel checkVersionModel = gson.fromJson(data, CheckVersionModel.class);
                        // Only status 200 is acted on, and the first element of items is taken as
                        // the latest release. Example: installed versionCode 12 with server
                        // version "13" gives 12 < 13, so the dot is shown; "12" hides it.
                        if (checkVersionModel.getStatus() == 200) {
                            itemsBean = checkVersionModel.getItems().get(0);
                            int myversion = getVersionCode();
                            String newversion = itemsBean.getVersion();

                            if (myversion < Integer.parseInt(newversion)) {
                                iv_newversion.setVisibility(View.VISIBLE);
                            } else {
                                iv_newversion.setVisibility(View.INVISIBLE);

                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            //检查更新
            case R.id.relative_checkupdate:

                if (NetWorkUtils.isConnected(instance)) {
                    try {
                        // The same integer comparison as in initCheckdata. If itemsBean is still
                        // null or its version is not a number, the exception lands in the catch
                        // and the user is asked to wait.
                        if (getVersionCode() < Integer.parseInt(itemsBean.getVersion())) {
                            isNeedUpdate();

                        } else {
                            ToastUtils.showToast(instance, "已经是最新版本");
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(instance, "请稍后...");
                    }
                } else {
                    ToastUtils.showToast(instance, "网络未连接");
                }
                break;
            //法律条款
            case R.id.relative_lawer:
                // Both info rows open MySettingInfoActivity and differ only in the position and
                // type extras they pass.
                intent = new Intent(instance, MySettingInfoActivity.class);
                intent.putExtra("position", 2);
                intent.putExtra("type", "Legal");
                startActivity(intent);
                break;
            //联系我们
            case R.id.relative_contactus:
                intent = new Intent(instance, MySettingInfoActivity.class);
                intent.putExtra("position", 3);
                intent.putExtra("type", "Contact");
                startActivity(intent);
                break;
        }
    }

    //获取应用名称
    public String getApplicationName() {
        // Returns the application label as text, or null when the package lookup throws
        // NameNotFoundException.
        String AppNameVersion = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppNameVersion = packageManager.getApplicationLabel(applicationInfo)
                    + "";

        } catch (PackageManager.NameNotFoundException e) {
        }
        return AppNameVersion;
    }

    //获取应用版本号
    public String getApplicationVersion() {
        String AppNameVersion = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);

            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            // Prefixes the versionName, so "1.2.0" is shown as "V 1.2.0"; the result is null if
            // the lookup fails.
            AppNameVersion = "V " + packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return AppNameVersion;
    }

    //获取版本号
    public int getVersionCode() {
        // Stays 0 if the lookup fails, which makes any positive server version compare as newer.
        int AppNameVersion = 0;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppNameVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return AppNameVersion;
    }


    private void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        // The title shows version_number, while the update decisions compare the separate version
        // field against versionCode.
        builder.setTitle("请升级APP至版本" + itemsBean.getVersion_number());
        builder.setMessage(itemsBean.getContent());
        // 当点确定按钮时从服务器上下载 新的apk 然后安装
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On Wi-Fi the download starts at once; on any other connection a second dialog
                // must confirm mobile data use first. Both paths require external storage to be
                // mounted.
                if (NetWorkUtils.isWifi(instance)) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        downFile(itemsBean.getDownloadAddress());
                    } else {
                        ToastUtils.showToast(instance, "SD卡不可用，请插入SD卡");
                    }

                } else {
                    DialogUIUtils.showAlertHorizontal(instance, "提示", "您现在使用的是数据流量，是否继续?", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                downFile(itemsBean.getDownloadAddress());
                            } else {
                                ToastUtils.showToast(instance, "SD卡不可用，请插入SD卡");
                            }
                        }

                        @Override
                        public void onNegative() {

                        }
                    }).setBtnText("继续", "取消").show();
                }
                builder.create().hide();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void isNeedUpdate() {
        try {
            // onFinish and onGuarantee both lead to the update dialog, onDeny only shows a toast,
            // and onClose does nothing, so the dialog appears only after the permission flow
            // completes or grants.
            HiPermission.create(instance)
                    .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFinish() {
                            showUpdateDialog();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                            ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            showUpdateDialog();
                        }
                    });
        } catch (SecurityException exception) {

        }
    }

    /**
     * Returns the installed versionName, or a fixed "unknown version" text when the package lookup
     * fails.
     */
    private String getVersion() {
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号未知";
        }
        return versionName;
    }

    /**
     * 下载文件
     *
     * @param url 要下载的文件URL
     */
    void downFile(final String url) {
        // A new horizontal dialog is created for each download; its maximum and progress are set
        // later from onLoading.
        pBar = new ProgressDialog(instance);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setProgressNumberFormat("");//这里进度条不显示 数字
        pBar.setMessage("正在下载中...");
        pBar.setProgress(0);
        pBar.show();

        RequestParams params = new RequestParams(url);
        params.setAutoRename(true);
        // The APK is written to a fixed path on external storage, which is why the callers check
        // that storage is mounted.
        params.setSaveFilePath("/mnt/sdcard/raldetix.apk");//这里指定下载的地址
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Total and current byte counts are cast to int. Example: total 20000000 and
                // current 5000000 fill a quarter of the bar.
                pBar.setMax((int) total);
                pBar.setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                //下载成功
                if (pBar != null && pBar.isShowing()) {
                    pBar.dismiss();
                }
                pBar.dismiss();
                File apkFile = result;
                // The downloaded file is never handed to the installer unless it passes the
                // package and signature check; on failure it is deleted and the user is told the
                // update failed.
                if (!isSignedLikeThisApp(apkFile)) {
                    apkFile.delete();
                    ToastUtils.showToast(instance, "更新失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // Request code 100 links this launch to onActivityResult, which runs when the
                // installer screen returns.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 下载出错
                if (pBar != null && pBar.isShowing()) {
                    pBar.dismiss();
                }
                // After the dialog is dismissed the error is printed and a failure toast is shown;
                // no retry is made.
                ex.printStackTrace();
                ToastUtils.showToast(instance, "更新失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished is called after the success or error callback, so the dialog is
                // dismissed here again on either outcome.
                pBar.dismiss();
            }
        });
    }

    /**
     * Returns true only when the archive can be parsed, declares this app's package name, both
     * signature arrays are non-empty, and the two arrays hold equal signature sets, ignoring order
     * and duplicates. Example: an APK with the right package name but a different signing
     * certificate yields false. Any exception also yields false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false only when creating or checking the file throws. It returns true both when the
     * file already existed and when createNewFile ran, whatever createNewFile returned.
     */
    public boolean fileIsExists(String dir) {
        File f;
        try {
            f = new File(dir);
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the installer request shows the "install cancelled" toast, whatever
        // resultCode it carries.
        if (requestCode == 100) {
            ToastUtils.showToast(instance, "取消安装");
        }
    }
}
