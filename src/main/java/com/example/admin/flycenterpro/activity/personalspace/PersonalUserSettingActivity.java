/*
 * Shows the settings screen for a chat with one other user, whose id arrives as the "tauserId"
 * extra. onCreate runs initView, which reads the ids, mirrors the current IM mute and pin state
 * into the two checkboxes and wires click handlers. initData then fetches the profile to fill
 * name, gender icon and avatar and to refresh the IM user cache, and initListener sends later
 * checkbox changes back to the IM service. The profile kept in personInfoModelItems is shared with
 * onClick, which opens the full avatar, the user's space, or a confirm dialog that clears the chat
 * history.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.model.PersonInfoModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 好友个人设置界面
 */
public class PersonalUserSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle to the live screen; set in onCreate and reset in onDestroy only while it still
     * points at this object, so destroying an older copy does not clear a newer one's handle.
     */
    public static PersonalUserSettingActivity instance = null;

    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    @Bind(R.id.iv_headimage)
    ImageView iv_headimage;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.iv_gender)
    ImageView iv_gender;
    @Bind(R.id.linear_personalspace)
    LinearLayout linear_personalspace;
    @Bind(R.id.cb_messageNo)
    CheckBox cb_messageNo;
    @Bind(R.id.cb_conversationTop)
    CheckBox cb_conversationTop;
    @Bind(R.id.linear_clearRecord)
    LinearLayout linear_clearRecord;

    Intent intent;
    /**
     * userid is the signed-in user's id read from preferences (default "0"); tauserId is the other
     * party's id, used by every IM call and by the profile request.
     */
    String userid, tauserId;
    /**
     * Profile from the last response with status 200; null until then, which onClick checks before
     * opening the avatar.
     */
    PersonInfoModel.ItemsBean personInfoModelItems;
    ArrayList<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_user_setting);
        // Stays on the application's activity stack until a back press or the back button removes
        // it.
        MyApplication.activityStack.add(this);
        instance = this;
        ButterKnife.bind(this);
        // Order matters: views must be bound before initView touches them, initView must set
        // tauserId before initData builds its URL, and initView sets the checkbox states before
        // initListener attaches listeners, so those first setChecked calls send nothing to the IM
        // service.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // For example, a tauserId of 42 requests GETPERSONINFO + "?user_id=42".
        String url = StringUtils.GETPERSONINFO + "?user_id=" + tauserId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    PersonInfoModel personInfoModel = gson.fromJson(response, PersonInfoModel.class);
                    int status = personInfoModel.getStatus();
                    // Only status 200 updates the screen; other statuses fall through, and any
                    // parse or field exception is caught, leaving the views as they were.
                    switch (status) {
                        case 200:
                            personInfoModelItems = personInfoModel.getItems();
                            tv_username.setText(personInfoModelItems.getUser_nincheng());
                            // Exactly the value "男" picks the kongjian_xingbie_nan icon; any other
                            // sex value picks kongjian_xingbie_nv.
                            if (personInfoModelItems.getUser_sex().equals("男")) {
                                iv_gender.setImageResource(R.mipmap.kongjian_xingbie_nan);
                            } else {
                                iv_gender.setImageResource(R.mipmap.kongjian_xingbie_nv);

                            }
                            // The same avatar URL feeds Picasso here and the IM user info below;
                            // the full image opened on tap comes from a separate field,
                            // getYuan_TXPicpath.
                            Picasso.with(PersonalUserSettingActivity.this).load(personInfoModelItems.getUser_touxing()).into(iv_headimage);

                            //RONGIM刷新用户信息

                            UserInfo userInfo = new UserInfo(tauserId, personInfoModelItems.getUser_nincheng(), Uri.parse(personInfoModelItems.getUser_touxing()));
                            // Stores the fetched nickname and avatar in the IM library's user
                            // cache under tauserId.
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            break;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initView() {
        ll_leftback.setOnClickListener(this);
        intent = getIntent();
        tauserId = intent.getStringExtra("tauserId");
        // Uses instance as the Context, which works only because onCreate assigns it before
        // calling initView.
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();

        //通过会话id获取单对单会话
        Conversation conversation = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, tauserId);

        //显示是否对会话消息免打扰
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, tauserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus.getValue() == 0) {
                    cb_messageNo.setChecked(true);
                } else {
                    cb_messageNo.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        //显示聊天置顶
        if (conversation != null) {
            if (conversation.isTop()) {
                cb_conversationTop.setChecked(true);
            } else {
                cb_conversationTop.setChecked(false);
            }
        }
        // All four clickable views route to this activity's onClick, which dispatches on view id.
        ll_leftback.setOnClickListener(this);
        linear_clearRecord.setOnClickListener(this);
        linear_personalspace.setOnClickListener(this);
        iv_headimage.setOnClickListener(this);
    }

    private void initListener() {
        // Checked sets DO_NOT_DISTURB and unchecked sets NOTIFY for the private conversation with
        // tauserId.
        cb_messageNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, tauserId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            if (conversationNotificationStatus.getValue() == 0) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, tauserId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            if (conversationNotificationStatus.getValue() == 1) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        });
        // Mirrors the pin box onto the conversation's top flag: checked passes true, unchecked
        // passes false.
        cb_conversationTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, tauserId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, tauserId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from the application's activity stack, as the back-button branch in
        // onClick also does.
        super.onBackPressed();
        MyApplication.activityStack.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_headimage:
                // user info not loaded yet
                if (personInfoModelItems == null) {
                    break;
                }
                // Builds a one-item list so PhotoViewMineActivity opens the original avatar at
                // Index 0.
                picList = new ArrayList<String>();
                picList.add(personInfoModelItems.getYuan_TXPicpath());
                intent = new Intent(PersonalUserSettingActivity.this, PhotoViewMineActivity.class);
                intent.putExtra("PhotoList", picList);
                intent.putExtra("Index", 0);
                startActivity(intent);
                break;
            case R.id.ll_leftback:
                // Leaves the screen the same way as onBackPressed: finish, then drop this entry
                // from the activity stack.
                finish();
                MyApplication.activityStack.remove(this);
                break;
            case R.id.linear_clearRecord:
                // Nothing is cleared until the user confirms; onPositive deletes the private
                // conversation's messages with tauserId and shows a success or failure toast from
                // the returned boolean, while onNegative does nothing.
                DialogUIUtils.showAlertHorizontal(PersonalUserSettingActivity.this, null, "确认清空聊天记录吗?\n", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, tauserId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    ToastUtils.showToast(getApplicationContext(), "清除成功");
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "清除失敗");
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                }).setBtnText("确定", "取消").show();
                break;
            case R.id.linear_personalspace:
                // Opens the other user's personal space, passing tauserId on under the same extra
                // key this screen received it with.
                intent = new Intent(PersonalUserSettingActivity.this, PersonalSpaceActivity.class);
                intent.putExtra("tauserId", tauserId);
                startActivity(intent);
                break;
        }
    }
}
