/*
 * Shows one flight-news article and lets the user like it, collect it, comment on it, share it and
 * page to its neighbors. onCreate binds the views, reads the stored user id, takes the article id
 * from the launching intent and installs the listeners. onResume then calls initData each time the
 * screen comes back; initData fetches the article JSON, loads its detail URL into the web view,
 * fills the header, counters and content list, and records the previous and next article ids. Each
 * action sends an asynchronous GET built from the article id. Its callback edits topInfo's counts
 * together with the icons, labels and the isDianzan/isCollection flags, so the actions expect
 * initData to have filled topInfo first. The comment box switches between a compact bar and a
 * full-screen editor through focus changes, and inputText carries the draft between the two.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.ScreenUtils;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.FlyInfoContentAdapter;
import com.example.admin.flycenterpro.model.Base64Utils;
import com.example.admin.flycenterpro.model.FlyInfomationDetailModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.DeviceUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 飞行资讯详情页面
 */
public class FlyInformationDetailActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the launching intent, read in initView. The neighbor-article taps and the web page's
     * alert links also reassign it when they start a new screen.
     */
    private Intent intent;
    /**
     * The article id from the extra fly_infomation_id, 0 when the extra is absent. Every request
     * URL on this screen uses it.
     */
    private int id;
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_cooperTitle)
    TextView tv_cooperTitle;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_liulanliang)
    TextView tv_liulanliang;
    @Bind(R.id.tv_fabufang)
    TextView tv_fabufang;
    @Bind(R.id.tv_bianji)
    TextView tv_bianji;
    @Bind(R.id.iv_mainpic)
    ImageView iv_mainpic;
    @Bind(R.id.lv_container)
    ListView lv_container;
    @Bind(R.id.tv_first)
    TextView tv_first;
    @Bind(R.id.tv_last)
    TextView tv_last;
    @Bind(R.id.linear_input)
    LinearLayout linear_input;
    @Bind(R.id.et_inputCommen)
    EditText et_inputcontent;
    @Bind(R.id.iv_pinglun)
    ImageView iv_pinglun;
    @Bind(R.id.tv_pinglun)
    TextView tv_pinglun;
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @Bind(R.id.tv_dianzan)
    TextView tv_dianzan;
    @Bind(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @Bind(R.id.tv_shoucang)
    TextView tv_shoucang;
    @Bind(R.id.iv_submitcontent)
    ImageView iv_submitcontent;
    @Bind(R.id.scroll_container)
    ScrollView scroll_container;
    @Bind(R.id.activity_fly_info_common)
    RelativeLayout activity_fly_info_common;
    @Bind(R.id.scr_detail_root)
    LinearLayout scr_detail_root;
    /**
     * Ids of the previous (first) and next (last) article, set from Shangp_items and Xiap_items in
     * initData. A value of 0 means there is no such article, and the tap shows a toast instead of
     * navigating.
     */
    private int first = 0;
    private int last = 0;
    FlyInfoContentAdapter cooperContentAdapter;
    @Bind(R.id.linear_operate)
    LinearLayout linear_operate;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_daohang)
    ImageView iv_daohang;
    /**
     * userid is 0 when LoginMessage holds no stored id. Collecting and commenting treat 0 as
     * logged out and show the login prompt instead.
     */
    SharedPreferences sp;
    int userid;
    /**
     * The current like and collect state. Both start from the server's state strings and are
     * flipped only after a successful toggle response. They decide which response key the toggle
     * handlers read.
     */
    boolean isCollection = false;
    boolean isDianzan = false;
    /**
     * The first item of the detail response. It is null until the first initData response arrives,
     * and the action callbacks edit its counts in place.
     */
    FlyInfomationDetailModel.ItemsBean topInfo;
    WebSettings webSettings;
    /**
     * The draft comment. hideSoftBoard saves it when the field loses focus, and the focus listener
     * puts it back when the field gains focus, because the compact bar shows an empty field.
     */
    String inputText = "";
    /**
     * Static reference set in onCreate and onResume. Callbacks use it as the Context for toasts, dialogs and
     * intents.
     */
    public static FlyInformationDetailActivity instance = null;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.wv_content)
    WebView wv_content;
    /**
     * The last share response, tagged with this article id and a module name before it is handed
     * to ShareDialog.
     */
    ShareModel shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_infomation_detail);
        ButterKnife.bind(this);
        instance = this;
        isLogin();
        initView();
        setListener();
    }

    /**
     * The web view is pointed at a blank page and detached from its parent before destroy is
     * called, so it is no longer in the window when it is torn down.
     */
    @Override
    protected void onDestroy() {
        wv_content.loadUrl("about:blank");
        ((ViewGroup) wv_content.getParent()).removeView(wv_content);
        wv_content.destroy();
        super.onDestroy();
    }

    /**
     * Wires the comment field's icon swap and its focus-driven layout change. It also makes
     * touches on the root, the page container and the content list move focus away from the field.
     */
    public void setListener() {
        et_inputcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit icon tracks whether the field has text. Typing one character switches
                // to the active icon, and deleting back to empty restores the plain one.
                if (!TextUtils.isEmpty(s)) {
                    iv_submitcontent.setImageResource(R.mipmap.flyzixun_fabiao);
                } else {
                    iv_submitcontent.setImageResource(R.mipmap.fabiao);
                }
            }
        });
        et_inputcontent.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the input bar becomes a full-screen, half-transparent overlay
                // with a 150-high editing box. The action row is hidden, and the keyboard and
                // submit button are shown.
                if (hasFocus) {
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    linear_input.setLayoutParams(params1);
                    linear_input.setBackgroundColor(getResources().getColor(R.color.half_transparent));

                    // The width subtracts dp2px(30) from the screen width to match the two
                    // horizontal margins of 15 set below, so the box spans the screen between
                    // them.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ScreenUtils.widthPixels(instance) - DensityUtils.dp2px(getApplicationContext(), 30),
                            DensityUtils.dp2px(getApplicationContext(), 150));
                    params.setMargins(DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 15),
                            DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 8));
                    scroll_container.setLayoutParams(params);
                    iv_submitcontent.setVisibility(View.VISIBLE);
                    et_inputcontent.setGravity(Gravity.TOP);
                    et_inputcontent.setBackgroundResource(R.mipmap.fabiao_shurkuan);
                    // Restores the draft that hideSoftBoard saved. Setting the text also fires
                    // afterTextChanged, which updates the submit icon to match.
                    et_inputcontent.setText(inputText);
                    et_inputcontent.setPadding(25, 25, 25, 25);
                    linear_operate.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility; here it brings the keyboard
                    // up as the field gains focus.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // On losing focus, the input bar is pinned back to the bottom at its natural
                    // height. hideSoftBoard then shrinks the field and saves the draft.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    linear_input.setLayoutParams(params1);
                    linear_input.setBackgroundResource(R.drawable.info_border);
                    hideSoftBoard();

                }
            }
        });

        activity_fly_info_common.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                // Returning false lets the touch continue to the view's normal handling, so
                // scrolling and item taps still work after focus moves.
                return false;
            }
        });
        scr_detail_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                return false;
            }
        });
        lv_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                return false;
            }
        });
    }

    /**
     * Makes the root layout focusable and gives it focus. This takes focus from the comment field,
     * which runs the collapse path of its focus listener.
     */
    public void noFocus() {
        activity_fly_info_common.setFocusable(true);
        activity_fly_info_common.setFocusableInTouchMode(true);
        activity_fly_info_common.requestFocus();
    }

    /**
     * Restores the compact comment bar: a 30-high field, no submit button, the action row visible
     * and the keyboard hidden. The text is copied to inputText before the field is cleared;
     * swapping the last two lines would lose the draft.
     */
    public void hideSoftBoard() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getApplicationContext(), 30));
        params.setMargins(DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 8),
                DensityUtils.dp2px(getApplicationContext(), 0), DensityUtils.dp2px(getApplicationContext(), 8));
        scroll_container.setLayoutParams(params);
        iv_submitcontent.setVisibility(View.GONE);
        et_inputcontent.setBackgroundResource(R.mipmap.sousuok_duan_pingl);
        et_inputcontent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        et_inputcontent.setPadding(25, 10, 25, 10);
        linear_operate.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_inputcontent.getWindowToken(), 0);
        inputText = et_inputcontent.getText().toString();
        et_inputcontent.setText("");
    }

    /**
     * Reads the stored login id into userid, which stays 0 when none is stored.
     */
    public void isLogin() {
        sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        int user_id = sp.getInt("userid", 0);
        sp.getString("username", "");
        userid = user_id;
    }

    /**
     * The id is read here, before onResume runs initData, so the first request already carries it.
     */
    public void initView() {
        intent = getIntent();
        id = intent.getIntExtra("fly_infomation_id", 0);
        iv_share.setVisibility(View.VISIBLE);
        iv_leftback.setOnClickListener(this);
        tv_first.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        iv_pinglun.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        iv_submitcontent.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        iv_mainpic.setOnClickListener(this);
    }

    /**
     * Shows the loading overlay, then fetches share data for this article. Every path hides the
     * overlay again: no network, a failed request, a parse error and success.
     */
    private void share() {
        rl_loading.setVisibility(View.VISIBLE);
        if (!(NetWorkUtils.isConnected(getApplicationContext()))) {
            rl_loading.setVisibility(View.GONE);
            ToastUtils.showToast(instance, "您的网络不畅通哦");
            return;
        } else {
            // The request names the Flyzixun section and the article id.
            String url = StringUtils.OTHERSHARE + "?bankuai=" + "Flyzixun" + "&id=" + id;
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    rl_loading.setVisibility(View.GONE);
                    ToastUtils.showToast(instance, "服务器异常");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        // Parsing sits inside the try, so malformed JSON ends in the same error
                        // toast as a failed request.
                        shareData = gson.fromJson(response, ShareModel.class);
                        shareData.setId(id + "");
                        shareData.setShareModule("ShareXwzxM");

                        ShareDialog dialog = new ShareDialog(instance, shareData);
                        dialog.show();
                        rl_loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        rl_loading.setVisibility(View.GONE);
                        ToastUtils.showToast(instance, "服务器异常");
                    }
                }
            });
        }
    }

    /**
     * Before each load, clears the web view's cache and history and turns on JavaScript, file
     * access, zoom controls and DOM storage. It then requests the article with this id, the user
     * id (0 when logged out) and the device id.
     */
    public void initData() {
        rl_loading.setVisibility(View.VISIBLE);
        wv_content.clearCache(true);
        wv_content.clearHistory();
        webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        String url = StringUtils.FLYINFOMATIONDETAIL1 + "?fxzxID=" + id + "&userID=" + userid + "&DZip=" + DeviceUtil.getUniquePsuedoID();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(instance, "网页加载失败");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyInfomationDetailModel topinfoL = gson.fromJson(response, FlyInfomationDetailModel.class);
                // Only status 200 fills the screen. The response is expected to carry at least one
                // item, and only the first is used.
                if (topinfoL.getStatus() == 200) {
                    List<FlyInfomationDetailModel.ItemsBean> topInfos = topinfoL.getItems();
                    topInfo = topInfos.get(0);
                    // Hides each counter whose count is 0 before the counts are written.
                    showOrHidden();

                    if (topInfo.getDetailUrl().startsWith("file://")) {
                        webSettings.setJavaScriptEnabled(false);
                    } else {
                        webSettings.setJavaScriptEnabled(true);
                    }
                    wv_content.loadUrl(topInfo.getDetailUrl());
                    wv_content.setWebChromeClient(new webChromeClient());
                    wv_content.setWebViewClient(new webViewClient());
                    tv_pinglun.setText(topInfo.getComCount() + "");

                    tv_dianzan.setText(topInfo.getDianzanCount() + "");
                    tv_shoucang.setText(topInfo.getShoucangCount() + "");

                    // The comparison ignores case, so "YES" and "Yes" also count. Any other value
                    // clears the flag and restores the plain icon.
                    if (topInfo.getShoucangState().toLowerCase().equals("yes")) {
                        isCollection = true;
                        iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_yishouc);
                    } else {
                        isCollection = false;
                        iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_shouc);
                    }
                    if (topInfo.getDianzanState().toLowerCase().equals("yes")) {
                        isDianzan = true;
                        iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_yidz_da);
                    } else {
                        isDianzan = false;
                        iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_dz_da);
                    }

                    tv_cooperTitle.setText(topInfo.getFxzx_title());
                    tv_cooperTitle.setMovementMethod(new ArrowKeyMovementMethod());
                    tv_time.setText(topInfo.getFxzx_fabu_time());
                    tv_liulanliang.setText("浏览 : " + topInfo.getFxzx_pushcount());
                    tv_fabufang.setText("发布方 : " + topInfo.getFb_company());
                    tv_bianji.setText("编辑 : " + topInfo.getEdit_company());
                    Picasso.with(FlyInformationDetailActivity.this).load(topInfo.getFxzx_pic_path()).into(iv_mainpic);

                    // The neighbor titles and ids come from the nested previous and next items. An
                    // id of 0 later blocks navigation in onClick.
                    tv_first.setText(topInfo.getShangp_items().getFxzx_title());
                    first = topInfo.getShangp_items().getFxzx_id();
                    tv_last.setText(topInfo.getXiap_items().getFxzx_title());
                    last = topInfo.getXiap_items().getFxzx_id();

                    List<FlyInfomationDetailModel.ItemsBean.ContentItemsBean> itemList = topInfo.getContent_items();

                    cooperContentAdapter = new FlyInfoContentAdapter(instance, itemList);

                    lv_container.setAdapter(cooperContentAdapter);
                } else {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_LONG).show();
                }
                // The overlay is hidden after either branch. The web view client shows it again
                // when the page starts loading and hides it when the page finishes.
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each count label is visible only when its count is above 0. For example, a like count that
     * drops from 1 to 0 after an unlike hides its label.
     */
    private void showOrHidden() {
        if (topInfo.getComCount() > 0) {
            tv_pinglun.setVisibility(View.VISIBLE);
        } else {
            tv_pinglun.setVisibility(View.GONE);
        }
        if (topInfo.getDianzanCount() > 0) {
            tv_dianzan.setVisibility(View.VISIBLE);
        } else {
            tv_dianzan.setVisibility(View.GONE);
        }
        if (topInfo.getShoucangCount() > 0) {
            tv_shoucang.setVisibility(View.VISIBLE);
        } else {
            tv_shoucang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * One handler serves every view registered in initView. The like toggle has no login check
     * because it is keyed by device id; collecting and submitting a comment need a userid other
     * than 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_shoucang:
                if (userid != 0) {
                    changeCollectionData();
                } else {
                    MethodUtils.loginTip(instance);
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_daohang:
                // This local intent stays in scope for every later case of the switch. The
                // assignments in the iv_mainpic and iv_pinglun cases therefore write the local,
                // not the field; the neighbor cases use this.intent to reach the field.
                Intent intent = new Intent(getApplicationContext(), StartPageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mainpic:
                ArrayList<String> picList = new ArrayList<>();
                // The Yuan_pic_path image is used when it is non-null and non-empty; otherwise the
                // header image path is used. Either way, the viewer gets one picture at index 0.
                if (topInfo.getYuan_pic_path() != null && !topInfo.getYuan_pic_path().equals("")) {
                    picList.add(topInfo.getYuan_pic_path());
                } else {
                    picList.add(topInfo.getFxzx_pic_path());
                }
                intent = new Intent(instance, PhotoViewMineActivity.class);
                intent.putExtra("PhotoList", picList);
                intent.putExtra("Index", 0);
                startActivity(intent);
                break;
            case R.id.tv_first:
                if (first == 0) {
                    ToastUtils.showToast(getApplicationContext(), "已经是第一篇了");
                } else {
                    // Opens the neighbor article as a new instance of this activity, on top of the
                    // current one.
                    this.intent = new Intent(this, FlyInformationDetailActivity.class);
                    this.intent.putExtra("fly_infomation_id", first);
                    startActivity(this.intent);
                }

                break;
            case R.id.tv_last:
                if (last == 0) {
                    ToastUtils.showToast(getApplicationContext(), "已经是最后一篇了");
                } else {
                    this.intent = new Intent(this, FlyInformationDetailActivity.class);
                    this.intent.putExtra("fly_infomation_id", last);
                    startActivity(this.intent);

                }
                break;
            case R.id.iv_submitcontent:
                if (userid != 0) {
                    // Only an exactly empty string is rejected, so a comment made only of spaces
                    // is still sent.
                    if (et_inputcontent.getText().toString().equals("")) {
                        ToastUtils.showToast(getApplicationContext(), "请输入评论内容");
                        return;
                    }
                    submitSuccess();
                } else {
                    MethodUtils.loginTip(instance);
                }
                break;
            // Opens the full comment list. On return, onResume reloads the article and its counts.
            case R.id.iv_pinglun:
                intent = new Intent(getApplicationContext(), FlyInfoCommonActivity.class);
                intent.putExtra("fly_infomation_id", id);
                startActivity(intent);
                break;
            case R.id.iv_dianzan:
                changeDianzanData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one toggle request keyed by the device id. Whether the response is read as an unlike
     * or a like depends on isDianzan when the response arrives. A failed request changes nothing
     * and shows no message.
     */
    public void changeDianzanData() {
        String url = StringUtils.FLYDIANZANNEW + "?xxID=" + id + "&DZid=" + DeviceUtil.getUniquePsuedoID() + "&to_type=" + "Flyzixun";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (isDianzan) {
                        // When the article is liked, QuxiaoDz 0 means the unlike failed. Any other
                        // value lowers the count (for example, 5 to 4) and sets the unliked icon.
                        int QuxiaoDz = jsonObject.getInt("QuxiaoDz");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(instance, "取消点赞失败");
                        } else {
                            topInfo.setDianzanCount(topInfo.getDianzanCount() - 1);
                            tv_dianzan.setText(topInfo.getDianzanCount() + "");
                            iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_dz_da);
                            isDianzan = false;
                        }
                    } else {
                        // When the article is not liked, DianZan 0 means failure. Any other value
                        // raises the count by one and sets the liked icon.
                        int DianZan = jsonObject.getInt("DianZan");
                        if (DianZan == 0) {
                            ToastUtils.showToast(instance, "点赞失败");
                        } else {
                            topInfo.setDianzanCount(topInfo.getDianzanCount() + 1);
                            tv_dianzan.setText(topInfo.getDianzanCount() + "");
                            iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_yidz_da);
                            isDianzan = true;
                        }
                    }
                    showOrHidden();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the comment text with the user id, the article id and type 1. The text is URI-encoded
     * so that spaces and symbols survive in the query string.
     */
    private void submitSuccess() {
        String url = StringUtils.FLYINFOADDCOMMON + "?user_id=" + userid + "&ly_content=" + Uri.encode(et_inputcontent.getText().toString()) + "&fxzx_id=" + id + "&type=1";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "评论失败，服务器异常");
            }

            @Override
            public void onResponse(String response) {
                int s = 0;
                try {
                    JSONObject object = new JSONObject(response);
                    s = object.getInt("status");
                    // On status 200, the bar collapses and the comment count rises by one locally
                    // (for example, 0 to 1), and showOrHidden then reveals the label.
                    if (s == 200) {
                        hideSoftBoard();
                        // If the field still has focus, noFocus takes it away, and the focus
                        // listener runs hideSoftBoard again on the now-empty field. inputText
                        // therefore ends empty, and the sent comment does not come back as a
                        // draft.
                        noFocus();
                        topInfo.setComCount(topInfo.getComCount() + 1);
                        tv_pinglun.setText(topInfo.getComCount() + "");
                        ToastUtils.showToast(getApplicationContext(), "评论成功");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "评论失败");
                    }
                    showOrHidden();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toggles the collect state for the logged-in user. Unlike the like toggle, the response must
     * have status 200 and the state key must equal exactly 1 for the change to apply. A failed
     * request changes nothing and shows no message.
     */
    public void changeCollectionData() {
        String url = StringUtils.FLYCOLLECTIONNEW + "?xxID=" + id + "&userID=" + userid + "&to_type=" + "fly_fxzx";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    if (status == 200) {
                        if (isCollection) {
                            int QuxiaoSC = object.getInt("QuxiaoSC");
                            if (QuxiaoSC == 1) {
                                topInfo.setShoucangCount(topInfo.getShoucangCount() - 1);
                                tv_shoucang.setText(topInfo.getShoucangCount() + "");
                                iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_shouc);
                                // Flips the flag. Inside this branch it is known to be true, so it
                                // becomes false.
                                isCollection = isCollection ? false : true;
                            } else {
                                ToastUtils.showToast(instance, "取消收藏失败");
                            }
                        } else {
                            int ShouCang = object.getInt("ShouCang");
                            if (ShouCang == 1) {
                                topInfo.setShoucangCount(topInfo.getShoucangCount() + 1);
                                tv_shoucang.setText(topInfo.getShoucangCount() + "");
                                iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_yishouc);
                                isCollection = isCollection ? false : true;
                            } else {
                                ToastUtils.showToast(instance, "收藏失败");
                            }
                        }
                        showOrHidden();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reassigns instance so the static field points to the activity now in front. It then reloads
     * the article, so counts and states refresh every time the screen returns, for example after
     * commenting in the comment list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        instance = this;
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume began.
        MobclickAgent.onPause(this);
    }

    /**
     * Keeps all navigation inside wv_content and drives the loading overlay from the page start,
     * finish and error events.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL in this same view and returns true, so no outside browser
            // is opened.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
            rl_loading.setVisibility(View.GONE);
            ToastUtils.showToast(instance, "网页加载失败");
            super.onReceivedError(wv, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            rl_loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            rl_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFormResubmission(WebView wv, Message dontResend, Message resend) {
            super.onFormResubmission(wv, dontResend, resend);
        }

        @Override
        public void onReceivedSslError(WebView wv, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            // Any certificate error cancels the load, so the page is not shown.
            sslErrorHandler.cancel();
        }

    }

    private class webChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView wv, String titles) {

            super.onReceivedTitle(wv, titles);

        }

        // The page signals navigation through alert messages such as js://webview?... or js://webviewpic?...
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            if (TextUtils.isEmpty(message)) {
                return super.onJsAlert(webView, url, message, jsResult);
            }
            if (!message.contains("js://")) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            Uri uri = Uri.parse(message);
            if (uri.getScheme().equals("js")) {
                // This local id hides the activity's article-id field within the method. The
                // intent assigned below is the activity's field.
                String id = "";
                if (uri.getAuthority().equals("webview")) {
                    Set<String> collection = uri.getQueryParameterNames();
                    for (String str : collection) {
                        id = uri.getQueryParameter(str);
                    }
                    id = Base64Utils.getFromBase64(id);
                    intent = new Intent(instance, FlyInformationDetailActivity.class);
                    // parseInt throws if the decoded text is not a whole number.
                    intent.putExtra("fly_infomation_id", Integer.parseInt(id));
                    startActivity(intent);
                } else if (uri.getAuthority().equals("webviewpic")) {
                    ArrayList<String> picList = new ArrayList<>();
                    Set<String> collection = uri.getQueryParameterNames();
                    for (String str : collection) {
                        String ids = uri.getQueryParameter(str);
                        picList.add(ids);
                    }

                    intent = new Intent(instance, PhotoViewMineActivity.class);
                    intent.putExtra("PhotoList", picList);
                    intent.putExtra("Index", 0);
                    startActivity(intent);
                }
                // Cancelling the result and returning true consumes the alert, so no dialog
                // appears for any js-scheme message.
                jsResult.cancel();
                return true;

            }
            return super.onJsAlert(webView, url, message, jsResult);


        }
    }
}
