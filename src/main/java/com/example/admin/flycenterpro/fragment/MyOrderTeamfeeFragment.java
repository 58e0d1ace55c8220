/*
 * Shows the user's flying-team orders in a paged list with pull-to-refresh, a load-more footer, a
 * back-to-top button and long-press deletion. initView binds the views, adds the footer and starts
 * the first fetch through initSwipeRefresh. queryFlyBaseInfo appends each fetched page to lists
 * and posts a code to Handler h, which switches between the list and an empty or no-network view.
 * The methods share lists, yema (next page to request), news_size (server total) and index (zero
 * until the first load-more), and onRefresh resets all of them before fetching page 0 again.
 */
package com.example.admin.flycenterpro.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.example.admin.flycenterpro.activity.MyOrderTeamDetailActivity;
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
 * 我的订单---飞行团
 */
public class MyOrderTeamfeeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * True only while the finger is dragging the list; onScroll changes the back-to-top button
     * only in that state, and idle or fling sets it back to false.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row when the button was last toggled; comparing it with the current first row
     * gives the scroll direction.
     */
    private int lastVisibleItemPosition = 0;
    private MyOrderAdapter adapter;
    @Bind(R.id.flyzixunListview)
    ListView listview;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    Intent intent;
    /**
     * Rows shown by the adapter, which is given this same reference; onRefresh swaps in a new
     * list, and the index reset makes h build a new adapter around it.
     */
    private List<MyOrderTeamModel.ItemsBean> lists;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    /**
     * Load-more footer, appended after the order rows, so any position at or past lists.size()
     * belongs to it.
     */
    View footerLayout;
    private TextView tv_more;
    private ProgressBar pb;
    /**
     * index only matters as zero or non-zero in h; news_size is the count field of a page's first
     * item; yema grows by one per non-empty page.
     */
    int index = 0, news_size = 0, yema = 0;

    @Override
    public void initData() {

    }

    public void initViews() {
        // Inflated without a parent and added as a footer here, before h ever calls setAdapter.
        footerLayout = View.inflate(getActivity(), R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        listview.addFooterView(footerLayout);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // An existing view is reused, but views are bound and listeners set again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_submit_advice, null);
        }
        ButterKnife.bind(this, view);
        initViews();
        // Created before initSwipeRefresh because its fetch callbacks read lists.size().
        lists = new ArrayList<>();
        initSwipeRefresh();
        setListener();
        return view;
    }

    /**
     * Shows the refresh spinner and fetches page 0 right away. Messages 1, 2 and 3 clear the
     * spinner.
     */
    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_red_light,
                android.R.color.black);
        queryFlyBaseInfo(0);
    }

    /**
     * size is a page number, not an item count. Results go to h: 1 means new items were appended
     * or a later page came back empty, 2 means nothing to show (an empty first page or status
     * 400), and 3 means no network. An error callback posts nothing; it stops the spinner and
     * restores the footer itself.
     */
    public void queryFlyBaseInfo(int size) {
        // For page 2 the query ends with "&yema=2&type=Flyfeixingtuan&stateStr=yes".
        String url = StringUtils.MYORDER + "?user_id=" + MethodUtils.USERID + "&yema=" + size + "&type=Flyfeixingtuan&stateStr=yes";
        // With no connection, message 3 is posted and no request is made, so the footer and
        // spinner are reset only by h.
        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    tv_more.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    MyOrderTeamModel flyinfoList = gson.fromJson(response, MyOrderTeamModel.class);
                    if (flyinfoList.getStatus() == 200) {
                        List<MyOrderTeamModel.ItemsBean> zixunListx = flyinfoList.getItems();
                        // An empty first page sends 2, which shows the empty-state view; an empty
                        // later page sends 1, which keeps the list and restores the footer.
                        if (zixunListx.size() == 0) {
                            Message m = Message.obtain(h, lists.size() == 0 ? 2 : 1);
                            h.sendMessage(m);
                        } else {
                            // Stored on every non-empty page; loadData compares it with
                            // lists.size() to decide whether another page exists.
                            news_size = zixunListx.get(0).getCount();
                            // The page passes through MethodUtils.rowsNotShown, given the current
                            // row count, before being appended.
                            lists.addAll(MethodUtils.rowsNotShown(zixunListx, lists.size()));
                            // Advanced only after a non-empty page, so an empty reply leaves the
                            // next request on the same page number.
                            yema++;
                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);
                        }

                    } else if (flyinfoList.getStatus() == 400) {
                        // A 400 status is handled like an empty page: the empty view if nothing is
                        // loaded yet, otherwise the current list stays.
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
            default:
                break;
        }
    }

    /**
     * Shared by the footer tap and the layout's load callback; the request uses yema, not index.
     */
    private void loadData() {
        // Raised even when nothing more is fetched, so h treats later results as appends rather
        // than a first load.
        index += 10;
        // With news_size 25 and 25 rows held, the footer shows the finished text and is disabled;
        // no request is sent.
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            // 在这里进行网络请求
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);
        }

    }

    @Override
    public void onRefresh() {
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

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    case SCROLL_STATE_IDLE: // 当屏幕停止滚动时
                        scrollFlag = false;
                        // 判断滚动到底部
                        if (listview.getLastVisiblePosition() == (listview
                                .getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        // 判断滚动到顶部
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: // 屏幕正在滚动时
                        scrollFlag = true;
                        break;

                    case SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                        scrollFlag = false;
                        break;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Runs only during a touch drag and once DensityUtils reports the list bottom at
                // or beyond the window height.
                if (scrollFlag
                        && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils
                        .getWindowHeight(getActivity())) {


                    // A larger first visible row means scrolling down, which shows the button; a
                    // smaller one hides it; no change returns early.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 回到顶部按钮的显示与隐藏

                        iv_backtotop.setVisibility(View.VISIBLE);

                        lastVisibleItemPosition = firstVisibleItem;
                    } else if (firstVisibleItem < lastVisibleItemPosition) {

                        iv_backtotop.setVisibility(View.GONE);

                        lastVisibleItemPosition = firstVisibleItem;
                    } else {
                        return;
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
                List<String> strings = new ArrayList<>();
                strings.add("删除订单");
                // The sheet has one entry, so picking it always leads to the delete confirmation.
                DialogUIUtils.showCenterSheet(MyOrderTeamfeeFragment.this.context, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        DialogUIUtils.showAlertHorizontal(MyOrderTeamfeeFragment.this.context, "", "确定删除此笔订单吗?\n",
                                new DialogUIListener() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                        // The delete request is sent from onNegative; onPositive
                                        // does nothing. The final positions from the long press
                                        // picks the order's zx_id.
                                        String url = StringUtils.DELETEORDER + "?type=Flyfeixingtuan&zx_id=" + lists.get(positions).getZx_id()
                                                + "&user_id=" + MethodUtils.USERID;
                                        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                ToastUtils.showToast(MyOrderTeamfeeFragment.this.context, "删除失败");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    int statu = jsonObject.getInt("status");
                                                    if (statu == 200) {
                                                        ToastUtils.showToast(MyOrderTeamfeeFragment.this.context, "删除成功");
                                                        // On success the row and the server total both drop
                                                        // by one, and the next page is recomputed from the
                                                        // rows left.
                                                        lists.remove(positions);
                                                        news_size--;
                                                        // Integer division: with 21 rows left and a page
                                                        // size of 10, yema becomes 2, so the next load asks
                                                        // for page 2 again.
                                                        yema = lists.size() / MethodUtils.PAGE_SIZE;
                                                        // Deleting the last row shows the empty view through
                                                        // message 2 instead of an empty list.
                                                        if (lists.size() == 0) {
                                                            Message m = Message.obtain(h, 2);
                                                            h.sendMessage(m);
                                                        } else {
                                                            adapter.notifyDataSetChanged();
                                                            listview.invalidate();
                                                        }

                                                    } else {
                                                        ToastUtils.showToast(MyOrderTeamfeeFragment.this.context, "删除失败");
                                                    }

                                                } catch (JSONException e) {
                                                    // A reply that is not valid JSON shows no toast and
                                                    // changes nothing.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }
                                }).setBtnText("取消", "删除")
                                .setBtnColor(R.color.red_addjifen, R.color.red_addjifen, R.color.red_addjifen).show();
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
                // Taps on the footer are ignored. An order without a fxtType shows a toast;
                // opening details goes through dialogControl instead.
                if (position <= lists.size() - 1) {
                    boolean type = TextUtils.isEmpty(lists.get(position).getFxtType());
                    if (type) {
                        ToastUtils.showToast(MyOrderTeamfeeFragment.this.context, "无效的订单信息");
                    }
                }
            }
        });
    }

    /**
     * Passed to each new adapter, which reports a row position; the order's zx_id is sent to the
     * detail screen as "dd_id".
     */
    private MyOrderAdapter.IDialogControl dialogControl = new MyOrderAdapter.IDialogControl() {
        @Override
        public void getPosition(int position) {
            intent = new Intent(context, MyOrderTeamDetailActivity.class);
            intent.putExtra("dd_id", ((MyOrderTeamModel.ItemsBean) adapter.getItem(position)).getZx_id());
            startActivity(intent);
        }
    };
    /**
     * Created with the looper of the thread that builds the fragment, so fetch results are applied
     * to the views on that thread.
     */
    private Handler h = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // index is zero on the first load and after a refresh, so a new adapter is
                    // built and the refresh spinner stopped; later pages only update data and
                    // restore the footer.
                    if (index == 0) {
                        adapter = new MyOrderAdapter(listview.getContext().getApplicationContext(), lists, dialogControl);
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
                // Code 2 is the empty state and code 3 the no-network state; both hide the list
                // and stop both spinners.
                case 2:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    break;
                case 3:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    break;
                default:
                    break;

            }
        }

    };

}
