/*
 * Shows a paged, filterable list of mall shop items for one shop type taken from the launching
 * Intent, with a banner header and a load-more footer. onCreate binds the views, builds the filter
 * bar and banner, and then initSwipeRefresh issues the first page request. Each filter, sort,
 * search, clear and pull-to-refresh resets the paging counters, replaces lists with a fresh
 * ArrayList and calls queryFlyInfo(0), while load-more calls queryFlyInfo(yema). Filter choices
 * live in static fields of FlySaleFilterModel, which the request URL reads, so they outlive this
 * screen until clearData runs when leaving. Network callbacks post numbered messages to Handler h,
 * which switches between the list, empty and offline views.
 */
package com.raldetix.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.adapter.FlySaleAdapter;
import com.example.admin.flycenterpro.model.BrandModelNew;
import com.example.admin.flycenterpro.model.FilterEntity;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.example.admin.flycenterpro.model.FlySaleModel;
import com.example.admin.flycenterpro.model.HomeBannersModel;
import com.example.admin.flycenterpro.model.JiXingAndBrand;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.DeviceUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.raldetix.mall.model.AddressEntry;
import com.raldetix.mall.model.FilterMallShopData;
import com.raldetix.mall.model.FlyMallModelUtil;
import com.raldetix.mall.model.FlyMallShopModel;
import com.raldetix.mall.model.GoodsTypeFilterModel;
import com.raldetix.mall.view.FlyMallShopView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh and load-more listener, so onClick, onRefresh and onLoad
 * below are the entry points for user-driven reloads.
 */
