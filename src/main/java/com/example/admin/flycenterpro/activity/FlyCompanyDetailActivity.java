/*
 * Shows one aviation company's details. It reads the company id from the launching intent, fetches
 * the company record over HTTP, and fills the header, banner, introduction, contacts, circle
 * posts, shop goods, bases and service buttons from it. onCreate binds the views, initView then
 * wires listeners and adapters, and initData starts the request; the response callback relies on
 * the adapters and the id those steps set up. The static instance field points at the live
 * activity and is checked so that a response arriving after destroy is dropped. Clicks go through
 * onClick, which ignores everything but back until the record has loaded, and opens related
 * screens.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.AMap.AMapLocationActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.CompanySpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.adapter.MyCircleHotAdapter;
import com.example.admin.flycenterpro.adapter.MyCompanyBaseAdapter;
import com.example.admin.flycenterpro.adapter.MyCompanyShopAdapter;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.FlyCompanyDetailModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.CommonUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.MorePopWindow5;
import com.example.admin.flycenterpro.view.RollViewPager;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 航空企业详情页面
 */
public class FlyCompanyDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by all navigation code: initView first stores the launching intent here, and each
     * handler that opens a screen replaces it with a new Intent before starting it.
     */
    Intent intent;
    /**
     * Static pointer to the running activity, used as the Context inside callbacks and adapters.
     * It is set in onCreate and onResume and cleared in onDestroy only when it still refers to
     * this object, so destroying an older screen does not clear a newer one's pointer.
     */
    public static FlyCompanyDetailActivity instance = null;

    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Bound under the id iv_leftback, the same id onClick checks for its back action.
     */
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    @Bind(R.id.iv_righticon)
    ImageView iv_righticon;

    @Bind(R.id.iv_companylogo)
    ImageView iv_companylogo;
    @Bind(R.id.tv_companyname)
    TextView tv_companyname;
    @Bind(R.id.tv_companyintro)
    TextView tv_companyintro;
    @Bind(R.id.expand_view)
    ImageView expand_view;

    @Bind(R.id.ll_mainJixing)
    LinearLayout ll_mainJixing;
    @Bind(R.id.tv_mainJixing)
    TextView tv_mainJixing;

    @Bind(R.id.ll_base)
    LinearLayout ll_base;
    @Bind(R.id.ll_flybase)
    ListView ll_flybase;

    @Bind(R.id.gv_shop)            //飞竞商店
            GridView gv_shop;
    @Bind(R.id.relative_noDianpu)       //企业没有上传产品
            RelativeLayout relative_noDianpu;
    @Bind(R.id.iv_flysale)
    ImageView iv_flysale;
    @Bind(R.id.iv_flytrain)
    ImageView iv_flytrain;
    @Bind(R.id.iv_flylease)
    ImageView iv_flylease;
    @Bind(R.id.iv_flyexperience)
    ImageView iv_flyexperience;


    @Bind(R.id.ll_circleKip)
    ListView ll_circleKip;       //企业圈动态
    @Bind(R.id.tv_comeCircleSpace)
    TextView tv_comeCircleSpace;
    @Bind(R.id.tv_comeShop)      //进入商城
            TextView tv_comeShop;

    @Bind(R.id.iv_flyhost)
    ImageView iv_flyhost;       //寄养
    @Bind(R.id.iv_flyrepair)
    ImageView iv_flyrepair;    //维修

    @Bind(R.id.tv_contactname)
    TextView tv_contactname;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.ll_location)
    LinearLayout ll_location;

    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    /**
     * A plain container; initRollViewPager replaces its children with the banner pager.
     */
    @Bind(R.id.top_news_viewpager)
    LinearLayout top_news_viewpager;
    @Bind(R.id.dots_ll)
    LinearLayout dots_ll;
    @Bind(R.id.fl_container)
    FrameLayout fl_container;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.rl_phone)
    RelativeLayout rl_phone;


    /**
     * Read from the intent in initView, and 0 when the extra is missing. It is used in the request
     * URL and as the share id.
     */
    int companyId;
    /**
     * Number of introduction lines shown when collapsed. It is also the line count above which the
     * expand arrow appears.
     */
    int maxLine = 5;
    List<FlyCompanyDetailModel.BannerItemBean> mNewsData;

    /**
     * Dot views handed to the banner pager; rebuilt by each initDot call.
     */
    List<View> dotLists;
    /**
     * Banner image URLs. initData recreates this list empty and initViewPager fills it, so it must
     * exist before the response arrives.
     */
    List<String> imageUrlLists;
    /**
     * The company record. It stays null until a status 200 response is handled, and onClick tests
     * it before acting.
     */
    FlyCompanyDetailModel.ItemsBean mData;
    List<FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean> mjidiList;
    List<FlyCompanyDetailModel.ItemsBean.CompanyQuandtItemsBean> mCircleList;
    List<FlyCompanyDetailModel.ItemsBean.ShopGoodsItemsBean> mShopList;
    MyCompanyBaseAdapter myJidiAdapter;
    MyCircleHotAdapter myCircleHotAdapter;
    MyCompanyShopAdapter mShopAdapter;
    String userId;
    ShareModel shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_company_detail);
        ButterKnife.bind(this);
        instance = this;
        // The order here matters. Binding must come first; instance must be set before initView
        // passes it to adapters and preferences; and initView must read companyId before initData
        // puts it in the URL, or the request would ask for company 0.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the pointer if another instance of this screen replaced it while this one was
        // in the background.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 请求数据。
     */
    private void initData() {
        // The overlay stays up until onError or onResponse hides it.
        rl_loading.setVisibility(View.VISIBLE);
        imageUrlLists = new ArrayList<>();
        //获取企业详情数据
        String jididetailurl = StringUtils.FLYCOMPANYDETAIL + "?company_id=" + companyId;
        // Asynchronous GET; nothing on screen changes from server data until onResponse runs.
        OkHttpClientManager.getAsyn(jididetailurl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response) {
                // Drops results that arrive after onDestroy cleared instance, since the code below
                // uses instance as a Context.
                if (instance == null) {
                    return;
                }
                Gson gson = new Gson();
                FlyCompanyDetailModel info = gson.fromJson(response, FlyCompanyDetailModel.class);
                // Only status 200 fills the page. Any other status hides the loader and shows a
                // not-found toast, leaving mData null so most clicks stay ignored.
                switch (info.getStatus()) {
                    case 200:
                        mNewsData = info.getBannerItem();     //图片
                        // With no banners, the whole banner frame is hidden instead of building an
                        // empty pager.
                        if (mNewsData == null || mNewsData.size() == 0) {
                            fl_container.setVisibility(View.GONE);
                        } else {
                            fl_container.setVisibility(View.VISIBLE);
                            initViewPager(mNewsData);
                        }
                        // Only the first entry of Items is shown.
                        mData = info.getItems().get(0);
                        tv_companyname.setText(mData.getCompany_name());
                        String content = mData.getCompany_content();
                        if (!TextUtils.isEmpty(content)) {
                            // Each tab becomes four tabs, so "\tA" shows as "\t\t\t\tA", and a
                            // trailing newline is appended. An empty or null text shows a
                            // placeholder instead.
                            content = content.replace("\t", "\t\t\t\t");
                            tv_companyintro.setText(content + "\n");
                        } else {
                            tv_companyintro.setText("暂无介绍");
                        }

                        tv_contactname.setText(mData.getCompany_manager_name());
                        tv_phone.setText(mData.getTelephone());
                        tv_email.setText(mData.getCompany_email());
                        tv_location.setText(mData.getCompany_address());

                        // 机型
                        if (!TextUtils.isEmpty(mData.getCompany_BusinessModel())) {
                            ll_mainJixing.setVisibility(View.VISIBLE);
                            tv_mainJixing.setText(mData.getCompany_BusinessModel());
                        } else {
                            ll_mainJixing.setVisibility(View.GONE);
                        }

                        //飞竞圈
                        mCircleList = mData.getCompanyQuandtItems();
                        // Missing or empty circle posts hide the list and show the error panel in
                        // its place.
                        if (mCircleList == null || mCircleList.size() == 0) {
                            ll_circleKip.setVisibility(View.GONE);
                            relative_error.setVisibility(View.VISIBLE);
                        } else {
                            relative_error.setVisibility(View.GONE);
                            // Uses the adapter built in initView, which is why initView must run
                            // before this response is handled.
                            myCircleHotAdapter.setData(mCircleList);
                            ll_circleKip.setAdapter(myCircleHotAdapter);
                            MethodUtils.setListViewHeightBasedOnChildren(ll_circleKip);
                        }

                        //商店
                        mShopList = mData.getShopGoodsItems();
                        // With no goods, the grid and the enter-shop link are hidden. The other
                        // branch does not touch tv_comeShop, so it keeps whatever visibility the
                        // layout gives it.
                        if (mShopList == null || mShopList.size() == 0) {  //没有商店数据
                            gv_shop.setVisibility(View.GONE);
                            tv_comeShop.setVisibility(View.GONE);
                            relative_noDianpu.setVisibility(View.VISIBLE);
                        } else {
                            gv_shop.setVisibility(View.VISIBLE);
                            relative_noDianpu.setVisibility(View.GONE);
                            setGridView();
                        }

                        //基地
                        mjidiList = mData.getCompanyJidiItems();
                        if (mjidiList == null || mjidiList.size() == 0) {
                            ll_base.setVisibility(View.GONE);
                        } else {
                            ll_base.setVisibility(View.VISIBLE);
                            // Unlike the circle adapter, the base adapter is built anew on each
                            // successful response.
                            myJidiAdapter = new MyCompanyBaseAdapter(instance, mjidiList);
                            ll_flybase.setAdapter(myJidiAdapter);
                            MethodUtils.setListViewHeightBasedOnChildren(ll_flybase);
                        }

                        // Fixes the collapsed height at maxLine lines; a 40 px line height gives
                        // 200 px. The line count is read in a posted Runnable because it is only
                        // known once the new text has been laid out. The arrow shows only when the
                        // text runs past maxLine lines.
                        tv_companyintro.setHeight(tv_companyintro.getLineHeight() * maxLine);
                        tv_companyintro.post(new Runnable() {
                            @Override
                            public void run() {
                                expand_view.setVisibility(tv_companyintro.getLineCount() > maxLine ? View.VISIBLE : View.GONE);
                            }
                        });
                        //对托管、维修业务的权限设置。
                        if (mData.getServiceYewuItems() != null) {
                            for (int i = 0; i < mData.getServiceYewuItems().size(); i++) {
                                String item = mData.getServiceYewuItems().get(i).getType();
                                switch (item) {
                                    case "1"://寄养，共享托管。
                                        iv_flyhost.setImageResource(R.mipmap.anjian_fxtg);
                                        iv_flyhost.setOnClickListener(instance);
                                        break;
                                    case "2"://保养，共享维修
                                        iv_flyrepair.setImageResource(R.mipmap.anjian_fxwx);
                                        iv_flyrepair.setOnClickListener(instance);
                                        break;
                                }
                            }
                        }
                        //企业logo
                        Glide.with(instance)
                                .load(mData.getCompany_picpath())
                                .into(iv_companylogo);
                        rl_loading.setVisibility(View.GONE);
                        break;
                    default:
                        rl_loading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "页面找不到了", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * 设置商店Gridview。
     */
    private void setGridView() {
        // Sizes the grid so every item sits in one row: one column per item, each 120 dp wide,
        // plus 16 dp per item in the total width. At density 2.0 with 3 items, the grid is 3 × 136
        // × 2 = 816 px wide and each column is 240 px. It is called only when mShopList is
        // non-empty.
        int size = mShopList.size();
        int length = 120;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 16) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gv_shop.setLayoutParams(params);
        gv_shop.setColumnWidth(itemWidth);
        // This spacing is a raw pixel value, not scaled by density like the widths above.
        gv_shop.setHorizontalSpacing(45);
        gv_shop.setStretchMode(GridView.NO_STRETCH);
        gv_shop.setNumColumns(size);

        // A new adapter is created on each call rather than reusing an earlier one.
        mShopAdapter = new MyCompanyShopAdapter(instance);
        mShopAdapter.setData(mShopList);
        gv_shop.setAdapter(mShopAdapter);
    }

    /**
     * 初始化控件。
     */
    private void initView() {
        intent = getIntent();
        tv_title.setText("详情介绍");

        // userId is "0" when no user id is stored; it is later passed to the share popup.
        userId = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        companyId = intent.getIntExtra("companyId", 0);

        ll_leftback.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        iv_rightmenu.setVisibility(View.VISIBLE);
        iv_rightmenu.setOnClickListener(this);
        iv_righticon.setImageResource(R.mipmap.icon_gengduo);
        expand_view.setOnClickListener(new MyTurnListener());
        tv_comeCircleSpace.setOnClickListener(this);
        tv_comeShop.setOnClickListener(this);
        iv_flysale.setOnClickListener(this);
        iv_flytrain.setOnClickListener(this);
        iv_flylease.setOnClickListener(this);
        iv_flyexperience.setOnClickListener(this);

        // Join taps on a circle post open that poster's personal space, with the user id passed as
        // a string.
        myCircleHotAdapter = new MyCircleHotAdapter(instance, new OnJoinGroupListener() {
            @Override
            public void onItemJoinClick(int position) {
                intent = new Intent(instance, PersonalSpaceActivity.class);
                intent.putExtra("tauserId", mCircleList.get(position).getUser_id() + "");
                startActivity(intent);
            }
        });

        //圈子回复
        ll_circleKip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(instance, PersonalSpaceDetailActivity.class);
                // The tapped position is used as an index into mCircleList, the list handed to the
                // adapter on load.
                int xxId = mCircleList.get(position).getXxid();
                intent.putExtra("xxId", xxId);
                intent.putExtra("fxId", mCircleList.get(position).getFxid());
                intent.putExtra("state", "friendsSpace");
                startActivity(intent);
            }
        });

        //基地
        ll_flybase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(instance, FlyBaseDetailActivityNew.class);
                // The tapped position indexes mjidiList, the list the base adapter was built from.
                int fly_base_id = mjidiList.get(position).getJidi_ID();
                intent.putExtra("fly_base_id", fly_base_id);
                startActivity(intent);
            }
        });
        //飞机商店
        gv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mShopList; that item's ShouMaiID is sent to the
                // goods detail as sale_id.
                int fly_id = mShopList.get(position).getShouMaiID();
                intent = new Intent(getApplicationContext(), CompanyShopDetailActivity.class);    //商品详情页面
                intent.putExtra("sale_id", fly_id);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化ViewPager及其数据。
     * @param data mNewsData
     */
    public void initViewPager(List<FlyCompanyDetailModel.BannerItemBean> data) {

        // Appends to imageUrlLists, which initData recreated empty. The dots are built before the
        // pager because initRollViewPager hands dotLists to it.
        for (int i = 0; i < data.size(); i++) {
            imageUrlLists.add(data.get(i).getZbts_pic());
        }
        //添加小点
        initDot(imageUrlLists.size());
        //广告栏
        initRollViewPager();
    }

    /**
     * 广告栏。
     */
    public void initRollViewPager() {

        // The click callback is empty, so tapping a banner image does nothing.
        RollViewPager mViewPager = new RollViewPager(getApplicationContext(), dotLists,
                R.drawable.dot_focus_ll, R.drawable.dot_normal_ll, new RollViewPager.OnPagerClickCallBack() {
            @Override
            public void pagerClickCallBack(int position) {
            }
        });

        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewPager.setImageUrlList(imageUrlLists);
        mViewPager.startRoll();
        // Existing children are removed so that repeated calls leave a single pager.
        top_news_viewpager.removeAllViews();
        top_news_viewpager.addView(mViewPager);
    }

    /**
     * 广告栏小点。
     * @param size 数量
     */
    private void initDot(int size) {
        // Dots are 12 dp squares with 20 px left and right margins, and the first one starts with
        // the focused background.
        dotLists = new ArrayList<View>();
        dots_ll.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(getApplicationContext(), 12), CommonUtil.dip2px(getApplicationContext(), 12));
            View dot = new View(getApplicationContext());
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
     * 点击事件。
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Until mData is loaded, every click except back is ignored, so the handlers below can
        // read the record without a null check.
        if (mData == null && v.getId() != R.id.iv_leftback) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_rightmenu:  //分享
                share();
                break;
            case R.id.tv_comeShop:
                intent = new Intent(instance, CompanyShopHomeActivity.class);    //企业商店页面
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;
            case R.id.iv_flysale:
                intent = new Intent(instance, CompanyShopHomeActivity.class);    //企业商店页面
                // Each business button opens the same shop page with a different "index" extra:
                // the shop's tab numbers of the goods detail's 进店: experience 1, train 2, sale 3, lease 6.
                intent.putExtra("index", 3);
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;
            case R.id.iv_flytrain:
                intent = new Intent(instance, CompanyShopHomeActivity.class);    //企业商店页面
                intent.putExtra("index", 2);
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;
            case R.id.iv_flylease:
                intent = new Intent(instance, CompanyShopHomeActivity.class);    //企业商店页面
                intent.putExtra("index", 6);
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;
            case R.id.iv_flyexperience:
                intent = new Intent(instance, CompanyShopHomeActivity.class);   //企业商店页面
                intent.putExtra("index", 1);
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;

            case R.id.tv_comeCircleSpace:
                intent = new Intent(instance, CompanySpaceActivity.class);   //企业圈
                intent.putExtra("companyId", mData.getCompany_id());
                intent.putExtra("companyName", mData.getCompany_name());

                startActivity(intent);
                break;
            case R.id.iv_flyhost:
                intent = new Intent(instance, FlyHostingActivity.class);     //企业寄养
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);   //进入寄养界面,自己的托管
                break;
            case R.id.iv_flyrepair:    //企业维修
                intent = new Intent(instance, FlyRepairActivity.class);
                intent.putExtra("companyId", mData.getCompany_id());
                startActivity(intent);
                break;


            case R.id.rl_phone:
                MethodUtils.call(instance, mData.getTelephone());
                break;

            case R.id.ll_location: //位置
                intent = new Intent(instance, AMapLocationActivity.class);
                // Company_Y is sent as latitude and Company_X as longitude.
                String latitude = mData.getCompany_Y();
                String longitude = mData.getCompany_X();
                // If either coordinate is empty, a toast is shown instead of opening the map.
                if (!latitude.equals("") && !longitude.equals("")) {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "无法获取通航企业位置");
                }
                break;
        }
    }

    private void share() {
        // Sharing needs a network connection; without one, only a toast is shown. mData is
        // non-null here because onClick returns early until it has loaded.
        if (!NetWorkUtils.isConnected(instance)) {
            ToastUtils.showToast(instance, "您的网络不畅通哦");
        } else {
            //分享
            shareData = new ShareModel();
            shareData.setPicpath(mData.getSharePicpath());
            shareData.setTitle(mData.getShareTitle());
            shareData.setUrl(mData.getShareUrl());
            shareData.setContent(mData.getShareContent());
            // The share id is the companyId from the intent, not the id inside the record.
            shareData.setId(companyId + "");
            shareData.setShareModule("ShareCompanyDetailM");      //分享类型

            // Besides the share data, the popup gets the user id and two further image paths from
            // the record.
            MorePopWindow5 morePopWindow5 = new MorePopWindow5(instance, userId, shareData, mData.getShareEWMpicpath(), mData.getEWMpicpath());
            morePopWindow5.showPopupWindow(iv_rightmenu);
        }
    }

    /**
     * 展开/收起企业简介。
     */
    private class MyTurnListener implements View.OnClickListener {
        /**
         * Starts false, so the first click expands the text.
         */
        boolean isExpand;

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;
            // Stops any running height animation first, so startValue is the height already
            // reached and a click in mid-animation reverses from there.
            tv_companyintro.clearAnimation();
            final int startValue = tv_companyintro.getHeight();
            // finalValue is a change in height, not a target: expanding grows to lineCount lines
            // and collapsing returns to maxLine lines. With 40 px lines, 8 lines of text and a 200
            // px start, expanding gives 320 − 200 = 120, so the height runs from 200 to 320.
            // Collapsing from 320 gives 200 − 320 = −120.
            final int finalValue = isExpand ? tv_companyintro.getLineHeight() * tv_companyintro.getLineCount() - startValue
                    : tv_companyintro.getLineHeight() * maxLine - startValue;
            int duration = 350;

            // The arrow turns from 0 to 180 degrees on expand and back on collapse. fillAfter
            // keeps it at its end angle once the rotation finishes.
            if (isExpand) {
                RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(duration);
                rotate.setFillAfter(true);
                expand_view.startAnimation(rotate);
            } else {
                RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(duration);
                rotate.setFillAfter(true);
                expand_view.startAnimation(rotate);

            }
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame sets the height to startValue plus the fraction of finalValue
                    // reached, so the view's real layout height changes, not just how it is drawn.
                    tv_companyintro.setHeight((int) (startValue + finalValue * interpolatedTime));
                }
            };
            animation.setDuration(duration);
            tv_companyintro.startAnimation(animation);
        }
    }

}
