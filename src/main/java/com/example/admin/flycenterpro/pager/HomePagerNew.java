/*
 * Runs the app's home screen, a fragment that inflates one scrolling layout, fills it from several
 * web requests and turns taps into screen launches. initView binds the views, starts the refresh
 * spinner and calls accsessNet, then builds the adapters and click listeners; pull-to-refresh and
 * the reload button call accsessNet again. accsessNet resets the shared data lists and fires
 * asynchronous requests; each reply handler parses JSON with Gson, appends to or replaces its
 * list, and attaches an adapter. The item click listeners read those same lists by row position,
 * so each list and the adapter showing it must hold the same items in the same order.
 */
package com.example.admin.flycenterpro.pager;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.AMap.AMapMarkActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyBaseActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataActivity;
import com.example.admin.flycenterpro.activity.FlyIndustryActivity;
import com.example.admin.flycenterpro.activity.FlyInformationActivity1;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.HomeSearchActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.adapter.MyFlyFastInfoHomeAdapter;
import com.example.admin.flycenterpro.adapter.MyFlySaleHomeAdapter;
import com.example.admin.flycenterpro.adapter.MyFlySaleTuijianAdapter;
import com.example.admin.flycenterpro.adapter.MyMeetingAdapter;
import com.example.admin.flycenterpro.adapter.MyXMHZAdapter;
import com.example.admin.flycenterpro.adapter.MyZiXunAdapter;
import com.example.admin.flycenterpro.eventbus.MainJumpEvent;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.CompanyNewComeModel;
import com.example.admin.flycenterpro.model.FlyFastInfoHomeModel;
import com.example.admin.flycenterpro.model.HomeBannersModel;
import com.example.admin.flycenterpro.model.HomeGuangGaoModel;
import com.example.admin.flycenterpro.model.HomePagerPintuanModel;
import com.example.admin.flycenterpro.model.LunTanModel;
import com.example.admin.flycenterpro.model.ZiXunModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ObserveScrollView;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.WorldFightGroupActivity;
import com.raldetix.mall.activity.registration.RegistrationShowActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener for every button wired in setAdapter, and the refresh
 * listener of the swipe layout. onClick dispatches on the view ID.
 */
