/*
 * Shows the comments on one news item whose id comes from the "fly_infomation_id" extra, which
 * defaults to 0 when the extra is missing. setUpView builds the list with a "more" footer and
 * requests page 0, and every tap on that footer calls loadData again for the next page. Each 200
 * response is appended to the shared lists, and only then is the page counter advanced. A non-200
 * status or a page shorter than 10 items disables the footer, and the empty text and the list swap
 * visibility depending on whether anything has been loaded.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.ExpZiXunWenDaAdapter;
import com.example.admin.flycenterpro.model.ExpZiXunWenDaModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*评论：一篇资讯的评论（extra "fly_infomation_id"），新的在前，每页 10 条，底部加载更多
* */
public class FlyInfoCommonActivity extends BaseActivity implements View.OnClickListener {
    int id;
    /**
     * Zero-based page index sent as "yema". It is incremented only after a 200 response, so a page
     * that fails is requested again on the next footer tap.
     */
    int yema = 0;
    ListView lv_list;
    TextView tv_empty, tv_more;
    /**
     * Accumulates every loaded page. It is handed to the adapter once in setUpView and afterwards
     * only appended to, each time followed by notifyDataSetChanged.
     */
    List<ExpZiXunWenDaModel.ItemsBean> lists = new ArrayList<ExpZiXunWenDaModel.ItemsBean>();
    ExpZiXunWenDaAdapter adapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_list_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("fly_infomation_id", 0);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("评论");
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("暂无评论，快来抢沙发吧~");
        lv_list = (ListView) findViewById(R.id.lv_list);
        View footer = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footer.findViewById(R.id.text_more);
        tv_more.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        lv_list.addFooterView(footer);
        adapter = new ExpZiXunWenDaAdapter(this);
        adapter.setmData(lists);
        lv_list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Example: with id 12 and yema 0 this requests BASEURL +
        // "FLYINFOCOMMONLIST?fxzx_id=12&yema=0".
        String url = StringUtils.BASEURL + "FLYINFOCOMMONLIST?fxzx_id=" + id + "&yema=" + yema;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                ExpZiXunWenDaModel model = new Gson().fromJson(response, ExpZiXunWenDaModel.class);
                if (model.getStatus() == 200) {
                    lists.addAll(model.getItems());
                    yema++;
                    adapter.notifyDataSetChanged();
                }
                // A full page of exactly 10 keeps the footer live. If that was the last page, the
                // next tap returns fewer (for example 0) and disables it then. When the status is
                // not 200, short-circuiting means getItems is never read.
                if (model.getStatus() != 200 || model.getItems().size() < 10) {
                    tv_more.setText("数据已加载完毕");
                    tv_more.setEnabled(false);
                }
                // The empty text shows only while nothing at all has been loaded, so an empty
                // later page leaves the list visible.
                tv_empty.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
                lv_list.setVisibility(lists.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The footer text is the only view with id text_more. Every other registered click, which
        // here is the back button, closes the page.
        if (v.getId() == R.id.text_more) {
            loadData();
        } else {
            finish();
        }
    }
}
