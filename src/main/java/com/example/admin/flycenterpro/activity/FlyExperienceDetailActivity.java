/*
 * Shows one entry chosen by two ids from the launching intent: a rolling picture banner, header
 * texts, and three swipeable fragment pages, with favourite, share, navigation and message
 * actions. onCreate binds views, then starts separate asynchronous requests for the banner
 * pictures, the header details and, when logged in, the favourite state. Each callback fills only
 * its own part of the screen, so they may finish in any order. The header result is posted as a
 * sticky EventBus event for later subscribers. A page-change listener and a radio checked-change
 * listener keep the tab indicator, radio group and pager on the same page.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.FlyExperienceEvent;
import com.example.admin.flycenterpro.fragment.FlyExperienceFragment1;
import com.example.admin.flycenterpro.fragment.FlyExperienceFragment2;
import com.example.admin.flycenterpro.fragment.FlyExperienceFragment3;
import com.example.admin.flycenterpro.model.FlyExpDetailModel;
import com.example.admin.flycenterpro.model.FlyTiYanImageModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.CommonUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.RollViewPager;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so each registered view reaches the single onClick switch by id.
 * A registered view with no matching case does nothing.
 */
public class FlyExperienceDetailActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.top_news_viewpager)
    LinearLayout top_news_viewpager;           //图片轮播容器
    @Bind(R.id.dots_ll)
    LinearLayout dots_ll;                      //显示图片轮播小圆点

    @Bind(R.id.top_news_title)
    TextView top_news_title;                   //图片标题

    @Bind(R.id.rg_detail_bmootm)
    LinearLayout rg_detail_bmootm;             //内容切换底部视图

    //信息标头

    @Bind(R.id.tv_flyBaseName)
    TextView tv_flyBaseName;                   //极星体验名称

    @Bind(R.id.tv_det_address)
    TextView tv_det_address;                   //极星体验价格
    @Bind(R.id.tv_det_person)
    TextView tv_det_person;

    @Bind(R.id.tv_det_tel)
    TextView tv_det_tel;

    @Bind(R.id.tv_companyname)
    TextView tv_companyname;                   //极星所属公司名字

    @Bind(R.id.tv_timer)
    TextView fabu_time;                        //极星发布时间

    @Bind(R.id.tv_more)
    TextView liulan_count;                     //极星浏览次数

    @Bind(R.id.tabIndicator)
    TabPageIndicator tabIndicator;            //切换tabIndicator

    /**
     * The three pages, filled by MyFragmentAdapter's constructor; null until getFlyBaseInfo
     * creates the adapter.
     */
    private List<Fragment> fragments;
    @Bind(R.id.viewPager)
    ViewPagerForScroll view_pager;
    @Bind(R.id.rb_jixingjieshao)
    RadioButton rb_jixingjieshao;
    @Bind(R.id.rb_luxianjieshao)
    RadioButton rb_luxianjieshao;
    @Bind(R.id.rb_zixunwenda)
    RadioButton rb_zixunwenda;
    //分享我的数据
    ShareModel shareData;
    //分享图标
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_daohang)
    ImageView iv_daohang;
    //内容切换
    @Bind(R.id.rg_radio)
    RadioGroup rg_radio;

    @Bind(R.id.iv_company)
    ImageView iv_company;
    //收藏
    @Bind(R.id.shoucang)
    ImageView iv_shoucang;
    //咨询
    @Bind(R.id.zixun)
    ImageView iv_zixun;
    //获取登录后userid
    SharedPreferences sp;
    /**
     * Logged-in user id, copied in by isLogin; it stays 0 until isLogin has returned true at least
     * once.
     */
    int userid;
    /**
     * Local copy of the server's favourite state. It decides which toggle request
     * changeCollectionData sends, so every favourite response must update it.
     */
    boolean isCollection = false;
    @Bind(R.id.et_inputContentLogin)
    EditText et_inputContentLogin;                      //登录后留言输入框

    @Bind(R.id.iv_submitLogin)
    ImageView iv_submitLogin;     //登录后留言提交按钮

    @Bind(R.id.cb_noname)
    CheckBox cb_noname;                     //登录后匿名留言复选框

    @Bind(R.id.linear_denglu)
    LinearLayout linear_denglu;                     //登录后的留言布局

    @Bind(R.id.et_inputZiXun)
    EditText et_inputZiXun;                          //没登陆用信息咨询输入内容

    @Bind(R.id.iv_submit)
    ImageView iv_submit;             //没登陆信息咨询提交

    @Bind(R.id.linear_submit)
    LinearLayout linear_submit;                     //没登陆用的信息咨询布局

    @Bind(R.id.activity_fly_info_common)
    RelativeLayout activity_fly_info_common;

    /**
     * Entry id from the intent extra fly_tiyan_id, 0 when the extra is missing; every request sent
     * by this screen includes it.
     */
    private int id;

    /**
     * Second id from the intent extra jixing_id, 0 when missing; it is sent with the detail, share
     * and message requests and passed to the pages and the query screen.
     */
    private int jixing_id;

    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;       //返回

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;       //空的加载视图
    private Intent intent;
    /**
     * Null until the header request succeeds; onClick checks it before opening the company page.
     */
    private FlyExpDetailModel.ItemsBean topInfo;
    /**
     * Points at the live activity so click handlers and callbacks can use it as a Context.
     * onDestroy clears it only while it still points at this instance, so an older instance being
     * destroyed never clears a newer one.
     */
    public static FlyExperienceDetailActivity instance = null;

    /**
     * Banner image addresses in display order. Created in getPicData, filled when the banner
     * response arrives, then shared with RollViewPager and the photo viewer.
     */
    List<String> imageUrlLists;

    List<String> titleLists;

    List<View> dotLists;
    ArrayList<String> YuanItems;//原图的集合


    /**
     * setContentView must come before ButterKnife.bind, because binding looks views up in the
     * inflated layout, and binding must come before init, which uses those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_experience_detail);
        instance = this;
        ButterKnife.bind(this);
        init();
        // The favourite state is fetched only for a logged-in user because its request needs
        // userid.
        if (isLogin()) {
            initCollectionData();
        }

    }

    /**
     * The ids are read first because getPicData and getFlyBaseInfo build their URLs from them.
     * Both input panels start hidden; onClick later shows one of them.
     */
    private void init() {
        intent = getIntent();
        id = intent.getIntExtra("fly_tiyan_id", 0);
        jixing_id = intent.getIntExtra("jixing_id", 0);
        iv_share.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        rg_radio.setOnClickListener(this);
        // This initial check happens before initRg_radio attaches its listener, so it does not
        // move the pager.
        rg_radio.check(R.id.rb_jixingjieshao);
        iv_company.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zixun.setOnClickListener(this);
        linear_submit.setVisibility(View.GONE);//隐藏咨询布局
        iv_submit.setOnClickListener(this);   //发表咨询按钮
        linear_denglu.setVisibility(View.GONE);//隐藏留言布局
        iv_submitLogin.setOnClickListener(this);//登录后留言按钮监听
        iv_leftback.setOnClickListener(this);
        getPicData(id);//获取图片
        getFlyBaseInfo(id, jixing_id);//获取体验基本信息
        initRg_radio();
        // Any touch on the root layout hides the keyboard and both input panels; returning false
        // lets the touch continue to normal handling.
        activity_fly_info_common.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideSoft();
                return false;
            }
        });
    }

    /**
     * 验证登录
     */
    public boolean isLogin() {
        // Reads the saved login from the LoginMessage preferences, where a userid of 0 or no entry
        // means logged out. On success it also updates the userid field. Example: a stored 57
        // returns true and sets userid to 57; a missing key returns false and leaves userid
        // unchanged.
        boolean l = false;
        sp = this.getSharedPreferences("LoginMessage", MODE_PRIVATE);
        int user_id = sp.getInt("userid", 0);
        sp.getString("username", "");
        if (user_id != 0) {
            userid = user_id;
            l = true;
        }
        return l;
    }

    /**
     * 获取收藏
     */
    public void initCollectionData() {
        // This request ends in leibie=c, while changeCollectionData sends a or b, and it only
        // reads the state. Network errors are ignored, which leaves isCollection false and the
        // default icon.
        String url = StringUtils.FLYCOLLECTION + "?sc_to_lanmou_id=" + id + "&sc_to_user_id=" + userid + "&to_type=fly_ty&leibie=c";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        // Only the positive answer changes the icon; the negative answer keeps
                        // whatever image the layout set.
                        if (object.getInt("sfshoucang") == 1) {
                            iv_shoucang.setImageResource(R.mipmap.flypeople_yishoucang);
                            isCollection = true;
                        } else {
                            isCollection = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 获取体验基本信息
     */
    public void getFlyBaseInfo(int id, int jixing_id) {
        // The loading view stays visible until the header response or error arrives.
        rl_loading.setVisibility(View.VISIBLE);
        // The adapter and indicator are set up before the request is sent, so the three pages
        // exist even if loading fails.
        view_pager.setAdapter(new MyFragmentAdapter(
                getSupportFragmentManager()));
        tabIndicator.setViewPager(view_pager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs for every page change, whether from a swipe or from setCurrentItem. It resizes
            // the pager for the new page and checks the matching radio button. That check triggers
            // initRg_radio's listener, which asks for the page already shown, so the exchange
            // stops there.
            @Override
            public void onPageSelected(int position) {
                view_pager.resetHeight(position);
                if (position == 0) {
                    rb_jixingjieshao.setChecked(true);
                } else if (position == 1) {
                    rb_luxianjieshao.setChecked(true);
                } else if (position == 2) {
                    rb_zixunwenda.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        OkHttpClientManager.getAsyn(StringUtils.FLYEXPDETAIL + "?tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "您的网络不畅通哦");
            }

            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                // Parsed by Gson into FlyExpDetailModel. Any status other than 200 only shows a
                // toast and leaves the header empty.
                FlyExpDetailModel topinfoL = gson.fromJson(response, FlyExpDetailModel.class);
                if (topinfoL.getStatus() == 200) {
                    topInfo = topinfoL.getItems();
                    tv_flyBaseName.setText(topInfo.getTiyan_name());

                    // Compared in lower case, so no, NO and No all show the fixed text; any other
                    // value shows getTy_pirce's value.
                    if (topInfo.getPirce_YNshow().toLowerCase().equals("no")) {
                        tv_det_address.setText("线下询价");
                    } else {
                        tv_det_address.setText(topInfo.getTy_pirce());
                    }
                    tv_det_person.setText(topInfo.getTy_dd());
                    tv_det_tel.setText(topInfo.getTiyan_jd_name());
                    fabu_time.setText(topInfo.getTiyan_fabu_time());
                    // Appending an empty string makes the argument a String, so setText never
                    // treats a number as a resource id.
                    liulan_count.setText(topInfo.getTiyan_liulancount() + "");
                    // Sent as a sticky event, so EventBus keeps the latest detail and delivers it
                    // to subscribers that register after this point.
                    EventBus.getDefault().postSticky(new FlyExperienceEvent(topInfo));
                    initRg_radio();

                } else {
                    ToastUtils.showToast(getApplicationContext(), "服务器异常");
                }
                // Runs after both status branches, so the loading view is hidden for any parsed
                // status.
                rl_loading.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 上部图片
     */
    private void getPicData(int tiid) {
        // Both lists are created before the request so initViewPager can append to imageUrlLists.
        // A failed request leaves the banner empty and shows no message.
        imageUrlLists = new ArrayList<>();
        titleLists = new ArrayList<>();
        OkHttpClientManager.getAsyn(StringUtils.FLYEXPDETAILBANNER + "?tiyan_id=" + tiid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyTiYanImageModel topinfo = gson.fromJson(response, FlyTiYanImageModel.class);
                if (topinfo.getStatus() == 200) {
                    List<FlyTiYanImageModel.ItemsBean> topInfoList = topinfo.getItems();
                    // Full-size picture list for the photo viewer; when it is null or empty, a
                    // banner tap falls back to imageUrlLists.
                    YuanItems = (ArrayList<String>) topinfo.getYuanPicItems();
                    initViewPager(topInfoList);
                }
            }
        });
        initRg_radio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Appends each item's picture path to imageUrlLists, then builds one dot per image and then
     * the rolling pager. titleLists is reset to empty, so the pager receives no titles. Example:
     * three items give three paths, three dots with the first highlighted, and a pager over three
     * images.
     */
    public void initViewPager(List<FlyTiYanImageModel.ItemsBean> data) {
        titleLists = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            imageUrlLists.add(data.get(i).getTiyan_pic_ptah());
        }
        initDot(imageUrlLists.size());
        initRollViewPager();

    }

    /**
     * The pager receives the dot views and the focused and normal drawables, and its callback
     * receives the tapped index. The new pager replaces whatever the container held, so calling
     * this again does not stack banners.
     */
    public void initRollViewPager() {
        RollViewPager mViewPager = new RollViewPager(getApplicationContext(), dotLists,
                R.drawable.dot_focus_ll, R.drawable.dot_normal_ll,
                new RollViewPager.OnPagerClickCallBack() {

                    @Override
                    public void pagerClickCallBack(int position) {
                        Intent intent = new Intent(instance, PhotoViewMineActivity.class);
                        // The full-size list is used when it has entries; otherwise the viewer
                        // gets the banner addresses. Index opens the viewer at the tapped picture.
                        if (YuanItems != null && YuanItems.size() != 0) {
                            intent.putExtra("PhotoList", YuanItems);
                        } else {
                            intent.putExtra("PhotoList", (ArrayList<String>) imageUrlLists);
                        }
                        intent.putExtra("Index", position);
                        startActivity(intent);
                    }
                });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mViewPager.setLayoutParams(params);
        mViewPager.setImageUrlList(imageUrlLists);
        mViewPager.setTitleList(titleLists, top_news_title);
        mViewPager.startRoll();

        top_news_viewpager.removeAllViews();
        top_news_viewpager.addView(mViewPager);
    }

    /**
     * Rebuilds the dot row from scratch. Each dot is 12 dp square with 20 px side margins, and
     * only the first starts focused. A size of 0 leaves both the row and dotLists empty.
     */
    private void initDot(int size) {
        dotLists = new ArrayList<View>();
        LinearLayout.LayoutParams params;
        View dot;

        dots_ll.removeAllViews();

        for (int i = 0; i < size; i++) {
            params = new LinearLayout.LayoutParams(CommonUtil.dip2px(getApplicationContext(), 12), CommonUtil.dip2px(getApplicationContext(), 12));
            dot = new View(getApplicationContext());
            params.setMargins(20, 0, 20, 0);
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.point_focused);
            } else {
                dot.setBackgroundResource(R.drawable.point_nomal);
            }
            dotLists.add(dot);
            dots_ll.addView(dot);
        }

    }

    /**
     * 初始化radioButton监听
     */
    public void initRg_radio() {
        // Maps each checked button to pager page 0, 1 or 2 in order. These indices must match the
        // fragment order in MyFragmentAdapter and the page listener in getFlyBaseInfo. Calling
        // this again only replaces the earlier listener.
        rg_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_jixingjieshao:
                        view_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_luxianjieshao:
                        view_pager.setCurrentItem(1);
                        break;
                    case R.id.rb_zixunwenda:
                        view_pager.setCurrentItem(2);
                        break;

                }
            }

        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_leftback:
                this.finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_submit:      //游客咨询
                String content = et_inputZiXun.getText().toString().trim();
                // A guest message is sent with user id 0 and the guest label.
                submitSuccess(content, 0, "游客");
                break;
            case R.id.iv_company:
                // 基本信息尚未加载时无公司id
                if (topInfo == null) {
                    break;
                }
                Intent companyIntent = new Intent(instance, FlyCompanyDetailActivity.class);
                companyIntent.putExtra("companyId", topInfo.getCompanyid());
                startActivity(companyIntent);
                break;
            case R.id.iv_daohang:
                Intent daohangIntent = new Intent(getApplicationContext(), StartPageActivity.class);
                startActivity(daohangIntent);
                break;
            case R.id.shoucang:
                // Without a login, a dialog offers the login screen, started with request code
                // 100. The dialog ignores outside touches, so the user must choose an answer.
                if (isLogin()) {
                    changeCollectionData();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("登录提示").setMessage("未登录不能收藏您喜欢的栏目，去登录？").setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    startActivityForResult(new Intent(FlyExperienceDetailActivity.this,
                                            LoginActivity.class), 100);
                                }
                            }).setNegativeButton("否", null);
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            // isLogin is checked on every tap, so a login made after onCreate already selects the
            // logged-in panel.
            case R.id.zixun:
                // 咨询问答页上展开咨询输入框（登录后可匿名），其他页打开预约体验
                if (view_pager.getCurrentItem() == 2) {
                    (isLogin() ? linear_denglu : linear_submit).setVisibility(View.VISIBLE);
                } else {
                    Intent queryIntent = new Intent(instance, FlyExperienceQueryActivity.class);
                    queryIntent.putExtra("fly_tiyan_id", id);
                    queryIntent.putExtra("jixing_id", jixing_id);
                    startActivity(queryIntent);
                }
                break;
            case R.id.iv_submitLogin:            //用户留言提交
                String contentLogin = et_inputContentLogin.getText().toString().trim();
                // A checked anonymous box sends user id 0 with the anonymous label; otherwise the
                // stored userid is sent with the user label.
                if (cb_noname.isChecked()) {

                    submitSuccess(contentLogin, 0, "匿名");

                } else {

                    submitSuccess(contentLogin, userid, "用户");
                }
                break;
        }

    }


    /**
     * 分享
     */
    private void share() {
        // Shows a toast when offline. Otherwise it fetches share data using the board name and
        // both ids and passes it to MethodUtils.showShare. Network errors are ignored, and any
        // exception while parsing or showing the share data gives the server-error toast.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            ToastUtils.showToast(instance, "您的网络不畅通哦");
        } else {

            OkHttpClientManager.getAsyn(StringUtils.OTHERSHARE + "?bankuai=Flytiyan&id=" + id + "&Ty_jx_pirce_id=" + jixing_id, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        shareData = gson.fromJson(response, ShareModel.class);
                        MethodUtils.showShare(FlyExperienceDetailActivity.this,null,true,shareData);
                    } catch (Exception e) {
                        ToastUtils.showToast(getApplicationContext(), "服务器异常");
                    }
                }
            });


        }
    }

    /**
     * 留言帖子
     */
    private void submitSuccess(String content, int userids, String usertype) {
        // Empty input, after the caller's trim, only shows a toast and sends nothing. Every Java
        // platform supports UTF-8, so the encoding exception does not occur and the raw-text
        // fallback is not reached in practice.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getApplicationContext(), "咨询内容不能为空");
        } else {
            // 内容需编码，避免 & # 等字符破坏请求参数
            String encodedContent;
            try {
                encodedContent = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedContent = content;
            }
            // Example: the content a&b is sent as a%26b, so the server reads a single ly_content
            // value and no stray b parameter.
            String insertZixun = StringUtils.FLYEXPZIXUNORPINGJIA + "?ly_content=" + encodedContent + "&useid=" + userids + "&tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id + "&type=咨询&liuyan_leixing=" + usertype;
            OkHttpClientManager.getAsyn(insertZixun, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showToast(getApplicationContext(), "提交失败");
                }

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only status 200 closes the panels and shows success. Any other status
                        // leaves the panel open, with the typed text still in the box and no
                        // message.
                        if (jsonObject.getInt("status") == 200) {
                            //咨询提交成功，输入法隐藏
                            InputMethodManager imm = (InputMethodManager) getSystemService(FlyExperienceDetailActivity.this.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden for whichever panel is open before both
                            // panels are hidden. hideSoft, called afterwards, finds no panel
                            // visible and only resets the bottom bar.
                            if (linear_denglu.getVisibility() == View.VISIBLE) {
                                imm.hideSoftInputFromWindow(et_inputContentLogin.getWindowToken(), 0);
                            } else if (linear_submit.getVisibility() == View.VISIBLE) {
                                imm.hideSoftInputFromWindow(et_inputZiXun.getWindowToken(), 0);
                            }
                            //隐藏编辑框布局
                            linear_denglu.setVisibility(View.GONE);
                            linear_submit.setVisibility(View.GONE);
                            hideSoft();
                            noFocus();
                            ToastUtils.showToast(getApplicationContext(), "提交成功");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 隐藏底部框
     */
    private void hideSoft() {
        // Hides the keyboard for the visible panel, then hides both panels, then resets the bottom
        // bar to full width and wrapped height, pinned to the parent's bottom, with its border
        // background. It runs on every touch of the root layout, so it must not assume a panel is
        // open.
        InputMethodManager imm = (InputMethodManager) getSystemService(FlyExperienceDetailActivity.this.INPUT_METHOD_SERVICE);
        if (linear_denglu.getVisibility() == View.VISIBLE) {
            imm.hideSoftInputFromWindow(et_inputContentLogin.getWindowToken(), 0);
        } else if (linear_submit.getVisibility() == View.VISIBLE) {
            imm.hideSoftInputFromWindow(et_inputZiXun.getWindowToken(), 0);
        }
        linear_denglu.setVisibility(View.GONE);
        linear_submit.setVisibility(View.GONE);
        //重置底部视图的布局参数
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rg_detail_bmootm.setLayoutParams(params1);
        rg_detail_bmootm.setBackgroundResource(R.drawable.info_border);
    }

    /**
     * 键盘随便点击隐藏
     */
    private void noFocus() {
        // Moves focus to the root layout so neither input box keeps it after a submit.
        activity_fly_info_common.setFocusable(true);
        activity_fly_info_common.setFocusableInTouchMode(true);
        activity_fly_info_common.requestFocus();
    }

    /**
     * Creates the three pages once in its constructor, each given both ids and the pager, and
     * stores them in the activity's fragments field. getItem returns these stored instances rather
     * than new ones, and their order fixes pages 0, 1 and 2 used by the radio group.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            fragments = new ArrayList<Fragment>();
            fragments.add(new FlyExperienceFragment1(id, jixing_id, view_pager));
            fragments.add(new FlyExperienceFragment2(id, jixing_id, view_pager));
            fragments.add(new FlyExperienceFragment3(id, jixing_id, view_pager));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public String getPageTitle(int position) {

            return null;
        }


    }

    /**
     * 收藏
     */
    public void changeCollectionData() {
        // Sends leibie=b when the entry is currently a favourite and leibie=a otherwise, then
        // follows the reply's shouchang key, unlike the sfshoucang key that initCollectionData
        // reads. Example: with isCollection true the request carries b; a reply of shouchang 0
        // sets the plain icon, clears isCollection and shows the server's msg. Network errors
        // change nothing.
        String url = StringUtils.FLYCOLLECTION + "?sc_to_lanmou_id=" + id + "&sc_to_user_id=" + userid + "&to_type=fly_ty";
        if (isCollection) {   //已收藏则取消
            url += "&leibie=b";
        } else {
            url += "&leibie=a";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        if (object.getInt("shouchang") == 1) {
                            isCollection = true;
                            iv_shoucang.setImageResource(R.mipmap.flypeople_yishoucang);
                        } else {
                            isCollection = false;
                            iv_shoucang.setImageResource(R.mipmap.flypeople_shoucang);
                            ToastUtils.showToast(getApplicationContext(),object.getString("msg").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reports the session resume to MobclickAgent; onPause reports the matching pause, so each
     * resume is paired with a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
