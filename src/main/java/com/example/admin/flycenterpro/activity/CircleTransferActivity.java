/*
 * Lists group members so the current owner can hand ownership to one of them, with a live name
 * filter. getData fetches the members into FriendsData; initFriends copies either that list or the
 * filtered searchData into allFriends, and setupView puts a new AllMemberListAdapter over it.
 * Typing in et_search runs search on every change, and tapping a row asks for confirmation in a
 * dialog before exitGroup sends the transfer. A FriendEvent posted through EventBus updates the
 * confirm label, and a successful transfer returns RESULT_OK to the caller.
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
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.letteradapter.AllMemberListAdapter;
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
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

public class CircleTransferActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.city_container)
    ListView city_container;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * Static handle to the live instance, cleared in onDestroy only while it still points here.
     */
    public static CircleTransferActivity instance = null;
    Intent intent;
    String groupId;
    String userid;
    private List<AllGroupMemberModel.ItemsBean> FriendsData;
    private List<AllGroupMemberModel.ItemsBean> searchData;
    /**
     * Whatever the list shows; row clicks index into it, so positions refer to the filtered list
     * when a search is active.
     */
    private List<AllGroupMemberModel.ItemsBean> allFriends = new ArrayList<>();
    private AllMemberListAdapter memberAdapter;
    private  boolean isCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_transfer);
        ButterKnife.bind(this);
        instance = this;
        // Registered here and unregistered in onDestroy, so onEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this);
        initView();
        // getData runs before initListener, so FriendsData is already a non-null empty list if the
        // user types before the reply arrives.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendEvent count) {
        // A count of 0 shows the skip label; otherwise the count appears in brackets, so 3 gives
        // 确定(3).
        if (count.getCount() == 0){
            tv_jumporconfirm.setText("跳过");
        }else{
            tv_jumporconfirm.setText("确定("+count.getCount()+")");
        }
    }
    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.INVISIBLE);
                }
                // Filters on every edit with the trimmed text; an empty query matches every name
                // and restores the full list.
                search(et_search.getText().toString().trim());
            }
        });
        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The chosen name is wrapped in a colored font tag, and Html.fromHtml turns the
                // whole message into styled text for the dialog.
                String html = "<font color='#00b4ff'>" + allFriends.get(position).getUser_Name() + "</font>";
                DialogUIUtils.showAlertHorizontal(CircleTransferActivity.this, "提示", Html.fromHtml("确定将权限转交给 " + html), new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        exitGroup(position);
                    }
                    @Override
                    public void onNegative() {
                    }
                }).setBtnText("确定", "取消").show();
            }
        });
    }
    private void exitGroup(int position) {
        // QunzhuID is the stored current userid and New_QunzhuID is the chosen member's; the
        // position is resolved against allFriends at the moment of the call.
        String url = StringUtils.CIRCLETRANSFERID+"?GroupID="+groupId+"&QunzhuID="+userid+"&New_QunzhuID="+allFriends.get(position).getUserid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    // Only a 200 status shows the success dialog; other statuses, JSON errors and
                    // onError show nothing.
                    if (jb.getInt("status") == 200){
                        DialogUIUtils.showAlert(CircleTransferActivity.this, "提示", "转交成功", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                // The caller learns of the transfer through RESULT_OK once the
                                // user taps the dialog's button.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("好的", null).setCancelable(true, false).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initFriends(int type) {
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
        groupId = intent.getStringExtra("groupId");
        userid = SharePreferenceUtils.getParam(CircleTransferActivity.this, "userid", "0").toString();
        iv_close.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
    }
    /**
     * 好友过滤
     *
     * @param searchText
     */
    private void search(String searchText) {
        searchData = new ArrayList<>();
        // Pattern.quote makes the query a literal, so characters such as '.' or '(' match
        // themselves, and find() gives a case-insensitive substring test. Example: "li" matches
        // both "Li Lei" and "Ali".
        Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
        Matcher matcher;
        for (int i = 0; i < FriendsData.size(); i++) {
            matcher = pattern.matcher(FriendsData.get(i).getUser_Name());
            if (matcher.find()) {
                searchData.add(FriendsData.get(i));
            }
        }
        // Rebuilds allFriends from the matches and gives the list a fresh adapter.
        initFriends(1);
    }
    private void getData() {
        // A fresh list on each fetch, so entries are not appended twice.
        FriendsData = new ArrayList<>();
        OkHttpClientManager.getAsyn(StringUtils.CIRCLETRANSFER+"?GroupID="+groupId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AllGroupMemberModel friendList = gson.fromJson(response, AllGroupMemberModel.class);
                if (friendList.getStatus() ==200){
                    FriendsData.addAll(friendList.getItems());
                    initFriends(0);
                    setupView();
                }
            }
        });
    }
    private void setupView() {
        memberAdapter = new AllMemberListAdapter(CircleTransferActivity.this,allFriends);
        city_container.setAdapter(memberAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Clearing the text fires afterTextChanged, which reruns search with an empty
                // query; initFriends(0) then resets to the full list directly.
                et_search.setText("");
                initFriends(0);
                break;
            case R.id.ll_leftback:
                finish();
                break;
        }
    }
}
