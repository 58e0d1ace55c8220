/*
 * Shows a group's member list fetched from the server, lets the user filter it by name, and lets
 * them pick a member to receive group rights; the right menu sends a manager-setup request.
 * onCreate binds the views, reads the launching intent and the stored user id, then fetches
 * members. FriendsData keeps the full server list, and allFriends is the list actually shown,
 * rebuilt from FriendsData or from searchData on each search. Selected ids live in the static
 * CreateGroupModel.useridarray, which initView resets, and the confirm label shows a count from
 * FriendEvent out of 2.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.rongcloud.ChatConversationActivity;
import com.example.admin.flycenterpro.adapter.letteradapter.AddManagerListAdapter;
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddManagerActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.city_container)
    ListView city_container;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;

    /**
     * allFriends is what the adapter displays, and ListView positions index into it, so it must
     * stay in step with the adapter.
     */
    private List<AllGroupMemberModel.ItemsBean> allFriends=new ArrayList<>();
    /**
     * FriendsData holds every member from the server; searchData holds only those whose names
     * match the current search text.
     */
    private List<AllGroupMemberModel.ItemsBean> FriendsData,searchData;
    private AddManagerListAdapter memberAdapter;
    String groupId;
    /**
     * Set in onCreate and used as the Context for dialogs and for starting MainActivity from
     * network callbacks.
     */
    public static AddManagerActivity instance = null;
    Intent intent;
    int selected;
    String userid;
    /**
     * Zero means no preselected member; any other value is added to the shared id list at startup.
     */
    int selectedUserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manager);
        // Views must be bound before initView touches them, and initView must run before getData
        // because the request URL needs groupId.
        ButterKnife.bind(this);
        instance = this;
        EventBus.getDefault().register(this);
        initView();
        getData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the destroyed activity stops receiving
        // FriendEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendEvent count) {
        if (count.getCount() == 0) {
            tv_jumporconfirm.setText("确定("+count.getCount()+"/2)");
        }else {
            tv_jumporconfirm.setText("确定("+count.getCount()+"/2)");
        }
    }

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while text is present. The list is then refiltered
                // on the trimmed text, and empty text matches every member because an empty
                // pattern finds a match in any name.
                if (!TextUtils.isEmpty(editable)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.INVISIBLE);
                }

                search(et_search.getText().toString().trim());

            }
        });

        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
               // position indexes allFriends, the list currently shown, so a filtered row still
               // maps to the right member. The name is wrapped in a colored font tag that
               // Html.fromHtml renders in the dialog.
               String html = "<font color='#00b4ff'>" + allFriends.get(position).getUser_Name() + "</font>";
                DialogUIUtils.showAlertHorizontal(instance, "提示",Html.fromHtml("确定将权限转交给 "+html),  new DialogUIListener() {
                    @Override public void onPositive() {
                     // The transfer request is sent only when the user confirms; the negative
                     // button does nothing.
                     exitGroup(position);
                    }
                    @Override public void onNegative() {
                    }
                }).setBtnText("确定","取消").show();

            }
        });
    }

    private void exitGroup(final int position) {
        // Builds a GET query with the group id, the current user's id as QunzhuID and the chosen
        // member's id as New_QunzhuID.
        String url= StringUtils.CIRCLETRANSFERID+"?GroupID="+groupId+"&QunzhuID="+userid+"&New_QunzhuID="+allFriends.get(position).getUserid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only status 200 leads to the success dialog; other statuses and network
                    // errors leave the screen as it is, with no message.
                    if(jsonObject.getInt("status")==200){
                        DialogUIUtils.showAlert(instance, "提示", "转交成功，期待您再加入", new DialogUIListener() {
                            @Override public void onPositive() {
                                // On confirming, the user goes to MainActivity with the group id
                                // and a qunzhutransfer flag. This screen closes, along with any
                                // open CircleGroupInfoActivity and ChatConversationActivity; the
                                // null checks skip those that are not alive.
                                intent = new Intent(instance, MainActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("qunzhutransfer", true);
                                startActivity(intent);
                                finish();
                                if (CircleGroupInfoActivity.instance != null) {
                                    CircleGroupInfoActivity.instance.finish();
                                }
                                if (ChatConversationActivity.instance != null) {
                                    ChatConversationActivity.instance.finish();
                                }
                            }
                            @Override public void onNegative() {

                            }
                        }).setBtnText("好的",null).setCancelable(true,false).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initFriends(int type) {
        // A new list is created each time rather than cleared. Type 0 copies the full member list
        // and any other value copies the search results, and the adapter is then rebuilt around
        // the new list.
        allFriends = new ArrayList<>();
        if (type == 0) {
            allFriends.addAll(FriendsData);
        } else {
            allFriends.addAll(searchData);
        }
        setupView();
    }

    private void initView() {
        intent = getIntent();
        groupId=intent.getStringExtra("groupId");
        selected=intent.getIntExtra("selected",0);
        // The stored user id defaults to "0" when none is saved, and it is sent as QunzhuID in the
        // transfer request.
        userid= SharePreferenceUtils.getParam(AddManagerActivity.this,"userid","0").toString();
        selectedUserid = intent.getIntExtra("selectedUserid", 0);
        // Replacing the static list drops selections left over from any earlier screen; the list
        // is shared through CreateGroupModel rather than held here.
        CreateGroupModel.useridarray=new ArrayList<String>();
        if(selectedUserid!=0) {
            CreateGroupModel.useridarray.add(selectedUserid+"");
        }
        iv_close.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        ll_rightmenu.setOnClickListener(this);
        // The first label uses the selected count passed in by the caller, before any FriendEvent
        // arrives.
        tv_jumporconfirm.setText("确定("+selected+"/2)");
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void search(String str) {
        searchData = new ArrayList<>();

        // Pattern.quote makes the typed text match literally, so characters such as '.' or '(' are
        // not read as regex syntax; with CASE_INSENSITIVE, "an" matches a name like "Annie".
        Pattern pattern = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE);
        // Members are scanned in server order, so results keep that order. Until the member
        // request returns, FriendsData is empty and every search shows no rows.
        for (int i = 0; i < FriendsData.size(); i++) {
            Matcher matcher = pattern.matcher(FriendsData.get(i).getUser_Name());
            if (matcher.find())
                searchData.add(FriendsData.get(i));
        }

        initFriends(1);
    }

    private void getData() {
        FriendsData = new ArrayList<>();
        // Requests the common-user list (Type=CommonUserlist) for this group only.
        String url= StringUtils.ADMINMANAGER+"?Type=CommonUserlist&GroupID="+groupId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson=new Gson();
                AllGroupMemberModel friendList=gson.fromJson(response,AllGroupMemberModel.class);
                    // Members are added only on status 200, and initFriends(0) then shows the full
                    // list.
                    if (friendList.getStatus()==200) {
                        FriendsData.addAll(friendList.getItems());
                        initFriends(0);
                        setupView();
                    }
            }
        });
    }

    private void setManager(String useridstr) {
        String url=StringUtils.ADMINMANAGER+"?Type=Setup&GroupID="+groupId;
        // UseridStr is left off the query when the id string is empty.
        if(!useridstr.equals("")){
            url=url+"&UseridStr="+useridstr;
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.getInt("status")==200){
                        // Reports RESULT_OK to the calling screen before closing.
                        setResult(RESULT_OK);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupView() {
        // A new adapter is set each time because allFriends is a new list object after every
        // rebuild.
        memberAdapter = new AddManagerListAdapter(this, allFriends);
        city_container.setAdapter(memberAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                // Clearing the text also fires afterTextChanged, which hides the clear icon and
                // searches with empty text; initFriends(0) then shows the full list.
                et_search.setText("");
                initFriends(0);
                break;
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_rightmenu:
                // The right-menu action proceeds only when TimerUtils.isFastClick() returns true.
                if (TimerUtils.isFastClick()) {
                    if(CreateGroupModel.useridarray.size()!=0) {
                        // Joins the selected ids with commas and then strips the trailing comma:
                        // ["12", "34"] becomes "12,34," and then "12,34".
                        CreateGroupModel.useridstr=new StringBuilder();
                        for (int i = 0; i < CreateGroupModel.useridarray.size(); i++) {
                            CreateGroupModel.useridstr.append(CreateGroupModel.useridarray.get(i));
                            CreateGroupModel.useridstr.append(",");
                        }
                        //去掉最后一个","号
                        CreateGroupModel.useridstr.replace(CreateGroupModel.useridstr.length() - 1, CreateGroupModel.useridstr.length(), "");
                    }
                    setManager(CreateGroupModel.useridstr.toString());
                }
                break;
        }
    }
}
