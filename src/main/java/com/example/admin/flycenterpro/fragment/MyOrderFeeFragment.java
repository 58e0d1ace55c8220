/*
 * Shows the current user's Flytiyan orders as a paged list that supports pull-to-refresh,
 * load-more, delete on long press and detail screens on tap. initView binds the views, adds a
 * footer and starts page 0 through queryFlyBaseInfo. Each response is parsed with Gson and its
 * rows are appended to the shared lists field. Messages sent to the handler h then switch between
 * the list, an empty-content view and a no-network view. The paging fields index, yema and
 * news_size are shared by loading, refresh and delete, and each path keeps them consistent with
 * lists.
 */
package com.example.admin.flycenterpro.fragment;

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
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderAddCommonActivity;
import com.example.admin.flycenterpro.activity.MyOrderExpDetailActivity;
import com.example.admin.flycenterpro.adapter.MyOrderFeeAdapter;
import com.example.admin.flycenterpro.interfaces.OnOrderClickListener;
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
 * One object serves as the click listener for the footer text and the back-to-top button, as the
 * pull-to-refresh listener and as the load listener, so all of these paths share the paging fields
 * below.
 */
public class MyOrderFeeFragment extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.flyzixunListview)
    ListView listview;
    private MyOrderFeeAdapter adapter;
    /**
     * Holds every order row loaded so far. onRefresh replaces it with a new empty list, and the
     * list on screen only shows the new list once handler case 1 builds a fresh adapter.
     */
    private List<MyOrderTeamModel.ItemsBean> lists;

    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;

    /**
     * True only during a touch drag. onScroll uses it to ignore callbacks that arrive while the
     * list is flinging or idle.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    private TextView tv_more;
    private ProgressBar pb;
    View footerLayout;
    /**
     * Zero until the first load-more. Handler case 1 builds a new adapter while it is zero and
     * otherwise updates the existing one. loadData adds 10 each time and onRefresh resets it.
     */
    int index = 0;
    /**
     * The total row count that loadData compares with lists.size(). A non-empty page sets it from
     * the first item's getCount(). An empty page or status 400 sets it to lists.size(), which
     * makes the next load-more show the end message.
     */
    int news_size = 0;
    /**
     * Page number sent as the yema parameter on the next load-more. It goes up after each
     * non-empty page and is recomputed from the remaining row count after a delete.
     */
    int yema = 0;
    Intent intent;

    @Override
    public void initData() {

    }

    /**
     * Removes the footer left by an earlier call before inflating a new one, so repeated view
     * creation does not stack footers. The footer's text acts as the load-more button, and its
     * progress bar stands in for the text while a page loads.
     */
    public void initViews() {
        if (footerLayout != null) {
            listview.removeFooterView(footerLayout);
        }
        //添加listview的页脚布局
        footerLayout = View.inflate(getActivity(), R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);

        listview.addFooterView(footerLayout);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept and reused. Binding and footer setup still run on every call
        // so that the fields point at the current views.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_submit_advice, null);
        }
        ButterKnife.bind(this, view);
        initViews();
        // lists must exist before initSwipeRefresh, which starts the first query at once; that
        // query's response reads and appends to lists.
        lists=new ArrayList<>();
        initSwipeRefresh();
        setListener();
        return view;
    }

    public void initSwipeRefresh() {
        /**
         * 设置刷新
         */
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //加载监听
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        //设置进度条的颜色主题，最多能设置四种
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light,
                android.R.color.black
        );
        queryFlyBaseInfo(0);
    }

    /**
     * Requests page size of the orders. When offline it posts message 3 and sends no request.
     * Otherwise status 200 with rows appends them and posts 1. An empty page and status 400 both
     * post 2 if nothing is loaded yet and 1 otherwise.
     */
    public void queryFlyBaseInfo(int size) {
        final String url = StringUtils.MYORDER + "?user_id=" + MethodUtils.USERID + "&yema=" + size + "&type=Flytiyan&stateStr=yes";

        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Stops both spinners and brings back the footer text so the user can retry.
                    // lists and yema are left unchanged, so a retry requests the same page.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    tv_more.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    ToastUtils.showToast(context, "加载失败，请稍后重试");
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    MyOrderTeamModel flyinfoList = gson.fromJson(response, MyOrderTeamModel.class);
                    if (flyinfoList.getStatus() == 200) {
                        List<MyOrderTeamModel.ItemsBean> zixunListx = flyinfoList.getItems();

                        // An empty first page hides the list and shows the empty-state view; an
                        // empty appended page keeps the loaded list.
                        if (zixunListx.size() == 0) {
                            news_size = lists.size();
                            Message m = Message.obtain(h, lists.size() == 0 ? 2 : 1);
                            h.sendMessage(m);
                        } else {
                            // Example: if the server reports 25 and 10 rows are loaded, news_size
                            // becomes 25, and loadData keeps requesting pages until lists.size()
                            // reaches 25.
                            news_size = zixunListx.get(0).getCount();
                            // Appends what MethodUtils.rowsNotShown returns for this page given
                            // the current row count, then advances yema so the next load-more asks
                            // for the following page.
                            lists.addAll(MethodUtils.rowsNotShown(zixunListx, lists.size()));
                            yema++;

                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);

                        }

                    } else if (flyinfoList.getStatus() == 400) {
                        news_size = lists.size();
                        Message m = Message.obtain(h, lists.size() == 0 ? 2 : 1);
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
        }
    }

    /**
     * Passed to each adapter built in handler case 1. Positions are adapter positions, and rows
     * are read back through adapter.getItem.
     */
    OnOrderClickListener listener = new OnOrderClickListener() {
        @Override
        public void onItemOneClick(int position) {
            Intent intent = new Intent(context, MyOrderExpDetailActivity.class);
            intent.putExtra("dd_id",((MyOrderTeamModel.ItemsBean) adapter.getItem(position)).getZx_id());
            startActivity(intent);
        }

        @Override
        public void onItemTwoClick(int position) {
            MyOrderTeamModel.ItemsBean order = (MyOrderTeamModel.ItemsBean) adapter.getItem(position);
            // When getYNpingl() is "yes", opens the experience detail with the order's info and
            // price ids; any other value opens the add-comment screen for the order's zx_id.
            if(order.getYNpingl().equals("yes")){
                intent = new Intent(context, FlyExperienceDetailActivity.class);

                int fly_tiyan_id = order.getInfoid();
                int jixing_id = order.getTy_jx_pirce_id();
                intent.putExtra("fly_tiyan_id", fly_tiyan_id);
                intent.putExtra("jixing_id", jixing_id);
                startActivity(intent);
            }else{
                intent = new Intent(context, MyOrderAddCommonActivity.class);
                intent.putExtra("dd_id",order.getZx_id());
                startActivity(intent);
            }
        }

        @Override
        public void onItemThreeClick(int position) {

        }
    };
    /**
     * Called from the footer text and from the load callback. When news_size equals the loaded
     * count, it disables the footer with an end message and sends no request; otherwise it swaps
     * the text for the progress bar and requests page yema. Example: a first page of 10 rows with
     * a count of 10 ends loading here.
     */
    private void loadData() {
        // Grows on every call, whether or not a request follows; only its being non-zero matters
        // to handler case 1.
        index += 10;
        if(news_size == lists.size()){
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        }else{
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);
        }

    }
    /**
     * Makes all list and empty-state view changes: 1 shows the list, 2 shows the empty-content
     * image and text, and 3 shows the no-network image and text. Cases 2 and 3 also hide the list
     * and stop both spinners.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // index 0 means a first page, from the initial load or after onRefresh, so a
                    // new adapter is set on the current lists. Later pages reuse the adapter with
                    // the grown list and restore the footer.
                    if (index == 0) {
                        adapter = new MyOrderFeeAdapter(listview.getContext().getApplicationContext(), lists, listener);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.setmData(lists);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    break;
                case 3:
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resets paging, re-enables the footer and starts again from page 0 on a new empty list.
        // The old adapter stays on screen until handler case 1 replaces it.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<MyOrderTeamModel.ItemsBean>();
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
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When the list stops, back-to-top is shown if the last row (the footer
                        // counts as a row) is visible, and hidden if the first row is visible. The
                        // hide check runs second, so a list short enough to show both ends leaves
                        // the button hidden.
                        scrollFlag = false;
                        // 判断滚动到底部
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        // 判断滚动到顶部
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {// 滚动时一直回调，直到停止滚动时才停止回调。单击时不回调
                    // 当前界面处于ListView最底部时为true，否则为false
                    boolean listViewBottom = (DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(getActivity())) ? true : false;
                    if (listViewBottom) {
                        // Moving down the rows shows back-to-top and moving up hides it. An
                        // unchanged first row returns early and leaves lastVisibleItemPosition as
                        // it is.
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
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // 页脚布局不是订单
                if (positions > lists.size() - 1) {
                    return false;
                }
                // The sheet has a single entry, so any tap on it opens the delete confirmation.
                final List<String> strings = new ArrayList<String>();
                strings.add("删除订单");
                DialogUIUtils.showCenterSheet(context, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        DialogUIUtils.showAlertHorizontal(context, "", "确定删除此笔订单吗?\n", new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                                // positions is captured at the long press, and the request deletes
                                // that row's zx_id for the current user.
                                String url= StringUtils.DELETEORDER+"?type=Flytiyan&zx_id="+lists.get(positions).getZx_id()+"&user_id="+ MethodUtils.USERID;
                                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastUtils.showToast(context, "删除失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            int status = jsonObject.getInt("status");
                                            if (status == 200) {
                                                ToastUtils.showToast(context, "删除成功");
                                                // The row is removed locally, and news_size drops by
                                                // one so that the end check in loadData still
                                                // matches. Example: if PAGE_SIZE were 10, 19
                                                // remaining rows give yema 1, so the next load-more
                                                // asks for page 1 again, and its rows pass through
                                                // rowsNotShown before they are appended.
                                                lists.remove(positions);
                                                news_size--;
                                                yema = lists.size() / MethodUtils.PAGE_SIZE;
                                                // Deleting the last row switches to the
                                                // empty-content view through message 2 instead of
                                                // redrawing an empty list.
                                                if (lists.size() == 0) {
                                                    Message m = Message.obtain(h, 2);
                                                    h.sendMessage(m);
                                                } else {
                                                    adapter.notifyDataSetChanged();
                                                    listview.invalidate();
                                                }
                                            } else {
                                                ToastUtils.showToast(context, "删除失败");
                                            }
                                        } catch (JSONException e) {
                                            // A response that is not valid JSON, or that has no
                                            // integer status, only prints the stack trace and
                                            // shows no toast.
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }).setBtnText("取消", "删除").setBtnColor(R.color.red_addjifen, R.color.red_addjifen, R.color.red_addjifen).show();


                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
                return true;
            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last order belong to the footer and are ignored. An order
                // opens the experience detail with ids read from lists, not from the adapter.
                if (position <= lists.size() - 1) {

                    Intent intent = new Intent(context, FlyExperienceDetailActivity.class);

                    int fly_tiyan_id = lists.get(position).getInfoid();
                    int jixing_id = lists.get(position).getTy_jx_pirce_id();
                    intent.putExtra("fly_tiyan_id", fly_tiyan_id);
                    intent.putExtra("jixing_id", jixing_id);
                    startActivity(intent);

                }

            }
        });
    }

}
