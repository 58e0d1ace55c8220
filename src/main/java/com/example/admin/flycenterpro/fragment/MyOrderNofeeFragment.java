/*
 * Shows the user's orders of type Flytiyan with stateStr=no as a paged list, with pull-to-refresh,
 * load-more, delete on long press and a back-to-top button. Queries go to the MYORDER endpoint
 * through OkHttpClientManager. The callbacks append rows to the shared lists field and post a code
 * to handler h, which is the only place that switches between the list, the empty view and the
 * network error view. The fields yema (next page), index (zero means the adapter must be built)
 * and news_size (server total) are reset by onRefresh and advanced by loadData and by each
 * non-empty page. initView must run first, because it binds the views and starts the first query.
 */
package com.example.admin.flycenterpro.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderExpDetailActivity;
import com.example.admin.flycenterpro.adapter.MyOrderAdapter;
import com.example.admin.flycenterpro.model.MyOrderTeamModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, refresh and load listener: onRefresh restarts from page 0, and onLoad
 * shares loadData with the footer's load-more text.
 */
public class MyOrderNofeeFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.flyzixunListview)
    ListView listview;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    /**
     * Footer that holds the load-more text and the progress bar; it is kept in a field so that
     * initViews can remove the old footer before adding a new one.
     */
    View footerLayout;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private ProgressBar pb;
    private TextView tv_more;
    private MyOrderAdapter adapter;
    /**
     * Rows shown by the adapter. onRefresh replaces this list with a new one rather than clearing
     * it, and that new reference is how callbacks from older queries recognise that they are
     * stale.
     */
    private List<MyOrderTeamModel.ItemsBean> lists;
    /**
     * Zero makes handler case 1 build a new adapter. loadData adds 10 on each call so that later
     * pages reuse the adapter, and onRefresh sets it back to zero.
     */
    int index = 0;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Override
    public void initData() {

    }

    /**
     * initView can reuse a view inflated earlier, so a footer may already be attached; removing it
     * first keeps the list at a single footer.
     */
    public void initViews() {

        if (footerLayout != null) {
            listview.removeFooterView(footerLayout);
        }
        footerLayout = View.inflate(getActivity(), R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        listview.addFooterView(footerLayout);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The view field survives across calls, so the layout is inflated once and only rebound on
        // later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_submit_advice, null);
        }
        ButterKnife.bind(this, view);
        initViews();
        // The list must exist before initSwipeRefresh runs, because its query reads and fills it.
        lists = new ArrayList<>();
        initSwipeRefresh();
        setListener();
        return view;
    }

    public void initSwipeRefresh() {
        // The spinner stays on until the handler receives a result.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light,
                android.R.color.black);

        queryFlyBaseInfo(0);
    }

    /**
     * news_size is the total record count that the server reports with each page; yema is the next
     * page number to request.
     */
    int news_size = 0;
    int yema = 0;

    public void queryFlyBaseInfo(final int pageCount) {
        // The query asks for page pageCount of this user's Flytiyan orders with stateStr=no.
        final String url = StringUtils.MYORDER + "?user_id=" + MethodUtils.USERID + "&yema=" + pageCount+"&type=Flytiyan"+"&stateStr="+"no";
        // Snapshot of the list this request fills. If onRefresh swaps in a new list before the
        // reply arrives, both callbacks see a different reference and drop the reply.
        final List<MyOrderTeamModel.ItemsBean> requestList = lists;
        // When offline, the network error view (code 3) is shown and no request is sent.
        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (requestList != lists) {
                        return;
                    }
                    Message m = Message.obtain(h, 3);
                    h.sendMessage(m);
                }

                @Override
                public void onResponse(String response) {
                    if (requestList != lists) {
                        return;
                    }
                    Gson gson=new Gson();
                    MyOrderTeamModel flyinfoList=gson.fromJson(response, MyOrderTeamModel.class);
                    if(flyinfoList.getStatus()==200){
                        List<MyOrderTeamModel.ItemsBean> zixunListx=flyinfoList.getItems();
                        // An empty page switches to the empty view, unless earlier pages have
                        // loaded, in which case the loaded list is kept.
                        if (zixunListx.size() == 0) {
                            Message m = Message.obtain(h, lists.isEmpty() ? 2 : 1);
                            h.sendMessage(m);
                        } else {
                            // The total is read from the first item of the page, so it only
                            // updates when a page has rows.
                            news_size = zixunListx.get(0).getCount();//返回的数据记录
                            // Appends whatever MethodUtils.rowsNotShown returns for this page,
                            // given the number of rows already held, then advances the page
                            // number.
                            lists.addAll(MethodUtils.rowsNotShown(zixunListx, lists.size()));
                            yema++;//页码
                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);
                        }

                    }else if(flyinfoList.getStatus()==400){
                        // Status 400 is handled like an empty page; any other status posts nothing
                        // to h.
                        Message m = Message.obtain(h, lists.isEmpty() ? 2 : 1);
                        h.sendMessage(m);
                    }
                }
            });
        }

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
            default:
                break;
        }
    }

    private void loadData() {
        // Load-more ends when the rows held equal the server total. For example, with news_size 23
        // and 23 rows, the text becomes 数据已加载完毕 and is disabled. Otherwise page yema is requested,
        // with the progress bar shown in place of the text.
        index = index + 10;
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);
        }
    }

    /**
     * Passed to the adapter; it opens the order detail, sending the item's zx_id as dd_id.
     */
    private MyOrderAdapter.IDialogControl dialogControl = new MyOrderAdapter.IDialogControl() {
        @Override
        public void getPosition(int position) {
            Intent intent=new Intent(context, MyOrderExpDetailActivity.class);
            intent.putExtra("dd_id",((MyOrderTeamModel.ItemsBean) adapter.getItem(position)).getZx_id());
            startActivity(intent);
        }
    };

    @Override
    public void onRefresh() {
        // Resets paging and the footer, then requests page 0 into a fresh list. Because index is
        // 0, the reply builds a new adapter over that list.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onLoad() {
        loadData();
    }

    private void setListener() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 滚动状态改变时
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                switch (scrollState) {
                    // 滚动停止
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops, reaching the last row shows the button and being
                        // at the top hides it. The hide check runs second, so it wins when both
                        // hold, as in a list that fits on screen.
                        scrollFlag = false;
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    // 正在滚动
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    // 用户抛起
                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            // 滚动时
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
                // visibleItemCount:当前能看见的列表项个数（小半个也算）
                // totalItemCount:列表项共数

                if (scrollFlag) {// 如果正在滚动
                    // Only during a finger drag, and only once the list's bottom edge reaches the
                    // window height, does the direction decide the button: a rising first visible
                    // position shows it and a falling one hides it.
                    int scollYHeight = DensityUtils.getScreenViewBottomHeight(listview);
                    if (scollYHeight >= DensityUtils.getWindowHeight(getActivity())) {// 如果last
                        // view显示了一部分了，说明可以显示
                        // backToTop按钮了
                        if (firstVisibleItem > lastVisibleItemPosition) {// 如果上滚
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {// 如果下滚
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        lastVisibleItemPosition = firstVisibleItem;// 记录移动位置
                    }
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // 长按底部“加载更多”时不是订单项
                if (positions > lists.size() - 1) {
                    return false;
                }
                final MyOrderTeamModel.ItemsBean order = lists.get(positions);
                // The sheet offers a single entry, so any item click leads to the confirm dialog.
                List<String> strings = new ArrayList<>();
                strings.add("删除订单");
                DialogUIUtils.showCenterSheet(context, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // The delete request is sent from onNegative; onPositive does nothing.
                        DialogUIUtils.showAlertHorizontal(context, "", "确定删除此笔订单吗?\n", new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                // The order was captured when the long press happened and is used
                                // here, after the dialog.
                                String url = StringUtils.DELETEORDER + "?type=Flytiyan"+ "&zx_id=" + order.getZx_id() + "&user_id=" + MethodUtils.USERID;
                                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastUtils.showToast(context, "删除失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object=new JSONObject(response);
                                            if(object.getInt("status")==200){
                                                ToastUtils.showToast(context, "删除成功");
                                                // On success the order is removed locally, the total
                                                // drops by one, and the next page is worked out from
                                                // the rows left. For example, 21 rows with a page
                                                // size of 10 give page 2 by integer division.
                                                // Deleting the last row shows the empty view through
                                                // code 2.
                                                lists.remove(order);
                                                news_size--;
                                                yema = lists.size() / MethodUtils.PAGE_SIZE;
                                                if (lists.size() == 0) {
                                                    Message m = Message.obtain(h, 2);
                                                    h.sendMessage(m);
                                                } else {
                                                    adapter.notifyDataSetChanged();
                                                    listview.invalidate();
                                                }
                                            }else{
                                                ToastUtils.showToast(context, "删除失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }
                        }).setBtnText("取消", "删除")
                                .setBtnColor(R.color.red_addjifen, R.color.red_addjifen, R.color.red_addjifen)
                                .show();


                    }


                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the rows belong to the footer and are ignored. A row opens its
                // experience detail with its info id and price id.
                if (position <= lists.size() - 1) {
                    Intent intent = new Intent(context, FlyExperienceDetailActivity.class);
                    int fly_tiyan_id = lists.get(position).getInfoid();
                    int jixing_id=lists.get(position).getTy_jx_pirce_id();
                    intent.putExtra("fly_tiyan_id", fly_tiyan_id);
                    intent.putExtra("jixing_id", jixing_id);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Runs for every result. It stops both spinners and restores the footer text, then code 1
     * shows the list, code 2 the empty view and code 3 the network error view.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
            tv_more.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // Index 0 means a first load or a refresh, so a new adapter wraps the current
                    // lists. Later loads hand the same list to the existing adapter and notify it.
                    if (index == 0) {
                        adapter = new MyOrderAdapter(listview.getContext().getApplicationContext(), lists,dialogControl);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);//停止刷新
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
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    break;
                case 3:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;
            }
        }
    };
}
