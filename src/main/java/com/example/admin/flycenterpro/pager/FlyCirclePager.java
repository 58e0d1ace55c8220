/*
 * Shows a paged feed of circle posts in a ListView, with pull-to-refresh, a load-more footer and a
 * back-to-top button. initDongData either takes a cached list from MethodUtils.circleList or
 * requests one page from the server. It then posts a code to responseHandler, which shows the
 * list, an end-of-data or empty state, or a no-network state. The fields mDongData, index, yema
 * and news_size hold the paging state: returnOperate resets them for a fresh first page, and
 * loadData moves on to the next page. Row actions from the adapter arrive through listener, which
 * calls like, collect and delete endpoints or opens detail, report and share screens, patching the
 * matching item in mDongData. EventBus events from detail screens patch single items, and
 * RefreshFlyCircleEvent reloads the whole feed.
 */
package com.example.admin.flycenterpro.pager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyBaseDetailActivityNew;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataDetailActivity;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.CompanySpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpacePActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.adapter.personalspace.PersonalSpaceAdapter;
import com.example.admin.flycenterpro.adapter.personalspace.SelectCirclePopitemAdapter;
import com.example.admin.flycenterpro.eventbus.DetailOperateEvent;
import com.example.admin.flycenterpro.eventbus.RefreshFlyCircleEvent;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.interfaces.OnCircleSpaceListener;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.MorePopWindow;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.raldetix.mall.activity.CompanyExpeDetailActivity;
import com.raldetix.mall.activity.CompanyLeasingDetailActivity;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyTrainingDetailActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: onRefresh for pull-down, onLoad for the bottom-of-list load, and
 * onClick for the header buttons, the post button and the footer text.
 */
