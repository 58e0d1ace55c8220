/*
 * Lists the pictures the user has published, one page at a time, with pull-to-refresh, load-more
 * and a back-to-top button. Every request goes through queryFlyBaseInfo, which builds the URL from
 * userid, the page number and libraryType, and reports back only by posting a code to the Handler
 * h: 1 for new rows, 2 for status 400, 3 for no network or a failed request. The Handler switches
 * between the list and the error page and ends the spinner or the footer progress. lists, yema,
 * index and news_size are shared by the callback, the Handler and the refresh and load methods;
 * libraryType and openItem are protected hooks a subclass can override.
 */
package com.example.admin.flycenterpro.activity;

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
import com.example.admin.flycenterpro.adapter.MyPublishImageAdapter;
import com.example.admin.flycenterpro.model.PublishImageModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyPublishImageActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Holds the most recently created instance for static access; onDestroy clears it only while
     * it still points at that instance, so a newer one keeps its reference.
     */
    public static MyPublishImageActivity instance = null;
    /**
     * True only while a finger drags the list, so onScroll ignores flings and programmatic
     * scrolling.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row recorded at the last direction change; onScroll compares against it to
     * tell downward from upward drags.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * 0 on the first load and after a refresh, raised by 10 on each load-more; the Handler builds
     * a new adapter only while it is 0 and otherwise updates the existing one.
     */
    int index = 0;
    /**
     * Total row count reported by the server; loadData compares it with lists.size() to detect
     * that every row has been loaded.
     */
    int news_size = 0;
    /**
     * Next page number to request: starts at 0, rises by one after each successful response, and
     * onRefresh resets it.
     */
    int yema =0;
    View footerLayout;
    private TextView tv_more;
    //图片列表的list
    private List<PublishImageModel.PicItemsBean> lists;
    private ProgressBar pb ;
    private MyPublishImageAdapter adapter;
    /**
     * Taken from the launching intent's int extra userid, or 0 when that extra is absent.
     */
    private int userid;
    Intent intent;
    @Bind(R.id.publishimageListview)ListView listview;
    @Bind(R.id.ll_leftback) LinearLayout ll_leftback;
    //回到顶部的图标
    @Bind(R.id.iv_backtotop)ImageView iv_backtotop;
    //圆形的进度条spinner
    @Bind(R.id.swipe_refresh_widget) RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.relative_error)RelativeLayout relative_error;
    @Bind(R.id.iv_error)ImageView iv_error;
    @Bind(R.id.tv_error)TextView tv_error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_image);
        instance =this;
        ButterKnife.bind(this);
        initView();
        // lists must exist before initSwipeRefresh, because that method starts the first request,
        // whose callback appends to this list.
        lists = new ArrayList<PublishImageModel.PicItemsBean>();
        //初始化spinner样式
        initSwipeRefresh();
        setListener();
    }
    //设置刷新layout的样式
    //初始化刷新header的样式
    public void initSwipeRefresh(){
        //开始转圈
        mSwipeRefreshLayout.setRefreshing(true);
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //加载更多
        mSwipeRefreshLayout.setOnLoadListener(this);
        //初始化listview控件
        mSwipeRefreshLayout.setChildView(listview);
        //初始化几种颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_red_light,  android.R.color.black);
        // The spinner switched on above stays until the Handler handles a result: code 1 with
        // index 0, or code 2 or 3.
        queryFlyBaseInfo(0);
    }
    //加载我发布的图片列表的数据
    public void queryFlyBaseInfo(final int size){
        // Example: userid 7 and size 2 give MYPUBLISH followed by ?user_id=7&yema=2&type=Tupianku.
        String url = StringUtils.MYPUBLISH+"?user_id="+userid+"&yema="+size+"&type="+libraryType();
        // Without a connection no request is sent, and code 3 shows the no-network page straight
        // away.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            Message msg = Message.obtain(h, 3);
            h.sendMessage(msg);
        }else{
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    Message msg = Message.obtain(h, 3);
                    h.sendMessage(msg);
                }
                //请求成功的调用
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    PublishImageModel flyinfoList = gson.fromJson(response, PublishImageModel.class);
                    if (flyinfoList.getStatus()==200){
                        //返回成功就获取数据
                        List<PublishImageModel.PicItemsBean> zixunListx = flyinfoList.getPic_items();
                        // The total is replaced by the server's count on each page, not added up.
                        news_size = flyinfoList.getCount();
                        //把刚请求到的数据放进lists中
                        lists.addAll(zixunListx);
                        yema++;
                        Message msg = Message.obtain(h, 1);
                        h.sendMessage(msg);
                    }else if (flyinfoList.getStatus()==400){
                        Message msg = Message.obtain(h, 2);
                        h.sendMessage(msg);
                    }
                }
            });
        }
    }



    private  Handler h = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://加载数据
                    //显示listview
                    listview.setVisibility(View.VISIBLE);
                    //隐藏错误页面
                    relative_error.setVisibility(View.GONE);
                    // index 0 means a first load or a refresh, so a new adapter is built over the
                    // current lists object, which onRefresh has replaced with a new one.
                    if(index==0) {
                        //创建adapter来填充数据
                        adapter = new MyPublishImageAdapter(getApplicationContext(), lists);
                        //把adapter添加到listview中
                        listview.setAdapter(adapter);
                        //数据加载完毕,停止转圈
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else {
                        //刷新加载更多的数据
                        adapter.setmData(lists);
                        // After redrawing, the footer shows its text again in place of the
                        // progress bar, and the layout's loading state ends.
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2://没有数据
                    //隐藏listview
                    listview.setVisibility(View.GONE);
                    //显示错误页面
                    relative_error.setVisibility(View.VISIBLE);
                    //设置错误图标
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    //错误提示文字
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    // Codes 2 and 3 hide the list whatever was shown before, and end both the
                    // refresh spinner and the load-more state so neither indicator keeps spinning.
                    mSwipeRefreshLayout.setRefreshing(false);
                    tv_more.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setLoading(false);
                    break;
                case 3://没有网络连接
                    //隐藏listview
                    listview.setVisibility(View.GONE);
                    //显示错误页面
                    relative_error.setVisibility(View.VISIBLE);
                    //设置错误图标
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    //错误提示文字
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    mSwipeRefreshLayout.setRefreshing(false);
                    tv_more.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setLoading(false);
                    break;
                default:
                    break;
            }
        }
    };
    //初始化view的操作
    public void initView(){
        // Runs right after binding and before initSwipeRefresh, so userid is set before the first
        // URL is built.
        intent = getIntent();
        userid = intent.getIntExtra("userid",0);
        ll_leftback.setOnClickListener(this);
        //加载更多的布局
        footerLayout = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        //listview往回
        iv_backtotop.setOnClickListener(this);
        // The footer counts as a list item, so getCount and click positions include it.
        listview.addFooterView(footerLayout);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            case R.id.text_more:
                loadData();
                break;
            default:
                break;
        }
    }
    private void loadData() {
        // Any load-more attempt moves index off 0, even when all rows are loaded and no request
        // goes out.
        index += 10;
        // Example: news_size 25 with 25 rows loaded disables the footer text; with 20 rows the
        // footer switches to the progress bar and page yema is requested.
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    //下拉刷新执行
    @Override
    public void onRefresh() {
        // Resets paging to page 0 and swaps in a new empty list rather than clearing the old one,
        // so the adapter keeps its old rows until code 1 builds a new adapter.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<PublishImageModel.PicItemsBean>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }
    //点击加载更多执行
    @Override
    public void onLoad() {
        // Pull-up loading from the RefreshLayout and a tap on the footer text both go through
        // loadData.
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics SDK can record time spent on
        // this page.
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
        if (instance == this) {
            instance = null;
        }
    }

    /** The library MYPUBLISH lists: Tupianku here; the video and résumé libraries override it. */
    protected String libraryType() {
        return "Tupianku";
    }

    /** A tapped row; a picture has no screen of its own. */
    protected void openItem(PublishImageModel.PicItemsBean item) {
    }

    private void setListener() {
        //listview滑动时的一系列监听回调
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        //设置滑动状态开关--false 停滑时需要设置为false
                        scrollFlag = false;
                        // At rest the button shows when the last item, the footer included, is
                        // visible, and hides at the top; the second check runs last, so a list
                        // that fits on one screen hides it.
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1)
                             iv_backtotop.setVisibility(View.VISIBLE);
                        if (listview.getFirstVisiblePosition() == 0)
                            iv_backtotop.setVisibility(View.GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        //设置滑动状态开关---true
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        //设置滑动状态开关---false
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //只在手指拖动且listview底部超出屏幕时,根据滑动方向显示或隐藏回到顶部图标
                if (scrollFlag && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(MyPublishImageActivity.this)) {
                    //屏幕中第一个可见条目在总条目中的下标大于上一个下标lastVisibleItemPosition,则往下滑动,并保存最新状态
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        iv_backtotop.setVisibility(View.VISIBLE);
                        lastVisibleItemPosition = firstVisibleItem;
                    } else if (firstVisibleItem < lastVisibleItemPosition) {//屏幕中第一个可见条目在总条目中的下标小于上一个下标lastVisibleItemPosition,则往上滑动,隐藏回到顶部图标
                        iv_backtotop.setVisibility(View.GONE);
                        lastVisibleItemPosition = firstVisibleItem;
                    } else {//两个下标一样,保持状态不变
                        return;
                    }
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last row belong to the footer and are ignored; for example,
                // with 10 rows position 10 is the footer.
                if (position<=lists.size()-1){
                    openItem(lists.get(position));
                }
            }
        });
    }
}
