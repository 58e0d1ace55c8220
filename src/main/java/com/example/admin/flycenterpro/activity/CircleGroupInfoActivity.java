/*
 * Shows and edits the details of one chat group or circle, whose id arrives as the "groupId"
 * intent extra, for the user whose id is stored under "userid". onCreate binds the views and reads
 * the id and user, and initData then loads the group with an HTTP GET. A status-200 reply fills
 * mData, builds the member grid and shows or hides controls for a "qun" (group) or a "quan"
 * (circle) and for the user's role in YN_qunVIP. Name, picture and privacy edits go through
 * updateGroupInfo, and a picture upload follows only after the server accepts the new file name.
 * Mute, pin and clear-history act on the RongIM GROUP conversation with the same id. Dissolve,
 * leave, transfer and apply are decided from mData in onClick.
 */
package com.example.admin.flycenterpro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.eventbus.GroupTitleChangedEvent;
import com.example.admin.flycenterpro.model.GroupInfoModel;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.CircleImageView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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
 * A single onClick handles every row that initView registers. The inner adapter's invite and
 * remove tiles start other screens for a result, and onActivityResult reloads the page when they
 * return.
 */
public class CircleGroupInfoActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.gv_groupmember)
    GridView gv_groupmember;
    /**
     * Starts as the launching intent in initView. After that it is overwritten by every outgoing
     * Intent the screen builds.
     */
    Intent intent;
    /**
     * Comes from the "groupId" extra. It is the key for every server URL and the target id of
     * every RongIM GROUP call.
     */
    String groupId;
    @Bind(R.id.linear_allGroupMembers)
    LinearLayout linear_allGroupMembers;
    @Bind(R.id.iv_groupImage)
    ImageView iv_groupImage;
    @Bind(R.id.tv_groupName)
    TextView tv_groupName;
    @Bind(R.id.tv_allGroupMembers)
    TextView tv_allGroupMembers;
    /**
     * Filled only by a status-200 reply in initData. Click branches that read it assume that reply
     * has already arrived.
     */
    GroupInfoModel.ItemsBean mData = null;
    @Bind(R.id.linear_groupImage)
    LinearLayout linear_groupImage;
    @Bind(R.id.linear_groupName)
    LinearLayout linear_groupName;
    @Bind(R.id.linear_groupIntro)
    LinearLayout linear_groupIntro;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_headimage)
    TextView tv_headimage;
    @Bind(R.id.iv_groupImagex)
    ImageView iv_groupImagex;
    @Bind(R.id.iv_groupNamex)
    ImageView iv_groupNamex;
    @Bind(R.id.iv_groupIntrox)
    ImageView iv_groupIntrox;
    @Bind(R.id.tv_deleteAndExit)
    TextView tv_deleteAndExit;
    @Bind(R.id.linear_bottom_tourist)
    LinearLayout linear_bottom_tourist;
    /**
     * Rebuilt on each initData run, so the grid mode follows the role in the latest reply.
     */
    CircleGroupAdapter adapter;
    @Bind(R.id.cb_privateCircle)
    CheckBox cb_privateCircle;
    @Bind(R.id.cb_messageNo)
    CheckBox cb_messageNo;
    @Bind(R.id.linear_clearRecord)
    LinearLayout linear_clearRecord;
    @Bind(R.id.linear_setManager)
    LinearLayout linear_setManager;
    @Bind(R.id.linear_privateCircle)
    LinearLayout linear_privateCircle;
    @Bind(R.id.cb_conversationTop)
    CheckBox cb_conversationTop;
    /**
     * Holds the single picked picture path. It is reset when an avatar choice starts and again
     * when the result arrives, and uploadHeadImage reads index 0.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Used as the Context throughout this class. onCreate and onResume set it. onDestroy clears it
     * only when it still points at this activity, so an older screen being destroyed cannot null
     * out a newer one.
     */
    public static CircleGroupInfoActivity instance = null;
    /**
     * The server-side file name for a new picture, in the form "android" + 14-digit timestamp +
     * random number + "." + extension. The same value is sent as the "Pic" content and as the
     * upload's picname.
     */
    String filename;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    /**
     * Set to true only when the reply's YN_qun_quan is "qun". The invite tile then adds the
     * "createGroup" extra.
     */
    private boolean isGroup = false;
    /**
     * Read from shared preferences with a default of "0". The apply-to-join branch treats "" or
     * "0" as not logged in.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_group_info);
        // instance is set before bind and initView because initView passes it to
        // SharePreferenceUtils as the Context.
        instance=this;
        ButterKnife.bind(this);
        // initView has to run first: it fills groupId and userid, and initData puts both into its
        // URL.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Copies the conversation's mute and pin state onto the two check boxes. The pin state is read
     * right away from the local conversation, and the mute state arrives through a callback. If a
     * check change happens after initListener has attached its listeners, that listener fires and
     * sends the same state back to RongIM.
     */
    private void initStatus() {// 读取会话的免打扰和置顶状态，同步到开关上
        Conversation mConversation = RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId);
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Status value 0 is what the mute listener's DO_NOT_DISTURB write produces. Any
                // other value unchecks the box.
                if (conversationNotificationStatus.getValue() == 0) {
                    //免打扰
                    cb_messageNo.setChecked(true);
                } else {
                    cb_messageNo.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // getConversation can return null, for example when no local conversation exists yet. The
        // pin box then keeps its layout default.
        if (mConversation != null) {
            if (mConversation.isTop()) {
                cb_conversationTop.setChecked(true);
            } else {
                cb_conversationTop.setChecked(false);
            }
        }
    }

    /**
     * Fetches the group and binds it to the page. It runs on create, and again after a transfer
     * (111), an invite (200) or a removal (300) returns RESULT_OK. Each run rebuilds the adapter
     * and reattaches the listeners.
     */
    private void initData() {
        initStatus();
        // groupId and userid go into the query string as they are, without URL encoding.
        String url = StringUtils.GETGROUPINFOBYID + "?GroupID=" + groupId + "&userId=" + userid;//网络请求链接
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                relative_error.setVisibility(View.VISIBLE);
                tv_error.setText("网络连接失败");
                ll_info.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Gson g = new Gson();
                // Any exception in parsing or binding, such as malformed JSON or a null field
                // before equals(), falls into the catch below and shows the generic error page.
                try {
                    GroupInfoModel groupInfoModel = g.fromJson(response, GroupInfoModel.class);
                    // A reply with a status other than 200 is shown as a dissolved group.
                    if (groupInfoModel.getStatus() == 200) {
                        relative_error.setVisibility(View.GONE);
                        ll_info.setVisibility(View.VISIBLE);
                        mData = groupInfoModel.getItems();
                        // A count of 12, for example, gives "全部成员( 12 )".
                        tv_allGroupMembers.setText("全部成员( " + mData.getGroupVipCount() + " )");
                        Glide.with(instance).load(mData.getGroupPic()).into(iv_groupImage);
                        tv_groupName.setText(mData.getGroupName());
                        // Only the exact value "YPrivate" checks the box; this is the same value
                        // the private listener sends. Any other value leaves the box in its
                        // current state.
                        if (mData.getYNPrivate().equals("YPrivate")) {
                            cb_privateCircle.setChecked(true);
                        }
                        // Role comparisons are lowercased, so "Admin" also matches. "qunzhu" and
                        // "admin" get grid mode 1 (invite and remove tiles), "common" gets mode 2
                        // (invite only), and every other value, including "no_qunvip", gets mode 3
                        // (members only).
                        if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu") || mData.getYN_qunVIP().toLowerCase().equals("admin")) {
                            adapter = new CircleGroupAdapter(mData.getVipUser_items(), 1);// 群主和管理员
                        } else if (mData.getYN_qunVIP().toLowerCase().equals("common")) {
                            adapter = new CircleGroupAdapter(mData.getVipUser_items(), 2);//普通成员
                        } else {
                            adapter = new CircleGroupAdapter(mData.getVipUser_items(), 3);//游客
                        }
                        gv_groupmember.setAdapter(adapter);
                        // A group hides the manager, introduction and private rows. Its owner's
                        // bottom button dissolves the group, and every other member's button
                        // leaves it.
                        if (mData.getYN_qun_quan().toLowerCase().equals("qun")) {
                            tv_title.setText("群信息");
                            isGroup = true;
                            linear_setManager.setVisibility(View.GONE);
                            linear_groupIntro.setVisibility(View.GONE);
                            linear_privateCircle.setVisibility(View.GONE);
                            tv_headimage.setText("群头像");
                            tv_username.setText("群名称");
                            if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu")) {
                                tv_deleteAndExit.setText("解散群聊");
                            } else {
                                tv_deleteAndExit.setText("退出群聊");
                            }
                        } else {
                            tv_title.setText("圈子信息");
                            // In a circle the bottom button depends on the role: admins and common
                            // members leave, visitors apply, and the owner transfers ownership.
                            // The manager row stays visible only for the owner and for unknown
                            // roles.
                            if (mData.getYN_qunVIP().toLowerCase().equals("admin")) {
                                linear_setManager.setVisibility(View.GONE);
                                linear_privateCircle.setVisibility(View.VISIBLE);
                                tv_deleteAndExit.setText("退出圈子");
                            } else if (mData.getYN_qunVIP().toLowerCase().equals("common")) {
                                linear_setManager.setVisibility(View.GONE);
                                iv_groupImagex.setVisibility(View.GONE);
                                iv_groupNamex.setVisibility(View.GONE);
                                linear_privateCircle.setVisibility(View.GONE);
                                // Removing the click listeners makes the image and name rows
                                // read-only for common members. The visitor branch below does the
                                // same.
                                linear_groupImage.setOnClickListener(null);
                                linear_groupName.setOnClickListener(null);
                                tv_deleteAndExit.setText("退出圈子");
                            } else if (mData.getYN_qunVIP().toLowerCase().equals("no_qunvip")) {
                                linear_setManager.setVisibility(View.GONE);
                                iv_groupImagex.setVisibility(View.GONE);
                                iv_groupNamex.setVisibility(View.GONE);
                                linear_privateCircle.setVisibility(View.GONE);
                                linear_groupImage.setOnClickListener(null);
                                linear_groupName.setOnClickListener(null);
                                linear_bottom_tourist.setVisibility(View.GONE);
                                tv_deleteAndExit.setText("申请加入");
                            } else if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu")) {
                                tv_deleteAndExit.setText("转交权限");
                                linear_privateCircle.setVisibility(View.VISIBLE);
                            } else {
                                linear_setManager.setVisibility(View.GONE);
                                linear_privateCircle.setVisibility(View.GONE);
                            }
                        }
                        // Called after the check boxes have been set from the reply, so the
                        // server's private flag does not trigger an update request at the moment
                        // it is applied.
                        initListener();
                    } else {
                        relative_error.setVisibility(View.VISIBLE);
                        tv_error.setText("该群组已被解散");
                        ll_info.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    relative_error.setVisibility(View.VISIBLE);
                    tv_error.setText("你的页面找不到了哦");
                    ll_info.setVisibility(View.GONE);
                }
            }
        });
    }



    /**
     * Reads the intent extras and registers this activity as the click handler for each row. The
     * title stays "群信息" until a reply sets the group or circle title.
     */
    private void initView() {
        intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        tv_title.setText("群信息");
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        linear_allGroupMembers.setOnClickListener(this);
        linear_setManager.setOnClickListener(this);
        linear_groupImage.setOnClickListener(this);
        linear_groupName.setOnClickListener(this);
        linear_groupIntro.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
        linear_clearRecord.setOnClickListener(this);
        tv_deleteAndExit.setOnClickListener(this);
    }

    /**
     * Attaches the grid and check-box listeners. It runs after each successful load, replacing the
     * listeners set by the previous load.
     */
    private void initListener() {
        gv_groupmember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                intent = new Intent(instance, PersonalSpaceActivity.class);
                // The clicked position is used directly as an index into the member list. The
                // member's id is sent as the "tauserId" string extra.
                intent.putExtra("tauserId", mData.getVipUser_items().get(position).getUserId() + "");
                startActivity(intent);
            }
        });
        cb_privateCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends "YPrivate" or "NPrivate", the same values initData checks, through the
                // "YNPrivate" update type.
                if (isChecked) {
                    updateGroupInfo("YNPrivate", "YPrivate");
                } else {
                    updateGroupInfo("YNPrivate", "NPrivate");
                }
            }
        });
        cb_messageNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new mute status is written to RongIM. The success and error results are not
                // used, so the box keeps the user's choice whatever the outcome.
                if (isChecked) {//开启免打扰
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
                            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    //设置成功后，conversationNotificationStatus 为当前新的状态。
                                    if (conversationNotificationStatus.getValue() == 0) {
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {

                                }
                            });
                } else {//关闭免打扰
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
                            Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    //设置成功后，conversationNotificationStatus 为当前新的状态。
                                    if (conversationNotificationStatus.getValue() == 1) {
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {

                                }
                            });
                }
            }
        });
        cb_conversationTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pins or unpins the conversation in RongIM. As with muting, the result does not
                // change the check box.
                if (isChecked) {
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                } else {
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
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
            case R.id.linear_allGroupMembers:
                intent = new Intent(instance, CircleGroupAllMemberActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.linear_setManager:
                intent = new Intent(instance, CircleSetManagerActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            // Opens a bottom sheet with two choices. Item 0 takes a photo and needs both camera
            // and storage permission. Item 1 picks from the album and needs storage permission
            // only.
            case R.id.linear_groupImage://修改头像
                mSelectPath = new ArrayList<>();
                List<String> delete = new ArrayList<>();
                delete.add("现在拍照");
                delete.add("从相册选");
                DialogUIUtils.showBottomSheetAndCancel(instance, delete, "取消", new DialogUIItemListener() {

                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        switch (position) {
                            case 0:
                                try {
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
                                                    //申请成功
                                                    //生成一个全局唯一的文件名,用来保存用户上传的图片
                                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                    Date curDate = new Date(System.currentTimeMillis());
                                                    String str = formatter.format(curDate);
                                                    int randomNum = FileUtils.randomNum();
                                                    filename = "android" + str + randomNum + ".jpg";
                                                    // The camera path passes false and the album path
                                                    // passes true. The chosen picture is handled in
                                                    // onActivityResult under
                                                    // PictureConfig.CHOOSE_REQUEST.
                                                    MethodUtils.selectPhotoSingle(instance, false, 1, 1);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    // position follows the order of permissionItems: 0
                                                    // is the camera and 1 is storage.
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
                                    // 读写权限
                                    HiPermission.create(instance)
                                            .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                    //用户关闭权限申请
                                                }

                                                @Override
                                                public void onFinish() {
                                                    MethodUtils.selectPhotoSingle(instance, true, 1, 1);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    ToastUtils.showToast(instance, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                                                }

                                                // The album picker opens from both onFinish and
                                                // onGuarantee. The camera path opens its picker from
                                                // onFinish only.
                                                @Override
                                                public void onGuarantee(String permission, int position) {
                                                    MethodUtils.selectPhotoSingle(instance, true, 1, 1);
                                                }
                                            });
                                } catch (SecurityException e) {

                                    ToastUtils.showToast(instance, "异常");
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
            case R.id.linear_groupName://修改titleName
                // Opens the rename dialog. The name only changes if the server accepts it in
                // updateGroupInfo.
                initPopWindow();
                break;
            case R.id.linear_groupIntro:
                intent = new Intent(instance, CircleIntroduceActivity.class);
                intent.putExtra("content", mData.getGroupContent());
                intent.putExtra("groupId", groupId);
                // Only the owner or an admin gets identity true. Request code 100 brings the
                // edited text back into mData without a reload.
                if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu") || mData.getYN_qunVIP().toLowerCase().equals("admin")) {
                    intent.putExtra("identity", true);
                } else {
                    intent.putExtra("identity", false);
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.linear_clearRecord:
                // Clears the RongIM GROUP conversation's messages only after the user confirms. An
                // error reply shows nothing.
                DialogUIUtils.showAlertHorizontal(instance, null, "确认清除该圈子的聊天记录吗?\n", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    ToastUtils.showToast(getApplicationContext(), "清除成功");
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "清除失敗");
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                }).setBtnText("确定", "取消").show();
                break;
            case R.id.tv_deleteAndExit:
                // The bottom button's action, decided the same way initData chose its label: group
                // owner dissolves, other group member leaves, circle owner transfers, circle
                // visitor applies, and any other circle role leaves.
                if (mData.getYN_qun_quan().toLowerCase().equals("qun")) {
                    if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu")) {
                        DialogUIUtils.showAlertHorizontal(instance, "提示", "确定要解散该群组吗？\n 解散后将不会再收到消息", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                jiesanToCircle();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("解散", "取消").show();
                    } else {
                        DialogUIUtils.showAlertHorizontal(instance, "提示", "确定要退出群组吗？\n 退出后将不会再收到消息", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                exitToCircle();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("退出", "取消").show();
                    }
                } else {
                    if (mData.getYN_qunVIP().toLowerCase().equals("qunzhu")) {
                        // A transfer needs another member to receive ownership. An owner alone
                        // (list size 1) gets a toast instead.
                        if(mData.getVipUser_items().size()>1){
                        intent = new Intent(instance, CircleTransferActivity.class);
                        intent.putExtra("groupId", groupId);
                        startActivityForResult(intent, 111);}
                        else{
                            ToastUtils.showToast(instance,"不能解散圈子");
                        }
                    } else if (mData.getYN_qunVIP().toLowerCase().equals("no_qunvip")) {
                        // "" or the default "0" means no logged-in user, so a login prompt is
                        // shown instead of the application screen.
                        if (userid.equals("") || userid.equals("0")) {
                           MethodUtils.loginTip(instance);
                        } else {
                            intent = new Intent(instance, CircleApplyToActivity.class);
                            intent.putExtra("groupId", groupId);
                            startActivity(intent);
                        }
                    } else {
                        DialogUIUtils.showAlertHorizontal(instance, "提示", "确定要退出圈子吗？\n 退出后将不会再收到消息", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                exitToCircle();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("退出", "取消").show();
                    }
                }
                break;
        }
    }

    /**
     * Shows a rename dialog built from layout_select_circle, with its text, hint and empty-input
     * message chosen by group or circle. The field is filled with the current name, and the
     * keyboard opens after a short delay.
     */
    private void initPopWindow() {
        String title;
        final String titleHint;
        final String toastMessage;
        if (mData.getYN_qun_quan().toLowerCase().equals("qun")) {
            title = "修改群名称(16字内)";
            titleHint = "请输入要修改的群名称";
            toastMessage = "群名称不能为空";
        } else {
            title = "修改圈子名称(16字内)";
            titleHint = "请输入要修改的圈子名称";
            toastMessage = "圈子名称不能为空";
        }
        final AlertDialog dlg = new AlertDialog.Builder(instance).create();
        // setContentView is applied to the window after show(), so the custom layout replaces the
        // dialog's own content.
        dlg.show();
        final Timer timer = new Timer();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_select_circle);
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        factory.inflate(R.layout.layout_select_circle, null);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_queding = (TextView) window.findViewById(R.id.tv_queding);
        TextView tv_quxiao = (TextView) window.findViewById(R.id.tv_quxiao);
        String inputText = tv_groupName.getText().toString().trim();
        // 允许对话框中的输入框弹出软键盘
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText updateNameEdit = (EditText) window.findViewById(R.id.et_updateName);
        // The keyboard request waits 200 ms so the dialog's field can attach and take focus first.
        // The task cancels its Timer after its single run, which ends the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) updateNameEdit.getContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(updateNameEdit, 0);
                timer.cancel();

            }

        }, 200);
        tv_title.setText(title);
        updateNameEdit.setHint(titleHint);
        updateNameEdit.setText(inputText);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets checked and sent; for example "  Pilots " becomes
                // "Pilots".
                String input = updateNameEdit.getText().toString().trim();
                if (!input.toString().equals("") && input.toString() != null) {
                    // The dialog closes as soon as the request is sent. A name the server rejects
                    // is reported later by a toast.
                    updateGroupInfo("Name", input.toString());//更新群、圈名称
                    dlg.dismiss();
                } else {
                    ToastUtils.showToast(getApplicationContext(), toastMessage);
                }
            }

        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 功能描述: 群主解散群组
     */
    private void jiesanToCircle() {
        // On status 200 it returns to MainActivity in a fresh task with "qunzhutransfer" set, then
        // removes the local RongIM conversation. A non-200 reply shows nothing.
        String url = StringUtils.GROUPJIESAN + "?GroupID=" + groupId + "&userID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "解散失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        intent = new Intent(CircleGroupInfoActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity below, so the
                        // user cannot go back into the group they just dissolved.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("qunzhutransfer", true);
                        startActivity(intent);
                        finish();
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 功能描述: 退出群组或圈子
     */
    private void exitToCircle() {
        // Leaves the group or circle and, on status 200, follows the same MainActivity and
        // conversation-removal steps as dissolving. Network errors and non-200 replies are silent.
        String url = StringUtils.EXITGROUPCOMMONANDADMIN + "?GroupID=" + groupId + "&userID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        intent = new Intent(CircleGroupInfoActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("qunzhutransfer", true);
                        startActivity(intent);
                        finish();
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Codes 111, 200 and 300 reload the whole page, 100
        // updates the cached introduction, and CHOOSE_REQUEST starts a picture change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    initData();
                    break;
                case 200:
                    initData();
                    break;
                case 300:
                    initData();
                    break;
                case 100:
                    mData.setGroupContent(data.getStringExtra("content"));//群公告,圈子介绍
                    break;
                case PictureConfig.CHOOSE_REQUEST://头像上传
                    mSelectPath = new ArrayList<>();

                    // Only the first selected item is used, and its cropped path takes priority
                    // over the original.
                    LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                    if (media.isCut()) {
                        //裁剪之后的图片路径
                        mSelectPath.add(media.getCutPath());
                    } else {
                        mSelectPath.add(media.getPath());
                    }
                    //上传头像开始
                    rl_loading.setVisibility(View.VISIBLE);
                    // The extension is the text after the last dot; for example
                    // "/sdcard/IMG_1.png" gives "png". A path with no dot gives the whole path,
                    // because lastIndexOf returns -1 and the substring starts at 0.
                    String substring = mSelectPath.get(0).substring(mSelectPath.get(0).lastIndexOf(".") + 1, mSelectPath.get(0).length());//获取后缀
                    //生成一个全局唯一的文件名，用来保存用户上传的图片 （头像上传）
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);
                    int randomNum = FileUtils.randomNum();
                    filename = "android" + str + randomNum + "." + substring;
                    // The server is told the new file name first. The image bytes are uploaded
                    // only after it replies with status 200.
                    updateGroupInfo("Pic", filename);//群、圈子更换头像
                    break;
            }

        }
    }


    /**
     * Sends one field change, where type is "YNPrivate", "Name" or "Pic", with the content
     * URL-encoded as UTF-8; for example "Sky Club" becomes "Sky+Club". UTF-8 is always supported
     * in Java, so the unencoded fallback is not reached.
     */
    private void updateGroupInfo(final String type, String content) {
        String encodedContent;
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedContent = content;
        }
        String url = StringUtils.UPDATEGROUPINFO + "?type=" + type + "&content=" + encodedContent + "&GroupID=" + groupId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "修改失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Nothing more is needed for the private flag, because the check box
                        // already shows the new value.
                        if (type.equals("YNPrivate")) {

                        } else {
                            // A reply without "YES_NO" or "content" throws JSONException here, so
                            // neither the name nor the picture is updated.
                            String YES_NO = jsonObject.getString("YES_NO");//圈子重命名用到
                            final String content = jsonObject.getString("content");
                            Group mGroup;
                            if (!type.toLowerCase().equals("pic")) {//更改名称
                                // Any YES_NO other than "no" means the name is already taken.
                                // mData then keeps the old name, and that old name is what goes
                                // into the RongIM cache below.
                                if (YES_NO.toLowerCase().equals("no")) {
                                    mData.setGroupName(content);
                                    tv_groupName.setText(content);
                                    // A sticky post is kept by EventBus, so a subscriber that
                                    // registers later still receives the new title.
                                    EventBus.getDefault().postSticky(new GroupTitleChangedEvent(content));//更改当前群聊标题
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "该圈名已被使用");
                                }
                                if (mData.getYN_qun_quan().toLowerCase().equals("qun")) {
                                    // The RongIM display name gets a prefix by kind; for example a
                                    // group named "Pilots" is cached as "【群】Pilots".
                                    mGroup = new Group("" + groupId, "【群】" + mData.getGroupName(), Uri.parse(mData.getGroupPic()));
                                } else {
                                    mGroup = new Group("" + groupId, "【圈】" + mData.getGroupName(), Uri.parse(mData.getGroupPic()));
                                }
                            } else {//更换头像
                                // The reply's content is the new picture address. The RongIM cache
                                // is refreshed with it at once, while uploadHeadImage is still
                                // sending the bytes.
                                uploadHeadImage(content);
                                mGroup = new Group("" + groupId, tv_groupName.getText().toString(), Uri.parse(content));
                            }
                            RongIM.getInstance().refreshGroupInfoCache(mGroup);
                        }
                    } else {
                        rl_loading.setVisibility(View.GONE);
                        ToastUtils.showToast(getApplicationContext(), "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Base64-encodes the picked picture and posts it as JSON with the name held in filename. On
     * success it stores content as the group picture and shows it. onFinished hides the loading
     * overlay whether the post succeeded or failed.
     */
    public void uploadHeadImage(final String content) {
        String url = StringUtils.UPLOADGROUPIMAGE;
        final String picname = filename;
        String pic = mSelectPath.get(0);
        String picdata = MyBitmapUtils.Bitmap2StrByBase64(pic, true);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        // The body is put together by string concatenation in the form
        // {"picname":"<filename>","picdata":"<base64>"}, with no JSON escaping.
        final String message = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\"}";
        params.setBodyContent(message);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String arg0) {
                // Returning false rejects any cached response, so only a live server reply counts.
                return false;
            }

            @Override
            public void onSuccess(String arg0) {
                //上传成功后更新群头像地址
                mData.setGroupPic(content);
                Glide.with(instance).load(content).into(iv_groupImage);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                arg0.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the members in the grid and, depending on the mode in isCreated, adds action tiles
     * after them. With 5 members, mode 1 has 7 cells (0–4 members, 5 invite, 6 remove), mode 2 has
     * 6 cells (5 invite), and mode 3 has 5 cells.
     */
    public class CircleGroupAdapter extends BaseAdapter {
        private int isCreated = 0;
        List<GroupInfoModel.ItemsBean.VipUserItemsBean> list;

        public CircleGroupAdapter(List<GroupInfoModel.ItemsBean.VipUserItemsBean> list, int isCreated) {
            this.list = list;
            this.isCreated = isCreated;
        }

        @Override
        public int getCount() {
            // The extra cells in modes 1 and 2 come after every member cell, which is why getView
            // tests positions counted from the end.
            if (isCreated == 1) {
                return list.size() + 2;
            } else if (isCreated == 2) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Valid only for member positions; an action-tile position past the list end throws.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when none is recycled, and the holder stored as its tag
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(instance).inflate(R.layout.item_circle_group, null);
                holder = new ViewHolder();
                holder.linear_addorremove = (LinearLayout) convertView.findViewById(R.id.linear_addorremove);
                holder.tv_groupmembername = (TextView) convertView.findViewById(R.id.tv_groupmembername);
                holder.iv_groupImage = (CircleImageView) convertView.findViewById(R.id.iv_groupImage);
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // In mode 1 the last cell is the remove tile. Its result, code 300, reloads the page.
            if (position == getCount() - 1 && (isCreated == 1)) {
                holder.tv_groupmembername.setText("移除");
                holder.iv_groupImage.setImageResource(R.mipmap.cjzqx_tubiao_yichu);
                holder.linear_addorremove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(instance, CreateInvateFriendActivity.class);
                        intent.putExtra("isDeleteGroupMember", true);
                        intent.putExtra("groupId", groupId);
                        startActivityForResult(intent, 300);
                    }
                });
            } else if ((isCreated == 1 && position == getCount() - 2) || (isCreated != 3 && position == getCount() - 1)) {
                holder.tv_groupmembername.setText("邀请");
                holder.iv_groupImage.setImageResource(R.mipmap.cjzqx_tubiao_yaoqing);
                holder.linear_addorremove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(instance, CreateInvateFriendActivity.class);
                        if(isGroup){
                            intent.putExtra("createGroup",true);
                        }
                        intent.putExtra("isAddGroupMember", true);
                        intent.putExtra("groupId", groupId);
                        startActivityForResult(intent, 200);
                    }
                });
            } else {
                // A recycled view may still carry a tile's invite or remove handler, so member
                // cells clear the handler explicitly.
                holder.linear_addorremove.setOnClickListener(null);
                holder.linear_addorremove.setClickable(false);
                // Owners ("qunzhu") and admins get a badge. Every other role hides it, so a badge
                // from a recycled view does not linger.
                if (list.get(position).getYN_admin().toLowerCase().equals("qunzhu")) {
                    holder.iv_logo.setVisibility(View.VISIBLE);
                    holder.iv_logo.setImageResource(R.mipmap.qzxx_tubiao_chuangjianz);
                } else if (list.get(position).getYN_admin().toLowerCase().equals("admin")) {
                    holder.iv_logo.setVisibility(View.VISIBLE);
                    holder.iv_logo.setImageResource(R.mipmap.qzxx_tubiao_guanliyuan);
                }else{holder.iv_logo.setVisibility(View.GONE);}
                Glide.with(instance).load(list.get(position).getUserPicpath()).into(holder.iv_groupImage);
                holder.tv_groupmembername.setText(list.get(position).getUserName());
            }
            return convertView;
        }

        /**
         * Caches the four child views of one grid cell so getView can rebind them without
         * searching again.
         */
        private class ViewHolder {
            TextView tv_groupmembername;
            CircleImageView iv_groupImage;
            LinearLayout linear_addorremove;
            ImageView iv_logo;
        }
    }
}
