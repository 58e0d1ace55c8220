/*
 * Shows a paged list of items of one type, sending the constructor's mark as typeID, with
 * pull-to-refresh, a load-more footer, a tappable banner header and a back-to-top button.
 * queryFlyBaseInfo fetches a page asynchronously, appends the parsed items to lists and posts a
 * code to the handler h. The handler switches between the list and an error panel, and either
 * builds a new adapter (index 0) or refreshes the existing one. onRefresh resets index, yema and
 * lists before asking for page 0. loadData, reached from the footer text or onLoad, advances index
 * and asks for the value in yema. A scroll listener toggles iv_backtotop, and item clicks open
 * FlyInformationDetailActivity with the tapped item's id.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.adapter.MyFlyInfoAdapter;
import com.example.admin.flycenterpro.model.FlyInfomationModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.BaseLazyFragment;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FlyInformationFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    View footerLayout;
    Intent intent;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.flyinfoListview)
    ListView listview;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    private MyFlyInfoAdapter adapter;
    private List<FlyInfomationModel.ItemsBean> lists;
    private TextView tv_more;
    private ProgressBar pb;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Starts true so only the first query shows the full-screen rl_loading overlay;
     * queryFlyBaseInfo clears it on that first call.
     */
    boolean isFirstCome = true;
    /**
     * True only while the user drags the list (scroll state 1), so onScroll ignores flings and
     * idle callbacks.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * Updated only when onScroll sees a changed first visible position during a drag.
     */
    private int lastVisibleItemPosition = 0; // 标记上次滑动位置
    /**
     * While 0, a result makes the handler build a new adapter and toast the total. loadData adds
     * 10, so later results update the existing adapter until onRefresh sets it back to 0.
     */
    int index = 0;
    /**
     * Overwritten with getCount() of every item on each successful page, so it holds the last
     * item's count. loadData compares it with lists.size() to decide whether everything has been
     * loaded.
     */
    int news_size = 0;
    /**
     * Incremented once per successful page. It is the value sent with the next load-more request,
     * and it tells a first-page failure (0, shown on the error panel) apart from a later one
     * (shown in the footer).
     */
    int yema = 0;

    private int mark;


    /**
     * mark is sent unchanged as the typeID query value of every list request.
     */
    public FlyInformationFragment(int mark) {
        this.mark = mark;
    }

    int typeId;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment. Code 1 shows the list with new data, 2 shows the empty-content
     * panel and 3 shows the no-network panel.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // index is 0 on the first load and after onRefresh, so a new adapter is built
                    // around the current lists object, which onRefresh replaces. Otherwise the
                    // existing adapter is given lists again, and the footer text comes back in
                    // place of its progress bar.
                    if (index == 0) {
                        adapter = new MyFlyInfoAdapter(context, lists);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(context, "共" + news_size + "条");
                    } else {
                        adapter.setmData(lists);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.wuneirong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    break;
                case 3:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;
            }
            // Runs for every message h receives, so the loading overlay and the refresh spinner
            // come down after any result.
            rl_loading.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }

    };

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first request is made with 0 here, when the base class reports the fragment visible
        // for the first time; initData does nothing.
        queryFlyBaseInfo(0);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept in the inherited view field, so ButterKnife binding, the
        // footer and the header are set up only once. initSwipeRefresh and setListener run on
        // every call and set the list's listeners again, and on the ListView each new listener
        // replaces the old one.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_fly_infomation1, null);
            ButterKnife.bind(this, view);
            initViews();
        }
        // The list is created only once, so a reused cached view keeps the items its adapter shows.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        initSwipeRefresh();
        setListener();
        return view;
    }

    public void initViews() {
        intent = context.getIntent();
        iv_backtotop.setOnClickListener(this);
        // The footer holds the load-more text and a progress bar. The code swaps their visibility
        // so only one of them shows while a page loads.
        footerLayout = context.getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        // The footer is added before the header, but ListView still puts headers first. Item
        // positions are therefore shifted by one, which onItemClick relies on.
        listview.addFooterView(footerLayout);
        setListView_HeadView();
    }

    /**
     * 初始化下拉刷新修改UI的颜色
     */
    public void initSwipeRefresh() {
        // This fragment gets both the pull-down callback (onRefresh) and the layout's load
        // callback (onLoad); listview is passed to the layout through setChildView.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark, android.R.color.holo_red_light, android.R.color.black);
    }

    public void queryFlyBaseInfo(int size) {
        if (isFirstCome) {
            rl_loading.setVisibility(View.VISIBLE);
            isFirstCome = false;
        }

        //index是第几条数据，size是页码
        String url = StringUtils.FLYINFOMATIONLIST + "?typeID="+mark+"&yema=" + size;
        // With no connection, no request is made and code 3 replaces the list with the no-network
        // panel, even on a load-more request.
        if (!NetWorkUtils.isConnected(context)) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // After at least one successful page, a failed request leaves the list as it
                    // is and only restores the footer text and ends the layout's loading state.
                    // Before any success, it shows the no-network panel.
                    if (yema != 0) {
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setLoading(false);
                    } else {
                        Message m = Message.obtain(h, 3);
                        h.sendMessage(m);
                    }
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    FlyInfomationModel flyinfoList = gson.fromJson(response, FlyInfomationModel.class);
                    // Only status 200 is read as data; any other status is handled the same way as
                    // an empty page.
                    if (flyinfoList.getStatus() == 200) {
                        List<FlyInfomationModel.ItemsBean> zixunListx = null;
                        try {
                            zixunListx = flyinfoList.getItems();
                            // Items are appended to the shared lists, so pages add up until
                            // onRefresh swaps in a new list. If getItems returns null, the loop
                            // throws a NullPointerException and the catch below treats it as no
                            // more data.
                            for (FlyInfomationModel.ItemsBean ziinfo : zixunListx) {
                                news_size = ziinfo.getCount();
                                lists.add(ziinfo);
                            }
                            // yema goes up only after the page is appended. Example: after two
                            // successful pages it is 2, and that is the value the next loadData
                            // sends.
                            yema++;
                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);
                        } catch (Exception e) {
                            // On a later page, the footer shows the all-loaded text and is
                            // disabled until onRefresh enables it again. On the first page, code 2
                            // shows the empty-content panel.
                            if (yema != 0) {
                                pb.setVisibility(View.GONE);
                                tv_more.setVisibility(View.VISIBLE);
                                tv_more.setText("数据已加载完毕");
                                tv_more.setEnabled(false);
                            }else{
                                Message m = Message.obtain(h, 2);
                                h.sendMessage(m);
                            }
                        }
                    } else {
                        if(yema!=0) {
                            pb.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more.setText("数据已加载完毕");
                            tv_more.setEnabled(false);
                        }else{
                            Message m = Message.obtain(h, 2);
                            h.sendMessage(m);
                        }
                    }
                }
            });

        }

    }


    /**
     * 置顶消息
     */
    String tsurl = "";
    /**
     * Both fields are filled in by the banner response. Until it arrives, clickable is empty and
     * banner taps do nothing; after it, only a value that lowercases to yes lets a tap open tsurl.
     */
    String clickable = "";

    public void setListView_HeadView() {
        // The header is inflated with no parent and added at position 0 of the list. Its image is
        // filled in later by the asynchronous banner request, and request errors leave it empty.
        View headerView = context.getLayoutInflater().inflate(R.layout.headview_layout, null);
        final ImageView imageView = (ImageView) headerView.findViewById(R.id.banner_image);
        OkHttpClientManager.getAsyn(StringUtils.PUSHIMAGE + "?type=fxzx", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // A missing key or a body that is not JSON throws JSONException, which is only
                    // printed. tsurl and clickable then keep whatever they held before the failing
                    // read.
                    JSONObject object = new JSONObject(response).getJSONObject("items");
                    int id = object.getInt("zbts_id");
                    String pushimage = object.getString("zbts_pic");
                    String type = object.getString("type");
                    tsurl = object.getString("tsurl");
                    clickable = object.getString("YN_clickState").toLowerCase();

                    Picasso.with(context).load(pushimage).into(imageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable.equals("yes")) {
                    MethodUtils.jumpBrowser(context, tsurl);
                }
            }
        });
        listview.addHeaderView(headerView);
    }


    public void setListener() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // States 0, 1 and 2 match AbsListView's idle, touch-scroll and fling constants.
                switch (scrollState) {
                    case 0:
                        scrollFlag = false;
                        // When scrolling stops, reaching the last position (the footer) shows the
                        // button, and having the header at the top hides it. The hide check runs
                        // second, so a list short enough to show both ends keeps the button
                        // hidden.
                        int lastVisibleIndex = listview.getLastVisiblePosition();
                        if (lastVisibleIndex == listview.getCount() - 1) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case 1://用户触屏滚动
                        scrollFlag = true;
                        break;
                    case 2://抛动，解锁后的抛动
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {// 滚动
                    // This block runs only while dragging, so flings leave the button and
                    // lastVisibleItemPosition as they are.
                    if (DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(context)) {// 判断滚动到底部
                        if (firstVisibleItem > lastVisibleItemPosition) { // 当前位置大于之前位置,说明是上滑动
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) { // 当前位置小于之前位置,说明是向下滑动
                            iv_backtotop.setVisibility(View.GONE);
                        } else { // 不滑动
                            // Returning here skips the update below, so lastVisibleItemPosition
                            // keeps its value when the first visible position has not moved.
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
                // Position 0 is the banner header, and positions past lists.size() are the footer;
                // both are ignored. Example: with 10 items, position 1 opens lists.get(0) and
                // position 11 does nothing.
                if (position == 0 || position > lists.size()) {

                } else {
                    Intent intent = new Intent(context, FlyInformationDetailActivity.class);
                    int fly_infomation_id = lists.get(position - 1).getFxzx_id();
                    // The detail screen gets the item's getFxzx_id value under the
                    // fly_infomation_id extra.
                    intent.putExtra("fly_infomation_id", fly_infomation_id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            case R.id.text_more:
                loadData();
                break;
        }
    }

    private void loadData() {
        // Raising index above 0 makes the handler update the existing adapter instead of building
        // a new one. It goes up even when the end has already been reached.
        index += 10;
        // Example: with news_size 25 and 20 items loaded, a request goes out with the current
        // yema. Once all 25 are loaded, the footer turns into the disabled all-loaded text and no
        // request is made.
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);
        }
    }


    @Override
    public void onRefresh() {
        // Resetting both makes the next success rebuild the adapter, and makes failures use the
        // panels instead of the footer.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        // A new list object is made instead of clearing the old one. The adapter is only given the
        // new list when the first-page result builds a new adapter.
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onLoad() {
        // The layout's load callback takes the same path as tapping the footer text.
        loadData();
    }


}
