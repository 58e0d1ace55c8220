/*
 * A refund-request screen for one order, identified by the "orderId" intent extra. On start it
 * fetches that order's item details and refund amount from the server and shows them. The user
 * picks a refund reason from a server-supplied list shown in a dialog, and can attach up to 6
 * pictures through a bottom sheet that opens the camera or album picker. Submitting first posts
 * the refund record, which carries generated picture names joined by "|". Only after status 200
 * does it upload each picture as base64, and it shows a success dialog once every upload has
 * succeeded. mSelectPath, selectList and picNameList must stay index-aligned, and pd must exist
 * before uploadSuccess or failure runs.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.AddImageAdapter;
import com.example.admin.flycenterpro.interfaces.OnCancelOrderListener;
import com.example.admin.flycenterpro.model.Image;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.GridViewForScroll;
import com.example.admin.flycenterpro.view.ShowBackMoneyReasonDialog;
import com.raldetix.mall.model.ApplyBMPageModel;
import com.raldetix.mall.model.ReasonModle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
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

/**
 * Acts as its own click handler, as the adapter's delete callback through callbackDelete, and as
 * the reason dialog's listener through onItemCancelClick.
 */
public class ApplyBackMoneyActivity extends AppCompatActivity implements View.OnClickListener, AddImageAdapter.Callback, OnCancelOrderListener {

    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_rightmenu)
    LinearLayout iv_rightmenu;
    @Bind(R.id.tv_goodsname)
    TextView tv_goodsname;
    @Bind(R.id.tv_goodscount)
    TextView tv_goodscount;
    @Bind(R.id.tv_goodsguige)
    TextView tv_goodsguige;
    @Bind(R.id.tv_goodsprice)
    TextView tv_goodsprice;
    @Bind(R.id.tv_backmoneynoupdate)
    TextView tv_backmoneynoupdate;
    @Bind(R.id.tv_backmoneysay)
    TextView tv_backmoneysay;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @Bind(R.id.et_writereason)
    EditText et_writereason;
    @Bind(R.id.tv_selectreason)
    TextView tv_selectreason;


    Intent intent;
    /**
     * Defaults to 0 when the extra is absent; the same value goes into the page-data query and the
     * submitted OrderID.
     */
    int orderId;
    /**
     * Created only in submitBackMoney; uploadSuccess and failure both dismiss it, so they may only
     * run after a submit has started.
     */
    private ProgressDialog pd;
    /**
     * Set to this in onCreate and used as the Context inside anonymous callbacks.
     */
    public ApplyBackMoneyActivity instance = null;

    //上传相册和相机用到的变量
    AddImageAdapter adapter;
    @Bind(R.id.gv_image)
    GridViewForScroll mGridView;
    /**
     * Grid position i shows mSelectPath.get(i); the extra "add" cell sits at position
     * mSelectPath.size().
     */
    private ArrayList<String> mSelectPath = new ArrayList<>(); // 图片地址集合
    /**
     * Passed back to the picker calls and trimmed by position in dataDelete, so its order must
     * match mSelectPath.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled in onClick so that entry i names mSelectPath.get(i); uploadImage reads both lists
     * with the same index.
     */
    List<String> picNameList = new ArrayList<>(); //上传图片的文件名
    String filename;//文件的名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_back_money);
        ButterKnife.bind(this);
        instance = this;
        intent = getIntent();
        // Read once here; everything later works with this single order.
        orderId = intent.getIntExtra("orderId", 0);
        tv_title.setText("申请退款");
        ll_leftback.setOnClickListener(this);
        iv_rightmenu.setVisibility(View.INVISIBLE);
        tv_submit.setOnClickListener(this);
        tv_selectreason.setOnClickListener(this);

        // The grid and its adapter are set up before the asynchronous page load, so picks and
        // deletes work even while details are still loading.
        initGridView();
        initData();
    }

    private void initData() {
        // The order id is appended as a query parameter, e.g. orderId 57 gives APPLYBMPAGEDATA +
        // "?OrderID=57".
        String url = StringUtils.APPLYBMPAGEDATA + "?OrderID=" + orderId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error the screen closes, because there is nothing to refund without
                // the order details.
                ToastUtils.showToast(instance, "加载失败，请稍后再试");
                finish();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ApplyBMPageModel applyBMPageModel = gson.fromJson(response, ApplyBMPageModel.class);
                // Any status other than 200 leaves the views unfilled and shows no message.
                if (applyBMPageModel.getStatus() == 200) {
                    // Only the first item of the response is displayed.
                    final ApplyBMPageModel.ItemsBean itemsBean = applyBMPageModel.getItems().get(0);
                    Glide.with(instance).load(itemsBean.getShangjiaFMpic()).into(iv_goods_image);
                    tv_goodsname.setText(itemsBean.getShangjiaTitle());
                    tv_goodscount.setText("X" + itemsBean.getGoodsOrderCount());
                    tv_goodsguige.setText(itemsBean.getGuigeName());
                    tv_goodsprice.setText(itemsBean.getUtilPrice());
                    // The refund amount text shown here is read back in submitBackMoney as
                    // RefundMoney, so the server-provided value is what gets submitted.
                    tv_backmoneynoupdate.setText(itemsBean.getRefundAmount());
                    tv_backmoneysay.setText(itemsBean.getRefundExplain());
                }
            }
        });
    }

    //初始化GridView相关数据
    public void initGridView() {
        // The adapter is created with 6, the same limit passed to every picker call below.
        adapter = new AddImageAdapter(instance, this, 6);
        mGridView.setAdapter(adapter);

        // The grid's width is known only after layout, so column sizing runs in a one-shot layout
        // listener that removes itself after its first call.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = mGridView.getWidth();
                int height = mGridView.getHeight();

                //设置列宽
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int columnCount = width / desireSize;
                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
                // Fits as many image_size columns as the width allows, then shares the leftover
                // space out. For example, width 1080, image_size 300 and space_size 20 give
                // columnCount 3 and columnWidth (1080 - 2*20) / 3 = 346.
                int columnWidth = (width - (columnCount - 1) * columnSpace) / columnCount;
                adapter.setItemSize(columnWidth);

                //删除监听
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // 点击Item
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the trailing add cell opens the sheet; taps on existing pictures
                // do nothing here.
                if (position == mSelectPath.size()) {
                    List<String> strings = new ArrayList<>();
                    strings.add("现在拍照");
                    strings.add("从相册选");
                    DialogUIUtils.showBottomSheetAndCancel(instance, strings, "取消", new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Index 0 is the camera entry and index 1 is the album entry, matching
                            // the order the strings were added.
                            switch (position) {
                                case 0:
                                    //相机
                                    try {
                                        // Camera and storage are requested together; the picker
                                        // starts from onFinish.
                                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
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
                                                        // Builds a name of the form "android" + a 14-digit
                                                        // yyyyMMddHHmmss timestamp + FileUtils.randomNum() +
                                                        // ".jpg".
                                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                                        String str = formatter.format(curDate);
                                                        int num = FileUtils.randomNum();
                                                        filename = "android" + str + num + ".jpg";
                                                        // Passes the current selectList and the limit 6; the
                                                        // picked items are read in onActivityResult under
                                                        // PictureConfig.CHOOSE_REQUEST.
                                                        MethodUtils.selectPhotoMulti(instance, selectList, false, 6);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        // Names whichever permission was refused in the
                                                        // toast.
                                                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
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
                                        ToastUtils.showToast(instance, "异常");
                                    }
                                    break;
                                case 1:
                                    //相册
                                    try {
                                        // The album needs only storage access.
                                        HiPermission.create(instance)
                                                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // Both onFinish and onGuarantee open the same album
                                                        // picker, so either callback leads to a selection.
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 6);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                this.finish();
                break;
            case R.id.tv_submit:
                // While the reason label still shows its prompt text, submission is refused; the
                // label changes only through onItemCancelClick.
                if (tv_selectreason.getText().toString().equals("请选择退款原因")) {
                    ToastUtils.showToast(instance, "请先选择退款原因");
                } else {
                    StringBuilder path = new StringBuilder();
                    // 重新提交时不沿用上一次生成的文件名
                    picNameList.clear();
                    if (mSelectPath.size() > 0) {
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            // Takes the text after the last dot as the extension, e.g.
                            // "/sdcard/a.png" gives "png". A path with no dot yields the whole
                            // path, because lastIndexOf returns -1 and the substring starts at 0.
                            String format = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1, mSelectPath.get(i).length());//提取文件的类型
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String str = formatter.format(curDate);
                            // Pictures named within the same second differ only by this random
                            // number.
                            int num = FileUtils.randomNum();
                            String filename = "android" + str + num + "." + format;
                            picNameList.add(filename);
                        }
                        if (picNameList.size() > 0) {
                            for (int i = 0; i < picNameList.size(); i++) {
                                path.append(picNameList.get(i));
                                path.append("|");
                            }
                            // Drops the trailing separator, e.g. "a.jpg|b.png|" becomes
                            // "a.jpg|b.png". With no pictures, path stays empty and RefundVoucher
                            // is sent as "".
                            path.replace(path.length() - 1, path.length(), "");
                        }
                    }
                    // Only the names are sent here; the picture data follows in uploadImage after
                    // the server accepts the record.
                    submitBackMoney(path);
                }
                break;
            case R.id.tv_selectreason:
                //选择退款原因
                getBackMoneyReason();
                break;
        }
    }

    //获取退款原因
    private void getBackMoneyReason() {
        // Asks the server for the refund-reason list through the SelectType query parameter.
        String url = StringUtils.BMONEYCORDERREASON + "?SelectType=RefundReason";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The response must be a bare JSON array of ReasonModle objects.
                List<ReasonModle> modle = gson.fromJson(response, new TypeToken<List<ReasonModle>>() {
                }.getType());
                showDialog(modle);
            }
        });

    }

    //显示退款弹框
    private void showDialog(List<ReasonModle> modle) {
        // Passing this as the listener routes the chosen reason back through onItemCancelClick.
        ShowBackMoneyReasonDialog dialog = new ShowBackMoneyReasonDialog(instance, this, modle);
        dialog.show();
    }


    //-------------------------------------上传图片--------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    mSelectPath = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        mSelectPath.add(selectList.get(i).getPath());
                    }
                    // Only the first item's type is checked; if it is not an image, the paths are
                    // stored but the grid is not refreshed.
                    if (PictureMimeType.isPictureType(selectList.get(0).getPictureType()) == PictureConfig.TYPE_IMAGE) {
                        // Re-running initGridView creates a fresh adapter and registers the layout
                        // and click listeners again before the new data is set.
                        initGridView();
                        //设置数据源
                        adapter.setData(toImages(mSelectPath));//传入图片的path
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps each path in an Image for the adapter, keeping the order of selectPaths.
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

    /***********************************************
     * @des 提交退款信息
     ************************************************/
    private void submitBackMoney(StringBuilder path) {
        // Back can dismiss the dialog, but the request keeps running.
        pd = ProgressDialog.show(instance, null, "正在提交中，请稍候...");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCanceledOnTouchOutside(false); // 设置点击进度对话框外的区域对话框不消失
        pd.setCancelable(true); // 设置进度条是否可以按退回键取消
        RequestParams params = new RequestParams(StringUtils.APPLYBACKMONEY);
        // The body is sent as raw JSON rather than form fields.
        params.setAsJsonContent(true);
        JSONObject jsonData = new JSONObject();
        try {
            // OrderID is sent as a string, not a number.
            jsonData.put("OrderID", String.valueOf(orderId));
            jsonData.put("RefundReason", tv_selectreason.getText().toString());
            jsonData.put("RefundExplain", et_writereason.getText().toString());
            jsonData.put("RefundMoney", tv_backmoneynoupdate.getText().toString());
            // The request is built even if a put fails, because the exception is only printed.
            jsonData.put("RefundVoucher", path.toString());//path封装的是上传图片的名称，格式"name1|name2|name3|name4"
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBodyContent(jsonData.toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int Status = jsonObj.getInt("status");
                    // Pictures are uploaded only after the refund record is accepted; with no
                    // pictures, the success dialog appears at once.
                    if (Status == 200) {
                        if (picNameList.size() > 0) {
                            uploadImage();//上传图片
                        } else {
                            uploadSuccess();
                        }
                    } else {
                        failure("申请失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON, or that lacks "status", is treated like a
                    // failure status.
                    failure("申请失败，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                failure("申请失败，请稍后再试");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //上传成功弹框
    private void uploadSuccess() {
        // Hides the dialog opened in submitBackMoney before showing the result.
        pd.dismiss();
        DialogUIUtils.showAlertHorizontal(instance, "提示", "申请成功，请等待商家处理", new DialogUIListener() {
            @Override
            public void onPositive() {//确定
                // Only the positive button reports RESULT_OK; the negative one finishes with the
                // default result.
                setResult(RESULT_OK);//提交成功后将结果返回上一个界面
                ApplyBackMoneyActivity.this.finish();
            }

            @Override
            public void onNegative() {//取消
                ApplyBackMoneyActivity.this.finish();
            }
        }).setBtnText("好的", "").show();
    }

    /***********************************************
     * @des 执行上传文件功能
     ************************************************/
    public void uploadImage() {
        // All uploads run at the same time. The counters are one-element arrays so the anonymous
        // callbacks can change values captured from this method.
        final int total = mSelectPath.size();
        final int[] finished = {0};
        final boolean[] failed = {false};
        for (int i = 0; i < mSelectPath.size(); i++) {
            final String uploadType = "RefundVoucherPic";//指定为退款信息截图
            // Assumes picNameList has at least mSelectPath.size() entries, which holds when both
            // were built in the same onClick.
            final String picname = picNameList.get(i);//上传后改为 android + 年月日时分秒 + 随机数 + .后缀名
            final String picdata = Bitmap2StrByBase64(mSelectPath.get(i));
            RequestParams params = new RequestParams(StringUtils.UPLOADSHOPMODULEPIC);
            params.setAsJsonContent(true);
            // The JSON is built by string joining; NO_WRAP base64 has no quotes or line breaks, so
            // the picdata value stays a single valid string.
            String jsonData = "{\"picname\":\"" + picname +
                    "\",\"picdata\":\"" + picdata + "\",\"fileModule\":\"" + uploadType + "\"}";
            params.setBodyContent(jsonData);
            final int finalI = i;
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String s) {
                    // Returning false means a cached response is not used.
                    return false;
                }

                @Override
                public void onSuccess(String s) {
                    //最后一张上传完成后提示成功
                    finished[0]++;
                    // Success is shown exactly once, when the last upload finishes and none has
                    // failed. For example, with 3 pictures the third onSuccess brings finished to
                    // 3. After any failure, later successes show nothing.
                    if (!failed[0] && finished[0] == total) {
                        uploadSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Only the first error or cancel reports failure, so one toast appears however
                    // many uploads fail.
                    if (!failed[0]) {
                        failed[0] = true;
                        failure("申请失败，请稍后再试");
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                    if (!failed[0]) {
                        failed[0] = true;
                        failure("申请失败，请稍后再试");
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //上传失败操作
    private void failure(String content) {
        // Shared by every error path; it assumes pd was created by submitBackMoney.
        pd.dismiss();
        ToastUtils.showToast(instance, content);
    }

    /***************************************************
     * @des bitmap转为base64
     *******************************************************/
    public String Bitmap2StrByBase64(String path) {
        // Loads the picture through MyBitmapUtils, then re-encodes it as JPEG whatever its source
        // format.
        Bitmap bit = MyBitmapUtils.getimage(path, false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//质量参数100
        byte[] bytes = bos.toByteArray();
        // NO_WRAP leaves out line breaks, so the result can sit inside the JSON string in
        // uploadImage.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public void callbackDelete(String str, int position) {
        // Called by the adapter when a picture's delete control is used.
        dataDelete(str, position);
    }


    //删除数据操作
    public void dataDelete(String str, int position) {
        if (str != null) {
            if (mSelectPath.contains(str)) {
                // Removes the path by value but removes from selectList by position, so both lists
                // must share the same order for the right picker item to go.
                mSelectPath.remove(str);
                selectList.remove(position);
                adapter.setData(toImages(mSelectPath));//传入图片的path
            }
        }
    }

    @Override
    public void onItemCancelClick(int id, String item, String type) {
        // The chosen text becomes the label, which unlocks submit and is sent as RefundReason.
        tv_selectreason.setText(item);
    }
}
