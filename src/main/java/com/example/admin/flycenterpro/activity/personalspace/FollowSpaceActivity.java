/*
 * Shows one list for a user: the circles, fans, followed users or likers, picked by the "type"
 * extra and shown for the "tauserId" extra. initView reads both extras and the stored login id,
 * then sets the headings; "Ta" wording is used when the list belongs to another user. The liker
 * list is taken from MethodUtils.dianzanitems, which is already in memory. The other lists are
 * fetched from the server into mData. noContent swaps the list for an error panel, and a tap on a
 * row opens the circle or personal space behind it. The activity sits in
 * MyApplication.activityStack and in the static instance while it is alive.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.personalspace.DianZanListAdapter;
import com.example.admin.flycenterpro.adapter.personalspace.MyFriendRelationAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.model.personalspace.FollowFansModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FollowSpaceActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate. onDestroy clears it only while it still points at the activity being
     * destroyed, so a newer instance is not wiped.
     */
    public static FollowSpaceActivity instance = null;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_text)
    TextView tv_text;
    @Bind(R.id.lv_result)
    ListView lv_result;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    Intent intent;

    String tauserid,type,userid;
    MyFriendRelationAdapter adapter;

    /**
     * Holds the fetched rows; row clicks index into it for every type except "DianZanList".
     */
    List<FollowFansModel.ItemsBean>mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_space);

        // Added to the application's activity stack here; it is removed again on system back, on
        // the title-bar back button or in onDestroy.
        MyApplication.activityStack.add(this);
        // Assigned before initView, which passes instance to SharePreferenceUtils.getParam as its
        // context.
        instance = this;
        // Views are bound before initView, which sets text and listeners on them.
        ButterKnife.bind(this);

        // initView fills type from the intent, so it has to run before the branch below reads
        // type.
        initView();

        // "DianZanList" is compared case-sensitively, unlike the other types. For it the adapter
        // shows MethodUtils.dianzanitems directly, and no request is made.
        if(type.equals("DianZanList")){
            DianZanListAdapter adapter=new DianZanListAdapter(instance,MethodUtils.dianzanitems,"dianzan");
            lv_result.setAdapter(adapter);
        }else {
            initData();
        }

        initListener();
    }

    /**
     * userid falls back to "0" when no id is stored. type is lowercased before the circle, fan and
     * follow checks, so "FenSi" matches "fensi".
     */
    private void initView() {
        intent = getIntent();
        tauserid = intent.getStringExtra("tauserId");
        type = intent.getStringExtra("type");

        userid = SharePreferenceUtils.getParam(instance,"userid","0").toString();
        ll_leftback.setOnClickListener(this);

        if(type!=null){
            // Matching ids mean the user is viewing their own list, which gets plain headings. Any
            // other id gets the "Ta" headings in the else branch.
            if(userid.equals(tauserid)){
                if (type.toLowerCase().equals("quanzu")){
                    tv_title.setText("我的圈子");
                    tv_text.setText("圈子");
                } else if (type.toLowerCase().equals("fensi")){
                    tv_title.setText("粉丝");
                    tv_text.setText("粉丝");
                } else if (type.toLowerCase().equals("gzfriends")){
                    tv_title.setText("关注");
                    tv_text.setText("关注");
                }  else if(type.equals("DianZanList")){
                    tv_title.setText("Ta们都点了赞");
                    tv_text.setText("赞过的人");
                } else{
                    tv_title.setText("其他");
                    tv_text.setText("其他");
                }

            } else {
                if (type.toLowerCase().equals("quanzu")){
                    tv_title.setText("Ta加入的圈子");
                    tv_text.setText("圈子");
                } else if (type.toLowerCase().equals("fensi")){
                    tv_title.setText("Ta的粉丝");
                    tv_text.setText("粉丝");
                } else if (type.toLowerCase().equals("gzfriends")){
                    tv_title.setText("Ta的关注");
                    tv_text.setText("关注");
                }else if(type.equals("DianZanList")){
                    tv_title.setText("Ta们都点了赞");
                    tv_text.setText("赞过的人");
                } else {
                    tv_title.setText("其他");
                    tv_text.setText("其他");
                }
            }
        }


    }

    /**
     * Builds a GET URL with the three values appended unencoded. For example, userid "5", tauserid
     * "9" and type "fensi" give SEEFOLLOWFANSCIRCLE?MyuserID=5&TauserID=9&Type=fensi.
     */
    void initData() {
        String res;

        // Starts from an empty list, so mData is non-null before the response arrives.
        mData = new ArrayList<>();

        res = StringUtils.SEEFOLLOWFANSCIRCLE +"?MyuserID=" + userid
                + "&TauserID=" + tauserid
                + "&Type=" + type;

        OkHttpClientManager.getAsyn(res, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the same empty-state panel as an empty result.
                noContent();
            }

            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                FollowFansModel followFansModel = gson.fromJson(response, FollowFansModel.class);

                // Only status 200 with at least one item fills the list. Any other status, or an
                // empty item list, falls through to noContent.
                if (followFansModel.getStatus() == 200){

                    // Replaces the empty list with the server's list; the click listener reads
                    // this same reference.
                    mData = followFansModel.getItems();

                    if (mData.size() != 0){
                        adapter = new MyFriendRelationAdapter(FollowSpaceActivity.this, mData, type);
                        lv_result.setAdapter(adapter);
                    } else {
                        noContent();
                    }
                } else{
                    noContent();
                }

            }
        });
    }

    /**
     * Each position is looked up in the same source the adapter was given in onCreate:
     * MethodUtils.dianzanitems for "DianZanList", mData for every other type.
     */
    private void initListener() {
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (type.toLowerCase().equals("quanzu")){
                    // Circle rows open CircleSpaceActivity with "cId". Every other row opens
                    // PersonalSpaceActivity with "tauserId". Concatenating with "" turns the ID
                    // into a string.
                    intent = new Intent(FollowSpaceActivity.this, CircleSpaceActivity.class);
                    intent.putExtra("cId", "" + mData.get(position).getID());
                } else if(type.equals("DianZanList")){
                    intent = new Intent(FollowSpaceActivity.this,PersonalSpaceActivity.class);
                    intent.putExtra("tauserId", "" + MethodUtils.dianzanitems.get(position).getID());
                }else {
                    intent = new Intent(FollowSpaceActivity.this, PersonalSpaceActivity.class);
                    intent.putExtra("tauserId", "" + mData.get(position).getID());
                }

                startActivity(intent);
            }
        });
    }

    /**
     * Sets a message only for the circle, fan and follow types. Any other type keeps whatever text
     * tv_error already holds, and the panel is shown either way.
     */
    private void noContent() {
        if (type.toLowerCase().equals("quanzu")){
            tv_error.setText("Ta还没有加入任何圈子哦");
        } else if (type.toLowerCase().equals("fensi")){
            tv_error.setText("Ta还没有粉丝");
        } else if (type.toLowerCase().equals("gzfriends")){
            tv_error.setText("Ta还没有关注任何人");
        }

        lv_result.setVisibility(View.GONE);
        relative_error.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the stack here as well as in the back handlers, so it is taken
        // out however it ends.
        MyApplication.activityStack.remove(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity.
        MyApplication.activityStack.remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                // The title-bar back button finishes the activity and takes it off the stack, as
                // system back does.
                FollowSpaceActivity.this.finish();
                MyApplication.activityStack.remove(this);
                break;
            default:
                break;
        }
    }
}
