package com.example.admin.flycenterpro.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.Base64Utils;
import com.example.admin.flycenterpro.model.ProductNewsDetailModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Set;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class ProductNewsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used as the Context in callbacks and dialogs; onDestroy clears it only
     * while it still points to that same activity, so a newer screen's reference is kept.
     */
    public static ProductNewsDetailActivity instance = null;
    private Intent intent;
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    @Bind(R.id.iv_righticon)
    ImageView iv_righticon;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    String title;
    String userId;
    ShareModel shareModel = new ShareModel();
    /**
     * First item of the last successful response; stays null until then, which keeps the share
     * button inert.
     */
    ProductNewsDetailModel.APPitemsBean pitemsBean;
    /**
     * Item id from the intent extra "kxId", 0 when absent; used in the request URL and as the
     * share id.
     */
    int kxId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_news_detail);
        // Assigned before init runs, because init passes it as the Context for reading
        // preferences.
        instance = this;
        // Must follow setContentView, since the binder finds the views in the inflated layout, and
        // must precede init, which uses them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        intent = getIntent();
        kxId = intent.getIntExtra("kxId", 0);
        // Falls back to "0" when no user is stored; onJsAlert treats "" and "0" as not logged in.
        userId = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        iv_rightmenu.setVisibility(View.VISIBLE);
        iv_righticon.setImageResource(R.mipmap.kongjian_tubiao_fenxiang);
        iv_rightmenu.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
        title = "详情介绍";
        if (title != null && !title.equals("")) {
            tv_title.setText(title);
        }
        getDetail();
    }

    private void getDetail() {
        // For kxId 12 this is the base URL + "?KX_ID=12&UserIDstr=" + the Base64 form of userId;
        // an anonymous user still sends the encoded "0".
        String urld = StringUtils.PRODUCTNEWSDETAIL + "?KX_ID=" + kxId + "&UserIDstr=" + Base64Utils.getBase64(userId);
        // A failed request loads nothing and shows a toast.
        OkHttpClientManager.getAsyn(urld, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // No page load starts after an error, so the WebView callbacks would never hide
                // the overlay; it is hidden here instead.
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(ProductNewsDetailActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Only status 200 loads anything; any other status leaves the screen, including
                // the loading overlay, as it was.
                ProductNewsDetailModel productNewsDetailModel = gson.fromJson(response, ProductNewsDetailModel.class);
                if (productNewsDetailModel.getStatus() == 200) {
                    // Takes the first item only; an empty list here would throw
                    // IndexOutOfBoundsException.
                    pitemsBean = productNewsDetailModel.getAPPitems().get(0);
                    // Clears cached content and back history from an earlier load, such as the one
                    // before a refetch after login.
                    wv_content.clearCache(true);
                    wv_content.clearHistory();
                    WebSettings webSettings = wv_content.getSettings();
                    webSettings.setJavaScriptEnabled(true);  //可用JS
                    webSettings.setAllowFileAccess(true);
                    wv_content.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setPluginState(WebSettings.PluginState.ON);
                    // 本地文件不开启JS
                    if (pitemsBean.getKX_ContentUrl().startsWith("file://")) {
                        webSettings.setJavaScriptEnabled(false);
                    } else {
                        webSettings.setJavaScriptEnabled(true);
                    }
                    wv_content.loadUrl(pitemsBean.getKX_ContentUrl());
                    wv_content.setWebChromeClient(new webChromeClient());
                    wv_content.setWebViewClient(new webViewClient());
                }
            }
        });
    }

    /**
     * Keeps every navigation inside this WebView and drives the loading overlay from page events.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urls) {
            // Every link is loaded in this same WebView; returning true tells the WebView the app
            // has handled the navigation.
            view.loadUrl(urls);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Hides the overlay on failure too; otherwise it would stay up, since onPageFinished
            // is the only other place it is hidden.
            rl_loading.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            rl_loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown again at each page start, including links followed through
            // shouldOverrideUrlLoading.
            rl_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

    }

    /**
     * Records page titles and turns specially shaped JavaScript alerts into native actions.
     */
    private class webChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String titles) {
            super.onReceivedTitle(view, titles);
            // Only the field changes; the text in tv_title stays as set in init.
            title = titles;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String s, String s1, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, s, s1, jsPromptResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String s, JsResult jsResult) {
            if (!TextUtils.isEmpty(s) && s.contains("js://")) {
                String telphone = "";
                Uri uri = Uri.parse(s);
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        Set<String> collection = uri.getQueryParameterNames();
                        // Each query value overwrites telphone, so the value under the last
                        // parameter name returned is the one dialled.
                        for (String key : collection) {
                            telphone = uri.getQueryParameter(key);
                        }
                        if (!TextUtils.isEmpty(telphone)) {
                            call(telphone);
                        }
                    } else if (uri.getAuthority().equals("webviewislogin")) {
                        // "" and "0" both mean no user is logged in, matching the default used
                        // when reading preferences.
                        if (userId.equals("") || userId.equals("0")) {
                            MethodUtils.loginTipForResult(instance);
                        } else {
                            // post queues the JavaScript call on the UI thread to run after this
                            // alert handler has returned.
                            wv_content.post(new Runnable() {
                                @Override
                                public void run() {
                                    wv_content.loadUrl("javascript:page.gotoUrl()");
                                }
                            });
                        }
                    } else if (uri.getAuthority().equals("webviewpic")) {
                        ArrayList<String> picList = new ArrayList<String>();
                        String lan = "";
                        Set<String> collection = uri.getQueryParameterNames();
                        // Each query parameter adds its value as one picture path, in the order
                        // the names come back; the viewer opens at index 0.
                        for (String key : collection) {
                            lan = uri.getQueryParameter(key);
                            picList.add(lan);
                        }
                        // Overwrites the intent field, which until now held the intent that
                        // launched this screen.
                        intent = new Intent(instance, PhotoViewMineActivity.class);
                        intent.putExtra("PhotoList", picList);
                        intent.putExtra("Index", 0);
                        startActivity(intent);
                    }
                    // Cancelling closes the alert without showing a dialog, and returning true
                    // marks it as handled; alerts that are not js commands fall through to the
                    // default handling below.
                    jsResult.cancel();
                    return true;
                }
            }
            return super.onJsAlert(webView, url, s, jsResult);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloads the page each time the screen pauses, then pauses the WebView.
        wv_content.reload();
        try {
            // onPause is called by reflection, so a WebView class without that method only logs a
            // NoSuchMethodException.
            wv_content.getClass().getMethod("onPause").invoke(wv_content, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Same reflective pattern as onPause, here resuming the WebView.
            wv_content.getClass().getMethod("onResume").invoke(wv_content, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_rightmenu:
                // Does nothing until a detail response has arrived; after that, a missing share
                // URL shows a toast instead of the dialog.
                if (pitemsBean != null) {
                    shareModel = new ShareModel();
                    shareModel.setPicpath(pitemsBean.getSharePicpath());
                    shareModel.setTitle(pitemsBean.getShareTitle());
                    shareModel.setContent(pitemsBean.getShareContent());
                    shareModel.setUrl(pitemsBean.getShareUrl());
                    shareModel.setShareModule("ShareNewsFlashDetailM");
                    // The share id is kxId as text, so 12 becomes "12".
                    shareModel.setId(kxId + "");
                    shareModel.setVideo(false);
                    if (!TextUtils.isEmpty(shareModel.getUrl())) {
                        ShareDialog dialog = new ShareDialog(instance, shareModel);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(instance, "无效的分享链接");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否完成登录
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 100 re-reads the stored user id so the repeated request carries the
                // logged-in id, then reloads the detail.
                case 100:
                    userId = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
                    getDetail();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, detaches the WebView from its parent and only then destroys it, so it
        // is no longer attached to a window when destroyed.
        wv_content.loadUrl("about:blank");
        if (wv_content.getParent() instanceof ViewGroup) {
            ((ViewGroup) wv_content.getParent()).removeView(wv_content);
        }
        wv_content.destroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation with the number shown. On confirm it requests CALL_PHONE: if granted,
     * it dials; if denied, it shows a toast. Any exception while requesting the permission also
     * ends in a toast.
     */
    private void call(String telphone) {
        DialogUIUtils.showAlertHorizontal(instance, null, "是否拨打电话\n\n" + telphone + "\n", new DialogUIListener() {
            @Override
            public void onPositive() {
                try {
                    HiPermission.create(instance)
                            .checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onDeny(String permission, int position) {
                                    ToastUtils.showToast(instance, "拒绝打电话权限后不能正常使用环球低空，请到设置界面开启");
                                }

                                @Override
                                public void onGuarantee(String permission, int position) {
                                    try {
                                        // ACTION_CALL places the call straight away without the
                                        // dialer's own confirmation, which is why the permission
                                        // is needed; "123" becomes "tel:123".
                                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                                        startActivity(intent);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                } catch (Exception e) {
                    ToastUtils.showToast(instance, "拨打异常");
                }
            }

            @Override
            public void onNegative() {
            }
        }).setBtnText("拨打", "取消").show();
    }
}
