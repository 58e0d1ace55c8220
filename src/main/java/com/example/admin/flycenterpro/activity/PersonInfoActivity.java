/*
 * Shows the signed-in user's profile and lets the user edit it one field at a time. initData
 * fetches the profile by the userid extra and fills the views. initLoginType then decides which
 * rows get click handlers, so no row responds until a load has succeeded. A click either opens
 * another screen for a result, which reloads the profile on RESULT_OK, or sends an update through
 * updateInfo, which reloads on status 200. A new avatar goes from the picker to onActivityResult,
 * then updateInfo, then uploadHeadImage, then a reload; filename, mSelectPath and isComein carry
 * state along that chain.
 */
package com.example.admin.flycenterpro.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.model.PersonInfoModel;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人设置页面
 */
public class PersonInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound like the other rows, but no click listener is ever set on it in this class, so the
     * user name cannot be edited from here.
     */
    @Bind(R.id.relative_yonghuming)
    RelativeLayout relative_yonghuming;
    @Bind(R.id.relative_touxiang)
    RelativeLayout relative_touxiang;//头像
    @Bind(R.id.relative_nicheng)
    RelativeLayout relative_nicheng;//昵称
    @Bind(R.id.relative_sex)
    RelativeLayout relative_sex;//性别
    @Bind(R.id.relative_birthday)
    RelativeLayout relative_birthday;//生日
    @Bind(R.id.relative_address)
    RelativeLayout relative_address;//地址
    @Bind(R.id.relative_phonenum)
    RelativeLayout relative_phonenum;//手机号码
    @Bind(R.id.relative_email)
    RelativeLayout relative_email;//邮箱
    @Bind(R.id.relative_updatepass)
    RelativeLayout relative_updatepass;//修改密码
    @Bind(R.id.relative_shoppingaddress)
    RelativeLayout relative_shoppingaddress;//购物地址

    @Bind(R.id.tv_username)
    TextView tv_username;//用户名
    @Bind(R.id.iv_headimage)
    ImageView iv_headimage;//头像
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;//昵称
    @Bind(R.id.tv_sex)
    TextView tv_sex;//性别
    @Bind(R.id.tv_birth)
    TextView tv_birth;//生日
    @Bind(R.id.tv_address)
    TextView tv_address;//地址
    @Bind(R.id.tv_phone)
    TextView tv_phone;//手机号码
    @Bind(R.id.tv_email)
    TextView tv_email;//邮箱
    @Bind(R.id.tv_updatepass)
    TextView tv_updatepass;//修改密码

    /**
     * Icons on the editable rows. initLoginType hides four of them when the login type is not
     * "phone" and shows all six otherwise.
     */
    @Bind(R.id.iv_passicon)
    ImageView iv_passicon;
    @Bind(R.id.iv_headicon)
    ImageView iv_headicon;
    @Bind(R.id.iv_nickicon)
    ImageView iv_nickicon;
    @Bind(R.id.iv_sexicon)
    ImageView iv_sexicon;
    @Bind(R.id.iv_birthicon)
    ImageView iv_birthicon;
    @Bind(R.id.iv_shoppingicon)
    ImageView iv_shoppingicon;

    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;//返回按钮


    /**
     * Reused for every screen this activity starts, so after the first click it no longer holds
     * the launching intent.
     */
    Intent intent;
    /**
     * Static handle set in onCreate and used as the Context for dialogs, permission requests and
     * intents. It points at the most recently created instance.
     */
    public static PersonInfoActivity instance = null;//实例

    /**
     * Read from the "userid" extra. A value of 0, which is also the default when the extra is
     * missing, makes initData skip loading.
     */
    int userid;

    /**
     * Name under which a new avatar is saved to the profile and then uploaded. updateInfo and
     * uploadHeadImage both read it, so it must not change between those two steps.
     */
    String filename;

    /**
     * Path of the chosen avatar image. uploadHeadImage reads only element 0, so each new pick
     * starts from an empty list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private final static int TAG_PERMISSION = 1023;

    /**
     * Profile from the last successful load, and null before that. onClick can read it without a
     * check because listeners are attached only after it is set.
     */
    PersonInfoModel.ItemsBean personInfoModelItems;

    /**
     * Holds the URL of the latest avatar-name update request.
     */
    String tsurl = null;

    //头像上传成功后为true，用于更新缓存
    boolean isComein = false;

    /**
     * Views are bound before initView and initData touch them, and instance is set before any
     * callback or click can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        instance = this;
        //初始化视图控件
        initView();
        //加载数据
        initData();
    }


    //初始化登录类型要显示控件
    private void initLoginType() {
        //非手机号登录只开放部分设置项
        if (!personInfoModelItems.getUser_login_type().equals("phone")){
            // Any login type other than "phone" hides these four icons. Listeners go only on
            // birthday, address, phone, email, shopping address and back, so the avatar, nickname,
            // sex and password rows do nothing when tapped.
            iv_passicon.setVisibility(View.INVISIBLE);
            iv_headicon.setVisibility(View.INVISIBLE);
            iv_nickicon.setVisibility(View.INVISIBLE);
            iv_sexicon.setVisibility(View.INVISIBLE);
            relative_birthday.setOnClickListener(this);
            relative_address.setOnClickListener(this);
            relative_phonenum.setOnClickListener(this);
            relative_email.setOnClickListener(this);
            relative_shoppingaddress.setOnClickListener(this);
            ll_leftback.setOnClickListener(this);
        } else {
            // Phone logins show all six icons and attach listeners to every row except the user
            // name.
            iv_passicon.setVisibility(View.VISIBLE);
            iv_headicon.setVisibility(View.VISIBLE);
            iv_nickicon.setVisibility(View.VISIBLE);
            iv_sexicon.setVisibility(View.VISIBLE);
            iv_birthicon.setVisibility(View.VISIBLE);
            iv_shoppingicon.setVisibility(View.VISIBLE);
            setAllListener();
        }
    }

    //初始化视图控件
    private void initView() {
        // Only reads the extra; ButterKnife has already bound the views in onCreate.
        intent = getIntent();
        userid = intent.getIntExtra("userid", 0);
    }

    //监听事件
    private void setAllListener() {
        // This activity is the single handler for ten views; onClick tells them apart by view id.
        relative_address.setOnClickListener(this);
        relative_phonenum.setOnClickListener(this);
        relative_email.setOnClickListener(this);
        relative_nicheng.setOnClickListener(this);
        relative_sex.setOnClickListener(this);
        relative_touxiang.setOnClickListener(this);
        relative_birthday.setOnClickListener(this);
        relative_updatepass.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        relative_shoppingaddress.setOnClickListener(this);
    }


    //加载数据
    public void initData() {
        //先判断用户Id是否存在
        if (userid != 0) {
            // Built from the intent's userid, whereas the update requests in this class use
            // MethodUtils.USERID.
            String url = StringUtils.GETPERSONINFO + "?user_id=" + userid;
            //联网获取数据
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                // A failed load changes nothing on screen. If it is the first load, no row becomes
                // clickable.
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // Parses the whole reply into PersonInfoModel. Only status 200 updates the
                    // screen; any other status leaves it as it was.
                    PersonInfoModel personInfoModel = gson.fromJson(response, PersonInfoModel.class);
                    if (personInfoModel.getStatus() == 200) {
                        // Stored before the views are filled and before initLoginType runs,
                        // because that method and every click handler read it.
                        personInfoModelItems = personInfoModel.getItems();
                        //用户名
                        tv_username.setText(personInfoModelItems.getUser_name());
                        //昵称
                        tv_nickname.setText(personInfoModelItems.getUser_nincheng());
                        //地址
                        tv_address.setText(personInfoModelItems.getAddress());
                        //生日
                        tv_birth.setText(personInfoModelItems.getUser_shengri());
                        //邮箱
                        tv_email.setText(personInfoModelItems.getUser_email());
                        //手机
                        tv_phone.setText(personInfoModelItems.getPhone());
                        //性别
                        tv_sex.setText(personInfoModelItems.getUser_sex());
                        //头像
                        if (personInfoModelItems.getUser_touxing().equals("")) {
                            // An empty avatar URL shows the bundled default picture instead of
                            // asking Glide to load anything.
                            iv_headimage.setImageResource(R.drawable.mine_login);
                        } else {
                            Glide.with(PersonInfoActivity.this)
                                    .load(personInfoModelItems.getUser_touxing())
                                    .into(iv_headimage);
                        }
                        //初始化
                        initLoginType();
                        //这里更新缓存
                        if (isComein == true) {
                            // Runs only after an avatar upload has succeeded. isComein is never
                            // reset, so every later successful reload in this activity also
                            // rewrites the stored picture.
                            SharedPreferences sp = getSharedPreferences("LoginMessage", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("headimage", personInfoModelItems.getUser_touxing());
                            editor.commit();
                        }
                        // the "me" tab's header reads the stored name and picture
                        getSharedPreferences("LoginMessage", MODE_PRIVATE).edit().putString("username", personInfoModelItems.getUser_nincheng()).commit();
                        // Posted after the nickname commit above, so anything that reacts to the
                        // event by reading these preferences sees the new value.
                        EventBus.getDefault().post(new MySelfRefreshEvent());
                        // Gives RongIM the same id, nickname and avatar URL, both as the current
                        // user and in its user cache, so its record matches the profile just
                        // loaded.
                        UserInfo userInfo = new UserInfo(userid + "", personInfoModelItems.getUser_nincheng(), Uri.parse(personInfoModelItems.getUser_touxing()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            });
        }
    }

    /**
     * Behaves like the title-bar back button, so the caller gets RESULT_OK whether or not anything
     * was changed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Rows that open another screen use a request code per kind of edit, and onActivityResult
        // reloads the profile for each of them. Sex and birthday are saved in place through
        // updateInfo.
        switch (v.getId()) {
            case R.id.ll_leftback:
                setResult(RESULT_OK);
                finish();
                break;
            //地址
            case R.id.relative_address:
                // Uses request code 200. The current address and area are passed so the editor
                // opens with those values filled in.
                intent = new Intent(PersonInfoActivity.instance, UpdateAddressActivity.class);
                intent.putExtra("address", personInfoModelItems.getAddress());
                intent.putExtra("area", personInfoModelItems.getAddressArea());
                startActivityForResult(intent, 200);
                break;
            //头像
            case R.id.relative_touxiang:
                // Reset here so that the next camera or gallery pick becomes element 0, which is
                // the one uploadHeadImage sends.
                mSelectPath = new ArrayList<>();
                List<String> items = new ArrayList<>();
                items.add("现在拍照");
                items.add("从相册选");
                DialogUIUtils.showBottomSheetAndCancel(PersonInfoActivity.instance, items, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position)
                    {
                        // Position 0 is the first sheet item and asks for camera and storage
                        // permissions. Position 1 asks only for storage. Both then call
                        // selectPhotoSingle, passing false or true as the second argument.
                        switch (position) {
                            case 0:
                                try {
                                    List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                                    permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));

                                    // onDeny reports the refused permission by position: 0 is the
                                    // camera, and anything else is storage, matching the order of
                                    // permissionItems. onFinish opens the picker.
                                    HiPermission.create(instance)
                                            .permissions(permissionItems)
                                            .checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                    ToastUtils.showToast(instance, "用户关闭权限申请");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    //拿到文件名(图片重命名)
                                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                    // Builds "android", then a 14-digit yyyyMMddHHmmss
                                                    // stamp, then FileUtils.randomNum(), then ".jpg".
                                                    // The CHOOSE_REQUEST result branch overwrites this
                                                    // name, and the 300 branch appends ".jpg" to it.
                                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                                    String str = formatter.format(curDate);
                                                    int r = FileUtils.randomNum();
                                                    filename = "android" + str + r + ".jpg";
                                                    MethodUtils.selectPhotoSingle(instance, false, 1, 1);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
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

                                }

                                break;
                            case 1:
                                try {
                                    // The picker is opened from both onFinish and onGuarantee. A
                                    // denial only shows a toast.
                                    HiPermission.create(instance)
                                            .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    MethodUtils.selectPhotoSingle(instance, true, 1, 1);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用云翼通，请到设置界面开启");
                                                }

                                                @Override
                                                public void onGuarantee(String permission, int position) {
                                                    MethodUtils.selectPhotoSingle(instance, true, 1, 1);
                                                }
                                            });
                                } catch (SecurityException e) {
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
            //昵称
            case R.id.relative_nicheng:
                intent = new Intent(PersonInfoActivity.instance, UpdatePersonInfoActivity.class);
                intent.putExtra("nickname", personInfoModelItems.getUser_nincheng());
                startActivityForResult(intent, 100);
                break;
            //性别
            case R.id.relative_sex:
                List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                DialogUIUtils.showCenterSheet(instance, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 0 sends the first option's value and any other position sends
                        // the second. Either way updateInfo reloads the profile on status 200.
                        if (position == 0) {
                            String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&user_sex=男&DTM=" + MethodUtils.DTM;
                            updateInfo(url, "sex");
                        } else {
                            String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&user_sex=女&DTM=" + MethodUtils.DTM;
                            updateInfo(url, "sex");
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
            //生日
            case R.id.relative_birthday:
                // Calendar.MONTH counts from zero, so the range end adds one. In March the field
                // is 2 and the end month becomes 3, which makes today the last date that can be
                // picked.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                int mMonth = c.get(Calendar.MONTH);// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                DatePicker picker = new DatePicker(this, 0);

                picker.setRangeStart(1896, 12, 31);
                picker.setRangeEnd(mYear, mMonth + 1, mDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Joins the picker's strings with dashes exactly as returned. For example,
                        // if it returns "1990", "5" and "7", the value is "1990-5-7".
                        String date = year + "-" + month + "-" + day;
                        // Shown before the server replies. If the request fails, updateInfo puts
                        // the last loaded birthday back; if it succeeds, the reload fetches the
                        // saved value.
                        tv_birth.setText(date);
                        String url =  StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&user_shengri=" + date + "&DTM=" + MethodUtils.DTM;
                        updateInfo(url, "birth");
                    }
                });
                picker.show();
                break;
            //手机号
            case R.id.relative_phonenum:
                // Picks the screen by the shown number's length after trimming. Eleven or more
                // characters opens UpdateLoginPhoneTipActivity; anything shorter, including an
                // empty field, opens UpdateBindPhoneActivity. Both use request code 500.
                if (tv_phone.getText().toString().trim().length() >= 11) {
                    intent = new Intent(PersonInfoActivity.instance, UpdateLoginPhoneTipActivity.class);
                    intent.putExtra("phonenum", personInfoModelItems.getPhone());
                    startActivityForResult(intent, 500);
                } else {
                    intent = new Intent(PersonInfoActivity.instance, UpdateBindPhoneActivity.class);
                    intent.putExtra("phonenum", personInfoModelItems.getPhone());
                    startActivityForResult(intent, 500);
                }
                break;
            //邮箱
            case R.id.relative_email:
                // The email and password editors share request code 400; onActivityResult only
                // reloads the profile for either.
                intent = new Intent(PersonInfoActivity.instance, UpdateEmailActivity.class);
                intent.putExtra("email", personInfoModelItems.getUser_email());
                startActivityForResult(intent, 400);
                break;
            //修改密码
            case R.id.relative_updatepass:
                //跳转修改密码界面
                intent = new Intent(PersonInfoActivity.instance, UpdateLoginPassActivity.class);
                intent.putExtra("username", personInfoModelItems.getUser_name());
                startActivityForResult(intent, 400);
                break;
            //送货地址
            case R.id.relative_shoppingaddress:
                intent = new Intent(PersonInfoActivity.instance, ShoppingAddressManagerActivity.class);
                //公司Id
                intent.putExtra("companyId", 56);
                // Started without asking for a result, so returning from the shopping-address
                // manager does not reload the profile. The company id extra is a fixed value.
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the app's image folder on external storage with a trailing slash, creating the
     * folders first if they are missing. The 300 result branch appends the file name directly to
     * this path.
     */
    public static String GetFolder() {
        File fileFolder = new File(Environment.getExternalStorageDirectory() + "/FlyCenter/Image/");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        return fileFolder.getAbsolutePath() + "/";
    }

    //修改个人信息
    private void updateInfo(String url, final String type) {
        // Only status 200 continues. For "headimage" the name is saved to the profile first and
        // the image is uploaded after that. Every other type just reloads. A network error shows
        // a toast and reloads the saved values; non-200 replies are dropped.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // Any request failure shows this toast, whatever kind of edit was being saved.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(instance, "网络异常，修改失败");
                // Puts back the birthday that the date picker showed early, using the last loaded
                // value. The null check covers the case where no profile has been loaded yet.
                if (personInfoModelItems != null) {
                    tv_birth.setText(personInfoModelItems.getUser_shengri());
                }
                initData();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that is not JSON, or that lacks an int "status", ends up in the
                    // catch and is only logged.
                    if (jsonObject.getInt("status") == 200) {
                        if (type.equals("headimage")) {
                            uploadHeadImage();
                        } else {
                            initData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed child screen changes nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //跳转昵称修改
                case 100:
                    initData();
                    break;
                //跳转地址修改
                case 200:
                    initData();
                    break;
                //修改邮箱、密码
                case 400:
                    initData();
                    break;
                //修改登录手机号
                case 500:
                    initData();
                    break;
                // Only the first selected item is used. A cropped image is taken from its crop
                // path, and an uncropped one from its original path.
                case PictureConfig.CHOOSE_REQUEST:
                    mSelectPath = new ArrayList<>();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia.isCut()) {
                        mSelectPath.add(localMedia.getCutPath());
                    } else {
                        mSelectPath.add(localMedia.getPath());
                    }
                    // The extension is everything after the last dot, so "/a/b/photo.png" gives
                    // "png". A path with no dot makes lastIndexOf return -1, and the whole path
                    // becomes the suffix.
                    String suffix = mSelectPath.get(0).substring(mSelectPath.get(0).lastIndexOf(".") + 1, mSelectPath.get(0).length());
                    //拿到文件名(图片重命名)
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);
                    int r = FileUtils.randomNum();
                    // For a stamp S, a random number 37 and the suffix "png", the name is
                    // "android" + S + "37.png". uploadHeadImage later sends this same value as
                    // picname.
                    filename = "android" + str + r + "." + suffix;
                    tsurl = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&user_touxing=" + filename + "&DTM=" + MethodUtils.DTM;
                    updateInfo(tsurl, "headimage");
                    break;
                case 300:
                   //path拼起来
                    File file = new File(GetFolder() + filename+".jpg");
                    // The path is appended, not put in place of the list's contents. It becomes
                    // element 0 only if the list was empty, as it is after the avatar row resets
                    // it.
                    mSelectPath.add(file.getPath());
                    // The name gets the same ".jpg" ending as the path above, so the name saved to
                    // the profile and the uploaded picname match the file on disk.
                    filename = filename + ".jpg";
                    String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&user_touxing=" + filename + "&DTM=" + MethodUtils.DTM;
                    updateInfo(url, "headimage");
                    break;
                default:
                    break;
            }
        }
    }

    //上传头像
    public void uploadHeadImage() {
        // Must equal the name that updateInfo has just saved, so the upload pairs with that
        // profile entry.
        String picname = filename;
        // Base64 of the first selected image. The JSON body is built by string concatenation, with
        // picname and picdata as its only two keys.
        String picdata = MyBitmapUtils.Bitmap2StrByBase64(mSelectPath.get(0), true);
        //创建网络连接对象
        RequestParams params = new RequestParams(StringUtils.UPLOADHEADIMAGE);
        //content-type :application/json
        params.setAsJsonContent(true);
        //设置请求数据={}
        String jsonData = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\"}";
        params.setBodyContent(jsonData);
        //发送请求,获得回调
        x.http().post(params, new Callback.CacheCallback<String>() {
            //读取缓存时调用
            @Override
            public boolean onCache(String result) {
                // Shows a toast naming the callback and returns false, so xUtils does not accept a
                // cached result.
                ToastUtils.showToast(getApplicationContext(), "onCache");
                return false;
            }

            //请求成功的时候调用
            @Override
            public void onSuccess(String result) {
                // Set before the reload, so that initData's success path also writes the new
                // avatar URL into the "LoginMessage" preferences.
                isComein = true;
                initData();
            }

            //请求失败的时候调用
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only logs the exception and shows a toast; nothing is retried and the
                // profile is not reloaded.
                ex.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), "onError");
            }

            //请求被取消的时候调用
            @Override
            public void onCancelled(CancelledException cex) {

            }

            //请求结束的时候调用
            @Override
            public void onFinished() {

            }
        });
    }

}