public class FlyCirclePager extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /*******************
     * 公共控件部分*
     *******************/
    @Bind(R.id.circlefindListview)
    ListView listview;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    /**
     * Bound to the id iv_leftback but typed as a LinearLayout; onClick switches on that same id to
     * open the how-to-use page.
     */
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Footer row appended once in initViews; tv_more (the load-more text) and pb (its progress
     * bar) take turns being visible while a page loads.
     */
    View footerLayout;
    private TextView tv_more;
    private ProgressBar pb;

    @Bind(R.id.iv_fatie)
    ImageView iv_fatie;
    /*******************
     * 公共控件部分结束*
     *******************/

    /*****************
     * 数据源
     *****************/
    List<PersonalSpaceModel.ItemsBean> mDongData;
    /**
     * Read from shared preferences with default "0". The click handlers treat "" or "0" as not
     * logged in and show a login prompt instead of acting.
     */
    String userid;

    /*********
     * 其他变量
     ********/
    private boolean scrollFlag = false;
    /**
     * The firstVisibleItem seen at the last direction change; onScroll compares against it to tell
     * scrolling down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;

    /*****************
     * 适配器部分
     *****************/
    PersonalSpaceAdapter adapter;

    /**
     * Zero means the next successful response replaces the list and responseHandler builds a new
     * adapter. loadData adds 10 per call and returnOperate resets it to 0; code here only checks
     * it against zero.
     */
    int index = 0;
    /**
     * Shared Intent field reused by onHrefClick and checkStatus; other handlers build local
     * intents instead.
     */
    Intent intent;
    /**
     * Total post count reported by the server, taken from the last item's Xxcount. loadData
     * compares it with mDongData.size() to decide that everything is loaded, and deletions lower
     * it by one.
     */
    int news_size = 0;
    /**
     * Number of pages received so far, sent as the yema query value of the next load. In
     * responseHandler case 2, a nonzero value means end of data instead of an empty feed.
     */
    int yema = 0;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflates and wires up only once. Returning the existing view keeps listeners, the footer
        // and the EventBus registration from being added again; greenrobot EventBus throws if the
        // same subscriber registers twice.
        if (view == null) {
            view = inflater.inflate(R.layout.view_message_layout, null);
            // Binding must come before initViews and setListener, which use the bound fields.
            // mDongData and userid must be set before initSwipeRefresh, because it starts the
            // first load.
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            initViews();
            setListener();
            mDongData = new ArrayList<>();
            userid = SharePreferenceUtils.getParam(context, "userid", "0").toString();
            initSwipeRefresh();
        }
        return view;
    }

    /**
     * Applies a change made on a detail screen to the cached row. Only events whose module is
     * "QuanSpace" apply, and their position is the same row index this fragment passed to the
     * detail screen as the "position" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailOperateEvent item) {
        if (item.getModule().equals("QuanSpace")) {
            item.setPosition(item.getPosition());
            if (item.getOperateType().equals("delete")) {
                // Removing the row also lowers news_size by one so loadData's all-loaded test
                // stays aligned. For example, 30 of 30 loaded becomes 29 of 29.
                mDongData.remove(item.getPosition());
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
                news_size--;
            } else if (item.getOperateType().equals("commonAdd")) {
                // Comment count changes by one per event; "commonJian" below subtracts one the
                // same way.
                mDongData.get(item.getPosition()).setPinglunCount(mDongData.get(item.getPosition()).getPinglunCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("commonJian")) {
                mDongData.get(item.getPosition()).setPinglunCount(mDongData.get(item.getPosition()).getPinglunCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("dianzan")) {
                // Same state string and count change that dianzan applies when the server confirms
                // a like; the "collection" branches do the same for the collect state and count.
                mDongData.get(item.getPosition()).setDZChushiState("Yes");
                mDongData.get(item.getPosition()).setDianzanCount(mDongData.get(item.getPosition()).getDianzanCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("cancelDianzan")) {
                mDongData.get(item.getPosition()).setDZChushiState("No");
                mDongData.get(item.getPosition()).setDianzanCount(mDongData.get(item.getPosition()).getDianzanCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("collection")) {
                mDongData.get(item.getPosition()).setSCChushiState("Yes");
                mDongData.get(item.getPosition()).setShoucangCount(mDongData.get(item.getPosition()).getShoucangCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("cancelCollection")) {
                mDongData.get(item.getPosition()).setSCChushiState("No");
                mDongData.get(item.getPosition()).setShoucangCount(mDongData.get(item.getPosition()).getShoucangCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void initViews() {
        // Clicks on all four header controls go to this fragment's onClick.
        iv_rightmenu.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        iv_fatie.setOnClickListener(this);
        tv_title.setText("飞行圈");
        // 添加footer部分控件
        if (listview.getFooterViewsCount() == 0) {
            footerLayout = context.getLayoutInflater().inflate(R.layout.list_item_more, null);
            tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
            pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
            tv_more.setOnClickListener(this);
            listview.addFooterView(footerLayout);
        }

    }


    /** ******************************
     * swipe部分开始
     **************************************/
    public void initSwipeRefresh() {
        // setChildView hands the list to RefreshLayout so it can fire onLoad when the list reaches
        // its bottom. The colour scheme cycles through the four spinner colours. The first page is
        // requested last, once both listeners are attached.
        MethodUtils.ISLOGOUT=true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_red_light, android.R.color.black);
        initDongData(0);
    }

    /** ******************************
     * swipe部分结束
     **************************************/
    private void initDongData(int size) {
        // Shows the loading overlay, then takes one of three paths: the cached list, the offline
        // case, or an HTTP request for page `size`. Results reach responseHandler as code 1 to
        // show the list, code 2 for an empty or finished feed, and code 3 for no network.
        rl_loading.setVisibility(View.VISIBLE);
        // An empty id is sent as "0", the same value used for a logged-out user.
        if (userid.equals("")) {
            userid = "0";
        }

        // A list left in MethodUtils.circleList is used instead of a request. responseHandler
        // clears that static on every message, so the cache serves one load only.
        if (MethodUtils.circleList != null) {
            mDongData = MethodUtils.circleList;
            try {
                // An empty cached list makes get(size - 1) throw; the catch turns that into code
                // 2, the empty state.
                news_size = mDongData.get(mDongData.size() - 1).getXxcount();
                // The cached list counts as one page, so the next loadData asks the server for
                // page 1.
                yema++;
                if (mDongData.size() == 0) {
                    Message m = Message.obtain(responseHandler, 2);
                    responseHandler.sendMessage(m);
                } else {
                    Message m = Message.obtain(responseHandler, 1);
                    responseHandler.sendMessage(m);
                }
            } catch (Exception e) {
                Message m = Message.obtain(responseHandler, 2);
                responseHandler.sendMessage(m);
            }
            rl_loading.setVisibility(View.GONE);
        } else {
            // The circle id is sent empty and the page goes in yema; for example, size 2 gives
            // "...&yema=2".
            String url = StringUtils.CIRCLESPACEHOME + "?MyuserID=" + userid + "&QuanID=&yema=" + size;
            // With no connection no request is made; code 3 shows the no-network state and the
            // overlay is hidden.
            if (!NetWorkUtils.isConnected(context)) {
                try {
                    Message m = Message.obtain(responseHandler, 3);
                    responseHandler.sendMessage(m);
                    rl_loading.setVisibility(View.GONE);
                } catch (Exception e) {
                    rl_loading.setVisibility(View.GONE);
                }

            } else {
                // Network failure hides the overlay and reports code 2, the same code as an empty
                // or finished feed.
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        rl_loading.setVisibility(View.GONE);
                        Message m = Message.obtain(responseHandler, 2);
                        responseHandler.sendMessage(m);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        try {
                            // A reply that does not parse, or a status-200 reply with no items
                            // while the list is empty, throws inside this try; the catch reports
                            // code 2.
                            PersonalSpaceModel personalInfoModel = gson.fromJson(response, PersonalSpaceModel.class);
                            if (personalInfoModel.getStatus() == 200) {
                                // index 0 marks a fresh load: yema restarts and a new list
                                // replaces the old one. Any other index appends the page to the
                                // current rows.
                                if (index == 0) {
                                    yema = 0;
                                    mDongData = new ArrayList<PersonalSpaceModel.ItemsBean>();
                                }
                                for (int i = 0; i < personalInfoModel.getItems().size(); i++) {
                                    mDongData.add(personalInfoModel.getItems().get(i));
                                }
                                // Updated from the newest last item on every page. yema then moves
                                // forward: a first load sends yema=0 and leaves it at 1, so the
                                // next load more requests page 1.
                                news_size = mDongData.get(mDongData.size() - 1).getXxcount();
                                yema++;
                                // When MethodUtils.isRefresh is set, the update goes through code
                                // 1, which also rebuilds the adapter on a fresh load or resets the
                                // footer after load more, and then clears the flag. When it is
                                // clear, the existing adapter takes the new list in place and the
                                // flag is set again.
                                if (MethodUtils.isRefresh) {
                                    Message m = Message.obtain(responseHandler, 1);
                                    responseHandler.sendMessage(m);
                                    MethodUtils.isRefresh = false;
                                } else {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    MethodUtils.isRefresh = true;
                                    adapter.setmData(mDongData);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any status other than 200 is treated like an empty or finished
                                // feed.
                                Message m = Message.obtain(responseHandler, 2);
                                responseHandler.sendMessage(m);
                            }
                            rl_loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Message m = Message.obtain(responseHandler, 2);
                            responseHandler.sendMessage(m);
                            rl_loading.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }
    }

    /**
     * new Handler() with no Looper uses the Looper of the thread that constructs the fragment.
     * Clearing MethodUtils.circleList first makes every outcome end the one-time cache.
     */
    private Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            MethodUtils.circleList = null;
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // After a fresh load (index 0) the list gets a new adapter over mDongData.
                    // After a load more, the existing adapter takes the longer list and the footer
                    // goes back from spinner to text.
                    if (index == 0) {
                        adapter = new PersonalSpaceAdapter(context, mDongData, false, userid, listener, true);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.setmData(mDongData);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    // yema is nonzero once any page has arrived, so a failure or empty page then
                    // only marks the footer as finished and disables it. With nothing loaded, the
                    // list is swapped for the empty-state image.
                    if (yema != 0) {
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                    } else {
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.mipmap.qzkj_hmrfxian);
                    }
                    break;
                case 3:
                    // Stops both the refresh and load indicators, because either one may be
                    // running when the offline case is reached.
                    mSwipeRefreshLayout.setLoading(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;

            }
        }
    };

    /**
     * Row callbacks from PersonalSpaceAdapter. Each receives the row position, which indexes
     * mDongData directly.
     */
    private OnCircleSpaceListener listener = new OnCircleSpaceListener() {
        @Override
        public void onDeleteClick(int position) {
            // Fills the static ShareToInfoModel and the ShareModel that the operate dialog's share
            // option reads, then opens that dialog. The picture is the video cover when a video
            // URL exists, otherwise the first picture, otherwise "".
            ShareModel shareModel = new ShareModel();
            if (mDongData.get(position).getVideoUrl() != null && !mDongData.get(position).getVideoUrl().equals("")) {
                ShareToInfoModel.picpath = mDongData.get(position).getVideoPicUrl();
                shareModel.setPicpath(mDongData.get(position).getVideoPicUrl());
            } else if (mDongData.get(position).getPicitems() != null && mDongData.get(position).getPicitems().size() != 0) {
                ShareToInfoModel.picpath = mDongData.get(position).getPicitems().get(0).getPath();
                shareModel.setPicpath(mDongData.get(position).getPicitems().get(0).getPath());
            } else {
                ShareToInfoModel.picpath = "";
                shareModel.setPicpath("");
            }
            // ShareToInfoModel.title is overwritten only by a non-empty title, while shareModel
            // always takes the title as it is.
            if (mDongData.get(position).getTitle() != null && !mDongData.get(position).getTitle().equals("")) {
                ShareToInfoModel.title = mDongData.get(position).getTitle();
                shareModel.setTitle(mDongData.get(position).getTitle());
            } else {
                shareModel.setTitle(mDongData.get(position).getTitle());
            }
            ShareToInfoModel.content = mDongData.get(position).getXXcontent();
            ShareToInfoModel.xxId = mDongData.get(position).getXxid() + "";
            shareModel.setUrl(mDongData.get(position).getShareUrl());
            shareModel.setContent(mDongData.get(position).getXXcontent());
            ShareToInfoModel.shareData = shareModel;
            showOperateDialog(position);
        }

        @Override
        public void onGoodClick(int position, boolean isCancel) {
            // Like requests are sent only for a logged-in user; otherwise MethodUtils.loginTip is
            // shown.
            if(userid.equals("")||userid.equals("0")){
                MethodUtils.loginTip(context);
            }else{
                dianzan(position, isCancel);
            }
        }

        @Override
        public void onCommenClick(int position) {
            // The xxId, fxId, "QuanSpace" state and position extras are what the detail screen
            // sends back in DetailOperateEvent, which onEvent matches by module and position.
            Intent intent = new Intent(context, PersonalSpacePActivity.class);
            intent.putExtra("xxId", mDongData.get(position).getXxid());
            intent.putExtra("fxId", mDongData.get(position).getFxid());
            intent.putExtra("state", "QuanSpace");
            intent.putExtra("position", position);
            startActivity(intent);
        }

        @Override
        public void onCircleNameClick(int position) {
            // Opens the list of circles this post was shared into.
            showBottomDialog(position);
        }

        @Override
        public void onHrefClick(int position) {
            // Picks the target screen from the post's share-module string. Most targets get
            // ShareObjectID parsed as an int; the circle and user space targets get it as a
            // string. Any exception, such as a non-numeric id or a null module, is swallowed and
            // nothing opens.
            try {
                if (mDongData.get(position).getShareModule().equals("ShareXwzxM")) {
                    intent = new Intent(context, FlyInformationDetailActivity.class);
                    intent.putExtra("fly_infomation_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareShopM")) {
                    intent = new Intent(context, CompanyShopHomeActivity.class);
                    intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareShopCommodity")) {
                    intent = new Intent(context, CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareShopCommodityPintuan")) {
                    intent = new Intent(context, CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                    intent.putExtra("type", "pintuan");
                } else if (mDongData.get(position).getShareModule().equals("ShareShopFxpxM")) {
                    intent = new Intent(context, CompanyTrainingDetailActivity.class);
                    intent.putExtra("training_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareShopFxtyM")) {
                    intent = new Intent(context, CompanyExpeDetailActivity.class);
                    intent.putExtra("tiyan_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareShopFjzlM")) {
                    intent = new Intent(context, CompanyLeasingDetailActivity.class);
                    intent.putExtra("leasing_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareFxjdM")) {
                    intent = new Intent(context, FlyBaseDetailActivityNew.class);
                    intent.putExtra("fly_base_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareQuanSpaceM")) {
                    intent = new Intent(context, CircleSpaceActivity.class);
                    intent.putExtra("cId", mDongData.get(position).getShareObjectID());
                } else if (mDongData.get(position).getShareModule().equals("ShareUserSpaceM")) {
                    intent = new Intent(context, PersonalSpaceActivity.class);
                    intent.putExtra("tauserId", mDongData.get(position).getShareObjectID());
                } else if (mDongData.get(position).getShareModule().equals("ShareCompanyDetailM")) {
                    intent = new Intent(context, FlyCompanyDetailActivity.class);
                    intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareComanyQuanSpaceM")) {
                    intent = new Intent(context, CompanySpaceActivity.class);
                    intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                    intent.putExtra("companyName", mDongData.get(position).getTitle());
                } else if (mDongData.get(position).getShareModule().equals("PostModule")) {
                    // A plain post opens its own detail page and clears MethodUtils.isRefresh, so
                    // the next response updates the adapter in place.
                    intent = new Intent(context, PersonalSpaceDetailActivity.class);
                    intent.putExtra("xxId", mDongData.get(position).getXxid());
                    intent.putExtra("state", "QuanSpace");
                    intent.putExtra("transfer", true);
                    intent.putExtra("position", position);
                    MethodUtils.isRefresh = false;
                } else if (mDongData.get(position).getShareModule().equals("ShareFlyMaterialM")) {
                    intent = new Intent(context, FlyDataDetailActivity.class);
                    intent.putExtra("fly_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else if (mDongData.get(position).getShareModule().equals("ShareNewsFlashListM")) {
                    // The news list screen takes no id.
                    intent = new Intent(context, ProductNewsActivity.class);
                } else if (mDongData.get(position).getShareModule().equals("ShareNewsFlashDetailM")) {
                    intent = new Intent(context, ProductNewsDetailActivity.class);
                    intent.putExtra("kxId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                } else {
                    // Any unknown module opens the web screen with the post's title and
                    // YuanDetailUrl. A title containing the help-manual phrase sets the "outlink"
                    // flag; every other title sets "weblink".
                    intent = new Intent(context, FlyCircleShareActivity.class);
                    intent.putExtra("title", mDongData.get(position).getTitle());
                    intent.putExtra("url", mDongData.get(position).getYuanDetailUrl());

                    if (mDongData.get(position).getTitle().contains("帮助手册")) {
                        intent.putExtra("outlink", true);
                    } else {
                        intent.putExtra("weblink", true);
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        @Override
        public void onHeadImageClick(int position) {
            Intent intent = new Intent(context, PersonalSpaceActivity.class);
            // user_id is sent as a string under "tauserId", the same extra onHrefClick uses for
            // shared user spaces.
            intent.putExtra("tauserId", mDongData.get(position).getUser_id() + "");
            startActivity(intent);
        }

        @Override
        public void onCollectionClick(int position, boolean isCancel) {
            changeCollectionData(position, isCancel);
        }

        @Override
        public void onVideoClick(int position) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // Without a video URL only a toast appears and no player opens.
            if (mDongData.get(position).getVideoUrl() != null && !mDongData.get(position).getVideoUrl().equals("")) {
                intent.putExtra("videoUrl", mDongData.get(position).getVideoUrl());
                intent.putExtra("videoPicpath", mDongData.get(position).getVideoPicUrl());
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "视频不存在");
            }
        }
    };

    /**
     * ***************************************
     * 操作弹出页
     ******************************************
     */
    public void showOperateDialog(final int positionBig) {

        // Showing the AlertDialog first lets it install its own content before setContentView
        // replaces it. lp.width takes the screen width, and setLayout(-1, -2) makes the window
        // match the parent's width and wrap its content's height. Any exception in the body is
        // swallowed.
        try {
            final Dialog setHeadDialog = new AlertDialog.Builder(context).create();
            setHeadDialog.show();
            View mDialogView = View.inflate(context, R.layout.item_operate_dialog, null);
            setHeadDialog.getWindow().setContentView(mDialogView);
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            setHeadDialog.getWindow().setAttributes(lp);
            setHeadDialog.getWindow().setLayout(-1, -2);
            RelativeLayout layout = (RelativeLayout) mDialogView.findViewById(R.id.re_wechatqq);
            RelativeLayout re_circle = (RelativeLayout) mDialogView.findViewById(R.id.re_circle);
            LinearLayout ll_shareAll = (LinearLayout) mDialogView.findViewById(R.id.ll_shareAll);
            LinearLayout ll_totop = (LinearLayout) mDialogView.findViewById(R.id.ll_totop);
            TextView view1 = (TextView) mDialogView.findViewById(R.id.tv_totop);
            LinearLayout ll_delete = (LinearLayout) mDialogView.findViewById(R.id.ll_delete);
            LinearLayout ll_jubao = (LinearLayout) mDialogView.findViewById(R.id.ll_jubao);
            // The pin-to-top option is always hidden. The post's owner sees delete and not report;
            // everyone else sees report and not delete.
            ll_totop.setVisibility(View.GONE);
            if ((mDongData.get(positionBig).getUser_id() + "").equals(userid)) {
                ll_jubao.setVisibility(View.GONE);
            } else {
                ll_delete.setVisibility(View.GONE);
            }
            // Posts whose YN_zhuanfa is "yes" in any letter case lose the share-to-all-platforms
            // option.
            if (mDongData.get(positionBig).getYN_zhuanfa().toLowerCase().equals("yes")) {
                ll_shareAll.setVisibility(View.GONE);
            }
            /***
             * 全平台转发
             */
            ll_shareAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shareData was filled by onDeleteClick just before this dialog opened; only
                    // the post id and the "PostModule" module are added here.
                    ShareToInfoModel.shareData.setId(mDongData.get(positionBig).getXxid() + "");
                    ShareToInfoModel.shareData.setShareModule("PostModule");
                    ShareDialog dialog = new ShareDialog(context, ShareToInfoModel.shareData);
                    dialog.show();
                    setHeadDialog.dismiss();
                }
            });
            /***
             * 选择圈子转发
             */
            re_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users get the login prompt instead of circle selection. The
                    // dialog closes either way.
                    if(userid.equals("")||userid.equals("0")){
                        MethodUtils.loginTip(context);
                    }else{
                        Intent intent = new Intent(context, SelectCircleShareActivity.class);
                        intent.putExtra("xxId", mDongData.get(positionBig).getXxid());
                        intent.putExtra("share", true);
                        intent.putExtra("status", "infoPageShare");
                        // Starts the circle picker with request code 100.
                        startActivityForResult(intent, 100);
                    }
                    setHeadDialog.dismiss();
                }
            });

            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs a second confirmation. It runs from the onNegative callback,
                    // and onPositive does nothing.
                    DialogUIUtils.showAlertHorizontal(context, "提示", "其他圈子的分享记录都将删除，只保留个人空间的帖子，确定删除？", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                            delete(positionBig);
                        }
                    }).setBtnText("取消", "确定").show();
                    setHeadDialog.dismiss();
                }
            });
            ll_jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the report screen needs a logged-in user; the post is identified by
                    // xxId.
                    if(userid.equals("")||userid.equals("0")){
                        MethodUtils.loginTip(context);
                    }else{
                        Intent intent = new Intent(context, AccusationActivity.class);
                        intent.putExtra("xxId", mDongData.get(positionBig).getXxid());
                        startActivity(intent);
                    }
                    setHeadDialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 删除动态
     *
     * @param position 动态在列表中的位置
     */
    private void delete(final int position) {
        // Deletes by fxid with QuanID 0. On status 200 the row at the position captured when the
        // dialog opened is removed, and news_size drops by one. Other statuses show a failure
        // toast; unreadable JSON is only logged.
        String url = StringUtils.PERSONALSPACEDELETEQUAN + "?userID=" + userid + "&QuanID=0&fxid=" + mDongData.get(position).getFxid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(context, "删除动态失败");

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        ToastUtils.showToast(context, "删除动态成功");
                        mDongData.remove(position);
                        adapter.notifyDataSetChanged();
                        news_size = news_size - 1;
                    } else {
                        ToastUtils.showToast(context, "删除动态失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 收藏、取消收藏
     */
    public void changeCollectionData(final int position, final boolean isCancel) {
        // The fxid value is sent empty when YN_zhuanfa is "no", and the post's fxid otherwise.
        // Network errors are ignored.
        String url = StringUtils.PERSONALSPACESHOUCANG + "?userId=" + userid + "&xxid=" + mDongData.get(position).getXxid();

        if (mDongData.get(position).getYN_zhuanfa().toLowerCase().equals("no")) {
            url += "&fxid=";
        } else {
            url += "&fxid=" + mDongData.get(position).getFxid();
        }

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply carries QuxiaoSC for a cancel and ShouCang for an add; 0 means the
                    // server refused. On success the state flips and the count moves by one, for
                    // example 4 collections becoming 5 with state "Yes".
                    if (isCancel) {
                        int QuxiaoDz = jsonObject.getInt("QuxiaoSC");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(context, "取消收藏失败");
                        } else {
                            mDongData.get(position).setSCChushiState("No");
                            mDongData.get(position).setShoucangCount(mDongData.get(position).getShoucangCount() - 1);
                            adapter.setmData(mDongData);
                        }
                    } else {
                        int DianZan = jsonObject.getInt("ShouCang");
                        if (DianZan == 0) {
                            ToastUtils.showToast(context, "收藏失败");
                        } else {
                            mDongData.get(position).setSCChushiState("Yes");
                            mDongData.get(position).setShoucangCount(mDongData.get(position).getShoucangCount() + 1);
                            adapter.setmData(mDongData);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ***************************************
     * 底部栏
     ***************************************
     */
    public void showBottomDialog(final int positionBig) {
        // Uses the same full-width window setup as showOperateDialog, filled with the circles
        // listed in the post's Quanitems.
        final Dialog setHeadDialog = new AlertDialog.Builder(context).create();
        setHeadDialog.show();
        View mDialogView = View.inflate(context, R.layout.item_bottomcircle_dialog, null);
        setHeadDialog.getWindow().setContentView(mDialogView);
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        setHeadDialog.getWindow().setAttributes(lp);
        setHeadDialog.getWindow().setLayout(-1, -2);
        ListView lv_circle = (ListView) mDialogView.findViewById(R.id.lv_circle);
        lv_circle.setAdapter(new SelectCirclePopitemAdapter(context, mDongData.get(positionBig).getQuanitems(), userid));

        lv_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped circle's qunid is passed to the circle screen as a string extra under
                // "cId".
                Intent intent = new Intent(context, CircleSpaceActivity.class);
                intent.putExtra("cId", mDongData.get(positionBig).getQuanitems().get(position).getQunid() + "");
                startActivity(intent);
                setHeadDialog.dismiss();
            }
        });
    }


    /** ***************************************
     * 点赞、取消点赞
     ***************************************/
    private void dianzan(final int position, final boolean isCancel) {

        // fxid is appended only when it is nonzero, so the like applies to the base post when the
        // post has no fxid.
        String url = StringUtils.PERSONALSPACEDIANZAN + "?userId=" + userid + "&xxid=" + mDongData.get(position).getXxid();
        if(mDongData.get(position).getFxid()!=0){
            url+="&fxid="+ mDongData.get(position).getFxid();
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply carries QuxiaoDz for a cancel and DianZan for a like; 0 means
                    // refusal. Otherwise the like state and count change by one, for example 7
                    // likes becoming 6 with state "No". Network errors are ignored.
                    if (isCancel) {
                        int QuxiaoDz = jsonObject.getInt("QuxiaoDz");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(context, "取消点赞失败");
                        } else {
                            mDongData.get(position).setDZChushiState("No");
                            mDongData.get(position).setDianzanCount(mDongData.get(position).getDianzanCount() - 1);
                            adapter.setmData(mDongData);
                        }
                    } else {
                        int DianZan = jsonObject.getInt("DianZan");
                        if (DianZan == 0) {
                            ToastUtils.showToast(context, "点赞失败");
                        } else {
                            mDongData.get(position).setDZChushiState("Yes");
                            mDongData.get(position).setDianzanCount(mDongData.get(position).getDianzanCount() + 1);
                            adapter.setmData(mDongData);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** *************************************
     * 各种加载风格item点击部分,以及滑动监听部分
     **************************************/
    public void setListener() {

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollFlag is true only while a finger drags the list; a fling or idle clears
                // it, so onScroll changes the back-to-top button only during a drag.
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // At rest, reaching the last row shows the button and the first row hides
                        // it. The top check runs second, so a list that shows both ends at once
                        // ends up with the button hidden.
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1)
                            iv_backtotop.setVisibility(View.VISIBLE);
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 仅在手指拖动且列表底部超出屏幕高度时，才根据滑动方向显示或隐藏返回顶部按钮
                if (scrollFlag) {
                    int toBottomHei = DensityUtils.getScreenViewBottomHeight(listview);
                    int height = DensityUtils.getWindowHeight(context);
                    if (toBottomHei >= height) {
                        // 下面判断滑动方向
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            iv_backtotop.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions at or past mDongData.size() belong to the footer row, so taps
                    // there are ignored.
                    if (position>=mDongData.size()) {
                        return;
                    } else {
                        Intent intent = new Intent(context, PersonalSpaceDetailActivity.class);
                        int xxId = mDongData.get(position).getXxid();
                        intent.putExtra("xxId", xxId);
                        intent.putExtra("fxId", mDongData.get(position).getFxid());
                        intent.putExtra("state", "QuanSpace");
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        // Cleared so the response to the next load updates the existing adapter in
                        // place.
                        MethodUtils.isRefresh = false;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void initData() {
        // Called on every onResume. A share left in MethodUtils.ShowShare is shown once and then
        // cleared so it does not show again.
        if (MethodUtils.ShowShare != null) {
            ShareDialog dialog = new ShareDialog(context, MethodUtils.ShowShare);
            dialog.show();
            MethodUtils.ShowShare = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshFlyCircleEvent item) {
        // userid is re-read so a login or logout made elsewhere applies to the reload. Removing
        // the event afterwards keeps a copy posted as sticky from reaching later subscribers
        // again.
        userid = SharePreferenceUtils.getParam(context, "userid", "0").toString();
        listview.smoothScrollToPosition(0);
        returnOperate();
        if (item != null )
            EventBus.getDefault().removeStickyEvent(item);
    }

    /**
     * 首页刷新，从网络请求最新数据
     */
    private void returnOperate() {
        // Resets paging so the next response rebuilds the adapter from page 0, and puts the footer
        // back to its enabled load-more state. The load may still come from the one-time cached
        // list.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        mDongData = new ArrayList<>();
        initDongData(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                howtouse();
                break;
            case R.id.iv_rightmenu:
                MorePopWindow popWindow = new MorePopWindow(context, userid);
                popWindow.showPopupWindow(iv_rightmenu);
                break;
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            case R.id.iv_fatie:
                // Posting needs a logged-in user. checkStatus then asks the server whether posting
                // is allowed.
                if(userid.equals("")||userid.equals("0")){
                    MethodUtils.loginTip(context);
                }else{
                    checkStatus();
                }
                break;
            case R.id.text_more:
                loadData();
                break;
            default:
                break;
        }
    }

    private void checkStatus() {
        // Status 202 means the user is blocked from posting, and an alert explains this. Any other
        // status opens the release screen with request code 200. Network errors are ignored.
        String url = StringUtils.CHECKSTATUSACCUSTION + "?userID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 202) {
                        DialogUIUtils.showAlert(context, "提示", "对不起,你被用户举报,暂时不能发帖和聊天,如有异议请前往[意见反馈]申诉", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("确定", null).setCancelable(true, false).show();
                    } else {
                        intent = new Intent(context, PersonalSpaceReleaseActivity.class);
                        startActivityForResult(intent, 200);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void howtouse() {
        // Fetches the title and URL of the usage page and opens them in the web screen. Non-200
        // replies show a server-error toast.
        OkHttpClientManager.getAsyn(StringUtils.FLYCIRCLEHOWUSE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        String title = jsonObject.getString("title");
                        String url = jsonObject.getString("url");
                        Intent intent = new Intent(context, FlyCircleShareActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, "服务器出错了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadData() {
        // Setting MethodUtils.isRefresh makes the coming response go through responseHandler code
        // 1, which resets the footer. index grows even when no request follows; it is only ever
        // checked for zero.
        MethodUtils.isRefresh = true;
        index += 10;
        // When the loaded count equals the server total, for example 30 of 30, the footer is
        // marked finished and no request is sent. Otherwise the spinner replaces the text and page
        // yema is requested.
        if (news_size == mDongData.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            initDongData(yema);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh starts over from page 0, the same path RefreshFlyCircleEvent takes.
        returnOperate();
    }

    @Override
    public void onLoad() {
        // Reaching the list's bottom loads the next page exactly as a tap on the footer text does.
        loadData();
    }
}
