/*
 * Lets the user pick up to six images as vouchers for an order's refund record, preview them in a
 * grid, and submit them. onCreate reads the order and record ids from the intent and the user id
 * and token from shared preferences. The grid's add cell opens a camera/album sheet that asks for
 * permissions before opening the picker, and onActivityResult loads the picked images into
 * mSelectPath and selectList. On submit, a generated name for each image is joined with "|" and
 * posted with the record first; only if the server replies with status 200 does uploadImage post
 * each image as Base64 JSON. The uploads share counters that close the dialog and finish the
 * screen. mSelectPath, selectList and picNameList are kept index-aligned throughout.
 */
package com.raldetix.mall.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.AddImageAdapter;
import com.example.admin.flycenterpro.model.Image;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.GridViewForScroll;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddRefundVoucherActivity extends AppCompatActivity implements AddImageAdapter.Callback, View.OnClickListener {

    /**
     * Refund record id from the "bId" extra, 0 when the extra is absent; sent as RefundRecordID.
     */
    int backMoneyId = 0;
    int orderId = 0;
    String userid, userToken;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_rightmenu)
    LinearLayout iv_rightmenu;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.gv_image)
    GridViewForScroll mGridView;
    AddImageAdapter adapter;
    /**
     * Local paths of the chosen images, in the same order as selectList; its size marks the add
     * cell in the grid and sets how many uploads run.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Picker entries, handed back to selectPhotoMulti as the current selection and removed by
     * index in dataDelete so they stay aligned with mSelectPath.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set after camera permission is granted to "android" plus a yyyyMMddHHmmss timestamp plus
     * FileUtils.randomNum() plus ".jpg".
     */
    String filename;
    /**
     * Server-side names, one per entry of mSelectPath at the same index; rebuilt on each submit
     * and read by uploadImage as picname.
     */
    List<String> picNameList = new ArrayList<>();
    private ProgressDialog pd;
    /**
     * Number of upload requests in the current batch that have reached onFinished; compared with
     * the batch size to detect the last one.
     */
    private int uploadFinished = 0;
    /**
     * Set by any upload that errors or is cancelled; keeps the screen open after the last request
     * ends.
     */
    private boolean uploadFailed = false;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, preferences and the
     * picker.
     */
    public AddRefundVoucherActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_refund_voucher);
        instance = this;
        // Binding must follow setContentView so the @Bind views exist, and must precede the
        // tv_title use below.
        ButterKnife.bind(this);

        backMoneyId = getIntent().getIntExtra("bId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        // Falls back to "0" for the user id and an empty token when nothing is stored.
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        userToken = SharePreferenceUtils.getParam(instance, "userToken", "").toString();

        tv_title.setText("补交凭证");
        iv_rightmenu.setVisibility(View.INVISIBLE);

        initGridView();
    }

    //网格显示缩略图
    public void initGridView() {
        //网格适配器
        adapter = new AddImageAdapter(instance, this, 6);
        // The adapter gets this as its Callback, so deletions come back through callbackDelete;
        // the limit of 6 matches the picker's maximum.
        mGridView.setAdapter(adapter);
        //测量宽度
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs once after the first layout, when the grid's width is known, to size the cells.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = mGridView.getWidth();
                mGridView.getHeight();
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size);
                // Example: width 1080 and image_size 200 give 5 columns; with space_size 10 each
                // column is (1080 - 40) / 5 = 208 px.
                int numCount = width / desireSize;
                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
                int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
                adapter.setItemSize(columnWidth);
                // Removing the listener keeps the sizing to one pass; older platforms only have
                // the older method name.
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
                //点击添加图片
                if (position == mSelectPath.size()) {
                    // Only the cell just after the last image is the add cell, e.g. with 2 images,
                    // position 2; taps on image cells do nothing here.
                    List<String> strings = new ArrayList<>();
                    strings.add("现在拍照");
                    strings.add("从相册选");
                    DialogUIUtils.showBottomSheetAndCancel(instance, strings, "取消", new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Position 0 is the first sheet entry (take a photo) and 1 the second
                            // (album); both open the same picker, differing only in the boolean
                            // flag.
                            switch (position) {
                                case 0:
                                    try {
                                        List<PermissionItem> permissionItems = new ArrayList<>();
                                        // The camera branch asks for camera and storage together;
                                        // onFinish runs only once the request completes.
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
                                                        //应用授权申请通过
                                                        SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMddHHmmss" );
                                                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                                        String dateString = formatter.format(curDate);
                                                        int num = FileUtils.randomNum();
                                                        filename = "android"+dateString+num+".jpg";
                                                        MethodUtils.selectPhotoMulti(instance, selectList, false, 6);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        // Any denied permission other than the camera is
                                                        // reported as the storage one.
                                                        if (!Manifest.permission.CAMERA.equals(permission)) {
                                                            ToastUtils.showToast(instance, "您拒绝了存储权限");
                                                        } else {
                                                            ToastUtils.showToast(instance, "您拒绝了相机权限");
                                                        }
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {

                                                    }
                                                });
                                    } catch (SecurityException e) {
                                        // A SecurityException from the permission request is
                                        // caught and reported with a toast.
                                        ToastUtils.showToast(instance, "异常");
                                    }
                                    break;
                                case 1:
                                    try {
                                        // The album branch only needs read access to storage.
                                        HiPermission.create(instance)
                                                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        //应用授权申请通过
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 6);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                                                    }

                                                    // Treated the same as onFinish, so the picker also
                                                    // opens on this path.
                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                        //应用授权申请通过
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 6);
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

    /**
     * @param path     删除的图片地址
     * @param moreInfo 删除的图片位置
     */
    @Override
    public void callbackDelete(String path, int moreInfo) {
        // The adapter reports the removed image's path and its position in the grid.
        dataDelete(path, moreInfo);
    }

    /**
     * 删除已选中的图片，删除后刷新adapter
     *
     * @param path
     */
    public void dataDelete(String path, int p) {
        // Nothing changes for a null path or one not in the selection.
        if (path == null) return;
        if (mSelectPath.contains(path)) {
            mSelectPath.remove(path);
            // selectList is removed by index p, relying on it matching the path's index in
            // mSelectPath; both lists are filled in the same order in onActivityResult.
            selectList.remove(p);
            // The adapter is handed a fresh list of Image built from the remaining paths.
            adapter.setData(toImages(mSelectPath));
        }
    }

    private List<Image> toImages(ArrayList<String> selectPath) {
        // Wraps each path in an Image, keeping the order of the selection.
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < selectPath.size(); i++) {
            Image image = new Image();
            image.path = selectPath.get(i);
            images.add(image);
        }
        return images;
    }

    /**
     * 功能：Bitmap转String
     */
    public String Bitmap2StrByBase64(String filePath) {
        // The image is loaded through MyBitmapUtils.getimage, then re-encoded as JPEG at quality
        // 100.
        Bitmap bit = MyBitmapUtils.getimage(filePath, false);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        // NO_WRAP keeps the Base64 text free of line breaks so it fits in one JSON string value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and the previous selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //获取选择的图片
                    mSelectPath = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        mSelectPath.add(selectList.get(i).getPath());
                    }

                    // Only the first item's type is checked; for images the grid is set up again
                    // with a new adapter before the data is set.
                    if (PictureMimeType.isPictureType(selectList.get(0).getPictureType()) == PictureConfig.TYPE_IMAGE) {
                        initGridView();
                        adapter.setData(toImages(mSelectPath));
                    }

                    break;
            }
        }
    }

    /**
     * ButterKnife routes both the back button and submit here.
     */
    @Override
    @OnClick({R.id.iv_leftback, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_submit:
                // Submitting needs at least one image.
                if (mSelectPath.size() <= 0) {
                    ToastUtils.showToast(instance, "至少上传一张凭证");
                    return;
                }

                StringBuilder path = new StringBuilder();
                picNameList.clear();
                // 提交退款凭证
                for (int i = 0; i < mSelectPath.size(); i++) {
                    // The suffix is the text after the last dot, e.g. "/sdcard/a/b.png" gives
                    // "png"; a path with no dot yields the whole path, since lastIndexOf returns
                    // -1.
                    String suffix = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1, mSelectPath.get(i).length());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");//获取当前时间,作为图片命名
                    Date curDate = new Date(System.currentTimeMillis());
                    String dateString = formatter.format(curDate);
                    // Names generated within the same second differ only by this random number.
                    int num = FileUtils.randomNum();
                    String filename = "android" + dateString + num + "." + suffix;
                    picNameList.add(filename);
                }

                if (picNameList.size() > 0) {
                    for (int i = 0; i < picNameList.size(); i++) {
                        path.append(picNameList.get(i));
                        path.append("|");
                    }

                    // Drops the trailing separator, e.g. "a.jpg|b.png|" becomes "a.jpg|b.png".
                    path.replace(path.length() - 1, path.length(), "");
                }

                // The joined names are registered with the record before any image data is sent.
                addRefundVoucher(path);

                break;
        }
    }

    // 提交退款凭证
    private void addRefundVoucher(StringBuilder path) {
        // The dialog is kept in pd so the record request or the last upload can dismiss it.
        pd = ProgressDialog.show(instance, null,
                "正在发表中，请稍候...");
        pd.setCancelable(true);// 设置进度条是否可以按退回键取消
        pd.setCanceledOnTouchOutside(true);
        // Posts the record as a JSON body with Type ComplementVocher; the order and record ids go
        // as numbers and the user fields as strings.
        String url = StringUtils.CANCELBACKMONEY;
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        Map<String, Object> map = new HashMap<>();
        map.put("Type", "ComplementVocher");
        map.put("OrderID", orderId);
        map.put("RefundRecordID", backMoneyId);
        map.put("UserID", userid);
        map.put("UserToken", userToken);
        map.put("RefundVoucher", path.toString());
        params.setBodyContent(new JSONObject(map).toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    int status = jobj.getInt("status");
                    // The images are uploaded only after the server accepts the record with status
                    // 200.
                    if (status == 200) {
                        // The progress dialog stays open through the uploads and is dismissed once
                        // every upload has finished.
                        uploadImage();
                    } else {
                        // Any other status closes the dialog and reports failure.
                        pd.dismiss();
                        ToastUtils.showToast(instance, "提交退款凭证失败");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed record request also closes the dialog.
                pd.dismiss();
                ToastUtils.showToast(instance, "提交退款凭证失败");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 图片上传服务器
    public void uploadImage() {
        // Counters are reset for each batch so a later submit starts from zero.
        uploadFinished = 0;
        uploadFailed = false;
        // The batch size is fixed before the loop; onFinished compares the completed count against
        // it.
        final int total = mSelectPath.size();
        for (int i = 0; i < mSelectPath.size(); i++) {
            String uploadType = "RefundVoucherPic";
            // picNameList and mSelectPath are read at the same index, so each upload pairs a
            // generated name with its file.
            String picname = picNameList.get(i);
            // Each image is encoded on the thread running this loop before its request is sent.
            String picdata = Bitmap2StrByBase64(mSelectPath.get(i));
            RequestParams params = new RequestParams(StringUtils.UPLOADSHOPMODULEPIC);
            params.setAsJsonContent(true);
            // The JSON body is built by concatenation, with the Base64 text placed inside the
            // picdata string.
            String jsonData = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\",\"fileModule\":\"" + uploadType + "\"}";
            params.setBodyContent(jsonData);
            final int finalI = i;
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    // The dialog is closed in onFinished once every request has ended; the screen
                    // is finished only if none failed or was cancelled.
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // One failure marks the whole batch as failed; each failing request shows its
                    // own toast.
                    uploadFailed = true;
                    ToastUtils.showToast(instance, "提交退款凭证失败");
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    uploadFailed = true;
                    ToastUtils.showToast(instance, "提交退款凭证失败");
                }

                @Override
                public void onFinished() {
                    // onFinished follows success, error or cancel alike, so the count always
                    // reaches total. Example: with 3 images and one error, the third onFinished
                    // closes the dialog, and the screen stays open with no success toast.
                    uploadFinished++;
                    if (uploadFinished == total) {
                        pd.dismiss();
                        if (!uploadFailed) {
                            ToastUtils.showToast(instance, "提交退款凭证成功");
                            finish();
                        }
                    }
                }
            });
        }
    }
}
