/*
 * Screen that lists followed users so the user can pick some, then, depending on intent flags,
 * invites them to a group, removes them from a group, or creates a group with them. onCreate binds
 * views, reads the flags and user id in initView, loads the list in getData, and wires the search
 * box. search filters the loaded list, and initFriends rebuilds the adapter from the full or the
 * filtered data. FriendEvent posts carry a selection count that relabels the confirm button, while
 * the chosen ids live in the static CreateGroupModel.useridarray. The confirm button's listener is
 * removed while a request is in flight and is restored on each failure path.
 */
package com.example.admin.flycenterpro.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.letteradapter.FriendListAdapter;
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.Friend;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:邀请关注的人
 */
public class CreateInvateFriendActivity extends AppCompatActivity implements View.OnClickListener {


    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    @Bind(R.id.iv_close)
    ImageView iv_close;//清空搜索框
    @Bind(R.id.city_container)
    ListView city_container;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;

    /**数据源*/
    private List<Friend.ItemsBean> allFriends = new ArrayList<Friend.ItemsBean>();
    /**
     * Replaced by a new adapter on every setupView call, so it always wraps the latest allFriends
     * list.
     */
    private FriendListAdapter friendAdapter;


    private boolean isCheck = false;
    /**
     * Taken from the intent and appended to the list and submit URLs of the add and remove modes;
     * the create paths do not use it.
     */
    private String groupId = null;
    private boolean isAdd = false;//添加成员请求页面标识调到此页面
    private boolean isRemove = false;//移除成员请求页面标识调到此页面
    private boolean createGroup = false;//创建群组请求此页面
    String userid;//用户ID
    /**
     * Full list returned by the server, filled once in getData; search and the clear button both
     * read from it.
     */
    private List<Friend.ItemsBean> FriendsData;
    /**
     * Rebuilt as a new list on every search call, holding only the matching entries of
     * FriendsData.
     */
    private List<Friend.ItemsBean> searchData;

