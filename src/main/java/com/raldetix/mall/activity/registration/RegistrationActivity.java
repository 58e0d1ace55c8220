/*
 * Runs an event sign-up screen that collects a form and optional photos, then submits them in two
 * phases. The event id and header texts come from the launching intent, and the user id comes from
 * saved preferences. The agree checkbox turns the submit button on or off. On submit, checkMust
 * copies the fields into string fields, and submitSuccess sends them as a GET query together with
 * generated image names joined by "|". If the server answers status 200, uploadImage POSTs each
 * picked image as Base64 JSON under its generated name. mSelectPath, selectList and picNameList
 * are matched by index, so every change to one must keep the others in the same order.
 */
package com.raldetix.mall.activity.registration;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.Image;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.GridViewForScroll;
import com.raldetix.mall.adapter.AddImageRegisterAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for the back, sex, insurance-date and submit views, and as the
 * adapter callback that removes a thumbnail from the selection.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, AddImageRegisterAdapter.Callback {
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_bigtitle)
    TextView tv_bigtitle;
    @Bind(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_pictip)
    TextView tv_pictip;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_declare)
    TextView tv_declare;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.et_contactphone)
    EditText et_contactphone;
    @Bind(R.id.et_identifynumber)
    EditText et_identifynumber;
    @Bind(R.id.et_workcompany)
    EditText et_workcompany;
    @Bind(R.id.et_workcontent)
    EditText et_workcontent;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_zhizhaonumber)
    EditText et_zhizhaonumber;
    @Bind(R.id.et_safenumber)
    EditText et_safenumber;
    @Bind(R.id.tv_safetime)
    TextView tv_safetime;
    @Bind(R.id.et_identityaddress)
    EditText et_identityaddress;
    @Bind(R.id.et_postnumber)
    EditText et_postnumber;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;
    @Bind(R.id.gv_image)
    GridViewForScroll mGridView;
    @Bind(R.id.iv_submit)
    ImageView iv_submit;

    /**
     * Header texts taken from intent extras in initView; each is null when its extra is absent.
     */
    String time, title, declare, pictip;
    /**
     * Form values, refreshed by checkMust on every submit and read by submitSuccess, so checkMust
     * must run before the request URL is built.
     */
    String name, sex, phone, email, identifynumber, identityaddress, postnumber, zhizhaonumber, safenumber, safetime, company, workcontent;
    String filename;
    AddImageRegisterAdapter adapter;
    /**
     * Local file paths of the picked images, in picker order; index i here matches selectList i
     * and, after a submit, picNameList i.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Generated upload names, rebuilt on each submit; uploadImage reads name i for path i.
     */
    List<String> picNameList = new ArrayList<>();
    /**
     * Picker result list, passed back to the picker when it reopens; dataDelete removes from it by
     * the same position used for mSelectPath.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Static reference set in onCreate, used as the Context for dialogs and as the click listener
     * from inside anonymous classes.
     */
    public static RegistrationActivity instance = null;
    /**
     * Created in submitSuccess and dismissed in uploadFailure, so uploadFailure depends on
     * submitSuccess having run first.
     */
    private ProgressDialog pd;

    /**
     * Read from preferences, falling back to "0" when no user id is stored.
     */
    String userId;
    /**
     * Falls back to 0 when the intent has no "activityId" extra.
     */
    int activityId;
    Intent intent;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        instance = this;
        // Binding must happen before initView and the other setup calls, since they all touch the
        // bound views.
        ButterKnife.bind(this);
        initView();
        // Creates the adapter that onActivityResult and dataDelete later refresh, so it must run
        // before any image is picked.
        initGridView();
        initListener();
    }

    private void initView() {
        intent = getIntent();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        userId = SharePreferenceUtils.getParam(RegistrationActivity.this, "userid", "0").toString();
        activityId = intent.getIntExtra("activityId", 0);
        declare = intent.getStringExtra("declare");
        title = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        pictip = intent.getStringExtra("pictip");
        tv_title.setText("报名");
        tv_pictip.setText(pictip);
        tv_bigtitle.setText(title);
        tv_time.setText(time);
        tv_declare.setText(declare);
        iv_leftback.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_safetime.setOnClickListener(this);
    }

    private void initListener() {
        // The submit image gets a listener only while the box is checked; unchecking sets the
        // listener to null, so taps on the greyed button do nothing.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iv_submit.setImageResource(R.mipmap.saishi_anniu_tijiao);
                    // instance is used here because inside this anonymous class "this" would be
                    // the checkbox listener, not the activity.
                    iv_submit.setOnClickListener(instance);
                } else {
                    iv_submit.setImageResource(R.mipmap.saishi_anniu_tijiaohui);
                    iv_submit.setOnClickListener(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_sex:
                // Hides the keyboard left open by an edit field so it does not cover the choice
                // sheet.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                final List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                DialogUIUtils.showCenterSheet(instance, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 0 is the first entry; any other position selects the second.
                        if (position == 0) {
                            tv_sex.setText("男");
                        } else {
                            tv_sex.setText("女");
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();

                break;
            case R.id.tv_safetime:
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, which is why the range start adds one; in March
                // get returns 2 and the picker receives 3.
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker.setRangeEnd(2047, 12, 31);
                // The earliest date that can be picked is today, so an insurance expiry date
                // cannot be set in the past.
                picker.setRangeStart(mYear, mMonth + 1, mDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Joins the three strings from the picker with hyphens into year-month-day
                        // text, which checkMust later reads back as safetime.
                        String date = year + "-" + month + "-" + day;
                        tv_safetime.setText(date);
                    }
                });
                picker.show();
                break;
            case R.id.iv_submit:
                // checkMust both validates and refreshes the form fields that submitSuccess puts
                // into the URL.
                if (checkMust()) {
                    StringBuilder path = new StringBuilder();
                    String suffix;
                    // Cleared so that names from an earlier submit attempt do not pile up or shift
                    // the index match with mSelectPath.
                    picNameList.clear();
                    if (mSelectPath.size() > 0) {
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            // The suffix is the text after the last dot, so "/sdcard/a/pic.png"
                            // gives "png"; a path with no dot gives lastIndexOf -1 and the whole
                            // path becomes the suffix.
                            suffix = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1, (mSelectPath.get(i)).length());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date curDate = new Date(System.currentTimeMillis());
                            String dateStr = formatter.format(curDate);
                            int num = FileUtils.randomNum();
                            // The name is "android" followed by a 14-digit timestamp, the random
                            // number, a dot and the suffix. Names made in the same second share
                            // the timestamp, so only the random number sets them apart.
                            String filename = "android" + dateStr + num + "." + suffix;
                            picNameList.add(filename);
                        }
                        if (picNameList.size() > 0) {
                            for (int i = 0; i < picNameList.size(); i++) {
                                path.append(picNameList.get(i));
                                path.append("|");
                            }
                            // Removes the trailing separator, so the names a and b go from "a|b|"
                            // to "a|b".
                            path.replace(path.length() - 1, path.length(), "");
                        }

                    }
                    // With no images, path stays empty and the query ends in an empty PicpathStr.
                    submitSuccess(path);
                } else {
                    DialogUIUtils.showAlert(instance, "提示", "请检查必填项!", new DialogUIListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                        }
                    }).setBtnText("好的", null).setCancelable(true, false).show();
                }
                break;
        }
    }

    public void submitSuccess(StringBuilder path) {
        pd = ProgressDialog.show(instance, null, "正在提交中，请稍候...");
        // Each value is concatenated straight into the query string, and path is added through its
        // toString.
        String url = StringUtils.REGISTRATIONURL + "?userID=" + userId + "&HD_Id=" + activityId + "&BM_userZSname=" + name + "&BM_UserSex=" + sex + "&BM_ContactPhone=" + phone
                + "&BM_UserEmail=" + email + "&BM_ID_number=" + identifynumber + "&BM_ID_Adress=" + identityaddress + "&Postal_Code=" + postnumber
                + "&License_Number=" + zhizhaonumber + "&Policy_No=" + safenumber + "&Policy_YXtime=" + safetime + "&BM_szCompanyName=" + company +
                "&BM_UserPost=" + workcontent + "&PicpathStr=" + path;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Images are sent only after the form record is accepted. Any other status, or
                    // a body that is not JSON with an int status, counts as failure.
                    if (jsonObject.getInt("status") == 200) {
                        if (picNameList.size() > 0) {
                            uploadImage();
                        } else {
                            uploadSuccess();
                        }
                    } else {
                        uploadFailure();
                    }
                } catch (JSONException e) {
                    uploadFailure();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                uploadFailure();
            }

            @Override
            public void onCancelled(CancelledException e) {
                uploadFailure();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts one POST per image inside the loop without waiting for earlier ones to finish. Image
     * i goes up under picNameList i, so both lists must keep the order built in onClick.
     */
    public void uploadImage() {
        for (int i = 0; i < mSelectPath.size(); i++) {
            final String picname = picNameList.get(i);
            // Decoding, JPEG compression and Base64 encoding all run on the calling thread before
            // each request is queued.
            final String picdata = Bitmap2StrByBase64(mSelectPath.get(i));
            RequestParams params = new RequestParams(StringUtils.REGISTRATIONIMAGEURL);
            params.setAsJsonContent(true);
            // The JSON body is built by string concatenation; NO_WRAP keeps the Base64 text on one
            // line inside the quoted value.
            String jsonData = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\"}";
            params.setBodyContent(jsonData);
            final int finalI = i;
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String s) {
                    return false;
                }

                @Override
                public void onSuccess(String s) {
                    // finalI pins each callback to its own index, so the success dialog appears
                    // when the request for the last image succeeds, whether or not the others have
                    // finished yet.
                    if (finalI == mSelectPath.size() - 1)
                        uploadSuccess();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Each failed image request calls uploadFailure on its own, so several
                    // failures give several toasts.
                    uploadFailure();
                    throwable.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException e) {
                    uploadFailure();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Confirming the dialog returns RESULT_OK to the caller and closes the screen.
     */
    private void uploadSuccess() {
        DialogUIUtils.showAlert(instance, "提示", "提交成功", new DialogUIListener() {
            @Override
            public void onPositive() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegative() {

            }
        }).setBtnText("好的", null).setCancelable(true, false).show();
    }

    /**
     * Closes the progress dialog and shows a toast but leaves the form filled in, so the user can
     * submit again.
     */
    private void uploadFailure() {
        pd.dismiss();
        ToastUtils.showToast(getApplicationContext(),"报名失败，请稍后再试");
    }

    /**
     * Returns true only when the six fields named in the comment below are non-empty after
     * trimming.
     */
    private boolean checkMust() {
        name = et_name.getText().toString().trim();
        sex = tv_sex.getText().toString().trim();
        phone = et_contactphone.getText().toString().trim();
        identifynumber = et_identifynumber.getText().toString().trim();
        company = et_workcompany.getText().toString().trim();
        workcontent = et_workcontent.getText().toString().trim();
        email = et_email.getText().toString().trim();
        zhizhaonumber = et_zhizhaonumber.getText().toString().trim();
        safenumber = et_safenumber.getText().toString().trim();
        safetime = tv_safetime.getText().toString().trim();
        identityaddress = et_identityaddress.getText().toString().trim();
        postnumber = et_postnumber.getText().toString().trim();
        // Only name, sex, phone, ID number, company and work content must be non-empty; the other fields
        // may be sent empty.
        return !(name.equals("") || sex.equals("") || phone.equals("") || identifynumber.equals("") || company.equals("") || workcontent.equals(""));
    }

    /**
     * Loads the image through MyBitmapUtils, compresses it as JPEG at quality 100 and returns the
     * bytes as a single Base64 line.
     */
    public String Bitmap2StrByBase64(String path) {
        Bitmap bit = MyBitmapUtils.getimage(path, false);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Removes the path from mSelectPath by value and from selectList by position, so both lists
     * must hold the same order. A null or unknown path changes nothing.
     */
    public void dataDelete(String selectedPath, int position) {
        if (selectedPath != null) {
            if (mSelectPath.contains(selectedPath)) {
                mSelectPath.remove(selectedPath);
                selectList.remove(position);
                adapter.setData(toImages(mSelectPath));//刷新数据
            }
        }
    }

    /**
     * Called by the adapter when a thumbnail's delete control is used; position is the index of
     * that thumbnail.
     */
    @Override
    public void callbackDelete(String selectedPath, int position) {
        dataDelete(selectedPath, position);
    }

    /**
     * 系统回调 拍摄的照片返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick is handled; a cancelled picker leaves the current selection as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the whole path list, because the picker returns the full selection
                    // (it was handed selectList), not just the newly added items.
                    mSelectPath = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        mSelectPath.add(selectList.get(i).getPath());
                    }
                    adapter.setData(toImages(mSelectPath));//刷新数据
            }
        }
    }

    /**
     * Wraps each path in an Image with only its path set, in the same order, which is the form the
     * adapter displays.
     */
    private List<Image> toImages(ArrayList<String> selectPaths) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < selectPaths.size(); i++) {
            Image image = new Image();
            image.path = selectPaths.get(i);
            images.add(image);
        }
        return images;
    }

    public void initGridView() {
        // Builds the adapter with a limit of 9, the same maximum passed to the picker.
        adapter = new AddImageRegisterAdapter(instance, this, 9);
        mGridView.setAdapter(adapter);
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                //Android 获取view的宽和高这里要用ViewTreeObserver,直接调用getMeasuredWidth()或者getWidth()都是返回0。
                int width = mGridView.getWidth();
                mGridView.getHeight();
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size2);
                // Sizes columns from the measured width. For example, a width of 1080 with a
                // desired size of 240 gives 4 columns; with a gap of 10 each column is (1080 - 30)
                // / 4 = 262.
                int numCount = width / desireSize;//计算列数

                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
                int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
                adapter.setItemSize(columnWidth);

                // Removes the listener after the first pass so the sizing runs only once; the
                // older method name is used below JELLY_BEAN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile right after the last thumbnail, at index mSelectPath.size(), is the add
                // button; taps on thumbnails are not handled here.
                if (position == mSelectPath.size()) {
                    //单机加号按钮做的事
                    final List<String> strings = new ArrayList<>();
                    strings.add("现在拍照");
                    strings.add("从相册选");

                    DialogUIUtils.showBottomSheetAndCancel(instance, strings, "取消", new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                    /*
                    主页面弹出的对话框,可以从相册选或者现在拍照
                     */
                            switch (position) {
                                case 0:
                                    try {
                                        //进行6.0权限适配
                                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                        // Asks for camera and storage permissions together before
                                        // opening the picker in its camera mode.
                                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
                                        HiPermission.create(instance)
                                                .permissions(permissionItems)
                                                .checkMutiPermission(new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {
                                                        ToastUtils.showToast(instance, "用户关闭权限申请");
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                        Date curDate = new Date(System.currentTimeMillis());
                                                        String dateStr = formatter.format(curDate);
                                                        int num = FileUtils.randomNum();
                                                        // Builds a name from the same timestamp and random
                                                        // pattern used on submit and stores it in the
                                                        // filename field.
                                                        filename = "android" + dateStr + num + ".jpg";

                                                        // Opens the picker with the current selection, a
                                                        // false flag and a maximum of 9, where the album
                                                        // branch passes true.
                                                        MethodUtils.selectPhotoMulti(instance, selectList, false, 9);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        // position is the index in permissionItems, so 0 is
                                                        // the camera entry and 1 the storage entry.
                                                        if (position == 0) {
                                                            ToastUtils.showToast(instance, "您拒绝了相机权限");
                                                        } else {
                                                            ToastUtils.showToast(instance, "您拒绝了存储权限");
                                                        }
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                    }
                                                });

                                    } catch (SecurityException e) {
                                        ToastUtils.showToast(instance, "异常");
                                    }
                                    break;
                                case 1:
                        /*
                        从相册选,做了6.0适配
                         */
                                    try {
                                        // The album branch needs only the storage permission.
                                        HiPermission.create(instance)
                                                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // Called once the permission check finishes, and
                                                        // opens the picker in album mode.
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 9);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                        // Also opens the picker when the permission is
                                                        // granted during the request.
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 9);
                                                    }
                                                });

                                    } catch (SecurityException e) {
                                        ToastUtils.showToast(instance, "异常");
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onBottomBtnClick() {
                        }
                    }).show();

                }
            }
        });
    }
}
