/*
 * Searches with the keyword held in DataUtils.searchResult. Tapping the search box opens
 * SearchResultActivity, and a RESULT_OK return restarts the search. search() resets the rows, the
 * adapter and the page counter, bumps searchGen, and calls loadData, which fetches HOMESEARCH one
 * page at a time; the footer requests further pages. Rows live in two parallel structures, raw
 * JSON in hits and display strings in the adapter, appended together so one position indexes both.
 * A row tap opens the detail page chosen by the hit's "type".
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*搜索：搜索框存下的关键字（DataUtils.searchResult）在资讯、公司、商品里搜，每页 10 条，底部加载更多；点一条进它的详情
* */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_search, tv_empty, tv_more;
    /**
     * Index of the next page to request. Reset to 0 by each new search.
     */
    int yema = 0;
    /**
     * Search generation. Each search() increments it, and each request captures the value when
     * sent. Example: a generation-1 page is in flight, the user searches again and searchGen
     * becomes 2; when the old page arrives, 1 != 2 and it is dropped rather than mixed into the
     * new results.
     */
    int searchGen = 0;
    ListView lv_list;
    /**
     * Raw hit objects in the same order as the adapter's strings. Item clicks read type and id
     * from here.
     */
    List<JSONObject> hits = new ArrayList<JSONObject>();
    ArrayAdapter<String> adapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_list_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("很抱歉，没有找到相关内容~");
        lv_list = (ListView) findViewById(R.id.lv_list);
        View footer = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footer.findViewById(R.id.text_more);
        tv_more.setOnClickListener(this);
        lv_list.addFooterView(footer);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The footer sits right after the rows, so its position equals hits.size() and is
                // ignored.
                if (position >= hits.size()) {
                    return;
                }
                JSONObject hit = hits.get(position);
                String type = hit.optString("type");
                Intent intent;
                // Anything other than "news" or "company", including a missing type (optString
                // gives ""), opens the product detail. This matches the list labeling such rows as
                // products.
                if (type.equals("news")) {
                    intent = new Intent(HomeSearchActivity.this, FlyInformationDetailActivity.class);
                    intent.putExtra("fly_infomation_id", hit.optInt("id"));
                } else if (type.equals("company")) {
                    intent = new Intent(HomeSearchActivity.this, FlyCompanyDetailActivity.class);
                    intent.putExtra("companyId", hit.optInt("id"));
                } else {
                    intent = new Intent(HomeSearchActivity.this, CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", hit.optInt("id"));
                }
                startActivity(intent);
            }
        });
        search();
    }

    /** A new search: the stored query from its first page. */
    private void search() {
        // Shows the keyword being searched in the search box.
        tv_search.setText(DataUtils.searchResult);
        hits.clear();
        adapter.clear();
        yema = 0;
        searchGen++;
        tv_more.setText("加载更多");
        tv_more.setEnabled(true);
        // With an empty keyword no request is made, and the list simply stays cleared.
        if (!DataUtils.searchResult.equals("")) {
            loadData();
        }
    }

    private void loadData() {
        // Captured now so the response can be checked against any search started after it.
        final int gen = searchGen;
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "HOMESEARCH?keyword=" + Uri.encode(DataUtils.searchResult) + "&yema=" + yema,
                new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (gen != searchGen) {
                    return;
                }
                try {
                    JSONArray items = new JSONObject(response).getJSONArray("items");
                    yema++;
                    // Fewer than 10 rows marks the last page. Exactly 10 keeps the footer live,
                    // and an empty next page then disables it.
                    if (items.length() < 10) {
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                    }
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject hit = items.getJSONObject(i);
                        // getString throws JSONException when "type" or "title" is missing. The
                        // catch then ends the loop at that row, and rows added earlier from the
                        // same page stay.
                        String type = hit.getString("type");
                        // hits and adapter are appended in the same step so a row's position stays
                        // valid in both.
                        hits.add(hit);
                        // Example: {"type":"company","title":"X"} is shown as "公司 · X".
                        adapter.add((type.equals("news") ? "资讯" : type.equals("company") ? "公司" : "商品") + " · " + hit.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the empty text toggles; the list itself stays visible underneath.
                tv_empty.setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_more) {
            loadData();
        } else if (v.getId() == R.id.tv_search) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("isProduct", true);
            // Request code 1 is the one onActivityResult checks before restarting the search.
            startActivityForResult(intent, 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the current results untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            search();
        }
    }
}
