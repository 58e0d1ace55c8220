/*
 * Shows one flight-training item chosen by the fly_peixun_id extra, and lets the user open its map
 * location, company, photos, share sheet and inquiry screen. initView fires three independent
 * asynchronous GETs keyed by that id. The picture response feeds initViewPager, which builds the
 * dot row and the rolling pager. The detail response fills the text views, sets shared DataUtils
 * fields and posts a sticky FlyTrainingEvent, while the booking response writes the selected
 * institution and model into DataUtils. The static handler swaps the fragment under
 * prohibitViewPager and depends on the static FM and fragment that initView sets first.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.AMap.AMapLocationActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.FlyTrainingEvent;
import com.example.admin.flycenterpro.fragment.ChoseJiXing;
import com.example.admin.flycenterpro.fragment.OtherJiXingFragment;
import com.example.admin.flycenterpro.model.FlyTrainYuyueModel;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.model.FlyTrainingPicModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.CommonUtil;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.RollViewPager;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlyTrainingDetailActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_peixun_name)
    TextView tv_peixun_name;
    @Bind(R.id.tv_det_address)
    TextView tv_det_address;
    @Bind(R.id.top_news_viewpager)
    LinearLayout top_news_viewpager;
    @Bind(R.id.dots_ll)
    LinearLayout dots_ll;
    @Bind(R.id.top_news_title)
    TextView top_news_title;
    @Bind(R.id.relative_address)
    RelativeLayout relative_address;
    @Bind(R.id.tv_det_company)
    TextView tv_det_company;
    @Bind(R.id.tv_timer)
    TextView tv_timer;
    @Bind(R.id.tv_more)
    TextView tv_more;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_daohang)
    ImageView iv_daohang;
    @Bind(R.id.yuyuezixun)
    ImageView yuyuezixun;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.iv_company)
    ImageView iv_company;
    /**
     * These are static so the static handler can reach them. They hold whatever the most recently
     * created activity stored.
     */
    private static FragmentManager FM = null;
    private static Fragment fragment = null;
    private int id;
    private Intent intent;
    /**
     * Set only by a successful detail response and null until then, so the click handlers check it
     * before use. Being static, it keeps the last loaded item across instances.
     */
    public static FlyTrainingDetailInfo.ItemsBean topInfo;
    private List<View> dotLists;
    private List<String> titleLists;
    private List<String> imageUrlLists;
    private List<String> datas;
    private ArrayList<String> YuanLists;
    /**
     * Set in onCreate and used as the Context for the pager click intent, the company intent and
     * the share callbacks.
     */
    public static FlyTrainingDetailActivity instance = null;
    private static LinearLayout rg_detail_bmootm;
    /**
     * msg.what selects the replacement fragment: 0, 1 and 3 create ChoseJiXing with 1, 2 and 3,
     * and 2 creates OtherJiXingFragment. Any other value leaves fragment unchanged, and the same
     * object is replaced again. Each swap is added to the back stack.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    fragment = new ChoseJiXing(1);
                    break;
                case 1:
                    fragment = new ChoseJiXing(2);
                    break;
                case 2:
                    fragment = new OtherJiXingFragment();
                    break;
                case 3:
                    fragment = new ChoseJiXing(3);
                    break;
            }
            // FM is only assigned in initView, so a message handled before any activity has run
            // initView throws NullPointerException here.
            FM.beginTransaction().replace(R.id.prohibitViewPager, fragment, "fly").addToBackStack("SelectAddressAdapter").commit();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_training_detail);
        instance = this;
        // Binding must follow setContentView, because it searches the inflated layout, and must
        // precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    public void initView() {
        //获取上个页面传过来的id
        intent = getIntent();
        // Defaults to 0 when the extra is missing, and is appended to every request URL below.
        id = intent.getIntExtra("fly_peixun_id", 0);
        getPicData();
        iv_company.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        rg_detail_bmootm = (LinearLayout) findViewById(R.id.rg_detail_bmootm);

        yuyuezixun.setOnClickListener(this);

        relative_address.setOnClickListener(this);

        // The detail and booking requests run concurrently and both write
        // DataUtils.jixing_yx_name, so the value from whichever response arrives last remains.
        initFlyTrainingData();
        initYuyueData();
        FM = getSupportFragmentManager();
        // The initial fragment is committed without addToBackStack, unlike the swaps made by the
        // handler.
        fragment = new ChoseJiXing(0);//默认的飞行器型号
        FM.beginTransaction().replace(R.id.prohibitViewPager, fragment, "fly").commit();
    }

    public void initFlyTrainingData() {
        // The loading overlay stays visible until the detail request fails, succeeds with status
        // 200, or throws while parsing.
        rl_loading.setVisibility(View.VISIBLE);
        OkHttpClientManager.getAsyn(StringUtils.TRAININGDETAILINFO + "?suhool_id=" + id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(getApplicationContext(), "您的网络不畅通哦");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                        FlyTrainingDetailInfo topinfoL = gson.fromJson(response, FlyTrainingDetailInfo.class);
                        if (topinfoL.getStatus() == 200) {
                            topInfo = topinfoL.getItems();
                            tv_peixun_name.setText(topInfo.getSuhool_name());
                            tv_det_address.setText(topInfo.getAddress());
                            tv_det_company.setText(topInfo.getJigou_name());
                            tv_timer.setText(topInfo.getSuhool_fabutime());
                            tv_more.setText(topInfo.getSuhool_push() + "");
                            DataUtils.jixing_yx_name = topInfo.getJx_name();
                            // Price_YNshow is compared case-insensitively. "No" sets the price to
                            // the fixed offline-inquiry text and ISSHOWPRICE to false, and "YES"
                            // copies Px_price and sets it to true. Any other value copies Px_price
                            // but sets ISSHOWPRICE to false. A null Price_YNshow throws and lands
                            // in the catch below.
                            if (topInfo.getPrice_YNshow().toLowerCase().equals("no")) {
                                DataUtils.peixun_price = "线下询价";
                            } else {
                                DataUtils.peixun_price = topInfo.getPx_price();
                            }

                            if (topInfo.getPrice_YNshow().toLowerCase().equals("yes")) {
                                DataUtils.ISSHOWPRICE = true;
                            } else {
                                DataUtils.ISSHOWPRICE = false;
                            }

                            // postSticky keeps the last event, so subscribers that register after
                            // this point still receive this item.
                            EventBus.getDefault().postSticky(new FlyTrainingEvent(topInfo));
                            rl_loading.setVisibility(View.GONE);

                        }
                } catch (Exception e) {
                    // JSON parse errors and null fields in the response both end here, hiding the
                    // overlay and showing a server-error toast.
                    rl_loading.setVisibility(View.GONE);
                    ToastUtils.showToast(getApplicationContext(), "服务器异常");
                }

            }
        });
    }

    public void initListener() {
        // The back arrow clears both the model and institution selections in DataUtils. Unlike
        // onBackPressed, it leaves peixun_price unchanged.
        iv_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DataUtils.jixing_yx_id = 0;
                DataUtils.jixing_yx_name = "";
                DataUtils.jigou_yx_id = 0;
                DataUtils.jigou_yx_name = "";
                finish();
            }
        });
    }

    /***
     *
     * 获取轮播图片的接口
     *
     * */
    private void getPicData() {
        // imageUrlLists must exist before the response arrives, because initViewPager appends to
        // it rather than creating it.
        imageUrlLists = new ArrayList<String>();
        titleLists = new ArrayList<String>();
        String picurl = StringUtils.TRAININGPIC + "?suhool_id=" + id;
        OkHttpClientManager.getAsyn(picurl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyTrainingPicModel topinfo = gson.fromJson(response, FlyTrainingPicModel.class);
                if (topinfo.getStatus() == 200) {
                    List<FlyTrainingPicModel.ItemsBean> topInfoList = topinfo.getItems();
                    // Holds original-size picture URLs. The pager click prefers this list over the
                    // display URLs.
                    YuanLists = (ArrayList<String>) topinfo.getYuanPicItems();
                    initViewPager(topInfoList);
                }

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /****
     *
     * 查询输入预约信息
     *
     * */
    public void initYuyueData() {
        OkHttpClientManager.getAsyn(StringUtils.YUYEXINXIQUERY + "?suhool_id=" + id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyTrainYuyueModel topinfoL = gson.fromJson(response, FlyTrainYuyueModel.class);
                // On status 200 the booking item overwrites all four selection fields in
                // DataUtils. On 400 a long toast appends the id, and any other status changes
                // nothing.
                if (topinfoL.getStatus() == 200) {
                    FlyTrainYuyueModel.ItemsBean topInfo = topinfoL.getItems();
                    DataUtils.jigou_yx_id = topInfo.getTo_jigou_id();
                    DataUtils.jigou_yx_name = topInfo.getJigou_name();
                    DataUtils.jixing_yx_id = topInfo.getJx_id();
                    DataUtils.jixing_yx_name = topInfo.getJx_name();

                } else if (topinfoL.getStatus() == 400) {
                    Toast.makeText(getApplicationContext(), "飞行培训详情服务器异常" + id, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void initViewPager(List<FlyTrainingPicModel.ItemsBean> data) {
        titleLists = new ArrayList<String>();
        // Each picture gets an empty title, so the title and URL lists passed to the pager stay
        // the same length. For example, three items give three empty titles, three URLs and then
        // three dots.
        for (int i = 0; i < data.size(); i++) {
            titleLists.add("");
            imageUrlLists.add(data.get(i).getSuhool_pic_path());
        }
        initDot(imageUrlLists.size());
        initRollViewPager();
    }

    /****
     *
     * 初始化轮播图
     *
     * */
    public void initRollViewPager() {
        // initDot must run first, because the pager takes dotLists together with the focused and
        // normal dot drawables.
        RollViewPager mViewPager = new RollViewPager(getApplicationContext(), dotLists, R.drawable.dot_focus_ll,
                R.drawable.dot_normal_ll, new RollViewPager.OnPagerClickCallBack() {
            @Override
            public void pagerClickCallBack(int position) {
                Intent intent = new Intent(instance, PhotoViewMineActivity.class);
                //原始图片放大
                if (YuanLists==null||YuanLists.size()==0){
                    intent.putExtra("PhotoList", (ArrayList<String>) imageUrlLists);
                }else {
                    intent.putExtra("PhotoList", YuanLists);
                }
                intent.putExtra("Index", position);
                startActivity(intent);
            }
        });

        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mViewPager.setImageUrlList(imageUrlLists);
        mViewPager.setTitleList(titleLists, top_news_title);
        mViewPager.startRoll();
        // Clearing the container first ensures that only one pager is shown if this method runs
        // again.
        top_news_viewpager.removeAllViews();
        top_news_viewpager.addView(mViewPager);
    }

    /***
     *
     * 初始化轮播图小点
     *
     * */
    private void initDot(int size) {
        dotLists = new ArrayList<View>();
        dots_ll.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Each dot is 12 dp square converted to pixels, while the 20 side margins are raw
            // pixels. The first dot starts with the focused drawable.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(getApplicationContext(), 12),
                    CommonUtil.dip2px(getApplicationContext(), 12));
            View m = new View(getApplicationContext());
            params.setMargins(20, 0, 20, 0);
            m.setLayoutParams(params);
            if (i == 0) {
                m.setBackgroundResource(R.drawable.point_focused);
            } else {
                m.setBackgroundResource(R.drawable.point_nomal);
            }
            dotLists.add(m);
            dots_ll.addView(m);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                share();
                break;
            case R.id.relative_address:
                // X_zb is passed as latitude and Y_zb as longitude. The map opens only after the
                // detail has loaded and both values are non-empty; a null or empty coordinate
                // shows the location-unavailable toast instead.
                intent = new Intent(this, AMapLocationActivity.class);
                if (topInfo == null) {
                    ToastUtils.showToast(getApplicationContext(), "无法获取培训基地位置");
                    return;
                }
                String latitude = topInfo.getX_zb() == null ? "" : topInfo.getX_zb();
                String longitude = topInfo.getY_zb() == null ? "" : topInfo.getY_zb();
                if (latitude.equals("") || longitude.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "无法获取培训基地位置");
                    return;
                }
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
                break;
            case R.id.iv_company:
                // Before the detail has loaded, tapping the company icon does nothing.
                if (topInfo == null) {
                    break;
                }
                Intent intent1 = new Intent(FlyTrainingDetailActivity.instance, FlyCompanyDetailActivity.class);
                intent1.putExtra("companyId", topInfo.getCompanyid());
                startActivity(intent1);
                break;

            case R.id.iv_daohang:
                Intent intent = new Intent(getApplicationContext(), StartPageActivity.class);
                startActivity(intent);
                break;

            case R.id.yuyuezixun:
                // The inquiry screen receives the training id under a different key, fly_zixun_id.
                this.intent = new Intent(this, FlyTrainQueryActivity.class);
                this.intent.putExtra("fly_zixun_id", id);
                startActivity(this.intent);
                break;

            default:
                break;
        }
    }

    ShareModel shareData;

    private void share() {
        // Connectivity is checked before share data is requested. The query fixes the section as
        // Fxpx and uses this training's id.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            ToastUtils.showToast(instance, "您的网络不畅通哦");
            return;
        }
        OkHttpClientManager.getAsyn(StringUtils.OTHERSHARE + "?bankuai=Fxpx&id=" + id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // Any exception while parsing the response or showing the share sheet ends in
                    // the server-error toast.
                    shareData = gson.fromJson(response, ShareModel.class);
                    MethodUtils.showShare(instance, null, true, shareData);
                } catch (Exception e) {
                    ToastUtils.showToast(instance, "服务器异常");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key clears the model selection and the price, but not the institution fields.
        // finish is called without super, so back-stack fragments are not popped and the activity
        // closes at once.
        DataUtils.jixing_yx_id = 0;
        DataUtils.jixing_yx_name = "";
        DataUtils.peixun_price = "";
        finish();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired here and in onPause to mark when this screen
        // becomes visible and when it leaves.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