public class MallSaleListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    /**
     * Static reference to the most recently created instance, cleared when that instance is
     * destroyed.
     */
    public static MallSaleListActivity instance = null;

    @Bind(R.id.flysaleListview)
    ListView listview;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Bind(R.id.ll_searchResult)
    LinearLayout ll_searchResult;


    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;

    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;

    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * Updated in onScroll only when the first visible item changes direction, so equal positions
     * leave it as it was.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    @Bind(R.id.swipe_refresh_widget)
    com.example.admin.flycenterpro.view.RefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Bind(R.id.relative_error)
    RelativeLayout relative_error;

    @Bind(R.id.tv_searchResult)
    TextView tv_searchResult;

    @Bind(R.id.iv_share)
    ImageView iv_share;

    @Bind(io.rong.imkit.R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.fv_top_filter)
    FlyMallShopView fvTopFilter;

    /**
     * Assigned only inside setListView_HeadView when the header is first added; initGGViewPager1
     * relies on that having happened.
     */
    Banner banner_viewpager;
    /**
     * The footer holding tv_more and pb; its visibility pair swaps between the "load more" text
     * and the progress spinner during paging.
     */
    View footerLayout;
    /**
     * Zero means the next successful response builds a new adapter; loadData adds 10 per load-more
     * so any non-zero value means append to the existing adapter.
     */
    int index = 0;
    /**
     * Total item count reported by the latest successful response; loadData compares it with
     * lists.size() to decide whether more pages exist.
     */
    int news_size = 0;
    /**
     * Number of pages fetched for the current query, sent as the page number; it grows only on a
     * successful response, so zero in the handler means nothing has loaded yet for this query.
     */
    int yema = 0;
    /**
     * Makes the full-screen loading overlay appear only for the very first query; later queries
     * rely on the footer spinner or the refresh indicator.
     */
    boolean isFirstCome=true;


    private FilterMallShopData filterData;

    private TextView tv_more;
    private ProgressBar pb;

    private FlySaleAdapter adapter;


    /**
     * Replaced rather than cleared on every reset, because queryFlyInfo uses the list's identity
     * to drop responses from superseded requests.
     */
    private List<FlyMallShopModel.ItemsBean> lists;

    Intent intent;

    /**
     * Read from the Intent with a default of 0 when the extra is absent.
     */
    private int companyId;

    /**
     * Module type sent as ModuleType in the list request; it also picks the title, filter layout,
     * banner type and statistics column.
     */
    public String shopType;


    private Activity mActivity;

    private Context mContext;

    private int mScreenHeight;

    private int titleViewHeight = 50;// 标题栏高度(dp)
    /**
     * Compared against titleViewHeight plus or minus 3 in the filter click handler to decide
     * whether the filter bar already sits under the title bar.
     */
    private int filterViewTopSpace;// 标签栏距离标题栏的高度

    /**
     * Records the last filter tab the user tapped.
     */
    private int filterPosition = -1;

    private int adViewHeight = 180;
    private int adViewTopSpace;

    /**
     * List position scrolled to, with the title-bar offset, when a filter tab is tapped.
     */
    private int filterViewPosition = 4;


    /**
     * ButterKnife.bind must run before initView because initView uses the bound views, and
     * initSwipeRefresh comes after initView since its first query needs lists and the footer
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_sale);

        ButterKnife.bind(this);
        instance = this;

        initView();
        initSwipeRefresh();
        setListener();
    }

    /**
     * initSpinnerView has to run before setFilterData because it assigns mActivity and creates
     * filterData; the header must also be added before the footer so the banner sits at list
     * position 0.
     */
    public void initView() {

        intent = getIntent();
        // Falls back to 0 when the extra is missing.
        companyId = intent.getIntExtra("companyId", 0);
        shopType = intent.getStringExtra("shopType");

        initSpinnerView();

        iv_search.setOnClickListener(this);
        iv_share.setVisibility(View.GONE);
        iv_share.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        setListView_HeadView();

        // 机型/品牌筛选, 地址筛选, 类型筛选，店铺地址筛选 数据赋值
        fvTopFilter.setFilterData(mActivity, filterData);

        // Inflated without a parent; list_item_more supplies the text_more label and
        // load_progress_bar spinner.
        footerLayout = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        // Header and footer are both attached here, before the first setAdapter in the handler,
        // which older ListView versions require.
        listview.addFooterView(footerLayout);

        // Created before initSwipeRefresh triggers the first query, which captures this reference
        // as its request token.
        lists = new ArrayList<>();

    }


    /**
     * Registers every list and filter-bar listener; each filter listener follows the same pattern
     * of updating FlySaleFilterModel, relabelling its tab and reloading page 0 with a fresh list.
     */
    public void setListener() {

        //栏目访问统计
        String tongjiguid = StringUtils.FLYCENTERTONGJI + "?ipaddress=" + DeviceUtil.getUniquePsuedoID() + "&to_type=Android";
        // Only four shop types add a lanmo parameter; any other value, including the three extra
        // types handled in the banner code, sends the visit ping without one.
        if (!shopType.equals("")) {
            if (shopType.equals("GoodsFjxiaoshou")) {
                tongjiguid = tongjiguid + "&lanmo=Fjxs";
            } else if (shopType.equals("GoodsFjzulin")) {
                tongjiguid = tongjiguid + "&lanmo=Flyzulin";
            } else if (shopType.equals("GoodsFxtiyan")) {
                tongjiguid = tongjiguid + "&lanmo=Flytiyan";
            } else if (shopType.equals("GoodsFxpeixun")) {
                tongjiguid = tongjiguid + "&lanmo=Fxpx";
            }
        }
        // Fire-and-forget visit ping: both the response and any error are ignored.
        OkHttpClientManager.getAsyn(tongjiguid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

        //列表滚动监听
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_TOUCH_SCROLL is the only state that sets scrollFlag, so onScroll
                // toggles the button only while the finger drags the list, not during a fling.
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Reaching the last row (the footer counts in getCount) shows the
                        // back-to-top button when scrolling stops.
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        // Checked after the bottom test, so a list short enough to show both its
                        // first and last rows ends with the button hidden.
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Direction tracking applies only when the list's bottom, as measured by
                    // DensityUtils, reaches at least the window height.
                    if ((DensityUtils.getScreenViewBottomHeight(listview)) >= (DensityUtils.getWindowHeight(MallSaleListActivity.this))) {
                        // Example: lastVisibleItemPosition 3 and firstVisibleItem 5 means the
                        // content moved up, so the button shows; a drop back to 2 hides it.
                        if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                            iv_backtotop.setVisibility(View.GONE);
                        } else {
                            // Same first item as before: returns early without touching
                            // lastVisibleItemPosition.
                            return;
                        }

                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }

        });

        //列表项点击监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the banner header and positions past lists.size() are the footer;
                // for example with 10 items the rows are 1 to 10 and the footer at 11 is ignored,
                // while position 1 maps to lists.get(0).
                if ((position != 0) && (position <= lists.size())) {
                    // Passes the item's ShangJiaID to the detail screen under the key sale_id.
                    int fly_id = lists.get(position - 1).getShangJiaID();
                    intent = new Intent(getApplicationContext(), CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", fly_id);
                    startActivity(intent);
                }
            }
        });

        // 筛选标签点击监听
        fvTopFilter.setOnFilterClickListener(new FlyMallShopView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {

                filterPosition = position;
                fvTopFilter.showFilterLayout(position);
                // Example: with titleViewHeight 50, any filterViewTopSpace from 47 to 53 counts as
                // pinned and skips the scroll.
                if ((titleViewHeight - 3) <= filterViewTopSpace && filterViewTopSpace <= (titleViewHeight + 3)) {// 已经悬停在顶部

                } else {
                    // 滚动到指定位置
                    listview.smoothScrollToPositionFromTop(filterViewPosition, DensityUtils.dp2px(mContext, titleViewHeight));
                }
            }
        });
        // 机型/品牌筛选条件监听
        fvTopFilter.setOnItemCategoryClickListener(new FlyMallShopView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(JiXingAndBrand entity) {
                String content;
                // A Fly_BigclassID of 0 means the "unrestricted" entry, which also zeroes the
                // brand id.
                if (entity.getFly_BigclassID() == 0) {
                    content = "机型不限";
                    FlySaleFilterModel.jixingID = entity.getFly_BigclassID();
                    FlySaleFilterModel.pinpaiID = 0;
                } else {
                    // Within a chosen aircraft type, brand id 0 means the whole type was picked,
                    // so the tab shows the type name; otherwise it shows the brand name.
                    if (entity.getBrandModel().getBigclassID() == 0) {// 机型
                        content = entity.getFly_BigclassName();
                    } else {// 品牌
                        content = entity.getBrandModel().getBigclassName();
                    }
                    FlySaleFilterModel.jixingID = entity.getFly_BigclassID();
                    FlySaleFilterModel.pinpaiID = entity.getBrandModel().getBigclassID();
                }
                fvTopFilter.setTv_airplanetype(content);

                // The new list instance makes any response still in flight for the previous
                // filters fail the identity check in queryFlyInfo.
                lists = new ArrayList<>();
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");
                queryFlyInfo(0);
            }
        });
        //排序监听
        fvTopFilter.setOnItemSortClickListener(new FlyMallShopView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
                // The two price sort values get fixed labels; every other sort shows its own key
                // as the label.
                if (entity.getValue().equals("PriceSx")) {
                    fvTopFilter.setTvSort("价格升序");
                } else if (entity.getValue().equals("PriceJx")) {
                    fvTopFilter.setTvSort("价格降序");
                } else {
                    fvTopFilter.setTvSort(entity.getKey());
                }

                lists = new ArrayList<>();
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");

                // Stored before the query because queryFlyInfo reads SortType from the static
                // model when building the URL.
                FlySaleFilterModel.SortType = entity.getValue();
                queryFlyInfo(0);

            }
        });

        //类目监听
        fvTopFilter.setOnItemGoodsTypeClickListener(new FlyMallShopView.OnItemGoodsTypeClickListener() {
            @Override
            public void onItemFilterClick(GoodsTypeFilterModel.ClassOneItemsBean oneLevel, GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX twoLevel, GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean threeLevel) {
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");

                lists = new ArrayList<>();
                String content;
                // Three-level cascade: a zero value at one level clears that level and the levels
                // below it, and the label is the deepest non-zero level's name.
                if (oneLevel.getValue() == 0) {
                    content = "类目不限";
                    FlySaleFilterModel.oneLevelID = 0;
                    FlySaleFilterModel.twoLevelId = 0;
                    FlySaleFilterModel.threeLevelId = 0;
                    fvTopFilter.selectedTwoLevelEntity = null;
                    fvTopFilter.selectedThreeLevelEntity = null;
                } else {
                    // Only level one is chosen; levels two and three are stored as 0 and the
                    // panel's third-level selection is cleared.
                    if (twoLevel.getValue() == 0) {
                        content = oneLevel.getLabel();
                        FlySaleFilterModel.oneLevelID = oneLevel.getValue();
                        FlySaleFilterModel.twoLevelId = 0;
                        FlySaleFilterModel.threeLevelId = 0;

                        fvTopFilter.selectedThreeLevelEntity = null;
                    } else {
                        // Level two chosen with level three at 0 stores threeLevelId as 0 and
                        // labels the tab with the level-two name.
                        if (threeLevel.getValue() == 0) {
                            content = twoLevel.getLabel();
                        } else {
                            content = threeLevel.getLabel();
                        }
                        FlySaleFilterModel.oneLevelID = oneLevel.getValue();
                        FlySaleFilterModel.twoLevelId = twoLevel.getValue();
                        FlySaleFilterModel.threeLevelId = threeLevel.getValue();
                    }
                }
                fvTopFilter.setTvGoodsTypeArea(content);

                queryFlyInfo(0);

            }
        });

        //品牌监听
        fvTopFilter.setOnItemFilterClickListener(new FlyMallShopView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(BrandModelNew entity) {

            }
        });
        //地址监听
        fvTopFilter.setOnItemAddressClickListener(new FlyMallShopView.OnItemAddressClickListener() {

            @Override
            public void onItemFilterClick(AddressEntry.Province province, AddressEntry.Province.City city, AddressEntry.Province.City.Country country, int indexs) {
                // Ids arrive as strings and go through Integer.parseInt, so a non-numeric id
                // throws NumberFormatException before any query is sent.
                lists = new ArrayList<>();
                String content;
                // indexs 3 is the goods-location filter, writing provinceID, cityID and countyID
                // and the destination label; any other value writes the shop* fields and the
                // address label.
                if (indexs == 3) {// 货物所在地筛选
                    index = 0;
                    yema = 0;
                    tv_more.setEnabled(true);
                    tv_more.setText("加载更多");

                    // Province id 0 clears all three levels and the panel's city and county
                    // selections; city id 0 keeps only the province; otherwise all three ids are
                    // stored.
                    if (Integer.parseInt(province.getId()) == 0) {
                        content = "地区不限";
                        FlySaleFilterModel.provinceID = 0;
                        FlySaleFilterModel.cityID = 0;
                        FlySaleFilterModel.countyID = 0;
                        fvTopFilter.selectedCityEntity = null;
                        fvTopFilter.selectedCountryEntity = null;
                    } else {
                        if (Integer.parseInt(city.getId()) == 0) {
                            content = province.getProvinceName();
                            FlySaleFilterModel.provinceID = Integer.parseInt(province.getId());
                            FlySaleFilterModel.cityID = 0;
                            FlySaleFilterModel.countyID = 0;
                            fvTopFilter.selectedCountryEntity = null;
                        } else {
                            if (Integer.parseInt(country.getId()) == 0) {
                                content = city.getCityName();
                            } else {
                                content = country.getCountyName();
                            }
                            FlySaleFilterModel.provinceID = Integer.parseInt(province.getId());
                            FlySaleFilterModel.cityID = Integer.parseInt(city.getId());
                            FlySaleFilterModel.countyID = Integer.parseInt(country.getId());
                        }
                    }
                    fvTopFilter.setTvDestinationArea(content);
                } else {
                    index = 0;
                    yema = 0;
                    tv_more.setEnabled(true);
                    tv_more.setText("加载更多");

                    // Same cascade as the goods-location branch, applied to the shop-location
                    // fields.
                    if (Integer.parseInt(province.getId()) == 0) {
                        content = "地区不限";
                        FlySaleFilterModel.shopProvinceID = 0;
                        FlySaleFilterModel.shopCityID = 0;
                        FlySaleFilterModel.shopCountyID = 0;
                        fvTopFilter.selectedCityEntity = null;
                        fvTopFilter.selectedCountryEntity = null;
                    } else {
                        if (Integer.parseInt(city.getId()) == 0) {
                            content = province.getProvinceName();
                            FlySaleFilterModel.shopProvinceID = Integer.parseInt(province.getId());
                            FlySaleFilterModel.shopCityID = 0;
                            FlySaleFilterModel.shopCountyID = 0;
                            fvTopFilter.selectedCountryEntity = null;
                        } else {
                            if (Integer.parseInt(country.getId()) == 0) {
                                content = city.getCityName();
                            } else {
                                content = country.getCountyName();
                            }
                            FlySaleFilterModel.shopProvinceID = Integer.parseInt(province.getId());
                            FlySaleFilterModel.shopCityID = Integer.parseInt(city.getId());
                            FlySaleFilterModel.shopCountyID = Integer.parseInt(country.getId());
                        }
                    }
                    fvTopFilter.setTvAddressArea(content);

                }

                // Runs for both branches, after the matching static ids have been written.
                queryFlyInfo(0);
            }
        });
    }

    /**
     * 设置轮播图
     */
    public void setListView_HeadView() {
        // Guards against adding a second banner header if this method runs again.
        if (listview.getHeaderViewsCount() == 0) {// 添加头部轮播图
            View header = getLayoutInflater().inflate(R.layout.headviewbanner_layout, null);
            banner_viewpager = (Banner) header.findViewById(R.id.banner_viewpager);
            // Each known shop type appends its own banner type query; an unmatched non-empty type
            // requests PUSHBANNER without a type parameter.
            String guid = StringUtils.PUSHBANNER;

            if (!shopType.equals("")) {
                if (shopType.equals("GoodsFjxiaoshou")) {
                    guid += "?type=Shop_Fjxs_banner";
                } else if (shopType.equals("GoodsFjzulin")) {
                    guid += "?type=znts";
                } else if (shopType.equals("GoodsFxtiyan")) {
                    guid += "?type=fly_tiyan";
                } else if (shopType.equals("GoodsFxpeixun")) {
                    guid += "?type=suhool";
                } else if (shopType.equals("GoodsDKlvyou")) {
                    guid += "?type=ShopDKlvyou_banner";
                } else if (shopType.equals("GoodsKJyouxuan")) {
                    guid += "?type=ShopKJyouxuan_banner";
                } else if (shopType.equals("GoodsFxzhoubian")) {
                    guid += "?type=ShopFxzhoubian_banner";
                }
            }

            // The header is attached right after this call, before any response arrives, and the
            // banner is filled in later by initGGViewPager1.
            OkHttpClientManager.getAsyn(guid, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        HomeBannersModel bannersModel = gson.fromJson(response, HomeBannersModel.class);
                        // Only status 200 fills the banner; other statuses, parse failures and
                        // request errors leave the header without images.
                        if (bannersModel.getStatus() == 200) {
                            initGGViewPager1(bannersModel.getItems());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Added before the footer in initView, which keeps the banner at list position 0 as
            // the item click mapping assumes.
            listview.addHeaderView(header);
        }
    }

    /**
     * 获取轮播图数据
     */
    public void initGGViewPager1(final List<HomeBannersModel.ItemsBean> banners) {
        // Collects one image URL per banner item in order, so banner position i matches
        // banners.get(i) in the click handler.
        List<String> imageUrlLists1 = new ArrayList<>();
        // A null list still starts the banner, just with no images.
        if (null != banners) {
            for (int i = 0; i < banners.size(); i++) {
                imageUrlLists1.add(banners.get(i).getZbts_pic());
            }
        }
        // 处理图片
        banner_viewpager.setImages(imageUrlLists1);
        banner_viewpager.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner_viewpager.setImageLoader(new MethodUtils.GlideImageLoader());
        banner_viewpager.setBannerAnimation(Transformer.Default);
        banner_viewpager.isAutoPlay(true);
        banner_viewpager.setDelayTime(3000);
        banner_viewpager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Items with an empty tsurl do nothing when tapped; others open the URL through
                // MethodUtils.jumpBrowser.
                if (!banners.get(position).getTsurl().equals("")) {
                    MethodUtils.jumpBrowser(MallSaleListActivity.this, banners.get(position).getTsurl());
                }
            }
        });
        // start
        banner_viewpager.start();
    }

    /**
     * 初始化滑动刷新
     */
    public void initSwipeRefresh() {
        // 设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置上拉加载更多
        mSwipeRefreshLayout.setOnLoadListener(this);

        // Tells the custom refresh layout which child it tracks for pull and load-more gestures.
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_red_light, android.R.color.black);

        // 请求网络数据，变换布局

        queryFlyInfo(0);

    }

    /**
     * 初始化Spinner View等视图
     */

    public void initSpinnerView() {
         // Both fields point at this activity; mActivity is handed to the filter bar in initView
         // and mContext is used for dp conversion when scrolling.
         mContext = this;
         mActivity = this;

        mScreenHeight = DensityUtils.getWindowHeight(this);

        filterData = new FilterMallShopData();
        // Sort options and aircraft type/brand options are both set before initView passes
        // filterData to the filter bar.
        filterData.setSorts(FlyMallModelUtil.getSortData());
        // 机型筛选数据
        filterData.setCategory(FlyMallModelUtil.getBrandByJiXing());
        // Each known shop type sets its title and hides the filter modules it does not use; an
        // unmatched non-empty type keeps the default title and all modules.
        if (!TextUtils.isEmpty(shopType)) {
            if (shopType.equals("GoodsFjxiaoshou")) {
                tv_title.setText("飞机销售");
                fvTopFilter.hideMallShopSaleModule();
            } else if (shopType.equals("GoodsFjzulin")) {
                tv_title.setText("飞机租赁");
                fvTopFilter.hideGoodsType();
            } else if (shopType.equals("GoodsFxtiyan")) {
                tv_title.setText("飞行体验");
                fvTopFilter.hideGoodsType();
            } else if (shopType.equals("GoodsFxpeixun")) {
                tv_title.setText("飞行培训");
                fvTopFilter.hideGoodsType();
            } else if (shopType.equals("GoodsDKlvyou")) {
                tv_title.setText("低空旅游");
                fvTopFilter.hideGoodsType();
            } else if (shopType.equals("GoodsKJyouxuan")) {
                tv_title.setText("本地优选");
                fvTopFilter.hideAirplaneTypeAndDestination();
                // Only the two types whose aircraft type and destination filters are hidden ask
                // FlyMallModelUtil for goods types, each with its own label.
                FlyMallModelUtil.getGoodsType("本地优选");
            } else if (shopType.equals("GoodsFxzhoubian")) {
                tv_title.setText("飞行周边");
                fvTopFilter.hideAirplaneTypeAndDestination();
                FlyMallModelUtil.getGoodsType("飞行周边");
            }
            // Runs for every non-empty shopType after its per-type hide call, including values
            // matching none of the branches.
            fvTopFilter.showDestinationOnly();
        }

        // Requested for every shop type, whatever the branch above.
        FlyMallModelUtil.getAddressData();

    }


    /**
     * size is the page number to request: 0 for a fresh query, yema for load-more.
     */
    public void queryFlyInfo(int size) {

        // Only the first query of this screen shows the full-screen loading overlay; the handler
        // hides it again.
        if (isFirstCome){
            rl_loading.setVisibility(View.VISIBLE);
            isFirstCome=false;
        }
        // Every filter comes from the static FlySaleFilterModel fields; only SearchText is
        // URL-encoded. Example: shopType GoodsFjzulin on the third page starts
        // "?ModuleType=GoodsFjzulin&yema=2".
        String guid = StringUtils.MALLHOMESHOP + "?ModuleType=" + shopType +
                "&yema=" + size +
                "&SortType=" + FlySaleFilterModel.SortType +
                "&RelationTo_jxID=" + FlySaleFilterModel.jixingID +
                "&PinpaiID=" + FlySaleFilterModel.pinpaiID +
                "&SearchTitle=" + Uri.encode(FlySaleFilterModel.SearchText) +
                "&GoodsProvinceID=" + FlySaleFilterModel.provinceID +
                "&GoodsCityID=" + FlySaleFilterModel.cityID +
                "&GoodsCountyID=" + FlySaleFilterModel.countyID +
                "&ClassOneID=" + FlySaleFilterModel.oneLevelID +
                "&ClassTwoID=" + FlySaleFilterModel.twoLevelId +
                "&ClassThreeID=" + FlySaleFilterModel.threeLevelId +
                "&ShopProvinceID="+FlySaleFilterModel.shopProvinceID+
                "&ShopCityID="+FlySaleFilterModel.shopCityID+
                "&ShopCountyID="+FlySaleFilterModel.shopCountyID;
        // Without a connection no request is sent; message 3 switches to the offline view.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {//没有网络，给出提示

            android.os.Message m = android.os.Message.obtain(h, 3);
            h.sendMessage(m);

        } else {
            // Captures the list this request belongs to; any reset in between assigns a new list
            // to lists, so the check in onResponse drops the stale response.
            final List<FlyMallShopModel.ItemsBean> requestList = lists;
            OkHttpClientManager.getAsyn(guid, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    rl_loading.setVisibility(View.GONE);

                    android.os.Message m = android.os.Message.obtain(h, 2);
                    h.sendMessage(m);
                }

                @Override
                public void onResponse(String response) {
                    // A stale response is discarded entirely: nothing is appended, yema is
                    // untouched and no message is posted.
                    if (requestList != lists) {
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        FlyMallShopModel flyinfoList = gson.fromJson(response, FlyMallShopModel.class);
                        // Status 200 appends the page to lists, stores the total count and
                        // advances yema; any other status posts message 2, read as "no data".
                        if (flyinfoList.getStatus() == 200) {// 有数据，取数据

                            List<FlyMallShopModel.ItemsBean> zixunListx = flyinfoList.getItems();
                            // Example: count 25 with 10 per page means loadData keeps requesting
                            // until lists holds 25 items.
                            news_size = flyinfoList.getCount();

                            for (FlyMallShopModel.ItemsBean ziinfo : zixunListx) {
                                lists.add(ziinfo);
                            }
                            // Incremented only after a successful page, so the next load-more asks
                            // for the following page.
                            yema++;
                            android.os.Message m = android.os.Message.obtain(h, 1);
                            h.sendMessage(m);
                        } else { // 没有数据，给出提示
                            android.os.Message m = android.os.Message.obtain(h, 2);
                            h.sendMessage(m);
                        }
                    } catch (Exception e) {
                        // A parse failure is handled like an empty result, so on a later page it
                        // ends paging with the "all loaded" footer.
                        rl_loading.setVisibility(View.GONE);
                        android.os.Message m = android.os.Message.obtain(h, 2);
                        h.sendMessage(m);
                    }
                }
            });
        }
    }

    /**
     * Created on the main thread as a field, so handleMessage runs there and can touch views
     * posted from the request callbacks.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 有数据，取数据
                    fvTopFilter.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);



                    // index 0 means a fresh query: a new adapter is built on the current lists and
                    // the refresh indicator stops.
                    if (index == 0) {
                        adapter = new FlySaleAdapter(getApplicationContext(), lists, shopType);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // With a search term the banner row shows the term and the total count,
                        // for example "term,25条".
                        if (!FlySaleFilterModel.SearchText.equals("")){
                            ll_searchResult.setVisibility(View.VISIBLE);
                            tv_searchResult.setText(FlySaleFilterModel.SearchText+","+news_size+"条");
                        }else{
                            ll_searchResult.setVisibility(View.GONE);
                        }
                        ToastUtils.showToast(MallSaleListActivity.this, "共" + news_size + "条");
                    } else {
                        // Load-more path: the adapter gets the grown list and the footer returns
                        // from spinner to text.
                        adapter.setmData(lists);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);

                    }
                    break;
                case 2:// 没有数据，给出提示
                    // Once a page has loaded, a failed or empty response only marks the footer as
                    // finished and disables it; this branch returns before the overlay hide at the
                    // end.
                    if (yema != 0) {
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                        return;
                    } else {
                        // No page has loaded for this query, so the list is swapped for the
                        // empty-state image and text.
                        if (!FlySaleFilterModel.SearchText.equals("")){
                            ll_searchResult.setVisibility(View.VISIBLE);
                            tv_searchResult.setText(FlySaleFilterModel.SearchText+",0条");
                        }else{
                            ll_searchResult.setVisibility(View.GONE);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.mipmap.wuneirong);
                        tv_error.setText("很抱歉，暂无更多内容呢~");
                    }

                    break;
                // Offline: hides the filter bar and list and shows the no-network image.
                case 3:
                    ll_searchResult.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    fvTopFilter.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;

            }
            // Hides the first-load overlay after every message except the early return in case 2.
            rl_loading.setVisibility(View.GONE);
        }
    };

    /**
     * Title:setAdapter Description:给listview 赋值
     */
    public void setAdapter(List<FlySaleModel.ItemsBean> mData) {

        // Ignores its argument and works with lists: builds the adapter the first time, otherwise
        // refreshes it in place.
        if (adapter == null) {
            adapter = new FlySaleAdapter(this, lists, shopType);
            listview.setAdapter(adapter);
        } else {
            adapter.RefershData(lists);
        }

    }


    @Override
    public void onBackPressed() {
        // An open filter panel is closed instead of leaving the screen. The static filter state is
        // cleared only when leaving.
        if (!fvTopFilter.isShowing()) {// 隐藏状态
           super.onBackPressed();
           FlySaleFilterModel.clearData();
        } else {
            fvTopFilter.resetAllStatus();
        }
    }

    /**
     * Footer tap and load-more gesture both come here.
     */
    private void loadData() {
        // Moves index off zero so the handler appends instead of rebuilding the adapter.
        index += 10;
        // Example: news_size 20 and 20 items held means nothing is left, so no request is sent and
        // the footer is disabled.
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);

            queryFlyInfo(yema);
        }
    }


    /**
     * Pull-to-refresh restarts from page 0 with a fresh list; the handler later stops the refresh
     * spinner.
     */
    @Override
    public void onRefresh() {
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<>();

        queryFlyInfo(yema);

        // Resets any load-more footer state left over from an interrupted page load.
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // The back arrow clears the static filters so the next visit starts unfiltered, just as
        // onBackPressed does.
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                FlySaleFilterModel.clearData();
                break;
            // Request code 200 is matched in onActivityResult to reload after a search.
            case R.id.iv_search:
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("isSale", true);
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            // Clears every static filter and the filter bar's selections, then reloads page 0.
            case R.id.iv_clear:
                index=0;
                yema=0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");
                lists = new ArrayList<>();
                FlySaleFilterModel.clearData();
                resetFilter();

                queryFlyInfo(0);
                break;
            // The footer's text acts as a manual load-more button.
            case R.id.text_more:

                loadData();

                break;
        }

    }

    /**
     * Nulls every stored selection on the filter bar, then calls resetChineseState on it.
     */
    private void resetFilter() {
        // 选择数据初始化
        fvTopFilter.selectedCategoryEntity = null;
        fvTopFilter.selectedProvinceEntity = null;
        fvTopFilter.selectedCityEntity = null;
        fvTopFilter.selectedCountryEntity = null;
        fvTopFilter.selectedSortEntity = null;
        fvTopFilter.selectedOneLevelEntity = null;
        fvTopFilter.selectedTwoLevelEntity = null;
        fvTopFilter.selectedThreeLevelEntity = null;
        fvTopFilter.resetChineseState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the search screen (request code 200) triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 200) {
            lists = new ArrayList<>();
            yema = 0;
            index = 0;
            tv_more.setEnabled(true);
            tv_more.setText("加载更多");
            // Calls clearDataExist rather than clearData before resetting the filter bar; the
            // query then reads SearchText from the static model as it stands.
            FlySaleFilterModel.clearDataExist();
            resetFilter();
            queryFlyInfo(0);

        }
    }


    /**
     * Load-more gesture from the refresh layout; shares the end-of-data check in loadData with the
     * footer tap.
     */
    @Override
    public void onLoad() {

        loadData();
    }

    /**
     * Pairs with MobclickAgent.onPause below so the analytics SDK sees each visit to this screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
