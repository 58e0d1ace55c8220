/*
 * Builds the mall home screen as a fragment. On first view creation it binds the layout, wires the
 * click listeners and fires five asynchronous GET requests. One request returns the product
 * sections and recommended shops, which are parsed with Gson and put into grid adapters. The other
 * four each fill one image banner. The parsed model and the shop list are kept in fields that the
 * click listeners read later to choose what to open. The pull-to-refresh gesture re-runs the same
 * five requests, and the refresh spinner is stopped by whichever callback reaches its own
 * setRefreshing(false) call.
 */
package com.example.admin.flycenterpro.pager;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.model.HomeBannersModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.view.GridViewForScroll;
import com.example.admin.flycenterpro.view.ObserveScrollView;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyShopListActivity;
import com.raldetix.mall.activity.MallSaleListActivity;
import com.raldetix.mall.activity.WorldFightGroupActivity;
import com.raldetix.mall.adapter.MallHomeExpeAdapter;
import com.raldetix.mall.adapter.MallHomeFightGroupAdapter;
import com.raldetix.mall.adapter.MallHomeLeasingAdapter;
import com.raldetix.mall.adapter.MallHomeRoundAdapter;
import com.raldetix.mall.adapter.MallHomeSaleAdapter;
import com.raldetix.mall.adapter.MallHomeSelectAdapter;
import com.raldetix.mall.adapter.MallHomeShopAdapter;
import com.raldetix.mall.adapter.MallHomeTrainAdapter;
import com.raldetix.mall.adapter.MallHomeTripAdapter;
import com.raldetix.mall.model.MallHomeShowModel;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the header, the category tabs, the "see more" rows and the
 * shop rows. It is also the refresh listener for the swipe layout.
 */
