/*
 * Reuses the web page screen for one document. It makes sure a title extra exists before the
 * parent's onCreate reads it, then fetches the document by fly_id. On a status 200 reply it
 * replaces the title and loads the first item's url.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/*飞行资料详情（fly_id）：网页页显示这份资料
* */
public class FlyDataDetailActivity extends FlyCircleShareActivity {

    static class Detail {
        int status;
        FlyDataActivity.Material[] items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which sets the title from this extra; a missing
        // title would otherwise show as blank.
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "资料详情");
        }
        super.onCreate(savedInstanceState);
        // FlyDataActivity passes no url, so the parent's WebView stays empty until this reply
        // arrives.
        String url = StringUtils.BASEURL + "FLYDATADETAIL?fly_id=" + getIntent().getIntExtra("fly_id", 0);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Detail detail = new Gson().fromJson(response, Detail.class);
                // Only the first item is used, and its title replaces the one passed in.
                if (detail.status == 200) {
                    ((TextView) findViewById(R.id.tv_title)).setText(detail.items[0].title);
                    ((WebView) findViewById(R.id.wv_content)).loadUrl(detail.items[0].url);
                }
            }
        });
    }
}
