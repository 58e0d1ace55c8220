/*
 * Lists circles fetched from the MYCIRCLEFIND endpoint for the stored user id, reusing the
 * follow-list layout and MyFriendRelationAdapter in "QuanZu" mode. Tapping a row opens
 * CircleSpaceActivity with that circle's ID as "cId". The request starts at the end of onCreate,
 * and its callback either fills the list or hides it and shows the error panel. A network error is
 * fed back through onResponse as "{}", so it ends in the same empty state as a reply with no
 * items.
 */
package com.example.admin.flycenterpro.activity.addresslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.adapter.personalspace.MyFriendRelationAdapter;
import com.example.admin.flycenterpro.model.personalspace.FollowFansModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

/*发现圈子：当前用户还没加入的圈子（与“我的圈子”同样的行），点一行进入圈子空间
* */
public class MyCircleFindActivity extends AppCompatActivity {
    /**
     * Stays null until the reply is parsed, and the list only gets rows after that, so the item
     * listener never reads it unset.
     */
    List<FollowFansModel.ItemsBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_space);
        ((TextView) findViewById(R.id.tv_title)).setText("发现圈子");
        ((TextView) findViewById(R.id.tv_text)).setText("圈子");
        findViewById(R.id.ll_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView lv_result = (ListView) findViewById(R.id.lv_result);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MyCircleFindActivity.this, CircleSpaceActivity.class).putExtra("cId", "" + mData.get(position).getID()));
            }
        });
        String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "MYCIRCLEFIND?userID=" + userid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // An empty JSON object has no status 200 and no items, so the else branch shows
                // the empty message.
                onResponse("{}");
            }

            @Override
            public void onResponse(String response) {
                FollowFansModel model = new Gson().fromJson(response, FollowFansModel.class);
                mData = model.getItems();
                // All three checks must pass; for example, status 200 with an empty items array
                // still shows "没有可以加入的圈子了".
                if (model.getStatus() == 200 && mData != null && mData.size() != 0) {
                    lv_result.setAdapter(new MyFriendRelationAdapter(MyCircleFindActivity.this, mData, "QuanZu"));
                } else {
                    ((TextView) findViewById(R.id.tv_error)).setText("没有可以加入的圈子了");
                    lv_result.setVisibility(View.GONE);
                    findViewById(R.id.relative_error).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