public class MallHomePager extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * The field uses the app's own SwipeRefreshLayout class, while the refresh callback this
     * fragment implements comes from the support library's interface.
     */
    @Bind(R.id.swipe_refresh_widget)
    com.example.admin.flycenterpro.view.SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_share)
    ImageView iv_share;

    /**
     * Each banner is filled by its own request using a different type query parameter, so the four
     * can finish loading in any order.
     */
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.banner1)
    Banner banner1;
    @Bind(R.id.banner2)
    Banner banner2;
    @Bind(R.id.banner3)
    Banner banner3;//轮播广告


    @Bind(R.id.tv_flyexperience)
    TextView tv_flyexperience;
    @Bind(R.id.tv_flytraining)
    TextView tv_flytraining;
    @Bind(R.id.tv_flysale)
    TextView tv_flysale;
    @Bind(R.id.tv_flyequipment)
    TextView tv_flyequipment;
    @Bind(R.id.tv_flytrip)
    TextView tv_flytrip;
    @Bind(R.id.tv_flyleasing)
    TextView tv_flyleasing;
    @Bind(R.id.tv_flygoodselect)
    TextView tv_flygoodselect;
    @Bind(R.id.tv_flyteam)
    TextView tv_flyteam;
    /**
     * Holds the whole recommended-shop block. setShop hides it when the shop list is null or
     * empty.
     */
    @Bind(R.id.ll_three)
    LinearLayout ll_three;


    @Bind(R.id.rl_flyfightgroupseemore)
    RelativeLayout rl_flyfightgroupseemore;
    /**
     * Laid out as a single row, with one column per item, by setFightGroupGridView.
     */
    @Bind(R.id.gv_fightgroup)
    GridView gv_fightgroup;

    @Bind(R.id.rl_flytiyanseemore)
    RelativeLayout rl_flytiyanseemore;
    @Bind(R.id.gv_flytiyan)
    GridViewForScroll gv_flytiyan;

    @Bind(R.id.rl_flytrainingseemore)
    RelativeLayout rl_flytrainingseemore;
    @Bind(R.id.gv_flytraining)
    GridView gv_flytraining;

    @Bind(R.id.rl_flysale_seemore)
    RelativeLayout rl_flysale_seemore;
    @Bind(R.id.gv_flysale)
    GridView gv_flysale;

    @Bind(R.id.rl_flyzhoubian_seemore)
    RelativeLayout rl_flyzhoubian_seemore;
    @Bind(R.id.gv_flyzhoubian)
    GridView gv_flyzhoubian;

    @Bind(R.id.rl_flytrip_seemore)
    RelativeLayout rl_flytrip_seemore;
    @Bind(R.id.gv_flytrip)
    GridView gv_flytrip;

    @Bind(R.id.rl_flyshop_seemore)
    RelativeLayout rl_flyshop_seemore;
    /**
     * Shows only the shops after the first three. Those first three go into the ll_first,
     * ll_second and ll_third rows.
     */
    @Bind(R.id.gv_flyshop)
    GridView gv_flyshop;

    @Bind(R.id.rl_flyleasing_seemore)
    RelativeLayout rl_flyleasing_seemore;
    @Bind(R.id.gv_flyleasing)
    GridView gv_flyleasing;

    @Bind(R.id.rl_flygoodselect_seemore)
    RelativeLayout rl_flygoodselect_seemore;
    @Bind(R.id.gv_flygoodselect)
    GridView gv_flygoodselect;

    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    /**
     * Its scroll callback decides whether the back-to-top button is shown.
     */
    @Bind(R.id.scroll_container)
    ObserveScrollView scroll_container;

    @Bind(R.id.iv_companylogo)
    ImageView iv_companylogo;
    @Bind(R.id.tv_companyname)
    TextView tv_companyname;
    /**
     * Each of the three row layouts pairs a logo ImageView and a name TextView. A tap on a row
     * opens the shop at the same index in the model's shop list.
     */
    @Bind(R.id.ll_first)
    LinearLayout ll_first;

    @Bind(R.id.iv_companylogo1)
    ImageView iv_companylogo1;
    @Bind(R.id.tv_companyname1)
    TextView tv_companyname1;
    @Bind(R.id.ll_second)
    LinearLayout ll_second;

    @Bind(R.id.iv_companylogo2)
    ImageView iv_companylogo2;
    @Bind(R.id.tv_companyname2)
    TextView tv_companyname2;
    @Bind(R.id.ll_third)
    LinearLayout ll_third;

    /**
     * Replaced with a new list by every initViewPager method, so it only ever holds the image list
     * of the banner built most recently.
     */
    ArrayList<String> imageLists;

    /**
     * One Intent field is shared by every click handler. Each handler builds a new Intent before
     * starting an activity, so no extras carry over from an earlier tap.
     */
    Intent intent;

    MallHomeFightGroupAdapter fightGroupAdapter;
    MallHomeRoundAdapter roundAdapter;
    MallHomeSelectAdapter selectAdapter;
    MallHomeTripAdapter tripAdapter;
    MallHomeLeasingAdapter leasingAdapter;
    MallHomeTrainAdapter trainAdapter;
    MallHomeExpeAdapter expeAdapter;
    MallHomeSaleAdapter saleAdapter;
    /**
     * Null until the main request has been parsed. The grid click listeners and the shop-row
     * clicks read it, so they depend on that response having arrived.
     */
    MallHomeShowModel mallHomeShowModel;
    MallHomeShopAdapter shopAdapter;
    /**
     * After setShop runs with three or more shops, this holds a sublist that starts at the fourth
     * shop. The gv_flyshop click listener indexes into it.
     */
    List<MallHomeShowModel.TJDianpuItemsBean> itemsBean;

    /**
     * Left empty; all loading starts from initView and onRefresh.
     */
    @Override
    public void initData() {

    }

    /**
     * Fires five independent asynchronous GETs and returns at once. The main listing and each
     * banner are updated in their own callbacks, in whatever order the responses arrive.
     */
    private void initMuchData() {

        String url = StringUtils.MALLHOMESHOWLIST;
        // The main listing request. Its result drives every product grid and the shop block.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure here still stops the spinner. Without this line, the spinner
                // started by initSwipeRefresh would keep turning.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    // The model field is replaced only when parsing succeeds. If parsing throws,
                    // the previous model and adapters stay as they were.
                    mallHomeShowModel = gson.fromJson(response, MallHomeShowModel.class);
                    setAdapter();

                } catch (Exception e) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        //1.轮播图
        String pushBanner1 = StringUtils.PUSHBANNER + "?type=fly_shop";
        // Banner for the fly_shop type. A failed request or a failed parse leaves the banner
        // unchanged, and neither case stops the spinner.
        OkHttpClientManager.getAsyn(pushBanner1, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    HomeBannersModel pushBanner = gson.fromJson(response, HomeBannersModel.class);
                    // Only a status of 200 in the body leads to the banner being built. Any other
                    // status is ignored without a message.
                    if (pushBanner.getStatus() == 200) {
                        initViewPager(pushBanner.getItems());
                        // Stops the spinner as soon as this banner is built, even if the main
                        // listing has not arrived yet.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        //——ShopHomePage_Ggw1广告位——
        String pushBanner2 = StringUtils.PUSHBANNER + "?type=ShopHomePage_Ggw1";
        // Same flow as the first banner, but for the ShopHomePage_Ggw1 slot, and it feeds banner1.
        OkHttpClientManager.getAsyn(pushBanner2, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    HomeBannersModel pushBanner = gson.fromJson(response, HomeBannersModel.class);
                    if (pushBanner.getStatus() == 200) {
                        initViewPager1(pushBanner.getItems());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        //——ShopHomePage_Ggw2广告位——
        String pushBanner3 = StringUtils.PUSHBANNER + "?type=ShopHomePage_Ggw2";
        // Same flow again, for the ShopHomePage_Ggw2 slot, and it feeds banner2.
        OkHttpClientManager.getAsyn(pushBanner3, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    HomeBannersModel pushBanner = gson.fromJson(response, HomeBannersModel.class);
                    if (pushBanner.getStatus() == 200) {
                        initViewPager2(pushBanner.getItems());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }
        });

        //——ShopHomePage_Ggw3广告位——
        String pushBanner4 = StringUtils.PUSHBANNER + "?type=ShopHomePage_Ggw3";
        // Same flow again, for the ShopHomePage_Ggw3 slot, and it feeds banner3.
        OkHttpClientManager.getAsyn(pushBanner4, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    HomeBannersModel pushBanner = gson.fromJson(response, HomeBannersModel.class);
                    if (pushBanner.getStatus() == 200) {
                        initViewPager3(pushBanner.getItems());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * Needs mallHomeShowModel to be set already. It builds a new adapter for each section from the
     * matching list in the model, so a refresh replaces every adapter rather than updating the
     * existing ones.
     */
    private void setAdapter() {
        // The fight-group grid runs first because it also sizes its own layout from the item
        // count.
        setFightGroupGridView();

        roundAdapter = new MallHomeRoundAdapter(context, mallHomeShowModel.getFxzhoubianItems());
        gv_flyzhoubian.setAdapter(roundAdapter);

        selectAdapter = new MallHomeSelectAdapter(context, mallHomeShowModel.getKJyouxuanItems());
        gv_flygoodselect.setAdapter(selectAdapter);

        tripAdapter = new MallHomeTripAdapter(context, mallHomeShowModel.getDKlvyouItems());
        gv_flytrip.setAdapter(tripAdapter);

        leasingAdapter = new MallHomeLeasingAdapter(context, mallHomeShowModel.getFjzulinItems());
        gv_flyleasing.setAdapter(leasingAdapter);

        trainAdapter = new MallHomeTrainAdapter(context, mallHomeShowModel.getFxpeixunItems());
        gv_flytraining.setAdapter(trainAdapter);

        expeAdapter = new MallHomeExpeAdapter(context, mallHomeShowModel.getFxtiyanItems());
        gv_flytiyan.setAdapter(expeAdapter);


        saleAdapter = new MallHomeSaleAdapter(context, mallHomeShowModel.getFjxiaoshouItems());
        gv_flysale.setAdapter(saleAdapter);//飞行销售

        setShop();

        // Reached only if every adapter step above completed. An exception in any of them goes to
        // the catch block in the caller instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Splits the recommended shops into up to three fixed rows plus a grid for the rest of them.
     */
    private void setShop() {

        itemsBean = mallHomeShowModel.getTJDianpuItems();
        // Clearing the adapter first means that, when fewer than three shops come back, the grid
        // does not keep showing shops from an earlier load.
        gv_flyshop.setAdapter(null);

        // A null or empty list hides the whole block. The grid's adapter has already been cleared
        // just above.
        if (itemsBean == null || itemsBean.size() == 0) {
            ll_three.setVisibility(View.GONE);
        } else {
            ll_three.setVisibility(View.VISIBLE);
            // One, two or three rows are shown to match the count. Rows past the count are hidden.
            if (itemsBean.size() == 1) {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.GONE);
                ll_third.setVisibility(View.GONE);
                Glide.with(context).load(itemsBean.get(0).getCompanyLogo()).into(iv_companylogo);
                tv_companyname.setText(itemsBean.get(0).getCompanyName());
            } else if (itemsBean.size() == 2) {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.GONE);
                Glide.with(context).load(itemsBean.get(0).getCompanyLogo()).into(iv_companylogo);
                tv_companyname.setText(itemsBean.get(0).getCompanyName());
                Glide.with(context).load(itemsBean.get(1).getCompanyLogo()).into(iv_companylogo1);
                tv_companyname1.setText(itemsBean.get(1).getCompanyName());
            } else {
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.VISIBLE);
                Glide.with(context).load(itemsBean.get(0).getCompanyLogo()).into(iv_companylogo);
                tv_companyname.setText(itemsBean.get(0).getCompanyName());
                Glide.with(context).load(itemsBean.get(1).getCompanyLogo()).into(iv_companylogo1);
                tv_companyname1.setText(itemsBean.get(1).getCompanyName());
                Glide.with(context).load(itemsBean.get(2).getCompanyLogo()).into(iv_companylogo2);
                tv_companyname2.setText(itemsBean.get(2).getCompanyName());

                // With five shops, the sublist is from index 3 to 5 and the grid shows two shops.
                // With nine shops it is from 3 to 9, so six shops.
                if (itemsBean.size() >= 3 && itemsBean.size() < 10) {
                    itemsBean = mallHomeShowModel.getTJDianpuItems().subList(3, itemsBean.size());
                } else {
                    // With ten or more shops, the grid is capped at six shops (indices 3 to 8).
                    // With twelve shops, for example, the last three are not shown.
                    itemsBean = mallHomeShowModel.getTJDianpuItems().subList(3, 9);
                }

                // The adapter receives the sublist, so grid position 0 is the fourth shop in the
                // model's list.
                shopAdapter = new MallHomeShopAdapter(context, itemsBean);
                gv_flyshop.setAdapter(shopAdapter);
            }
        }
    }

    /**
     * Sizes the fight-group grid so that every item sits in one row. Each column is as wide as the
     * item, and the grid's total width grows with the item count.
     */
    private void setFightGroupGridView() {
        int size = mallHomeShowModel.getGoodsPTItems().size();
        // Item width in density-independent units. It is converted to pixels below using the
        // screen density.
        int length = 300;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each item takes 300 plus 16 units. With 4 items at density 2.0, the grid width is 4 ×
        // 316 × 2 = 2528 px and each column is 600 px wide. With no items, the width is 0.
        int gridviewWidth = (int) (size * (length + 16) * density);
        int itemWidth = (int) (length * density);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_fightgroup.setLayoutParams(params);
        gv_fightgroup.setColumnWidth(itemWidth);
        // This spacing is given in raw pixels and is not scaled by density, unlike the widths
        // above.
        gv_fightgroup.setHorizontalSpacing(45);
        gv_fightgroup.setStretchMode(GridView.NO_STRETCH);
        // Using one column per item places every item on a single row.
        gv_fightgroup.setNumColumns(size);
        fightGroupAdapter = new MallHomeFightGroupAdapter(context, mallHomeShowModel.getGoodsPTItems());
        gv_fightgroup.setAdapter(fightGroupAdapter);//爆款拼单
    }

    /**
     * Builds the top banner from the banner items. It collects each item's picture into the image
     * list, then sets the style, the image loader, autoplay and the click handling before calling
     * start.
     */
    private void initViewPager(final List<HomeBannersModel.ItemsBean> itemsBean) {

        imageLists = new ArrayList<>();

        // A null item list leaves the image list empty, and the banner is still configured and
        // started with no images.
        if (itemsBean != null) {
            for (int i = 0; i < itemsBean.size(); i++) {
                imageLists.add(itemsBean.get(i).getZbts_pic());
            }
        }
        banner.setImages(imageLists);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new MethodUtils.GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Each slide stays for 3000 ms before autoplay moves on.
        banner.setDelayTime(3000);
        // The click handler reads the item list passed in when the banner was built, not a field.
        // After a refresh, each banner's handler matches the images it was given at that time.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转浏览器，地址itemsBean.get(position).getTsurl();
                if (!itemsBean.get(position).getTsurl().equals("")) {
                    MethodUtils.jumpBrowser(context, itemsBean.get(position).getTsurl());
                }

            }
        });

        // start is called last, after every setting above has been applied.
        banner.start();
    }

    /**
     * Same steps as initViewPager, applied to banner1.
     */
    private void initViewPager1(final List<HomeBannersModel.ItemsBean> itemsBean) {

        imageLists = new ArrayList<>();

        if (itemsBean != null) {
            for (int i = 0; i < itemsBean.size(); i++) {
                imageLists.add(itemsBean.get(i).getZbts_pic());
            }
        }
        banner1.setImages(imageLists);
        banner1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner1.setImageLoader(new MethodUtils.GlideImageLoader());
        banner1.setBannerAnimation(Transformer.Default);
        banner1.isAutoPlay(true);
        banner1.setDelayTime(3000);
        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转浏览器，地址itemsBean.get(position).getTsurl();
                if (!itemsBean.get(position).getTsurl().equals("")) {
                    MethodUtils.jumpBrowser(context, itemsBean.get(position).getTsurl());
                }
            }
        });

        banner1.start();
    }

    /**
     * Same steps as initViewPager, applied to banner2.
     */
    private void initViewPager2(final List<HomeBannersModel.ItemsBean> itemsBean) {

        imageLists = new ArrayList<>();

        if (itemsBean != null) {
            for (int i = 0; i < itemsBean.size(); i++) {
                imageLists.add(itemsBean.get(i).getZbts_pic());
            }
        }
        banner2.setImages(imageLists);
        banner2.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner2.setImageLoader(new MethodUtils.GlideImageLoader());
        banner2.setBannerAnimation(Transformer.Default);
        banner2.isAutoPlay(true);
        banner2.setDelayTime(3000);
        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转浏览器，地址itemsBean.get(position).getTsurl();
                if (!itemsBean.get(position).getTsurl().equals("")) {
                    MethodUtils.jumpBrowser(context, itemsBean.get(position).getTsurl());
                }

            }
        });

        banner2.start();
    }

    /**
     * Same steps as initViewPager, applied to banner3.
     */
    private void initViewPager3(final List<HomeBannersModel.ItemsBean> itemsBean) {

        imageLists = new ArrayList<>();

        if (itemsBean != null) {
            for (int i = 0; i < itemsBean.size(); i++) {
                imageLists.add(itemsBean.get(i).getZbts_pic());
            }
        }
        banner3.setImages(imageLists);
        banner3.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner3.setImageLoader(new MethodUtils.GlideImageLoader());
        banner3.setBannerAnimation(Transformer.Default);
        banner3.isAutoPlay(true);
        banner3.setDelayTime(3000);
        banner3.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转浏览器，地址itemsBean.get(position).getTsurl();
                if (!itemsBean.get(position).getTsurl().equals("")) {
                    MethodUtils.jumpBrowser(context, itemsBean.get(position).getTsurl());
                }
            }
        });

        banner3.start();
    }

    @Override
    public View initView(LayoutInflater inflater) {

        // The inflated view is kept in the base class field, so binding, listeners and the first
        // load happen only on the first call. Later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.mallhome_pager, null);
            // Binding has to come before the next steps, because every one of them uses the bound
            // view fields.
            ButterKnife.bind(this, view);
            initView();
            // The spinner is switched on before the requests start. Each of their callbacks relies
            // on it already being on when it turns it off.
            initSwipeRefresh();
            initMuchData();
            initListener();

        }


        return view;
    }

    /**
     * Sets the item-click handlers for the grids. Each handler looks up the tapped position in the
     * matching model list to find the id that goes into the Intent.
     */
    private void initListener() {

        gv_fightgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {//爆款拼单
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the model as it stands at tap time. A refresh that has since finished will
                // already have replaced both the model and the adapter.
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getGoodsPTItems().get(position).getShangjiaID());
                // Among these grid handlers, only the fight-group one adds a type extra. The
                // others send just the sale id.
                intent.putExtra("type", "pintuan");

                startActivity(intent);

            }
        });

        gv_flysale.setOnItemClickListener(new AdapterView.OnItemClickListener() {//飞行销售
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getFjxiaoshouItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });

        gv_flygoodselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {//优选
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getKJyouxuanItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });

        gv_flyleasing.setOnItemClickListener(new AdapterView.OnItemClickListener() {//飞机租赁
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getFjzulinItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });

        gv_flyshop.setOnItemClickListener(new AdapterView.OnItemClickListener() {//推荐店铺
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes into the shop sublist, so tapping position 0 opens the fourth shop in
                // the model's list.
                intent = new Intent(context, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", itemsBean.get(position).getCompanyID());
                startActivity(intent);
            }
        });

        gv_flytrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {//旅游
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getDKlvyouItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });

        gv_flyzhoubian.setOnItemClickListener(new AdapterView.OnItemClickListener() {//飞行周边
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getFxzhoubianItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });


        gv_flytraining.setOnItemClickListener(new AdapterView.OnItemClickListener() {//飞行培训
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getFxpeixunItems().get(position).getShangjiaID());

                startActivity(intent);

            }
        });

        gv_flytiyan.setOnItemClickListener(new AdapterView.OnItemClickListener() {//飞行体验
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", mallHomeShowModel.getFxtiyanItems().get(position).getShangjiaID());

                startActivity(intent);
            }
        });

        // The three shop rows go through onClick, which reads indices 0, 1 and 2 of the full shop
        // list in the model.
        ll_first.setOnClickListener(this);
        ll_second.setOnClickListener(this);
        ll_third.setOnClickListener(this);
    }

    /**
     * Sets up the static parts of the header and routes every tab and "see more" row to onClick.
     */
    private void initView() {
        iv_search.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        // The share button is hidden and the back control is made invisible. INVISIBLE still keeps
        // the back control's space in the title bar.
        iv_share.setVisibility(View.GONE);
        ll_leftback.setVisibility(View.INVISIBLE);

        tv_title.setText("环球商城");
        tv_flyexperience.setOnClickListener(this);
        tv_flytraining.setOnClickListener(this);
        tv_flysale.setOnClickListener(this);
        tv_flyequipment.setOnClickListener(this);
        tv_flytrip.setOnClickListener(this);
        tv_flyleasing.setOnClickListener(this);
        tv_flygoodselect.setOnClickListener(this);
        tv_flyteam.setOnClickListener(this);


        rl_flygoodselect_seemore.setOnClickListener(this);
        rl_flyfightgroupseemore.setOnClickListener(this);
        rl_flytiyanseemore.setOnClickListener(this);
        rl_flytrainingseemore.setOnClickListener(this);
        rl_flysale_seemore.setOnClickListener(this);
        rl_flyzhoubian_seemore.setOnClickListener(this);
        rl_flytrip_seemore.setOnClickListener(this);
        rl_flyleasing_seemore.setOnClickListener(this);
        rl_flyshop_seemore.setOnClickListener(this);


        // Recomputes whether the back-to-top button should show each time a scroll finishes.
        scroll_container.setScroll(new ObserveScrollView.Scroll() {
            @Override
            public void onScrollStart() {
            }

            // The bottom is reached when t equals the child's height minus the viewport's height.
            // With 3000 px of content and a 1200 px viewport, only t = 1800 shows the button.
            @Override
            public void onScrollEnd(int i, int t, int oldl, int oldt) {
                //t代表 y滑动的距离，滑到底部时显示回到顶部按钮

                if (scroll_container.getChildAt(0).getHeight() - scroll_container.getHeight() == t) {
                    iv_backtotop.setVisibility(View.VISIBLE);
                } else {
                    iv_backtotop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Chooses the target from the view id. Category tabs and their "see more" rows open the
        // same list screen with the same shopType.
        switch (v.getId()) {
            case R.id.iv_search://点击搜索
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("isMallSearch", true);
                intent.putExtra("whereCome", "MallHome");
                // Started with request code 200, so a result from the search screen comes back to
                // this fragment.
                startActivityForResult(intent, 200);
                break;

            case R.id.iv_backtotop://滑动到顶部
                // Posting the scroll puts it on the view's message queue instead of running it
                // inside the click.
                scroll_container.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_container.fullScroll(View.FOCUS_UP);
                    }
                });
                // The button is hidden right away, without waiting for the scroll to end and for
                // the scroll callback to hide it.
                iv_backtotop.setVisibility(View.GONE);
                break;
            // Uses the full shop list in the model, not the sublist in the itemsBean field, so
            // index 0 is the first shop shown in the rows.
            case R.id.ll_first:
                intent = new Intent(context, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", mallHomeShowModel.getTJDianpuItems().get(0).getCompanyID());
                startActivity(intent);
                break;
            case R.id.ll_second:
                intent = new Intent(context, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", mallHomeShowModel.getTJDianpuItems().get(1).getCompanyID());
                startActivity(intent);
                break;
            case R.id.ll_third:
                intent = new Intent(context, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", mallHomeShowModel.getTJDianpuItems().get(2).getCompanyID());
                startActivity(intent);
                break;
            //销售
            case R.id.tv_flysale:
                // The shopType string selects which product list the list screen shows. Each
                // string here matches the one used by the "see more" row of the same section.
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFjxiaoshou");
                startActivity(intent);
                break;
            //培训
            case R.id.tv_flytraining:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxpeixun");
                startActivity(intent);
                break;
            //体验
            case R.id.tv_flyexperience:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxtiyan");
                startActivity(intent);
                break;
            //旅游
            case R.id.tv_flytrip:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsDKlvyou");
                startActivity(intent);
                break;
            //租赁
            case R.id.tv_flyleasing:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFjzulin");
                startActivity(intent);
                break;
            //周边
            case R.id.tv_flyequipment:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxzhoubian");
                startActivity(intent);
                break;
            //优选
            case R.id.tv_flygoodselect:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsKJyouxuan");
                startActivity(intent);
                break;

            //组队
            case R.id.tv_flyteam:
                // The team tab and the fight-group "see more" row both open the same activity,
                // with no extras.
                intent = new Intent(context, WorldFightGroupActivity.class);
                startActivity(intent);
                break;
            //爆款拼单查看更多
            case R.id.rl_flyfightgroupseemore:
                intent = new Intent(context, WorldFightGroupActivity.class);
                startActivity(intent);
                break;
            //飞行销售查看更多
            case R.id.rl_flysale_seemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFjxiaoshou");
                startActivity(intent);
                break;
            //飞行培训查看更多
            case R.id.rl_flytrainingseemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxpeixun");
                startActivity(intent);
                break;
            //飞行体验查看更多
            case R.id.rl_flytiyanseemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxtiyan");
                startActivity(intent);
                break;
            case R.id.rl_flytrip_seemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsDKlvyou");
                startActivity(intent);
                break;
            case R.id.rl_flyleasing_seemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFjzulin");
                startActivity(intent);
                break;
            case R.id.rl_flyzhoubian_seemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsFxzhoubian");
                startActivity(intent);
                break;
            case R.id.rl_flygoodselect_seemore:
                intent = new Intent(context, MallSaleListActivity.class);
                intent.putExtra("shopType", "GoodsKJyouxuan");
                startActivity(intent);
                break;
            // Opens the full shop list, with no extras.
            case R.id.rl_flyshop_seemore:
                intent = new Intent(context, CompanyShopListActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Turns the spinner on before any data is loaded, registers this fragment for pull-to-refresh
     * and sets four indicator colours.
     */
    public void initSwipeRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);
        //设置SwipeRefreshLayout监听器
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新指示器的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);
    }

    /**
     * A pull re-runs all five requests, which rebuild the adapters and restart the banners with
     * the new data.
     */
    @Override
    public void onRefresh() {
        initMuchData();
    }
}
