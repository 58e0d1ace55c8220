/*
 * Shows a title from the intent and loads the intent's url into the WebView in the layout; back
 * closes the screen. FlyDataDetailActivity runs this onCreate too, so it shares these view ids and
 * extra keys.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/*网页页：显示 title，打开 url
* */
public class FlyCircleShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_circle_share);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_content);
        // With a plain WebViewClient set, links followed in the page load inside this WebView
        // instead of being passed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays empty, and a subclass can load a page into it
        // later.
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.ll_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
