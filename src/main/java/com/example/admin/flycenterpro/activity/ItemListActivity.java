/*
 * Generic paging list. A subclass passes its array class to the constructor and supplies pageTitle
 * and url(yema), optionally also row, open or adapter. onCreate builds the screen and calls load
 * for page 0, and each footer tap calls load again. Each response is parsed twice: first into Page
 * to check status while keeping items as raw JSON, then into T[] with the stored class token,
 * which the erased generic T cannot provide. The loading flag keeps requests from overlapping.
 * Failures on the first page replace the list with an error panel, while an empty later page only
 * disables the footer.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分页列表页：标题栏、列表（底部“加载更多”，翻完是“数据已加载完毕”）、第一页就没有内容时的提示。
 * 子类给出标题、第 yema 页（从 0 起）的地址、行（默认两行字：row 的标题与说明）和点一行打开的页面。
 */
public abstract class ItemListActivity<T> extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 列表接口的回答：status 200 带 items */
    static class Page {
        int status;
        /**
         * Kept as an untyped JsonElement so it can be converted later with the subclass's array
         * class.
         */
        JsonElement items;
    }

    protected final List<T> lists = new ArrayList<>();
    /**
     * Runtime array class for Gson, for example Foo[].class from a subclass. The type parameter T
     * alone is erased at runtime.
     */
    private final Class<T[]> type;
    private BaseAdapter adapter;
    private TextView tv_more;
    /**
     * Index of the next page to request. It advances only after a non-empty page arrives.
     */
    private int yema = 0;
    /**
     * True while a request is in flight. Both callbacks reset it, so a failed request can be
     * retried.
     */
    private boolean loading;

    protected ItemListActivity(Class<T[]> type) {
        this.type = type;
    }

    protected abstract String pageTitle();

    protected abstract String url(int yema);

    /** 行的标题与说明（用默认行时） */
    protected String[] row(T item) {
        // Default row: the item's toString as the title and an empty second line.
        return new String[]{item.toString(), ""};
    }

    /** 点一行；默认不打开什么 */
    protected void open(T item) {
    }

    /** 列表的 adapter，放的是 lists；默认两行字 */
    protected BaseAdapter adapter() {
        // Reads lists directly, so notifyDataSetChanged after addAll is enough to show new rows.
        // adapter() is called once in onCreate, and an override must likewise read from lists.
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public Object getItem(int position) {
                return lists.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when ListView passes one in.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ItemListActivity.this).inflate(R.layout.griditem_home_fastinfo, parent, false);
                }
                // row must return at least two strings, because both index 0 and index 1 are read.
                String[] texts = row(lists.get(position));
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(texts[0]);
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(texts[1]);
                return convertView;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        ListView listview = (ListView) findViewById(R.id.lv_items);
        View footerLayout = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        tv_more.setOnClickListener(this);
        listview.addFooterView(footerLayout);
        adapter = adapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        load();
    }

    private void load() {
        // Footer taps while a page is loading are ignored instead of starting a second request for
        // the same yema.
        if (loading) {
            return;
        }
        loading = true;
        OkHttpClientManager.getAsyn(url(yema), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                loading = false;
                // A network error on the first page shows the error panel. On later pages nothing
                // visible changes, and the footer stays enabled for a retry.
                if (yema == 0) {
                    showError(R.mipmap.meiyouwang, "前方遭遇冰山，似乎您的网络不畅通哦~");
                }
            }

            @Override
            public void onResponse(String response) {
                loading = false;
                Page page = new Gson().fromJson(response, Page.class);
                // items is null when the status is not 200 or items is absent, for example status
                // 500. That case is then handled like an empty page.
                T[] items = page.status == 200 && page.items != null ? new Gson().fromJson(page.items, type) : null;
                if (items == null || items.length == 0) {
                    // 第一页就没有：暂无内容；后面的页没有：翻完了
                    if (yema == 0) {
                        showError(R.mipmap.wuneirong, "很抱歉，暂无更多内容呢~");
                    } else {
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                    }
                    return;
                }
                lists.addAll(Arrays.asList(items));
                // The only place yema advances, so empty and failed pages never skip a page
                // number.
                yema++;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showError(int image, String text) {
        // The error panel replaces the list rather than overlaying it.
        findViewById(R.id.lv_items).setVisibility(View.GONE);
        findViewById(R.id.relative_error).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_error)).setImageResource(image);
        ((TextView) findViewById(R.id.tv_error)).setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.text_more:
                load();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the footer sits after the rows
        if (position < lists.size()) {
            open(lists.get(position));
        }
    }
}
