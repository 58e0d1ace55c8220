/*
 * Collects a company certification for a circle: company name (returned by a picker screen),
 * contact person, phone and photos, then submits it. Each text watcher and the photo-picker result
 * re-run check(false) to recolour the submit button. Tapping submit runs check(true), builds a
 * "|"-joined list of generated file names and sends the form as a GET request, either as a new
 * submission or an edit depending on the "status" extra. On a JSON status of 200 each photo is
 * posted as Base64 JSON, and the success dialog appears only after every upload succeeds.
 * mSelectPath, selectList and picNameList are shared across these steps and are read by matching
 * index.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.AddImageCAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.model.Image;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CertificationActivity extends AppCompatActivity implements View.OnClickListener, AddImageCAdapter.Callback {
    @Bind(R.id.et_cPerson)
    EditText et_cPerson;
    @Bind(R.id.et_cName)
    TextView et_cName;
    @Bind(R.id.et_cTell)
    EditText et_cTell;
    @Bind(R.id.iv_upload)
    TextView iv_upload;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind((R.id.gv_image))
    GridView mGridView;
    @Bind((R.id.tv_title))
    TextView tv_title;
    @Bind((R.id.linear_tip))
    LinearLayout linear_tip;
    /**
     * Set to "android" + timestamp + random number + ".jpg" when camera permissions are granted;
     * onClick builds its own local names instead of reading this.
     */
    String filename;
    private static final int REQUESTCODE_PICK = 0;

    /**
     * Created by updateSubmit or submitSuccess and dismissed by failure() or uploadSuccess(), so
     * those two must not run before one of the submit methods has assigned it.
     */
    private ProgressDialog pd;

    private static final int REQUESTCODE_CUTTING = 1;
    private static FragmentManager FM = null;
    private int xxId;
    private String userid;
    /**
     * Static reference set in onCreate and used as the Context for toasts, dialogs, the adapter
     * and the photo picker throughout the class.
     */
    public static CertificationActivity instance = null;
    String urlLocalPath;
    /**
     * companyId and companyName come back from CertCompanySelectActivity in onActivityResult; cId
     * is the circle id read from the launching Intent and sent as QuanID.
     */
    String companyId, companyName, cId;
    Intent intent;

    /**
     * Read from the launching Intent; any non-null value switches the screen into edit mode, which
     * changes the title, shows the tip and routes submission to updateSubmit.
     */
    String status;
    /**
     * Sent as Rzid by updateSubmit; the field is never assigned in this class, so it keeps the int
     * default of 0.
     */
    int rzId;

    /**
     * Local paths of the chosen photos, rebuilt from selectList each time the picker returns; its
     * size decides whether check() passes and how many uploads run.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Names of photos removed while editing; updateSubmit joins them with "|" into RzPicpathOld.
     */
    private List<String> mRemovePath = new ArrayList<>();
    /**
     * Picker entries in the same order as mSelectPath, so an index into one addresses the matching
     * item in the other (dataDelete relies on this).
     */
    private List<LocalMedia> selectList = new ArrayList<>();//当前界面显示的图片列表
    AddImageCAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the @Bind views up
        // in it; init() and the listeners then use those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        // Registers in the application-wide activity stack; the back button in onClick removes it
        // again.
        MyApplication.activityStack.add(this);
        instance = CertificationActivity.this;
        init();
        initGridView();
        initListener();
    }


    public void init() {

        intent = getIntent();
        // The cId and status extras decide the mode: with status present the screen edits an
        // existing certification, otherwise it creates one for circle cId.
        cId = intent.getStringExtra("cId");
        status = intent.getStringExtra("status");

        et_cPerson.requestFocus();

        et_cName.setOnClickListener(this);

        mSelectPath = new ArrayList<>();
        mRemovePath = new ArrayList<>();

        if (status != null) {
            linear_tip.setVisibility(View.VISIBLE);
            tv_title.setText("修改资料");
        } else {
            linear_tip.setVisibility(View.GONE);
            tv_title.setText("认证企业圈子");
        }

        // Falls back to "0" when no user id has been stored in preferences.
        userid = SharePreferenceUtils.getParam(
                CertificationActivity.this, "userid", "0").toString();


        iv_upload.setOnClickListener(this);

        ll_leftback.setOnClickListener(this);

        // Assigns the static field through the instance; it holds the support FragmentManager of
        // the most recently created instance.
        this.FM = getSupportFragmentManager();

    }

    private void initListener() {
        // All three watchers do the same thing: after every edit, check(false) silently
        // re-validates the form and the submit button gets the "can" or "no" background.
        et_cName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (check(false)) {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_can);
                } else {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_no);
                }
            }
        });

        et_cPerson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (check(false)) {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_can);
                } else {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_no);
                }
            }
        });

        et_cTell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (check(false)) {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_can);
                } else {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_no);
                }
            }
        });
    }

    /**
     * 检查提交是否允许
     *
     * @param showTip true:如果数据不合法，弹出toast；false：如果数据不合法，不弹出toast
     * @return true：可以提交；false：不可以提交，
     */
    private boolean check(boolean showTip) {
        // Checks run in a fixed order (company name, contact, phone, photos) and stop at the first
        // gap, so at most one toast is shown. For example, a filled name with empty contact and
        // phone shows only the contact message.
        boolean result = false;
        String cName = et_cName.getText().toString().trim();
        String cPerson = et_cPerson.getText().toString().trim();
        String cTell = et_cTell.getText().toString().trim();
        if (cName.equals("")) {
            if (showTip) {
                ToastUtils.showToast(instance, "您还没有填写企业名称");
            }
        } else if (cPerson.equals("")) {
            if (showTip) {
                ToastUtils.showToast(instance, "您还没有填写联系人");
            }
        } else if (cTell.equals("")) {
            if (showTip) {
                ToastUtils.showToast(instance, "您还没有填写联系电话");
            }
        } else if (mSelectPath.size() == 0) {
            if (showTip) {
                ToastUtils.showToast(instance, "您还没有上传身份证照片");
            }
        } else {
            result = true;
        }
        return result;
    }

    public void initGridView() {
        // The adapter gets this activity as its Callback, so deletions made in the grid reach
        // callbackDelete and then dataDelete.
        adapter = new AddImageCAdapter(instance, this, 2);
        mGridView.setAdapter(adapter);
        // The width is only known after layout, so the column size is computed in a one-shot
        // global layout listener that removes itself after the first pass.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(16)
                    @Override
                    public void onGlobalLayout() {
                        int mGridWidth = mGridView.getWidth();
                        int mGridHeight = mGridView.getHeight();
                        int cellWidth = getResources()
                                .getDimensionPixelOffset(R.dimen.image_size);

                        // 计算每列宽度
                        int columnNum = mGridWidth / cellWidth;
                        int columnSpace = getResources()
                                .getDimensionPixelOffset(R.dimen.space_size);
                        int columnWidth = (mGridWidth - columnSpace * (columnNum - 1))
                                / columnNum;

                        adapter.setItemSize(columnWidth);

                        // API16以上使用新方法移除监听
                        if (Build.VERSION.SDK_INT >= 16) {
                            mGridView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            mGridView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the cell whose index equals the number of selected photos opens the bottom
                // sheet; taps on cells 0..size-1, which hold images, do nothing here.
                if (position == mSelectPath.size()) {
                    List<String> actions = new ArrayList<>();
                    actions.add("现在拍照");
                    actions.add("从相册选");
                    DialogUIUtils.showBottomSheetAndCancel(instance, actions, "取消", new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // The sheet's position matches the order of the actions list: 0 is the
                            // camera entry and 1 is the album entry.
                            switch (position) {
                                case 0:
                                    try {
                                        // The camera branch asks for camera and storage together.
                                        // The picker opens only from onFinish, after the
                                        // permission flow completes.
                                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
                                        HiPermission.create(CertificationActivity.this.instance)
                                                .permissions(permissionItems)
                                                .checkMutiPermission(new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {
                                                        ToastUtils.showToast(CertificationActivity.this.instance, "用户关闭权限申请");
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        //设置图片路径
                                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                        Date curDate = new Date(System.currentTimeMillis());
                                                        String dateText = formatter.format(curDate);
                                                        int num = FileUtils.randomNum();
                                                        filename = "android" + dateText + num + ".jpg";
                                                        MethodUtils.selectPhotoMulti(instance, selectList, false, 2);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        // The code treats position 0 as the camera entry
                                                        // because it was added to permissionItems first; any
                                                        // other position is reported as storage.
                                                        if (position == 0) {
                                                            ToastUtils.showToast(CertificationActivity.this.instance, "您拒绝了相机权限");
                                                        } else {
                                                            ToastUtils.showToast(CertificationActivity.this.instance, "您拒绝了存储权限");
                                                        }
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                    }
                                                });
                                    } catch (SecurityException e) {
                                    }
                                    break;
                                case 1:
                                    try {
                                        // The album branch needs only read storage. The picker
                                        // opens from either onFinish or onGuarantee, so it opens
                                        // whether the permission is newly granted or already held.
                                        HiPermission.create(CertificationActivity.this.instance)
                                                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 2);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        ToastUtils.showToast(CertificationActivity.this.instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 2);
                                                    }
                                                });
                                    } catch (SecurityException e) {
                                        ToastUtils.showToast(CertificationActivity.this.instance, "异常");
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

    /**
     * Shared error path for both the form request and the image uploads. It closes the progress
     * dialog, shows the message and reattaches the submit listener that onClick removed.
     */
    private void failure(String str) {
        pd.dismiss();
        ToastUtils.showToast(instance, str);
        iv_upload.setOnClickListener(CertificationActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_leftback:
                // Finishes first and then removes the activity from the application stack that
                // onCreate added it to.
                finish();
                MyApplication.activityStack.remove(this);
                break;
            case R.id.et_cName:
                intent = new Intent(instance, CertCompanySelectActivity.class);
                // Request code 100 is matched in onActivityResult to read companyId and
                // companyName back.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_upload:
                // The submit branch runs only when TimerUtils.isFastClick() returns true; the
                // listener is then detached so repeated taps cannot start a second submission.
                if (TimerUtils.isFastClick()) {
                    iv_upload.setOnClickListener(null);
                    if (check(true)) {
                        String cName, cPerson, cTell;
                        cName = et_cName.getText().toString().trim();
                        cPerson = et_cPerson.getText().toString().trim();
                        cTell = et_cTell.getText().toString().trim();
                        // Picpath ends up as the generated names joined with "|", for example
                        // "android<stamp><n>.jpg|android<stamp><n>.png", and stays empty when no
                        // photos are selected.
                        StringBuilder Picpath = new StringBuilder();
                        //为每张图片生成文件名
                        if (mSelectPath.size() > 0) {
                            picNameList.clear();
                            for (int i = 0; i < mSelectPath.size(); i++) {
                                if (mSelectPath.get(i).contains("http://www")) {
                                    mSelectPath.remove(i);
                                    return;
                                } else {
                                    // The extension is whatever follows the last dot, so
                                    // "/x/a.png" gives "png". A path with no dot makes lastIndexOf
                                    // return -1, and the whole path becomes the extension.
                                    String extension = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1, mSelectPath.get(i).length());
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                    Date curDate = new Date(System.currentTimeMillis());
                                    String dateText = formatter.format(curDate);
                                    int num = FileUtils.randomNum();
                                    String filename = "android" + dateText + num + "." + extension;
                                    picNameList.add(filename);

                                }
                            }
                            if (picNameList.size() > 0) {
                                for (int i = 0; i < picNameList.size(); i++) {
                                    Picpath.append(picNameList.get(i));
                                    Picpath.append("|");
                                }
                                // Drops the trailing "|" left by the loop; this runs only when
                                // picNameList holds at least one name, so the buffer is never
                                // empty here.
                                Picpath.replace(Picpath.length() - 1, Picpath.length(), "");
                            }
                        }
                        // The status extra chosen in init decides between the edit endpoint and
                        // the new-certification endpoint; both receive the same Picpath.
                        if (status != null) {
                            updateSubmit(cName, cPerson, cTell, Picpath);
                        } else {
                            submitSuccess(cName, cPerson, cTell, Picpath);
                        }
                    } else {
                        // Validation failed and check(true) has already shown its toast, so the
                        // listener detached above is restored to allow another try.
                        iv_upload.setOnClickListener(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, so the company and photo selections
        // stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    companyId = data.getStringExtra("companyId");
                    companyName = data.getStringExtra("companyName");
                    et_cName.setText(companyName);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频选择结果回调
                    mSelectPath = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        mSelectPath.add(selectList.get(i).getPath());
                    }
                    adapter.setData(toImages(mSelectPath));

                    // Recomputes the button colour because the photo count is one of the
                    // conditions in check().
                    if (check(false)) {
                        iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_can);
                    } else {
                        iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_no);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        //点击返回键关闭
        super.onBackPressed();
    }

    //对URL参数进行编码
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void updateSubmit(String cName, String cPerson, String cTell, StringBuilder Picpath) {
        pd = ProgressDialog.show(instance, null, "正在修改中，请稍候...");

        // Built the same way as Picpath: names joined with "|" and the trailing separator removed.
        // With mRemovePath empty, the parameter is sent as an empty string.
        StringBuilder RzPicpathOld = new StringBuilder();//删除的照片
        if (mRemovePath.size() > 0) {
            for (int i = 0; i < mRemovePath.size(); i++) {
                RzPicpathOld.append(mRemovePath.get(i));
                RzPicpathOld.append("|");
            }
            RzPicpathOld.replace(RzPicpathOld.length() - 1, RzPicpathOld.length(), "");
        }

        // The text fields are URL-encoded while Picpath, RzPicpathOld and companyId are appended
        // as they are.
        String url = StringUtils.UPDATECERTIFICATION + "?Rzid=" + rzId + "&companyName=" + encode(cName) + "&contactPeople=" + encode(cPerson) + "&Telephone=" + encode(cTell) + "&Picpath=" + Picpath + "&RzPicpathOld=" + RzPicpathOld.toString() + "&companyId=" + companyId;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                failure("服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A body without an integer "status" key throws JSONException and takes the
                    // same failure path as a non-200 status.
                    int status = json.getInt("status");
                    if (status == 200) {
                        // The images are uploaded only after the form has been accepted. With no
                        // photos it goes straight to the success dialog.
                        if (mSelectPath.size() != 0) {
                            uploadImage();
                        } else {
                            uploadSuccess();
                        }


                    } else {
                        failure("上传失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    failure("上传失败，请稍后再试");
                    e.printStackTrace();
                }


            }
        });
    }

    public void submitSuccess(String cName, String cPerson, String cTell, StringBuilder Picpath) {
        pd = ProgressDialog.show(instance, null, "正在发表中，请稍候...");
        // The dialog can be dismissed with back but not by touching outside it; dismissing it does
        // not cancel the request.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);
        String url = StringUtils.CIRCLECERTIFICATION + "?QuanID=" + cId + "&companyName=" + encode(cName) + "&contactPeople=" +
                encode(cPerson) + "&Telephone=" + encode(cTell) + "&Picpath=" + Picpath + "&companyId=" + companyId;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                failure("服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.getInt("status");
                    if (status == 200) {
                        // The submit path reaches this only after check(true) has required at
                        // least one photo, so uploadImage always has files to send here.
                        uploadImage();

                    } else {
                        failure("上传失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failure("上传失败，请稍后再试");
                }


            }
        });
    }

    /**
     * 上传成功
     */
    private void uploadSuccess() {
        // Dismisses the progress dialog left open by whichever submit method ran. Only the
        // positive button reports RESULT_OK to the caller; the negative one just finishes.
        pd.dismiss();
        DialogUIUtils.showAlertHorizontal(CertificationActivity.this.instance, "提示", "提交成功,我们会尽快审核", new DialogUIListener() {
            @Override
            public void onPositive() {
                CertificationActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegative() {
                finish();
            }
        }).setBtnText("好的", "").show();

    }

    //要上传的照片文件名
    List<String> picNameList = new ArrayList<>();

    /**
     * 上传照片
     */
    public void uploadImage() {
        // Anonymous callbacks can only capture effectively final locals, so one-element arrays
        // hold the countdown of pending uploads and the shared failure flag.
        final int[] remaining = {mSelectPath.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < mSelectPath.size(); i++) {

            String picname = picNameList.get(i);
            // Each image is decoded and Base64-encoded on the calling thread before its request is
            // queued, so large photos delay the start of the uploads.
            String picdata = Bitmap2StrByBase64(mSelectPath.get(i));
            // 创建RequestParams对象，设置上传文件的服务器地址
            RequestParams params = new RequestParams(StringUtils.RELEASESPACEIMAGE);
            // 以Json格式上传数据
            params.setAsJsonContent(true);

            // The JSON body is built by concatenation. Base64 text uses only letters, digits, "+",
            // "/" and "=", so it needs no JSON escaping; the generated picname contains no quotes.
            String json = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\"}";
            // 设置json字符串作为body
            params.setBodyContent(json);
            final int finalI = i;
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    // 不信任缓存
                    return false;
                }

                @Override
                public void onSuccess(String result) {

                    // 最后一张上传完成后提示成功
                    remaining[0]--;
                    // Success is shown only when the last pending upload finishes and none failed.
                    // For example, with 2 photos the count goes 2 -> 1 -> 0, and only the second
                    // success calls uploadSuccess.
                    if (remaining[0] == 0 && !failed[0]) {
                        uploadSuccess();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The flag makes only the first error or cancellation call failure(). Later
                    // errors only print their stack trace, and any success after a failure no
                    // longer triggers the success dialog.
                    if (!failed[0]) {
                        failed[0] = true;
                        failure("上传失败，请稍后再试");
                    }
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    if (!failed[0]) {
                        failed[0] = true;
                        failure("上传失败，请稍后再试");
                    }
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Wraps each path in an Image with only its path set, in the same order, for the adapter's
     * setData.
     */
    private List<Image> toImages(List<String> selectPathSample) {

        List<Image> images = new ArrayList<Image>();
        Image image;
        for (int i = 0; i < selectPathSample.size(); i++) {
            image = new Image();
            image.path = selectPathSample.get(i);
            images.add(image);
        }
        return images;
    }


    public static String GetFolder() {
        // The FlyCenter/Image folder under external storage is created when missing. The result of
        // mkdirs is not checked, and the returned path always ends with "/".
        File fileFolder = new File(Environment.getExternalStorageDirectory() + "/FlyCenter/Image/");
        if (!fileFolder.exists())
            fileFolder.mkdirs();
        return fileFolder.getAbsolutePath() + "/";
    }

    //将Bitmap图片转Base64字符串
    public String Bitmap2StrByBase64(String address) {
        // MyBitmapUtils.getimage loads the bitmap from the file path. Re-encoding it as JPEG means
        // the uploaded bytes are JPEG even when the generated name keeps a png extension.
        Bitmap bit = MyBitmapUtils.getimage(address, false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        byte[] bytes = bos.toByteArray();
        // NO_WRAP leaves out the line breaks that Base64 inserts by default, which would otherwise
        // break the single-line JSON string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public void dataDelete(String selectedPath, int position) {
        // Removes the first matching path by value and the picker entry at position, keeping both
        // lists aligned. A path not in the list, or null, leaves everything unchanged.
        if (selectedPath != null && mSelectPath.contains(selectedPath)) {
            mSelectPath.remove(selectedPath);
            selectList.remove(position);
            // The grid is refreshed from the updated paths. The button colour is not recomputed
            // here, so it can still show the "can" state until the next edit.
            adapter.setData(toImages(mSelectPath));
        }
    }

    @Override
    public void callbackDelete(String selectedPath, int position) {
        dataDelete(selectedPath, position);
    }
}
