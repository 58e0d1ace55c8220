/*
 * Shows a server-provided web page for one settings topic inside a WebView. onCreate reads
 * position and type from the launching intent, picks the title from position and calls initData.
 * initData requests a JSON description of the page, with type as the Type query parameter; when
 * the status is 200 it configures the WebView and loads the URL returned. The inner WebViewClient
 * keeps link navigation inside the WebView and switches the rl_loading overlay as pages start,
 * finish or fail.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.SettingInfoModel;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/**
 * 设置信息页（常见问题、法律声明、联系我们）
 */
public class MySettingInfoActivity extends AppCompatActivity {
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    String type;

    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_info);
        ButterKnife.bind(this);
        // Assigned before initData runs, because initData passes instance to the connectivity
        // check.
        instance=this;
        intent=getIntent();
        // position defaults to 0 when absent; only 1, 2 and 3 set a title, and any other value
        // keeps the title text from the layout.
        int position=intent.getIntExtra("position",0);
        type=intent.getStringExtra("type");
        if (position==1){
            tv_title.setText("常见问题");
        }else  if (position==2){
            tv_title.setText("法律声明");
        }else  if (position==3){
            tv_title.setText("联系我们");
        }
        initData();
        iv_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static MySettingInfoActivity instance=null;

    @Override
    protected void onDestroy() {
        // Replaces the server page with a blank one before the activity is destroyed; this runs
        // ahead of super.onDestroy.
        wv_content.loadUrl("about:blank");
        if (instance==this){
            instance=null;
        }
       super.onDestroy();
    }

    private void initData() {
        // For example, type "Question" gives StringUtils.REGISTERSAY followed by ?Type=Question.
        String url=StringUtils.REGISTERSAY+"?Type="+type;
        // Without a connection, no request is sent and no message is shown.
        if (NetWorkUtils.isConnected(instance)){
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    rl_loading.setVisibility(View.GONE);
                    ToastUtils.showToast(MySettingInfoActivity.this,"网页加载失败");
                }

                @Override
                public void onResponse(String response) {
                    Gson gson=new Gson();
                    // Parses the response body into SettingInfoModel; any status other than 200
                    // leaves the WebView untouched.
                    SettingInfoModel settingInfoModel=gson.fromJson(response,SettingInfoModel.class);
                    if (settingInfoModel.getStatus()==200){
                        // Drops cached content and back history before the load, so the page is
                        // fetched fresh and earlier pages cannot be reached with back.
                        wv_content.clearCache(true);
                        wv_content.clearHistory();
                        WebSettings webSettings = wv_content.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webSettings.setBuiltInZoomControls(true);
                        wv_content.loadUrl(settingInfoModel.getUrl());
                        wv_content.setWebViewClient(new webViewClient());
                    }
                }
            });
        }
    }

    private class webViewClient extends WebViewClient {

        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each clicked link in this same WebView and returns true to signal that the
            // load is handled here.
            view.loadUrl(url);
            return true;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the overlay and shows a failure toast, using the static instance as the
            // Context.
            rl_loading.setVisibility(View.GONE);
            ToastUtils.showToast(instance,"网页加载失败");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The overlay is hidden once the page has finished loading.
            rl_loading.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageFinished(view, url);
            // Shows the loading overlay as each page starts, including pages opened from links.
            rl_loading.setVisibility(View.VISIBLE);


        }
    }
}