public class HomePagerNew extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.top_news_viewpager)
    Banner top_news_viewpager;
    @Bind(R.id.top_news_viewpager1)
    Banner top_news_viewpager1;
    @Bind(R.id.top_news_viewpager2)
    Banner top_news_viewpager2;
    @Bind(R.id.newcome_fly_info)
    GridView newcome_fly_info;
    @Bind(R.id.ll_circleKip)
    ListView ll_circleKip;
    @Bind(R.id.ll_fly_info)
    ListView ll_zixun;
    @Bind(R.id.gv_pintuan)
    GridView gv_pintuan;
    @Bind(R.id.gv_fastinfo)
    GridView gv_fastinfo;
    @Bind(R.id.gv_tuijian)
    GridView gv_tuijian;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.scroll_container)
    ObserveScrollView scroll_container;
    @Bind(R.id.swipe_refresh_widget)
    com.example.admin.flycenterpro.view.SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One Intent field is shared by every handler. Each handler assigns a fresh Intent before
     * starting an activity, so no extras carry over between taps.
     */
    Intent intent;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.rl_message)
    RelativeLayout rl_message;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.rl_tuijianseemore)
    RelativeLayout rl_tuijianseemore;
    @Bind(R.id.rl_pintuanseemore)
    RelativeLayout rl_pintuanseemore;
    @Bind(R.id.rl_zixunseemore)
    RelativeLayout rl_zixunseemore;
    @Bind(R.id.rl_companyseemore)
    RelativeLayout rl_companyseemore;
    @Bind(R.id.rl_fastInfoseemore)
    RelativeLayout rl_fastInfoseemore;
    @Bind(R.id.tv_fastInfo)
    TextView tv_fastInfo;
    @Bind(R.id.iv_circleseemore)
    ImageView iv_circleseemore;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.tv_reload)
    TextView tv_reload;
    @Bind(R.id.iv_companymap)
    ImageView iv_companymap;
    @Bind(R.id.iv_flybase)
    ImageView iv_flybase;
    @Bind(R.id.iv_flyNews)
    ImageView iv_flyNews;
    @Bind(R.id.iv_flyziliao)
    ImageView iv_flyziliao;
    @Bind(R.id.iv_flychanyeyuan)
    ImageView iv_flychanyeyuan;
    private ImageView iv_flyingSelect;
    /**
     * This is static, so every instance shares it. It is looked up by hand in initSwipeRefresh
     * rather than bound, and that must happen before updateDot writes to it.
     */
    public static TextView iv_tishitubiao2;
    @Bind(R.id.tv_roundRelease)
    TextView tv_roundRelease;
    @Bind(R.id.tv_circleHot)
    TextView tv_circleHot;

    /**
     * These hold image URLs for the three banners, one list each, in the order of the server's
     * items. accsessNet replaces them with empty lists before each load, so a banner position
     * indexes the item list passed to the matching init method.
     */
    private List<String> imageUrlLists;
    private List<String> imageUrlLists1;
    private List<String> imageUrlLists2;
    private MyMeetingAdapter meetingAdapter;
    private MyZiXunAdapter ziXunAdapter;
    private MyXMHZAdapter xmhzAdapter;
    /**
     * luntanList also serves as a request token. flycirclekip captures the current instance, and a
     * reply is used only if the field still holds that same instance.
     */
    public List<LunTanModel.ItemsBean> luntanList;
    public List<CompanyNewComeModel.ItemsBean> xmhzList;
    public List<ZiXunModel.ItemsBean> zixunList;
    /**
     * The group-buy and recommended lists are replaced wholesale by the FLYSALEHOME reply instead
     * of being appended to.
     */
    public List<HomePagerPintuanModel.PTGoodsitemsBean> pintuanList;
    public List<HomePagerPintuanModel.CGGoodsItemsBean> tuijianList;
    public List<FlyFastInfoHomeModel.ItemsBean> fastList;
    MyFlySaleHomeAdapter saleHomeAdapter;
    MyFlySaleTuijianAdapter tuijianAdapter;
    MyFlyFastInfoHomeAdapter fastInfoHomeAdapter;

    /**
     * This must run before setAdapter, because updateDot reads the badge view that is found here.
     */
    public void initSwipeRefresh() {
        iv_tishitubiao2= (TextView) view.findViewById(R.id.iv_tishitubiao2);
        // The spinner is cleared when the PUSHBANNER request finishes, whatever its outcome. No
        // other request turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);
    }
    private String userid;
    @Override
    public View initView(LayoutInflater inflater) {
        // The view is inflated and bound only once. A later call reuses it but still rereads
        // userid, restarts the spinner, reloads all data and installs fresh adapters and
        // listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.home_pager, null);
            ButterKnife.bind(this, view);
        }
        // userid falls back to "0" when nothing is stored; setAdapter treats "0" and "" alike when
        // deciding whether to update the badge.
        userid = SharePreferenceUtils.getParam(context, "userid", "0").toString();
        initSwipeRefresh();
        // The reply handlers use adapters created in setAdapter, which runs after the requests
        // have been sent, so they depend on replies being handled only after initView returns.
        accsessNet();
        setAdapter();
        initListener();
        return view;
    }

    private void setAdapter() {
        tv_roundRelease.setOnClickListener(this);
        tv_circleHot.setOnClickListener(this);
        iv_circleseemore.setOnClickListener(this);
        rl_tuijianseemore.setOnClickListener(this);
        rl_pintuanseemore.setOnClickListener(this);
        rl_zixunseemore.setOnClickListener(this);
        rl_companyseemore.setOnClickListener(this);
        rl_fastInfoseemore.setOnClickListener(this);
        iv_companymap.setOnClickListener(this);
        iv_flybase.setOnClickListener(this);
        iv_flyNews.setOnClickListener(this);
        iv_flyziliao.setOnClickListener(this);
        iv_flychanyeyuan.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        tv_reload.setOnClickListener(this);
        // The row position passed here indexes luntanList, the list this adapter was last given.
        // The poster's user ID is sent as a string.
        meetingAdapter = new MyMeetingAdapter(context, new OnJoinGroupListener() {
            @Override
            public void onItemJoinClick(int position) {
                intent = new Intent(context,PersonalSpaceActivity.class);
                intent.putExtra("tauserId", luntanList.get(position).getUser_id()+"");
                context.startActivity(intent);
            }
        });
        // Opens the news list for the clicked row's type ID, again indexing zixunList by row
        // position.
        ziXunAdapter = new MyZiXunAdapter(context, new OnJoinGroupListener() {
            @Override
            public void onItemJoinClick(int position) {
                intent = new Intent(context,FlyInformationActivity1.class);
                intent.putExtra("typeId", zixunList.get(position).getTypeID());
                context.startActivity(intent);
            }
        });
        // The unread badge is updated only when the stored user is neither "" nor "0". Otherwise
        // the badge keeps whatever state the layout gives it.
        if(!userid.equals("")&&!userid.equals("0")) {
            updateDot();
        }
        xmhzAdapter = new MyXMHZAdapter(context);
        saleHomeAdapter = new MyFlySaleHomeAdapter(context);
        tuijianAdapter = new MyFlySaleTuijianAdapter(context);
        fastInfoHomeAdapter = new MyFlyFastInfoHomeAdapter(context);
    }

    public void initListener(){
        scroll_container.setScroll(new ObserveScrollView.Scroll() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd(int i, int t, int oldl, int oldt) {
                // The back-to-top button shows only when the scroll offset equals content height
                // minus viewport height, that is, at the very bottom. With content of 3000 px and
                // a viewport of 1800 px, it appears at t = 1200 and hides at any other offset,
                // even 1199.
                if(scroll_container.getChildAt(0).getHeight()-scroll_container.getHeight()==t){
                    iv_backtotop.setVisibility(View.VISIBLE);
                }else {
                    iv_backtotop.setVisibility(View.GONE);
                }
            }
        });
        ll_circleKip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,PersonalSpaceDetailActivity.class);
                // xxId and fxId come from the LunTanModel rows built in flycirclekip, so both the
                // hot tab and the newest tab must fill these fields.
                int xxId = luntanList.get(position).getXxid();
                intent.putExtra("xxId", xxId);
                intent.putExtra("fxId",luntanList.get(position).getFxid());
                intent.putExtra("state","friendsSpace");
                context.startActivity(intent);
            }
        });
        ll_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,FlyInformationDetailActivity.class);
                intent.putExtra("fly_infomation_id",zixunList.get(position).getID());
                context.startActivity(intent);
            }
        });
        newcome_fly_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,FlyCompanyDetailActivity.class);
                intent.putExtra("companyId",xmhzList.get(position).getID());
                context.startActivity(intent);
            }
        });
        gv_pintuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,CompanyShopDetailActivity.class);
                // A group-buy row sends its seller ID under sale_id plus type "pintuan". The
                // recommended grid below sends the same key with no type.
                int fly_id = pintuanList.get(position).getShangJiaID();
                intent.putExtra("sale_id",fly_id);
                intent.putExtra("type","pintuan");
                startActivity(intent);
            }
        });
        gv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,CompanyShopDetailActivity.class);
                int fly_id = tuijianList.get(position).getShangJiaID();
                intent.putExtra("sale_id",fly_id);
                context.startActivity(intent);
            }
        });
        gv_fastinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,ProductNewsDetailActivity.class);
                int kxid = fastList.get(position).getKX_ID();
                intent.putExtra("kxId",kxid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        accsessNet();
    }

    public void accsessNet() {
        // When offline, the error panel replaces the content and a toast is shown. No request is
        // sent, and the lists keep their previous contents.
        if (!NetWorkUtils.isConnected(context)) {
            relative_error.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            ToastUtils.showToast(context, "网络不可用");
        } else {
            relative_error.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // Fresh lists on every load keep appended replies from doubling rows on refresh.
            // Replacing luntanList also makes any circle reply still in flight from an earlier
            // load drop out.
            luntanList = new ArrayList<>();
            zixunList = new ArrayList<>();
            xmhzList = new ArrayList<>();
            pintuanList = new ArrayList<>();
            tuijianList = new ArrayList<>();
            fastList = new ArrayList<>();
            imageUrlLists = new ArrayList<>();
            imageUrlLists1 = new ArrayList<>();
            imageUrlLists2 = new ArrayList<>();
            // These seven requests and the circle request in flycirclekip run independently and
            // may finish in any order. Each handler touches only its own list and views, and a
            // failed request or an unparsable reply leaves its section as it was.
            OkHttpClientManager.getAsyn(StringUtils.PUSHBANNER+"?type=zbtg", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    mSwipeRefreshLayout.setRefreshing(false);

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        HomeBannersModel bannersModel = gson.fromJson(response, HomeBannersModel.class);
                        if (bannersModel.getStatus() == 200) {
                            initViewPager(bannersModel.getItems());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                    } finally {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // The two advert banners use the same endpoint and differ only in the Type parameter:
            // type2 fills the first and type3 the second.
            OkHttpClientManager.getAsyn(StringUtils.VIEWPAGER+"?Type=type2", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        HomeGuangGaoModel topinfo = gson.fromJson(response, HomeGuangGaoModel.class);
                        if (topinfo.getStatus() == 200) {
                            initGGViewPager1(topinfo.getItems());
                        } else if (topinfo.getStatus() == 400) {
                        }
                    } catch (Exception e) {
                    }
                }
            });
            OkHttpClientManager.getAsyn(StringUtils.VIEWPAGER+"?Type=type3", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        HomeGuangGaoModel topinfo = gson.fromJson(response, HomeGuangGaoModel.class);
                        if (topinfo.getStatus() == 200) {
                            initGGViewPager2(topinfo.getItems());
                        } else if (topinfo.getStatus() == 400) {
                        }
                    } catch (Exception e) {
                    }
                }
            });
            OkHttpClientManager.getAsyn(StringUtils.ZIXUN, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        ZiXunModel zixuninfo = gson.fromJson(response, ZiXunModel.class);
                        // Rows are appended to the list emptied in accsessNet, then the adapter
                        // gets the whole list and the ListView is resized from its rows.
                        if (zixuninfo.getStatus() == 200) {
                            List<ZiXunModel.ItemsBean> zixunListx = zixuninfo.getItems();
                            for (ZiXunModel.ItemsBean ziinfo : zixunListx) {
                                zixunList.add(ziinfo);
                            }
                            ziXunAdapter.setData(zixunList);
                            ll_zixun.setAdapter(ziXunAdapter);
                            MethodUtils.setListViewHeightBasedOnChildren(ll_zixun);
                        } else if (zixuninfo.getStatus() == 400) {
                        }
                    } catch (Exception e) {
                    }
                }
            });
            OkHttpClientManager.getAsyn(StringUtils.XIANGMUHEZUO, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        CompanyNewComeModel zixuninfo = gson.fromJson(response, CompanyNewComeModel.class);
                        if (zixuninfo.getStatus() == 200) {
                            List<CompanyNewComeModel.ItemsBean> zixunListx = zixuninfo.getItems();
                            for (CompanyNewComeModel.ItemsBean ziinfo : zixunListx) {
                                xmhzList.add(ziinfo);
                            }
                            xmhzAdapter.setData(xmhzList);
                            newcome_fly_info.setAdapter(xmhzAdapter);
                        } else if (zixuninfo.getStatus() == 400) {
                        }
                    } catch (Exception e) {
                    }
                }
            });
            OkHttpClientManager.getAsyn(StringUtils.FLYSALEHOME, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        HomePagerPintuanModel zixuninfo = gson.fromJson(response, HomePagerPintuanModel.class);
                        // One reply carries two status codes. The group-buy and recommended
                        // sections are judged separately, so one can update while the other keeps
                        // its previous rows.
                        if (zixuninfo.getPTstatus() == 200) {
                            pintuanList = zixuninfo.getPTGoodsitems();
                            setGridView();
                        }
                        if (zixuninfo.getCGstatus() == 200) {
                            tuijianList = zixuninfo.getCGGoodsItems();
                            setTuijianGridView();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            OkHttpClientManager.getAsyn(StringUtils.FLYFASTINFOHOME, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        FlyFastInfoHomeModel zixuninfo = gson.fromJson(response, FlyFastInfoHomeModel.class);
                        // Fast-info rows are appended, and setFastGridView then sizes the grid
                        // from the new row count.
                        if (zixuninfo.getStatus() == 200) {
                            List<FlyFastInfoHomeModel.ItemsBean> zixunListx = zixuninfo.getItems();
                            for (FlyFastInfoHomeModel.ItemsBean ziinfo : zixunListx) {
                                fastList.add(ziinfo);
                            }
                            setFastGridView();
                        } else if (zixuninfo.getStatus() == 400) {
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // After each load the circle section starts on the newest-posts tab (false), whichever
            // tab was active before.
            flycirclekip(false);
        }
    }
    /**
     * Records which circle tab is active. onClick reads it to choose where the section's see-more
     * button leads.
     */
    boolean isCircleHot=false;
    private void flycirclekip(boolean which) {
        // Captures the list instance current at request time. Both reply handlers compare it with
        // luntanList and drop the reply if a tab tap or reload has replaced the list since. For
        // example, after tapping hot and then newest quickly, the late hot reply still holds the
        // old list, so it is ignored.
        final List<LunTanModel.ItemsBean> circleList = luntanList;
        if(which){
            isCircleHot = true;
            // The active tab is drawn in buy_red and the other in main_font_black; the else branch
            // swaps the two colours.
            tv_circleHot.setTextColor(getResources().getColor(R.color.buy_red));
            tv_roundRelease.setTextColor(getResources().getColor(R.color.main_font_black));
                OkHttpClientManager.getAsyn(StringUtils.LUNTAN, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            LunTanModel topinfo = gson.fromJson(response, LunTanModel.class);
                            // The check comes after parsing, so a stale reply is still parsed but
                            // nothing from it is added.
                            if (circleList != luntanList) return;
                            if (topinfo.getStatus() == 200) {
                                List<LunTanModel.ItemsBean> topInfoList = topinfo.getItems();
                                luntanList.addAll(topInfoList);
                                meetingAdapter.setData(luntanList);
                                ll_circleKip.setAdapter(meetingAdapter);
                                MethodUtils.setListViewHeightBasedOnChildren(ll_circleKip);
                            } else if (topinfo.getStatus() == 400) {
                            }
                        } catch (Exception e) {
                        }
                    }
                });

        }else {
            isCircleHot = false;
            tv_circleHot.setTextColor(getResources().getColor(R.color.main_font_black));
            tv_roundRelease.setTextColor(getResources().getColor(R.color.buy_red));
                // Newest posts come from circle 686, page 0, with an empty user ID. The same 686
                // is passed to CircleSpaceActivity by the see-more button.
                String url = StringUtils.CIRCLESPACEHOME + "?MyuserID=&QuanID=" + 686 + "&yema=" + 0;
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        try {
                            PersonalSpaceModel personalInfoModel = gson.fromJson(response, PersonalSpaceModel.class);
                            if (circleList != luntanList) return;
                            if (personalInfoModel.getStatus() == 200) {
                                // At most six posts are kept. Six or fewer are all shown, but
                                // seven or more are cut to six: a reply of 6 items gives 6 rows,
                                // and a reply of 7 gives 6.
                                int size = 0;
                                // A null item list gives zero rows, but the adapter is still reset
                                // to the empty list below.
                                if (personalInfoModel.getItems() != null) {
                                    if (personalInfoModel.getItems().size() > 6) {
                                        size = 6;
                                    } else {
                                        size = personalInfoModel.getItems().size();
                                    }
                                }
                                for (int i = 0; i < size; i++) {
                                    // Each post is converted into the LunTanModel row shape that
                                    // the hot tab uses, so meetingAdapter and the row click
                                    // handler read both tabs the same way.
                                    LunTanModel.ItemsBean itemsBean = new LunTanModel.ItemsBean();
                                    itemsBean.setXxid(personalInfoModel.getItems().get(i).getXxid());
                                    // The title falls back in order: the post title, else its
                                    // text, else the share comment when the post is a forward. A
                                    // post that matches none of these keeps the row's default
                                    // title.
                                    if(!TextUtils.isEmpty(personalInfoModel.getItems().get(i).getTitle())) {
                                        itemsBean.setTitle(personalInfoModel.getItems().get(i).getTitle());
                                    }else if(!TextUtils.isEmpty(personalInfoModel.getItems().get(i).getXXcontent())){
                                        itemsBean.setTitle(personalInfoModel.getItems().get(i).getXXcontent());
                                    }else if(personalInfoModel.getItems().get(i).getYN_zhuanfa().toLowerCase().equals("yes")){
                                        itemsBean.setTitle(personalInfoModel.getItems().get(i).getShareGanyan());
                                    }
                                    // The picture is the video thumbnail when the post has a
                                    // video, else its first picture, else the fixed
                                    // HOMECIRCLENOPICSHOW image, so every row gets a path.
                                    if (!TextUtils.isEmpty(personalInfoModel.getItems().get(i).getVideoUrl())) {
                                        itemsBean.setPath(personalInfoModel.getItems().get(i).getVideoPicUrl());
                                    } else {
                                        if ((personalInfoModel.getItems().get(i).getPicitems() != null) && (personalInfoModel.getItems().get(i).getPicitems().size() != 0)) {
                                            itemsBean.setPath(personalInfoModel.getItems().get(i).getPicitems().get(0).getPath());
                                        } else {
                                            itemsBean.setPath(StringUtils.HOMECIRCLENOPICSHOW);
                                        }
                                    }
                                    itemsBean.setUser_touxing(personalInfoModel.getItems().get(i).getUser_touxing());
                                    itemsBean.setUserName(personalInfoModel.getItems().get(i).getUserName());
                                    itemsBean.setUser_id(personalInfoModel.getItems().get(i).getUser_id());
                                    itemsBean.setPinglunCount(personalInfoModel.getItems().get(i).getPinglunCount());
                                    itemsBean.setTime(personalInfoModel.getItems().get(i).getTimeSlot());
                                    itemsBean.setFxid(personalInfoModel.getItems().get(i).getFxid());
                                    luntanList.add(itemsBean);
                                }
                                meetingAdapter.setData(luntanList);
                                ll_circleKip.setAdapter(meetingAdapter);
                                MethodUtils.setListViewHeightBasedOnChildren(ll_circleKip);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        }
    }

    private void setFastGridView() {
        int size = fastList.size();
        // Lays all fast-info items out in a single row: the grid is as wide as size columns of 300
        // dp plus 16 dp each, converted with the screen density. With 4 items at density 2.0, the
        // grid is 4 × 316 × 2 = 2528 px wide, each column is 600 px, and numColumns is 4.
        int length = 300;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length+16) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gv_fastinfo.setLayoutParams(params);
        gv_fastinfo.setColumnWidth(itemWidth);
        // The spacing of 45 is in raw pixels and is not scaled by density, unlike the widths
        // above.
        gv_fastinfo.setHorizontalSpacing(45);
        gv_fastinfo.setStretchMode(GridView.NO_STRETCH);
        gv_fastinfo.setNumColumns(size);
        fastInfoHomeAdapter.setData(fastList);
        gv_fastinfo.setAdapter(fastInfoHomeAdapter);
    }

    /**
     * Unlike the other two grids, this one keeps the column layout from the XML; only its data
     * changes.
     */
    private void setTuijianGridView() {
        tuijianAdapter.setData(tuijianList);
        gv_tuijian.setAdapter(tuijianAdapter);
    }

    private void setGridView() {
        int size = pintuanList.size();
        // Uses the same single-row layout as setFastGridView but with 120 dp columns. For example,
        // 5 items at density 3.0 give a 5 × 136 × 3 = 2040 px grid with 360 px columns.
        int length = 120;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 16) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gv_pintuan.setLayoutParams(params);
        gv_pintuan.setColumnWidth(itemWidth);
        gv_pintuan.setHorizontalSpacing(45);
        gv_pintuan.setStretchMode(GridView.NO_STRETCH);
        gv_pintuan.setNumColumns(size);
        saleHomeAdapter.setData(pintuanList);
        gv_pintuan.setAdapter(saleHomeAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Adds one image URL per item to imageUrlLists, which accsessNet empties first. Banner
     * positions therefore index banners directly. A null list gives an empty banner.
     */
    public void initViewPager(final List<HomeBannersModel.ItemsBean> banners) {
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                imageUrlLists.add(banners.get(i).getZbts_pic());
            }
        }
        top_news_viewpager.setImages(imageUrlLists);
        top_news_viewpager.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        top_news_viewpager.setImageLoader(new MethodUtils.GlideImageLoader());
        top_news_viewpager.setBannerAnimation(Transformer.Default);
        top_news_viewpager.isAutoPlay(true);
        // Each banner advances every 3000 ms, the same delay as the two advert banners.
        top_news_viewpager.setDelayTime(3000);
        // Clicks read the banners list captured here. A banner with a non-empty link and a nonzero
        // HD_Id opens the registration screen; otherwise the link opens in the browser only when
        // YN_clickState is yes, in any letter case.
        top_news_viewpager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(banners.get(position).getTsurl()!=null&&!banners.get(position).getTsurl().equals("")) {
                    if(banners.get(position).getHD_Id()!=0) {//活动
                        intent = new Intent(context, RegistrationShowActivity.class);
                        intent.putExtra("url", banners.get(position).getTsurl());
                        intent.putExtra("activityId",banners.get(position).getHD_Id()); //活动编号
                        intent.putExtra("isBack",false);
                        startActivity(intent);
                    }else {
                        if(banners.get(position).getYN_clickState().toLowerCase().equals("yes")) {
                            MethodUtils.jumpBrowser(context, banners.get(position).getTsurl());
                        }
                    }
                }
            }
        });
        top_news_viewpager.start();
    }

    public void initGGViewPager1(final List<HomeGuangGaoModel.ItemsBean> banners) {
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                imageUrlLists1.add(banners.get(i).getZbts_pic());
            }
        }
        top_news_viewpager1.setImages(imageUrlLists1);
        top_news_viewpager1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        top_news_viewpager1.setImageLoader(new MethodUtils.GlideImageLoader());
        top_news_viewpager1.setBannerAnimation(Transformer.Default);
        top_news_viewpager1.isAutoPlay(true);
        top_news_viewpager1.setDelayTime(3000);
        // Unlike the top banner, the advert banners skip the empty-link check and have no HD_Id
        // branch: the click flag alone decides whether tsurl is opened.
        top_news_viewpager1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(banners.get(position).getYN_clickState().toLowerCase().equals("yes")) {
                    MethodUtils.jumpBrowser(context, banners.get(position).getTsurl());
                }
            }
        });
        top_news_viewpager1.start();
    }

    public void initGGViewPager2(final List<HomeGuangGaoModel.ItemsBean> banners) {
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                imageUrlLists2.add(banners.get(i).getZbts_pic());
            }
        }
        top_news_viewpager2.setImages(imageUrlLists2);
        top_news_viewpager2.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        top_news_viewpager2.setImageLoader(new MethodUtils.GlideImageLoader());
        top_news_viewpager2.setBannerAnimation(Transformer.Default);
        top_news_viewpager2.isAutoPlay(true);
        top_news_viewpager2.setDelayTime(3000);
        top_news_viewpager2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(banners.get(position).getYN_clickState().toLowerCase().equals("yes")) {
                    MethodUtils.jumpBrowser(context, banners.get(position).getTsurl());
                }
            }
        });
        top_news_viewpager2.start();
    }

    public static boolean isLauchCome = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                intent = new Intent(context.getApplicationContext(), HomeSearchActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_backtotop:
                // Posting queues the scroll on the view's message queue, so it runs after the
                // current click has been handled. The button is hidden at once instead of waiting
                // for onScrollEnd.
                scroll_container.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_container.fullScroll(View.FOCUS_UP);
                    }
                });
                iv_backtotop.setVisibility(View.GONE);
                break;
            case R.id.iv_flyNews:
                intent = new Intent(context.getApplicationContext(), FlyInformationActivity1.class);
                context.startActivity(intent);
                break;
            case R.id.iv_flyziliao:
                intent = new Intent(context.getApplicationContext(), FlyDataActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_companymap:
                intent = new Intent(context.getApplicationContext(), AMapMarkActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_flybase:
                intent = new Intent(context.getApplicationContext(), FlyBaseActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_flychanyeyuan:
                intent = new Intent(context.getApplicationContext(), FlyIndustryActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_fastInfoseemore:
                intent = new Intent(context.getApplicationContext(), ProductNewsActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_pintuanseemore:
                intent = new Intent(context.getApplicationContext(), WorldFightGroupActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_tuijianseemore:
                // Instead of starting an activity, this posts a MainJumpEvent on the default
                // EventBus; whichever code subscribes to that event acts on it.
                EventBus.getDefault().post(new MainJumpEvent(5));
                break;
            case R.id.iv_circleseemore:
                // Where see-more leads depends on the active tab: the hot tab posts a
                // MainJumpEvent, and the newest tab opens circle 686 directly.
                if(isCircleHot){
                    EventBus.getDefault().post(new MainJumpEvent(3));
                }else {
                    intent = new Intent(context, CircleSpaceActivity.class);
                    intent.putExtra("cId", "686");
                    startActivity(intent);
                }
                break;
            case R.id.tv_roundRelease:
                // Replacing luntanList before the request clears the old rows and invalidates any
                // reply still pending from the other tab, because flycirclekip compares list
                // instances.
                luntanList = new ArrayList<>();
                ll_circleKip.setAdapter(null);
                flycirclekip(false);
                break;
            case R.id.tv_circleHot:
                luntanList = new ArrayList<>();
                ll_circleKip.setAdapter(null);
                flycirclekip(true);
                break;
            case R.id.rl_zixunseemore:
                intent = new Intent(context.getApplicationContext(), FlyInformationActivity1.class);
                context.startActivity(intent);
                break;
            case R.id.rl_companyseemore:
                intent = new Intent(context.getApplicationContext(), FlyCompanyActivity.class);
                context.startActivity(intent);
                break;
            // Reload from the offline panel reruns the whole load, including the connectivity
            // check.
            case R.id.tv_reload:
                accsessNet();
                break;
            case R.id.rl_message:
                intent = new Intent(context.getApplicationContext(), MessageHomeActivity.class);
                context.startActivity(intent);
                break;
        }
    }
    /**
     * Sums two counts kept in preferences and shows the total on the badge: 0 hides it, 1 to 99
     * show the number, and 100 or more shows an ellipsis, so 37 + 70 = 107 gives the ellipsis. A
     * negative sum also lands in the ellipsis branch, and Integer.parseInt throws if a stored
     * value is not a whole number.
     */
    public void updateDot(){
        int daichuli = Integer.parseInt(SharePreferenceUtils.getParam(context, "daichuliCount", "0").toString());
        int notice = Integer.parseInt(SharePreferenceUtils.getParam(context, "noticeCount", "0").toString());
        int zong = daichuli + notice;
        if(zong==0){
            iv_tishitubiao2.setVisibility(View.GONE);
        }else if(zong>0&&zong<100){
            iv_tishitubiao2.setVisibility(View.VISIBLE);
            iv_tishitubiao2.setText(zong + "");
        }else {
            iv_tishitubiao2.setVisibility(View.VISIBLE);
            iv_tishitubiao2.setText("···");
        }
    }
}
