/*
 * Shows the members of a group in a searchable list, and from the same screen can create a circle
 * from the selection held in CreateGroupModel. onCreate reads the group id and the isAt flag from
 * the intent, then fetches members over HTTP into FriendsData. search filters FriendsData into
 * searchData, and initFriends copies one of the two into allFriends before setupView rebuilds the
 * adapter. Tapping a row either inserts an @mention and closes the screen, or opens that member's
 * personal space. FriendEvent counts update the confirm label, and jumpOrConfirm sends the chosen
 * user ids, then opens the group chat through the static instance.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.adapter.letteradapter.AllMemberListAdapter;
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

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
 * 圈子成员
 */
public class CircleGroupAllMemberActivity extends AppCompatActivity implements View.OnClickListener {
    /* 控件定义器及其声明 */
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.city_container)
    ListView city_container;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;
    /* 成员列表 */
    private List<AllGroupMemberModel.ItemsBean> allFriends = new ArrayList<AllGroupMemberModel.ItemsBean>();
    /**
     * Filled only by a successful member request, and search reads only this list, so any search
     * made before the reply arrives yields an empty list.
     */
    private List<AllGroupMemberModel.ItemsBean> FriendsData;//全部用户的数据集合
    private AllMemberListAdapter memberAdapter;
    /**
     * Rebuilt on every search call to hold the members of FriendsData whose names match the query.
     */
    private List<AllGroupMemberModel.ItemsBean> searchData;//临时集合
    Intent intent;
    String groupId;
    String userid;
    // 是否是点击@触发
    boolean isAt;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so
     * destroying an older instance does not wipe a newer one. jumpOrConfirm's callback uses it as
     * the context for opening the chat.
     */
    public static CircleGroupAllMemberActivity instance = null;//静态的实例对象
    /**
     * Set by the confirm click from whether CreateGroupModel.useridarray holds any ids, and read
     * by jumpOrConfirm.
     */
    private boolean isCheck = false;

    // 活动创建回调
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_group_all_member);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        instance = this;
        // Paired with unregister in onDestroy so that events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        // getData needs groupId, which initView reads from the intent, so it must run after
        // initView.
        getData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    // 完全在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendEvent count) {
        // For example, a count of 0 shows 跳过, and a count of 3 shows 确定(3).
        if (count.getCount() == 0) {
            tv_jumporconfirm.setText("跳过");
        } else {
            tv_jumporconfirm.setText("确定" + "(" + count.getCount() + ")");
        }
    }

    /**
     * Method:控件监听创建器
     */
    private void initListener() {
        /** 方法：动态搜索功能 */
        et_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                // When the box is empty the clear icon is made INVISIBLE rather than GONE, so it
                // keeps its space in the layout.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.INVISIBLE);
                }

                // Every edit, including clearing the box, reruns the filter. An empty query
                // matches every name, so clearing the box restores the full list.
                search(et_search.getText().toString().trim());
            }
        });

        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // isAt comes from the launching intent. In mention mode the tapped member is
                // passed to RongMentionManager and the screen closes.
                if (isAt) {
                    // Prefixing an empty string turns the user id into a string; UserInfo takes
                    // the id, the name and the picture URI.
                    UserInfo userInfo = new UserInfo("" + allFriends.get(position).getUserid(),
                            allFriends.get(position).getUser_Name(),
                            Uri.parse(allFriends.get(position).getUser_Picpath()));
                    RongMentionManager.getInstance().mentionMember(userInfo);
                    finish();
                } else {
                    // 跳转到个人空间
                    intent = new Intent(CircleGroupAllMemberActivity.this, PersonalSpaceActivity.class);
                    intent.putExtra("tauserId", "" + allFriends.get(position).getUserid());
                    startActivity(intent);
                }
            }
        });
    }

    private void initFriends(int type) {

        // A new list is created rather than the old one being cleared, so the previous adapter
        // keeps its own data until setupView replaces it.
        allFriends = new ArrayList<AllGroupMemberModel.ItemsBean>();

        // Type 0 shows every member from FriendsData; any other value shows the last search result
        // in searchData.
        if (type == 0) {
            this.allFriends.addAll(FriendsData);
        } else {
            this.allFriends.addAll(searchData);
        }

        setupView();
    }

    /**
     * Method:数据初始化器
     */
    private void initView() {
        intent = getIntent();
        groupId = intent.getStringExtra("groupId");

        isAt = intent.getBooleanExtra("isAt", false);

        // 获取登录用户id
        userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();

        /** 方法：控件监听创建器 */
        iv_close.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
    }

    /**
     * Method:搜索
     *
     * @param string
     */
    private void search(String string) {
        searchData = new ArrayList<AllGroupMemberModel.ItemsBean>();

        // 按字面匹配输入的文字
        Pattern pattern = Pattern.compile(Pattern.quote(string), Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < FriendsData.size(); i++) {
            Matcher matcher = pattern.matcher(FriendsData.get(i).getUser_Name());
            if (matcher.find()) {
                searchData.add(FriendsData.get(i));
            }
        }

        initFriends(1);
    }

    /**
     * Method:得到用户的json并解析
     */
    private void getData() {
        FriendsData = new ArrayList<>();

        // The request is asynchronous, so the member list stays empty until onResponse runs.
        OkHttpClientManager.getAsyn(StringUtils.GETGROUPMEMBERSBYID + "?GroupID=" + groupId, new OkHttpClientManager.ResultCallback<String>() {

            public void onError(Request request, Exception e) {
                Toast.makeText(CircleGroupAllMemberActivity.this, "获取成员失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                try {
                    AllGroupMemberModel friendList = gson.fromJson(json, AllGroupMemberModel.class);
                    // Only a status of 200 fills the list. Other statuses leave it empty and show
                    // no message, while a parse failure is caught below and shown as a toast.
                    if (friendList.getStatus() == 200) {
                        FriendsData.addAll(friendList.getItems());
                        initFriends(0);
                        setupView();
                    }
                } catch (Exception e) {
                    Toast.makeText(CircleGroupAllMemberActivity.this, "获取成员失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupView() {
        memberAdapter = new AllMemberListAdapter(this, allFriends);
        city_container.setAdapter(memberAdapter);
    }

    /**
     * Method:方法处理事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rightmenu:
                // 添加快速点击处理(防止连续点击)
                if (TimerUtils.isFastClick()) {
                    // 是否已选择成员
                    if (CreateGroupModel.useridarray.size() != 0) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                    }
                    jumpOrConfirm();
                }
                break;
            case R.id.iv_close:
                // Clearing the text also triggers the watcher's search; initFriends(0) then shows
                // the full FriendsData list directly.
                et_search.setText("");
                initFriends(0);
                break;
            case R.id.ll_leftback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳过或确认
     */
    private void jumpOrConfirm() {
        // The trailing-comma trim below runs only when ids were appended. On an empty builder,
        // length minus one would be -1 and replace would throw.
        if (isCheck) {
            // Starting from an empty builder, ids 5 and 9 give 5,9, and the replace then drops the
            // final comma to leave 5,9.
            for (int i = 0; i < CreateGroupModel.useridarray.size(); i++) {
                CreateGroupModel.useridstr.append(CreateGroupModel.useridarray.get(i));
                CreateGroupModel.useridstr.append(",");
            }

            CreateGroupModel.useridstr.replace(CreateGroupModel.useridstr.length() - 1, CreateGroupModel.useridstr.length(), "");
        }
        // 创建圈子 通过GET方法
        String url = StringUtils.CREATECIRCLE + "?userId=" + userid + "&Type=" + CreateGroupModel.type + "&ClassId="
                + CreateGroupModel.classid + "&GroupName=" + Uri.encode(CreateGroupModel.groupName) + "&GroupNotice=" + Uri.encode(CreateGroupModel.groupNotice) +
                "&userIdStr=" + CreateGroupModel.useridstr.toString();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // On status 200 the new GroupID from the response names the group conversation
                    // to open. Other statuses and JSON errors leave this screen open.
                    if (jsonObject.getInt("status") == 200) {
                        int groupId = jsonObject.getInt("GroupID");
                        // 跳转到聊天窗口
                        RongIM.getInstance().startConversation(CircleGroupAllMemberActivity.instance, Conversation.ConversationType.GROUP, groupId + "", CreateGroupModel.groupName);
                        finish();
                        // 销毁创建群聊界面
                        CreateGroupActivity.instance.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
