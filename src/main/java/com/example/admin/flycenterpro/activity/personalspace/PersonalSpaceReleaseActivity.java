/*
 * Composes a personal-space post: a title, a text body, and either up to nine images or one
 * compressed video. Images come from the picture selector, from the grid's add cell or from the
 * in-app camera. Videos longer than the cutoff go to a trim screen first, and every video is then
 * compressed on a small thread pool. mSelectPath holds either the chosen image paths or the single
 * compressed video path. Publishing copies that list, generated upload names and the text into
 * static fields of PersonalReleaseModel, then opens SelectCircleShareActivity with request 100.
 * When that screen returns OK, its result is passed back and this screen finishes.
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
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.esay.ffmtool.FfmpegTool;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.JCCameraActivity;
import com.example.admin.flycenterpro.activity.VideoEditReadyActivity;
import com.example.admin.flycenterpro.adapter.AddImageAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.model.Image;
import com.example.admin.flycenterpro.model.personalspace.PersonalReleaseModel;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.ThumbnailUtil;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class PersonalSpaceReleaseActivity extends AppCompatActivity implements View.OnClickListener, AddImageAdapter.Callback {
    /**
     * Set in onCreate and used as the Context by listeners, dialogs and permission callbacks. It
     * always points at the most recently created instance.
     */
    public static PersonalSpaceReleaseActivity instance = null;
    // ButterKnife框架去除所有findViewById
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.gv_image)
    GridView mGridView;
    @Bind(R.id.iv_upload)
    TextView iv_upload;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    @Bind(R.id.ll_imagaandvideo)
    LinearLayout ll_imagaandvideo;
    /**
     * Created only in initGridView, so it stays null until the first image result arrives.
     * dataDelete relies on it being set, which holds because only the adapter's delete callback
     * calls it.
     */
    AddImageAdapter adapter;
    @Bind(R.id.iv_takephoto)
    ImageView iv_takephoto;
    @Bind(R.id.iv_imageselector)
    ImageView iv_imageselector;
    @Bind(R.id.ll_selectPhoto)
    LinearLayout ll_selectPhoto;
    /**
     * Filled with a name built from a timestamp and a random number just before the camera picker
     * opens from the grid's add cell.
     */
    String filename;
    /**
     * Read from preferences in init, with "0" when no user id is stored.
     */
    private String userid;
    @Bind(R.id.rl_video_thumb)
    RelativeLayout rl_video_thumb;
    @Bind(R.id.iv_video_thumb)
    ImageView iv_video_thumb;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    FfmpegTool ffmpegTool;
    /**
     * Shown when compression starts and dismissed in the compression callback, whether compression
     * succeeds or fails.
     */
    private ProgressDialog pd;
    /**
     * Holds either image paths in display order or one compressed video path. Several places
     * replace it with a new list instead of clearing it. At publish time
     * PersonalReleaseModel.mSelectPath gets this same list object, so a later replacement leaves
     * the published list intact.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * The picker's LocalMedia results. They are index-aligned with mSelectPath when they come from
     * the picker, which dataDelete depends on when it removes by position.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt on every publish so each attempt gets fresh upload names.
     */
    List<String> picNameList = new ArrayList<>();
    /**
     * Runs compression jobs off the UI thread, with at most three at once. It is shut down in
     * onDestroy.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before binding, binding must happen before
        // init reads the bound views, and instance must be set before init passes it to
        // SharePreferenceUtils.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_space_release);
        //加入栈中
        MyApplication.activityStack.add(this);
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * Wires the click listeners and sets the starting layout: the media chooser row is visible,
     * and the image grid and video thumbnail are hidden. It also watches the text body to restyle
     * the upload button.
     */
    public void init() {
        ffmpegTool = FfmpegTool.getInstance(this);
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        iv_upload.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        iv_rightmenu.setOnClickListener(this);
        iv_takephoto.setOnClickListener(this);
        iv_imageselector.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        ll_imagaandvideo.setVisibility(View.VISIBLE);
        ll_selectPhoto.setVisibility(View.GONE);
        rl_video_thumb.setVisibility(View.GONE);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only et_content drives this, so the title and any selected media don't change
                // the button style. For example, typing "a" switches to the enabled background and
                // deleting back to "" switches it back. Whitespace-only text counts as non-empty
                // here, although publishing trims it.
                if (!s.toString().equals("")) {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_can);
                } else {
                    iv_upload.setBackgroundResource(R.drawable.bg_btn_blue_no);
                }

            }
        });
    }

    /**
     * Called on each image result, so every call builds a new adapter with a cap of 9 and
     * registers another one-shot layout listener. It also replaces the item click listener.
     */
    public void initGridView() {
        adapter = new AddImageAdapter(instance, this, 9);
        mGridView.setAdapter(adapter);
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * 回调方法，在其中获取到gridview的宽高
             */
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // 取到gridview的宽
                int width = mGridView.getWidth();
                // The grid's height is read but the calculation below doesn't use it.
                int height = mGridView.getHeight();
                // 获取gridview每个条目的大小
                int desireSize = getResources().getDimensionPixelOffset(R.dimen.image_size);
                // 通过gridview的宽/条目的大小=列数
                int numCount = width / desireSize;
                // 获取设置的条目间距
                int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);

                // The space is shared out between columns, with gaps only between them. Example:
                // width 1080, image_size 300 and space_size 10 give 3 columns, and (1080 - 2*10) /
                // 3 = 353 pixels each.
                int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
                // 给适配器设置宽度
                adapter.setItemSize(columnWidth);

                // The listener removes itself, so the size is computed only once, after the first
                // layout pass. The removal method was renamed at API 16, hence the version branch.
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
                // 获取到gridview中最后一个条目
                // 判断最后一个条目的条件是,这个条目的位置正好等于集合的大小
                if (position == mSelectPath.size()) {// 表明现在集合中存放的不是9个图片,需要选择图片
                    //底部弹框，选择是拍照还是从相册选
                    final List<String> strings = new ArrayList<>();
                    strings.add("现在拍照");
                    strings.add("从相册选");
                    DialogUIUtils.showBottomSheetAndCancel(PersonalSpaceReleaseActivity.instance, strings, "取消", new DialogUIItemListener() {
                        @Override
                        public void onBottomBtnClick() {
                            //取消
                        }

                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Position 0 is "take a photo now" and position 1 is "choose from
                            // album", matching the order the strings were added.
                            switch (position) {
                                case 0:
                                    //拍照
                                    try {
                                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                                        permissionItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "存储", R.drawable.permission_ic_storage));
                                        // Asks for camera and storage together. Only onFinish
                                        // opens the picker, in camera mode (false) with a cap of
                                        // 9, and it passes selectList along.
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
                                                        // Produces "android" followed by the yyyyMMddHHmmss
                                                        // timestamp, then the random number, then ".jpg".
                                                        filename = "android" + dateStr + num + ".jpg";
                                                        // 打开照相机选图片
                                                        MethodUtils.selectPhotoMulti(instance, selectList, false, 9);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        // Index 0 is the camera entry because it was added
                                                        // to permissionItems first. Any other index is
                                                        // reported as the storage permission.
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
                                    //从相册选
                                    try {
                                        // Only storage is needed for the album. onFinish and
                                        // onGuarantee both open the album picker (true) with a cap
                                        // of 9.
                                        HiPermission.create(instance)
                                                .checkSinglePermission("android.permission.READ_EXTERNAL_STORAGE", new PermissionCallback() {
                                                    @Override
                                                    public void onClose() {
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // 打开图库选图片
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 9);
                                                    }

                                                    @Override
                                                    public void onDeny(String permission, int position) {
                                                        ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用蓝翼，请到设置界面开启");
                                                    }

                                                    @Override
                                                    public void onGuarantee(String permission, int position) {
                                                        // 打开图库选图片
                                                        MethodUtils.selectPhotoMulti(instance, selectList, true, 9);
                                                    }
                                                });
                                    } catch (SecurityException e) {
                                        ToastUtils.showToast(instance, "异常");
                                    }
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The case labels cover back, publish, album, camera
        // and delete. iv_upload also sends clicks here but has no case of its own.
        switch (v.getId()) {
            case R.id.ll_leftback:
                giveup();
                break;
            case R.id.iv_rightmenu:
                String title_value = et_title.getText().toString().trim();
                String content_value = et_content.getText().toString().trim();
                // Publishing is refused only when the trimmed body is empty and no media is
                // selected; the title is optional. Example: a body of "  " with no media shows the
                // toast, while an empty body with a compressed video path goes ahead.
                if (content_value.equals("") && mSelectPath.size() <= 0) {
                    ToastUtils.showToast(instance, "内容或图片不能为空");
                } else {
                    //开始上传，并跳转到选择分享圈界面
                    StringBuilder path = new StringBuilder();
                    //每次发布重新生成上传文件名
                    picNameList = new ArrayList<>();
                    //上传图片数据
                    if (mSelectPath.size() > 0) {
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            // Keeps the original extension, so "/x/y/b.png" becomes "android" +
                            // timestamp + random number + ".png". Names made within the same
                            // second differ only by the random number.
                            String filename1 = mSelectPath.get(i).substring(mSelectPath.get(i).lastIndexOf(".") + 1, mSelectPath.get(i).length());
                            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date curDate1 = new Date(System.currentTimeMillis());
                            String dateStr1 = formatter1.format(curDate1);
                            int num1 = FileUtils.randomNum();
                            String picName1 = "android" + dateStr1 + num1 + "." + filename1;
                            picNameList.add(picName1);
                        }
                        if (picNameList.size() > 0) {
                            for (int j = 0; j < picNameList.size(); j++) {
                                path.append(picNameList.get(j)).append("|");
                            }
                            // Drops the trailing separator, so "a.jpg|b.png|" becomes
                            // "a.jpg|b.png". This is guarded by the size check, so an empty
                            // builder is never trimmed.
                            path.replace(path.length() - 1, path.length(), "");
                        }
                    }
                    //把数据存储起来，用于上传
                    if (mSelectPath.size() == 0) PersonalReleaseModel.isVideo = false;
                    PersonalReleaseModel.mSelectPath = mSelectPath;//选择的图片或压缩后的视频地址
                    PersonalReleaseModel.picNameList = picNameList;//上传后的名字
                    PersonalReleaseModel.title = title_value;//标题
                    PersonalReleaseModel.content = content_value;//内容
                    PersonalReleaseModel.path = path;//上传后的图片的名字拼接的路径

                    Intent intent = new Intent(instance, SelectCircleShareActivity.class);
                    intent.putExtra("status", "fabuShare");
                    // Request 100 is handled in onActivityResult, which forwards an OK result and
                    // closes this screen.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.iv_imageselector:
                // 从相册中选取图片或不同格式的视频
                selectPhoto();
                break;
            case R.id.iv_takephoto:
                //拍照
                try {
                    // Recording needs the microphone as well as camera and storage. Once all three
                    // are granted, JCCameraActivity opens with request 800; it reports back with
                    // result codes 101 or 103 rather than RESULT_OK.
                    List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                    permissionItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "存储", R.drawable.permission_ic_storage));
                    permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_storage));
                    HiPermission.create(instance)
                            .permissions(permissionItems)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {
                                }

                                @Override
                                public void onFinish() {
                                    Intent intent = new Intent(instance, JCCameraActivity.class);
                                    startActivityForResult(intent, 800);
                                }

                                @Override
                                public void onDeny(String permission, int position) {
                                }

                                @Override
                                public void onGuarantee(String permission, int position) {
                                }
                            });
                } catch (SecurityException e) {
                }
                break;
            case R.id.iv_delete:
                //删除按钮
                selectList=new ArrayList<>();
                mSelectPath = new ArrayList<>();
                ll_selectPhoto.setVisibility(View.GONE);
                ll_imagaandvideo.setVisibility(View.VISIBLE);
                rl_video_thumb.setVisibility(View.GONE);
                break;
        }
    }

    //选择视频或图片
    private void selectPhoto() {
        try {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "存储", R.drawable.permission_ic_storage));
            HiPermission.create(instance)
                    .permissions(permissionItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {
                            //底部弹框，选择是图片还是视频
                            List<String> strings = new ArrayList<>();
                            strings.add("图片");
                            strings.add("视频");
                            DialogUIUtils.showBottomSheetAndCancel(PersonalSpaceReleaseActivity.instance, strings, "取消", new DialogUIItemListener() {
                                @Override
                                public void onBottomBtnClick() {
                                    //取消
                                }

                                @Override
                                public void onItemClick(CharSequence text, int position) {
                                    switch (position) {
                                        case 0:
                                            //图片
                                            MethodUtils.selectPhotoMulti(instance, selectList, true, 9);
                                            break;
                                        case 1:
                                            //视频
                                            MethodUtils.selectVideo(instance);
                                            DateUtils.isConversation = false;
                                            break;
                                    }
                                }
                            }).show();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                            ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用蓝翼，请到设置界面开启");
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } catch (SecurityException e) {
            ToastUtils.showToast(instance, "异常");
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back arrow instead of closing at once.
        giveup();
    }

    //中途放弃发贴
    private void giveup() {
        // setBtnText maps the first label to onPositive and the second to onNegative. So "取消"
        // (cancel) does nothing, and "确认" (confirm) finishes the screen and removes it from
        // MyApplication.activityStack.
        DialogUIUtils.showAlertHorizontal(instance, "提示", "要放弃发帖吗？", new DialogUIListener() {
            @Override
            public void onPositive() {//取消
            }

            @Override
            public void onNegative() {//确认
                finish();
                MyApplication.activityStack.remove(PersonalSpaceReleaseActivity.this);
            }
        }).setBtnText("取消", "确认").show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK covers the share screen (100), the picker and the trim screen (200). Result
        // code 101 comes from the camera screen with a photo or a video, and 103 means the capture
        // failed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    mSelectPath = new ArrayList<>();
                    // Fresh lists built from the picker result keep selectList and mSelectPath in
                    // the same order.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        mSelectPath.add(selectList.get(i).getPath());
                    }
                    //判断选择的是视频还是图片
                    int pictureType = PictureMimeType.isPictureType(selectList.get(0).getPictureType());
                    if (pictureType == PictureConfig.TYPE_IMAGE) {
                        //是图片
                        PersonalReleaseModel.isVideo = false;
                        ll_selectPhoto.setVisibility(View.VISIBLE);
                        ll_imagaandvideo.setVisibility(View.GONE);
                        initGridView();
                        adapter.setData(toImages(mSelectPath));
                    } else {
                        //是视频
                        if (DateUtils.timeParsea(selectList.get(0).getDuration()) > 10.99) {
                            //视频时长大于10.99秒，跳转到裁剪视频
                            Intent intent = new Intent(instance, VideoEditReadyActivity.class);
                            intent.putExtra("videoPath", selectList.get(0).getPath());
                            startActivityForResult(intent, 200);
                        } else {
                            PersonalReleaseModel.isVideo = true;
                            //视频时长不超过10.99秒，开始压缩视频
                            compressVideo(mSelectPath.get(0));
                            // The original path has already been passed to compressVideo. Emptying
                            // the list here means the compression callback adds the output path to
                            // an empty list, so mSelectPath ends up holding just the compressed
                            // video.
                            mSelectPath = new ArrayList<>();
                        }
                    }
                    break;
                case 200:
                    mSelectPath = new ArrayList<>();
                    PersonalReleaseModel.isVideo = true;
                    // The trim screen returns the clipped file under "clipVideoPath", and only
                    // that file is compressed.
                    compressVideo(data.getStringExtra("clipVideoPath"));
                    break;
            }
        } else if (resultCode == 101) {
            switch (requestCode) {
                case 800:
                    String path = data.getStringExtra("url");//视频
                    String imagepath = data.getStringExtra("path");//图片
                    // The camera screen returns a video under "url" or a photo under "path". The
                    // video is checked first.
                    if (path != null && !path.equals("")) {
                        PersonalReleaseModel.isVideo = true;
                        //视频，开始压缩
                        compressVideo(path);
                    } else if (imagepath != null && !imagepath.equals("")) {
                        //图片，开始展示页面
                        PersonalReleaseModel.isVideo = false;
                        ll_selectPhoto.setVisibility(View.VISIBLE);
                        ll_imagaandvideo.setVisibility(View.GONE);
                        initGridView();
                        // The photo is appended to the current mSelectPath, so images picked
                        // earlier stay in the grid. selectList is not updated.
                        mSelectPath.add(imagepath);
                        adapter.setData(toImages(mSelectPath));
                    }
                    break;
            }
        } else if (resultCode == 103) {
            ToastUtils.showToast(instance, "拍摄失败");
        }
    }

    /**
     * Runs only if the file exists. Otherwise a toast reports that the video wasn't found and no
     * dialog is shown.
     */
    private void compressVideo(final String videoResults) {
        File f = new File(videoResults);
        if (f.exists()) {
            pd = ProgressDialog.show(instance, null, "开始压缩，请稍候...");
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Output goes into a compress folder under external storage, created if it is
                    // missing. The folder path, with a trailing separator, is passed to FfmpegTool
                    // along with the level argument 3.
                    String out = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Bluewing" + File.separator + "compress";
                    File dir = new File(out);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    ffmpegTool.compressVideo(videoResults, out + File.separator, 3,
                            new FfmpegTool.VideoResult() {
                                @Override
                                public void clipResult(int code, String message, String videoPath, boolean isSucess, int duration) {
                                    String messageString = "压缩完成";
                                    // On success the output path is added to mSelectPath. The
                                    // dialog is dismissed on success and on failure.
                                    if (!isSucess) {
                                        messageString = "压缩失败";
                                    } else {
                                        mSelectPath.add(videoPath);
                                    }
                                    pd.dismiss();
                                    // When the caller emptied mSelectPath first, an empty list
                                    // here means compression failed, and only the message is
                                    // shown.
                                    if (mSelectPath.isEmpty()) {
                                        Toast.makeText(instance, messageString, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    ll_selectPhoto.setVisibility(View.GONE);
                                    ll_imagaandvideo.setVisibility(View.GONE);
                                    rl_video_thumb.setVisibility(View.VISIBLE);
                                    // The 400 by 600 MINI_KIND thumbnail is taken from the first
                                    // entry of mSelectPath, which after the flows above is the
                                    // compressed video.
                                    Bitmap video_thumb_path = ThumbnailUtil.getVideoThumbnail(mSelectPath.get(0), 400, 600, MediaStore.Video.Thumbnails.MINI_KIND);
                                    iv_video_thumb.setImageBitmap(video_thumb_path);
                                    Toast.makeText(instance, messageString, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        } else {
            Toast.makeText(this, "未找到要压缩的视频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把数据转换成需要的格式
     */
    private List<Image> toImages(ArrayList<String> mSelectPath) {
        // Wraps each path in an Image, in the same order, so grid positions match mSelectPath
        // indexes.
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < mSelectPath.size(); i++) {
            Image image = new Image();
            image.path = mSelectPath.get(i);
            images.add(image);
        }
        return images;
    }

    /**
     * Removes the path from mSelectPath by value and from selectList by index when that index
     * exists. This assumes both lists keep the same order. A null path is ignored. When the list becomes empty, the grid and
     * video thumbnail are hidden and the media chooser is shown again.
     */
    public void dataDelete(String path, int i) {
        //从集合中删除当前图片路径
        if (path != null) {
            // remove(Object) drops only the first equal path, so a path selected twice loses one
            // copy per delete.
            if (mSelectPath.contains(path)) {
                mSelectPath.remove(path);
                if (i < selectList.size()) selectList.remove(i);
                adapter.setData(toImages(mSelectPath));
            }
            // This check runs even when the path wasn't in the list, so an already empty selection
            // still restores the chooser.
            if (mSelectPath.size() == 0) {
                //当前集合中没有图片
                ll_selectPhoto.setVisibility(View.GONE);
                rl_video_thumb.setVisibility(View.GONE);
                ll_imagaandvideo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new jobs but lets a compression that is already running finish.
        executorService.shutdown();
    }

    @Override
    public void callbackDelete(String Path, int num) {
        //删除图片的回调
        dataDelete(Path, num);
    }

}
