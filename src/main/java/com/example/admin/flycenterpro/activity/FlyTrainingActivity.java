/*
 * Shows a paged list of flight-training entries from the server, narrowed by a type filter and a
 * province filter. Both filters are kept in static DataUtils fields so every later page sends the
 * same values. onCreate binds views, then initView reads intent extras and adds the footer and
 * banner header, initSpinnerView feeds the filter view, initSwipeRefresh starts the first query
 * and setListener wires the scroll, item and filter callbacks. Every query goes through
 * queryFlyTrainingInfo, which appends results to lists and posts a code to the handler h. h tells
 * a first page from a later one by index and yema; refresh and each filter change reset both to 0
 * and swap in a new lists.
 */
package com.example.admin.flycenterpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.example.admin.flycenterpro.adapter.MyFlyTrainingAdapter;
import com.example.admin.flycenterpro.model.Address;
import com.example.admin.flycenterpro.model.FlyBaseClubFilterData;
import com.example.admin.flycenterpro.model.FlyTrainingModel;
import com.example.admin.flycenterpro.model.data.FlyCompanyModelUtil;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.DeviceUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.filterview.FlyCompanyFilterView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 飞行培训列表
 */
public class FlyTrainingActivity extends AppCompatActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.fv_top_filter)
    FlyCompanyFilterView fvTopFilter;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.flytrainingListview)
    ListView listview;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;           //系统布局（右）
    @Bind(R.id.relative_error)              //加错误提示
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;             //置顶
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Footer views: tv_more starts paging and shows the end state, and pb takes its place while a
     * page loads.
     */
    private TextView tv_more;
    private ProgressBar pb;
    private Context mContext;
    private Activity mActivity;
    private int mScreenHeight;

    /**
     * Type filter passed in by the intent; a nonzero value shows its name on the filter bar and is
     * used by the first query.
     */
    private int jixing_id;
    /**
     * Sent unchanged as companyid with every list query.
     */
    private int companyId;

    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    FlyBaseClubFilterData filterData;
    /**
     * Makes the loading overlay appear only for the very first query; later queries show the
     * refresh spinner or the footer progress bar instead.
     */
    boolean isFirstCome = true;
    View footerLayout;
    /**
     * Grows by 10 on each load-more; h treats 0 as a first page or refresh and any other value as
     * an appended page.
     */
    int index = 0;
    /**
     * Total count the server reports, taken from the last item of each response; loadData compares
     * it with lists.size() to detect the end.
     */
    int news_size = 0;
    public static FlyTrainingActivity instance = null;
    /**
     * Number of the next page to request: 0 before any successful response, then raised by one
     * after each response with status 200.
     */
    int yema = 0;
    /**
     * Items shown so far; refresh and filter changes replace it with a new list rather than
     * clearing it, and h then gives that new list to a new adapter.
     */
    private List<FlyTrainingModel.ItemsBean> lists;

    private MyFlyTrainingAdapter adapter;
    private int count;
    Intent intent;

    private int titleViewHeight = 50;//标题栏高度
    private int filterViewPosition = 4;//筛选框位于ListView第四个Item
    private int filterPosition = -1;//哪个Tab被点击
    private int adViewHeight = 180;//广告位的高度
    private int filterViewTopSpace;//当筛选滚动到最顶部时的Y值
    private int adViewTopSpace;//当广告位滚动到最顶部时的Y值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_traning);
        // Static reference used as the Context by the banner click and the menu intent.
        instance = this;
        // Must come before every init call below, since each one touches bound fields.
        ButterKnife.bind(this);
        // Order matters: initView reads jixing_id and creates lists before initSwipeRefresh
        // queries, and initSpinnerView sets mContext, which the filter click needs for dp
        // conversion.
        initView();                         //加载各控件
        initSpinnerView();                  //加载品牌及省市下拉框
        initSwipeRefresh();
        setListener();                      //设置下拉框及listview的监听事件

    }

    /**初始化控件**/
    public void initView() {
        tv_title.setText("飞行培训");
        intent=getIntent();
        // Clears the static filters left from an earlier visit before the intent's values are
        // applied.
        DataUtils.jixingId="";
        DataUtils.provinceName="";
        jixing_id= intent.getIntExtra("jixing_id", 0);
        companyId = intent.getIntExtra("companyId", 0);
        String jixing_name= intent.getStringExtra("jixing_name");
        if(jixing_id!=0){
            fvTopFilter.setTvSort(jixing_name);
        }
        iv_rightmenu.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        // Footer and header are both added here, before the first query leads h to call
        // setAdapter.
        footerLayout = getLayoutInflater().inflate(R.layout.list_item_more,null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        listview.addFooterView(footerLayout);
        setListView_HeadView();
        lists=new ArrayList<>();
    }
    /**
     * Adds a banner header whose image and link come from one request; until that response arrives
     * tsurl and clickable keep their initial values, so a tap does nothing.
     */
    public void setListView_HeadView() {
        final View headerView = getLayoutInflater().inflate(R.layout.headview_layout, null);
        final ImageView imageView = (ImageView) headerView.findViewById(R.id.banner_image);

        String url = StringUtils.PUSHIMAGE+"?type=suhool";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    JSONObject item = jsonObject.getJSONObject("items");
                    int zbts_id = item.getInt("zbts_id");
                    String pushImage = item.getString("zbts_pic");
                    String zbts_companyCode = item.getString("type");

                    // Stored in fields so that the click listener, created before the response
                    // arrives, reads the latest values; lowercasing lets "Yes" or "YES" match
                    // "yes".
                    tsurl = item.getString("tsurl");
                    clickable = item.getString("YN_clickState").toLowerCase();
                    Picasso.with(FlyTrainingActivity.this).load(pushImage).into(imageView);
                } catch (JSONException e) {
                    // A parse failure is only printed; the fields keep whatever was assigned
                    // before the failing key.
                    e.printStackTrace();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (clickable.equals("yes")){
                    MethodUtils.jumpBrowser(FlyTrainingActivity.instance,tsurl);
                }
            }
        });
        listview.addHeaderView(headerView);
    }
    String tsurl = "";
    String clickable = "";
    /**点击事件**/
    public void setListener() {

        // Reports one visit to the statistics endpoint, keyed by the device ID; both callbacks are
        // empty, so the outcome never changes the screen.
        String url = StringUtils.FLYCENTERTONGJI+"?ipaddress="+DeviceUtil.getUniquePsuedoID()+"&lanmo=Fxpx&to_type=Android";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(String response) {

            }
        });



        //ListView监听
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag sets scrollFlag, so onScroll toggles the back-to-top button
                // for drags and not for flings.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //当拖动ListView的时候将滚动标志至为真
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 屏幕停止滚动
                        //当拖动ListView以外的时候将滚动标志至为假
                        scrollFlag = false;
                        // Both checks run in this order, so when the first and last rows are
                        // visible at once the button ends up hidden.
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            /**
             * @param view
             * @param firstVisibleItem
             *            第一个可见item的位置
             * @param visibleItemCount
             *            整个页面可以看到的item的数量
             * @param totalItemCount
             *            总共item的数量
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                //根据ListView的滑动方向显示或隐藏置顶按钮
                boolean condition = scrollFlag && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(FlyTrainingActivity.this);
                // Needs a drag and list content reaching at least the window height. Example:
                // moving the first visible row from 3 to 5 shows the button and stores 5, and
                // moving back to 4 hides it; an unchanged row returns early without updating
                // lastVisibleItemPosition.
                if (condition) {
                    //上下滑动的判断
                    //如果当前位置大于上次位置，说明向下滑动了
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        iv_backtotop.setVisibility(View.VISIBLE);
                    }
                    //如果当前位置小于上次位置，说明向上滑动
                    else if (firstVisibleItem < lastVisibleItemPosition) {
                        iv_backtotop.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;

                }
            }
        });

        //ListVeiw监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the banner header and the footer sits at lists.size()+1, so only
                // positions 1 to lists.size() open details; position 3 opens lists.get(2).
                if (position != 0) {
                    if (position <=lists.size()) {
                        Intent intent = new Intent(getApplicationContext(), FlyTrainingDetailActivity.class);
                        int fly_peixun_id = lists.get(position -1).getSuhool_id();
                        intent.putExtra("fly_peixun_id", fly_peixun_id);
                        startActivity(intent);
                    }
                }
            }

        });
        fvTopFilter.setOnFilterClickListener(new FlyCompanyFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;

                //显示筛选浮动窗口
                fvTopFilter.showFilterLayout(position);

                //滚动的条件：顶部筛选栏没有紧贴着标题栏的底部
                boolean smoothScroll = !(titleViewHeight - 3 <= filterViewTopSpace && filterViewTopSpace <= titleViewHeight + 3);
                //如果符合滚动的条件则直接滚动到顶部
                if (smoothScroll) {
                    // Scrolls unless filterViewTopSpace already lies within 3 of titleViewHeight,
                    // which with the default 50 means 47 to 53; the target places list item 4 at
                    // 50dp, converted to pixels, below the top.
                    listview.smoothScrollToPositionFromTop(filterViewPosition, DensityUtils.dp2px(mContext, titleViewHeight));
                }

            }


        });

        //分类选择接口
        fvTopFilter.setOnItemSortClickListener(new FlyCompanyFilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(Address entity) {
                // Picking a type resets paging (index, yema and the footer) and swaps in a fresh
                // lists before querying page 0, so h builds a new adapter. ID 0 clears the type
                // filter; any other ID is sent as its decimal string.
                fvTopFilter.setTvSort(entity.getBigclassName());
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");
                lists = new ArrayList<FlyTrainingModel.ItemsBean>();
                if(entity.getBigclassID()==0){
                    DataUtils.jixingId="";
                }else{
                    DataUtils.jixingId=entity.getBigclassID()+"";
                }
                queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId, 0);
            }
        });

        //地区选择接口
        fvTopFilter.setOnItemFilterClickListener(new FlyCompanyFilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(Address entity) {
                // Same reset as the type picker, but the province filter stores the entry's name
                // rather than its ID, and ID 0 clears it.
                fvTopFilter.setTvFilter(entity.getBigclassName());
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");
                lists = new ArrayList<FlyTrainingModel.ItemsBean>();
                if(entity.getBigclassID()!=0){
                    DataUtils.provinceName=entity.getBigclassName();
                }else{
                    DataUtils.provinceName="";
                }
                queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId, 0);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Resets the shared DataUtils state; unlike the back arrow in onClick, this path also
        // clears jixingId and provinceName.
        super.onBackPressed();
        DataUtils.jixing_training=0;
        DataUtils.address_training=0;
        DataUtils.peixun_price="";
        DataUtils.jixingId="";
        DataUtils.provinceName="";
    }

    /**
     * 下拉刷新
     **/
    public void initSwipeRefresh() {
        // The same layout drives both gestures: pulling down calls onRefresh, and reaching the
        // bottom calls onLoad.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        // Setup the refresh_bottom
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);
        // Both branches query page 0; a type passed in by the intent is first copied into
        // DataUtils.jixingId, so it is also sent with every later page and refresh.
        if(jixing_id==0){
            queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId,0);
        }else{
            DataUtils.jixingId=jixing_id+"";
            queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId,0);
        }
    }

    /**初始化省市下拉框**/
    public void initSpinnerView(){
        mContext = this;
        mActivity = this;

        mScreenHeight = DensityUtils.getWindowHeight(this);

        // The filter view receives the domestic and foreign address lists together through one
        // FlyBaseClubFilterData object.
        filterData = new FlyBaseClubFilterData();
        filterData.setAddressChinaList(FlyCompanyModelUtil.getAddressChinaData());
        filterData.setAddressForeignList(FlyCompanyModelUtil.getAddressForeignData());

        fvTopFilter.setFilterData(mActivity, filterData);
    }
    /**
     * 网络请求
     **/

    public void queryFlyTrainingInfo(String provinceName,String jixing,final int size) {
        if (isFirstCome){
            rl_loading.setVisibility(View.VISIBLE);
            isFirstCome = false;
        }
        String uri = StringUtils.TRAININGFLY;

        // Values are concatenated as given; for example type 7, page 2 and companyId 0 make the
        // query end with &fly_BigclassID=7&yema=2&companyid=0.
        String url = uri + "?BigclassID=" + provinceName + "&fly_BigclassID=" + jixing + "&yema=" + size + "&companyid=" + companyId;

        // Offline skips the request and posts code 3 directly, the same path as a request error.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);

        }  else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    Message m = Message.obtain(h, 3);
                    h.sendMessage(m);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    FlyTrainingModel flyinfoList = gson.fromJson(response, FlyTrainingModel.class);
                    if (flyinfoList.getStatus() == 200) {
                        List<FlyTrainingModel.ItemsBean> zixunListx = flyinfoList.getItems();
                        // Items are appended in server order, and news_size ends as the count
                        // carried by the last item.
                        for (FlyTrainingModel.ItemsBean ziinfo : zixunListx) {
                            news_size=ziinfo.getCount();
                            lists.add(ziinfo);
                        }
                        // Raised only on status 200, so a failed page keeps its number and is
                        // requested again next time.
                        yema++;
                        Message m = Message.obtain(h, 1);
                        h.sendMessage(m);
                    } else {
                        // Any non-200 status posts code 2, which h treats as an empty result on
                        // page 0 and as the end of data afterwards.
                        Message m = Message.obtain(h, 2);
                        h.sendMessage(m);
                    }
                }
            });

        }
    }
       /**加载更多**/
    private void loadData() {
            // index only marks that a later page is loading; the request itself uses yema.
            // Example: with news_size 25 and 20 items loaded, the next page is fetched; at 25 of
            // 25 the footer shows the finished text and disables itself without a request.
            index = index + 10;
            if (news_size == lists.size()) {
                tv_more.setText("数据已加载完毕");
                tv_more.setEnabled(false);

            } else {
                tv_more.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId,yema);
            }
    }

    /**接收消息的handler**/
    private Handler h = new Handler() {
        // Built with the no-argument constructor while the activity is constructed, so messages
        // run on the main thread's looper and may change views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //数据加载成功
                    listview.setVisibility(View.VISIBLE);
                    fvTopFilter.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // A new adapter is needed on index 0 because refresh and filter changes
                    // replaced lists; later pages append to the same list, which setmData passes
                    // again before the notify.
                    if (index == 0) { //首次加载或刷新
                        adapter = new MyFlyTrainingAdapter(getApplicationContext(), lists);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(FlyTrainingActivity.this, "共" + news_size + "条");
                    } else {
                        adapter.setmData(lists);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2:    //没有更多数据
                    // yema is still 0 only if no page of the current query has succeeded; the
                    // empty screen keeps the filter bar visible so another choice can be made.
                    if(yema==0){  //第一页
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.mipmap.wuneirong);
                        tv_error.setText("很抱歉，暂无更多内容呢~");
                        fvTopFilter.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else{
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                        // Returns before the shared rl_loading hide at the end; that overlay is
                        // only shown by the first query.
                        return;
                    }
                    break;
                case 3:    //网络错误界面
                        // A failed load-more keeps the loaded items and only restores the footer;
                        // a failed first page or refresh hides the list and the filter bar behind
                        // the error screen.
                        if (index != 0) {   //加载更多时失败
                            pb.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setLoading(false);
                            ToastUtils.showToast(FlyTrainingActivity.this, "前方遭遇冰山，似乎您的网络不畅通哦~");
                            break;
                        }
                        fvTopFilter.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.mipmap.meiyouwang);
                        tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                        mSwipeRefreshLayout.setRefreshing(false);

                    break;

            }
            // Runs for codes 1 and 3 and for code 2 on page 0, hiding the overlay shown by the
            // first query.
            rl_loading.setVisibility(View.GONE);
        }
    };


    @Override
    public void onRefresh()
    {
        // Same reset as a filter change, keeping the current DataUtils filters; the footer and
        // loading state are reset right away rather than waiting for h.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<FlyTrainingModel.ItemsBean>();
        queryFlyTrainingInfo(DataUtils.provinceName,DataUtils.jixingId, 0);


        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }

    /**各种点击事件**/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_more:
                loadData(); //加载更多
                break;
            case R.id.iv_rightmenu:  //右边系统菜单键
                // instance here is the current activity, set by onCreate and onResume.
                Intent intent = new Intent(instance, StartPageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            case R.id.iv_leftback:
                // Resets the type and address markers and the price; jixingId and provinceName are
                // cleared by initView on the next opening.
                DataUtils.jixing_training=0;
                DataUtils.address_training=0;
                DataUtils.peixun_price="";
                finish();
                break;
        }
    }


    /**当用户滑动到listview底部的时候执行加载**/
    @Override
    public void onLoad() {
        // Paging on reaching the bottom shares loadData with the footer tap, so both go through
        // the same end check.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause to report this screen's session to Umeng
        // analytics.
        MobclickAgent.onResume(this);
        // Setting instance again on resume makes it follow whichever FlyTrainingActivity is in
        // front.
        instance = this;
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so destroying an older copy does not null the
        // one now in front.
        if (instance == this) {
            instance = null;
        }
    }
}