    /**
     * Static handle to the live screen. The network callbacks use it as the context for dialogs
     * and toasts, onCreate sets it on each creation and onDestroy clears it.
     */
    public static CreateInvateFriendActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_invate_friend);
        // Binding has to come before initView, which sets listeners and text on these fields.
        ButterKnife.bind(this);
        instance = this;
        // Registered before the list loads so count events reach onEvent from the start; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // initView must run before getData, because getData builds its URL from isAdd, isRemove,
        // userid and groupId, which initView sets.
        initView();
        getData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the handle only if it still points here, so a newer instance created before this
        // one is destroyed keeps its handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendEvent count) {
        // A count of zero shows "跳过" only when none of the three mode flags is set. Every other
        // case shows the count, for example a count of 3 gives "确定(3)".
        if (count.getCount() == 0) {
            if (isAdd) {
                tv_jumporconfirm.setText("确定(" + count.getCount() + ")");
            } else if (isRemove) {
                tv_jumporconfirm.setText("确定(" + count.getCount() + ")");
            } else if(createGroup){
                tv_jumporconfirm.setText("确定(" + count.getCount() + ")");
            }else{
                tv_jumporconfirm.setText("跳过");
            }
        } else {
            tv_jumporconfirm.setText("确定(" + count.getCount() + ")");
        }
    }

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the clear icon with INVISIBLE, so the icon keeps its layout
                // space.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.INVISIBLE);
                }
                // Every edit re-runs the search on the trimmed text, so typing "  ab " searches
                // for "ab".
                search(et_search.getText().toString().trim());
            }

        });

    }

    /**
     * Type 0 shows the full list FriendsData, and any other value shows searchData. A fresh list
     * is built each time so the adapter never holds either source list. CreateGroupModel.useridarray,
     * which the confirm step reads, is reset once in initView and kept across searches.
     */
    private void initFriends(int type) {
        allFriends = new ArrayList<Friend.ItemsBean>();
        if (type == 0) {
            allFriends.addAll(FriendsData);
        } else {
            allFriends.addAll(searchData);
        }
        setupView();
    }

    /*初始化标题布局和搜索布局*/
    private void initView() {
        /**重置集合*/
        CreateGroupModel.useridstr = new StringBuilder();
        CreateGroupModel.useridarray = new ArrayList<String>();//重置ID集合
        // Falls back to the string "0" when no user id is stored.
        userid = SharePreferenceUtils.getParam(CreateInvateFriendActivity.this, "userid", "0").toString();
        groupId = getIntent().getStringExtra("groupId");
        isAdd = getIntent().getBooleanExtra("isAddGroupMember", false);
        isRemove = getIntent().getBooleanExtra("isDeleteGroupMember", false);
        // createGroup has no branch in the title logic below, so it gets the default title. The
        // button keeps its layout text until a FriendEvent relabels it.
        createGroup = getIntent().getBooleanExtra("createGroup", false);

        iv_close.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        ll_rightmenu.setOnClickListener(this);
        if (isAdd) {
            tv_jumporconfirm.setText("确定(0)");
            tv_title.setText("邀请关注的人");
        } else if(isRemove){
            tv_jumporconfirm.setText("确定(" + 0 + ")");
            tv_title.setText("移除成员");
        }
        else {
            tv_title.setText("邀请关注的人");
        }
    }

    private void search(String searchText) {
        searchData = new ArrayList<Friend.ItemsBean>();
        // 按字面匹配输入文字，不区分大小写
        Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
        // An empty query matches at position 0 of every name, so clearing the box lists everyone.
        // A query of "AB" matches a name such as "xab".
        for (int i = 0; i < FriendsData.size(); i++) {
            Matcher matcher = pattern.matcher(FriendsData.get(i).getName());
            if (matcher.find()) {
                searchData.add(FriendsData.get(i));
            }
        }
        // Passing 1 makes initFriends show searchData rather than the full list.
        initFriends(1);
    }

    private void getData() {
        // A fresh empty list is set before the request, so search always has a list to scan even
        // if loading fails or returns a non-200 status.
        FriendsData = new ArrayList<>();//获取好友列表
        String url = null;
        // isAdd is checked before isRemove, so an intent with both flags loads the add-member
        // list. Only the plain friends query uses the userId parameter spelling.
        if (isAdd) {
            url = StringUtils.ADDMEMBERLIST + "?userID=" + userid + "&GroupID=" + groupId;
        } else if (isRemove) {
            url = StringUtils.REMOVEMEMBERLIST + "?userID=" + userid + "&GroupID=" + groupId;
        } else {
            url = StringUtils.GETFRIENDSLIST + "?userId=" + userid + "&searchText=";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "获取列表失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Friend friendList = gson.fromJson(response, Friend.class);
                // Any other status leaves FriendsData empty and sets no adapter, and no message is
                // shown.
                if (friendList.getStatus() == 200) {
                    FriendsData.addAll(friendList.getItems());
                    initFriends(0);
                }
            }
        });
    }

    /*初始化列表数据*/
    private void setupView() {
        // Keeps the selected-id list when the adapter is rebuilt.
        friendAdapter = new FriendListAdapter(CreateInvateFriendActivity.this, allFriends);
        city_container.setAdapter(friendAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing the text fires afterTextChanged, which already searches with "" and
                // shows the full list. initFriends(0) then rebuilds the list once more from
                // FriendsData.
                et_search.setText("");
                initFriends(0); //清空搜索框重新显示数据
                break;
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_rightmenu:
                if (TimerUtils.isFastClick()) {
                    // Detaching the listener blocks repeat taps. Each failure path, and each early
                    // return, re-attaches it with this activity.
                    ll_rightmenu.setOnClickListener(null);
                    // Joins the selected ids with commas. For example, ["12","34"] becomes
                    // "12,34," and the replace below then drops the last comma to give "12,34". An
                    // empty selection leaves the builder empty.
                    CreateGroupModel.useridstr = new StringBuilder();
                    if (CreateGroupModel.useridarray.size() != 0) {
                        for (int i = 0; i < CreateGroupModel.useridarray.size(); i++) {
                            CreateGroupModel.useridstr.append(CreateGroupModel.useridarray.get(i));
                            CreateGroupModel.useridstr.append(",");
                        }
                        CreateGroupModel.useridstr.replace(CreateGroupModel.useridstr.length() - 1, CreateGroupModel.useridstr.length(), "");
                    } else {
                        isCheck = false;
                    }
                   /*跳过或者确定*/
                    if (isAdd) { //跳到此页面邀请好友
                        invateFriends();
                    } else if(isRemove){//移除成员
                        removeFriends();
                    } else {//跳过或者确定
                        jumpOrConfirm();
                    }
                }
                break;
        }

    }

    private void invateFriends() {
        // Sends the comma-joined id string that onClick built just before this call.
        String url = StringUtils.ADDMEMBERINTERFACE + "?GroupID=" + groupId + "&userID=" + userid + "&invitation_Userid=" + CreateGroupModel.useridstr.toString();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ll_rightmenu.setOnClickListener(CreateInvateFriendActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        // When both isAdd and createGroup are set, success returns -1
                        // (Activity.RESULT_OK) and closes at once. Otherwise an alert is shown,
                        // and its positive button returns -2.
                        if(createGroup){//创建群组
                            setResult(-1);
                            finish();
                        }else {
                            // Uses the static handle as the dialog context. This callback runs
                            // after the request, when this object is normally still that handle.
                            DialogUIUtils.showAlert(instance, "提示", "邀请已发送，等待对方接受", new DialogUIListener() {
                                @Override public void onPositive() {
                                    setResult(-2);
                                    finish();
                                }
                                @Override public void onNegative() {

                                }
                            }).setBtnText("我知道了",null).setCancelable(true, false).show();
                        }

                    } else {
                        // A non-200 status goes through failure, which shows the message and
                        // re-enables the confirm button.
                        failure("邀请失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_rightmenu.setOnClickListener(CreateInvateFriendActivity.this);
                }
            }
        });
    }

    /**提交失败提示文字*/
    private void failure(String content) {
        // Uses the application context, so the toast does not depend on this activity still being
        // shown.
        ToastUtils.showToast(getApplicationContext(),content);
        ll_rightmenu.setOnClickListener(this);
    }

    /**
     * 移除成员
     */
    private void removeFriends() {
        // The current user is sent as adminID, together with the ids chosen for removal.
        String url = StringUtils.REMOVEMEMBERINTERFACE + "?GroupID=" + groupId + "&adminID=" + userid + "&UseridStr=" + CreateGroupModel.useridstr.toString();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ll_rightmenu.setOnClickListener(CreateInvateFriendActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) { //移除成功
                        ToastUtils.showToast(getApplicationContext(),"移除成功");
                        // -1 equals Activity.RESULT_OK, which tells the caller the member list
                        // changed.
                        setResult(-1);
                        finish();

                    } else {
                        failure("移除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_rightmenu.setOnClickListener(CreateInvateFriendActivity.this);
                }
            }
        });

    }

    /**无ID跳过和用于已有群ID传递ID字符串*/
    private void jumpOrConfirm() {
        // Both branches below extend this base URL. Only the create path with no selection or no
        // friends skips the request.
        String url = StringUtils.CREATECIRCLE + "?userId=" + userid;
        if (!createGroup) {
            StringBuilder classId = new StringBuilder();
            StringBuilder className = new StringBuilder();
            // Joins the class ids with the same trailing-comma scheme used for the user ids. An
            // empty list yields an empty parameter.
            if (CreateGroupModel.classid.size() != 0) {
                for (int i = 0; i < CreateGroupModel.classid.size(); i++) {
                    classId.append(CreateGroupModel.classid.get(i));
                    classId.append(",");
                }
                classId.replace(classId.length() - 1, classId.length(), "");
            }
            if (CreateGroupModel.classname.size() != 0) {
                for (int i = 0; i < CreateGroupModel.classname.size(); i++) {
                    className.append(CreateGroupModel.classname.get(i));
                    className.append(",");
                }
                className.replace(className.length() - 1, className.length(), "");
            }

            String stateName;
            // The private flag is sent as one of two fixed words, not as a boolean.
            if (CreateGroupModel.isPrivate) {
                stateName = "YPrivate";
            } else {
                stateName = "NPrivate";
            }
            // The group name, the notice and the custom labels pass through Uri.encode, so spaces
            // and Chinese text become percent-encoded. The id strings and the type are appended as
            // they are.
            url = url + "&Type=" + classId.toString() + "&ClassId=" + CreateGroupModel.type + "&GroupName="
                    + Uri.encode(CreateGroupModel.groupName) + "&GroupNotice=" + Uri.encode(CreateGroupModel.groupNotice) + "&userIdStr="
                    + CreateGroupModel.useridstr.toString() + "&QQType=Quan&zdyTypeLab=" + Uri.encode(className.toString()) + "&YNPrivate=" + stateName;
        } else {
            //邀请关注的人 创建群组
            url = url + "&Type=&ClassId=&GroupName=&GroupNotice=&userIdStr=" + CreateGroupModel.useridstr.toString()
                    + "&QQType=Qun&zdyTypeLab=";
            // The URL is already built, but these checks run before any request. With no loaded
            // friends, the alert's positive button closes the screen.
            if (FriendsData.size() <= 0) {
                DialogUIUtils.showAlert(instance, "提示", "你还没有关注任何人，不能创建群组", new DialogUIListener() {
                    @Override public void onPositive() {
                        finish();
                    }

                    @Override public void onNegative() {

                    }
                }).setBtnText("我知道了",null).setCancelable(true, false).show();
                // Re-attached here because no request callback will restore it after this early
                // return.
                ll_rightmenu.setOnClickListener(this);
                return;
            }
            // An empty selection leaves useridstr empty after the join in onClick, which blocks
            // creation.
            if (CreateGroupModel.useridstr.toString().length() <= 0) {
                DialogUIUtils.showAlert(instance, "提示", "你还没有邀请任何人，不能创建群组", new DialogUIListener() {
                    @Override public void onPositive() {
                    }

                    @Override public void onNegative() {

                    }
                }).setBtnText("我知道了",null).setCancelable(true, false).show();
                ll_rightmenu.setOnClickListener(this);
                return;
            }
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ll_rightmenu.setOnClickListener(CreateInvateFriendActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        // getInt throws JSONException if GroupID is absent or not numeric. The
                        // catch below then reports "服务器出问题了" and re-enables the button.
                        int status = jsonObject.getInt("GroupID");//群ID
                        String name = jsonObject.getString("GroupName");//群名称
                        // Sets a shared flag before the conversation opens, so other screens can
                        // tell the chat came from group creation.
                        DataUtils.isCreateCome = true;
                        if (!createGroup) {
                             /*进入群组会话界面*/
                            RongIM.getInstance().startConversation(CreateInvateFriendActivity.this, Conversation.ConversationType.GROUP, status + "", CreateGroupModel.groupName);
                            // Also closes the earlier CreateGroupActivity through its static
                            // handle, so going back does not return to the group form.
                            CreateGroupActivity.instance.finish();

                        } else {//邀请关注的人 创建群组
                           /*进入群组会话界面*/
                            RongIM.getInstance().startConversation(CreateInvateFriendActivity.this, Conversation.ConversationType.GROUP, status + "", name);

                        }
                        // Both success branches close this screen after starting the group
                        // conversation.
                        finish();

                    } else {//失败
                        failure("创建失败");
                    }

                } catch (JSONException e) {
                    failure("服务器出问题了");
                }
            }
        });
    }


}
