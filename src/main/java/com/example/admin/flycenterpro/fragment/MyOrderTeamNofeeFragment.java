/*
 * Lists the current user's orders of type Flyfeixingtuan with stateStr=no, with pull-to-refresh,
 * load-more, a back-to-top button and long-press delete. initView binds the views, adds the footer
 * and calls initSwipeRefresh, which sends the first request for page 0. queryFlyBaseInfo fetches a
 * page with OkHttp, parses it with Gson, appends rows to lists and posts a code to the Handler h.
 * h then switches between the list, the empty view and the offline view. Refresh, load-more and
 * delete all share lists, index, yema and news_size, so these must stay in step.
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

public class MyOrderTeamNofeeFragment extends BaseFragment implements View.OnClickListener,

        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
@Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.flyzixunListview)
    ListView listview;
    @Bind(R.id.iv_error)
     ImageView iv_error;
    @Bind(R.id.tv_error)
     TextView tv_error;
    @Bind(R.id.relative_error)
     RelativeLayout relative_error;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    /**
     * Rows shown in the list. Refresh swaps in a new list object, so the adapter must be rebuilt
     * (index 0) before it can see the new rows.
     */
    private List<MyOrderTeamModel.ItemsBean> lists;
    private MyOrderAdapter adapter;
    private ProgressBar pb;
    private TextView tv_more;
    View footerLayout;
    Intent intent;
    /**
     * Set only during a finger drag, so onScroll toggles the back-to-top button on drags but not
     * on flings.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * A value of 0 makes the next successful load build a new adapter. Load-more adds 10 each
     * time, so any nonzero value means the existing adapter is updated instead.
     */
    int index = 0;
    /**
     * Total row count reported by the server in the first item of a page. loadData stops once
     * lists reaches it, and a delete lowers it by one.
     */
    int news_size = 0;
    /**
     * Page number for the next load-more request. It rises only after a non-empty page arrives and
     * is reset to 0 on refresh.
     */
    int yema = 0;
    /**
     * Runs on the main thread. Code 1 shows the list, code 2 the empty view and code 3 the offline
     * view; any other code does nothing.
     */
    private Handler h = new Handler() {
        public void handleMessage(Message msg) {
            // A network reply can arrive after the fragment is detached; getActivity() is then
            // null and the adapter creation below would fail.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // After the first load or a refresh, lists is a new object, so a fresh adapter
                    // is bound to it rather than the old one being updated.
                    if (index == 0) {
                        adapter = new MyOrderAdapter(getActivity().getApplicationContext(), lists, dialogControl);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Load-more path: the adapter takes the grown list, the footer text comes
                        // back, its spinner hides and the loading state ends.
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
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case 3:
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void initData() {

    }

    public void initViews() {
        // The footer holds the load-more text and spinner. Because it sits after every row, list
        // positions above lists.size()-1 refer to it.
        footerLayout = View.inflate(getActivity(), R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        listview.addFooterView(footerLayout);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The view is inflated only once and then reused, but binding and the rest of the setup
        // run on every call.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragment_submit_advice, null);
        }
        ButterKnife.bind(this, view);
        initViews();
        lists = new ArrayList<MyOrderTeamModel.ItemsBean>();
        initSwipeRefresh();
        setListener();
        return view;
    }

    public void initSwipeRefresh() {
        // Shows the spinner before the first request, for page 0, is sent.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);
        queryFlyBaseInfo(0);
    }

    public void queryFlyBaseInfo(int size) {

        String url = StringUtils.MYORDER+"?user_id="+ MethodUtils.USERID+"&yema="+size+ "&type=Flyfeixingtuan"+"&stateStr=no";
        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            // When offline, no request is made and message 3 shows the offline view.
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failure ends both the refresh and load-more states and restores the
                    // footer. yema is not advanced, so the next attempt asks for the same page.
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
                        if (zixunListx.size() == 0) {
                            // An empty page keeps the rows already loaded visible (code 1) and
                            // shows the empty view (code 2) only when nothing has been loaded.
                            Message m = Message.obtain(h, lists.size() == 0 ? 2 : 1);
                            h.sendMessage(m);
                        } else {
                            // Example: if the first item reports 23 and 20 rows are held,
                            // load-more keeps requesting; once lists holds 23, the footer shows
                            // the end text.
                            news_size = zixunListx.get(0).getCount();
                            // Only what MethodUtils.rowsNotShown returns for the current row count
                            // is appended, and only then does yema move on.
                            lists.addAll(MethodUtils.rowsNotShown(zixunListx, lists.size()));
                            yema++;
                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);
                        }
                    } else if (flyinfoList.getStatus() == 400) {
                        Message m = Message.obtain(h, lists.size() == 0 ? 2 : 1);
                        h.sendMessage(m);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backtotop:
                listview.smoothScrollToPosition(0);
                break;
            case R.id.text_more:
                loadData();
                break;
        }

    }
    private void loadData() {
        // index rises before the end check, so even a click that finds nothing more marks later
        // replies as updates to the existing adapter.
        index = index + 10;
        // When every row is already held, the footer becomes a disabled end message instead of
        // sending a request.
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
        // index 0 and a new lists make the reply bind a fresh adapter, and yema 0 restarts paging.
        // The footer is re-enabled in case an earlier load left the end message.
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
                        scrollFlag = false;
                        // When scrolling stops on the last row the button appears; when it stops
                        // at the top the button hides, and this second check wins when both hold.
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The direction of travel decides the button only during a drag, and only when
                // DensityUtils reports the list's bottom at or past the window height.
                if (scrollFlag && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(getActivity())) {
                    if (firstVisibleItem > lastVisibleItemPosition) {// 向上滚动
                        iv_backtotop.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 向下滚动
                        iv_backtotop.setVisibility(View.GONE);
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // 长按的是列表底部的“加载更多”时不处理
                if (positions > lists.size() - 1) {
                    return false;
                }
                List<String> strings = new ArrayList<String>();
                strings.add("删除订单");
                // A center sheet with one entry; picking it opens a confirm dialog before anything
                // is deleted.
                DialogUIUtils.showCenterSheet(context, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        DialogUIUtils.showAlertHorizontal(context, "", "确定删除此笔订单吗?\n", new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            // The delete request is sent from onNegative, while onPositive is
                            // empty. positions is final, so this later callback still targets the
                            // row that was long-pressed.
                            @Override
                            public void onNegative() {
                                // The row's zx_id and the user id identify the order to delete;
                                // the type matches the list query.
                                String url = StringUtils.DELETEORDER + "?type=Flyfeixingtuan" + "&zx_id=" + lists.get(positions).getZx_id() + "&user_id=" + MethodUtils.USERID;
                                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastUtils.showToast(context,"删除失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {

                                        JSONObject object = null;
                                        try {
                                            object = new JSONObject(response);
                                            if (object.getInt("status") == 200) {
                                                ToastUtils.showToast(context,"删除成功");
                                                // On success the row is removed locally and the
                                                // total lowered, so loadData's end check still
                                                // compares like with like.
                                                lists.remove(positions);
                                                news_size--;
                                                // The next page is recomputed from the rows left:
                                                // with 25 rows and a PAGE_SIZE of 10, the next
                                                // load-more asks for page 2.
                                                yema = lists.size() / MethodUtils.PAGE_SIZE;
                                                // Removing the last row shows the empty view rather
                                                // than a blank list.
                                                if (lists.size() == 0) {
                                                    Message m = Message.obtain(h, 2);
                                                    h.sendMessage(m);
                                                } else {
                                                    adapter.notifyDataSetChanged();
                                                    listview.invalidate();
                                                }
                                            } else{
                                                ToastUtils.showToast(context,"删除失败");
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not JSON only prints the stack
                                            // trace, and the list is left as it was.
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }).setBtnText("取消", "删除")
                                .setBtnColor(R.color.red_addjifen,R.color.red_addjifen,R.color.red_addjifen)
                                .show();
                    }

                    @Override
                    public void onBottomBtnClick() {

                    }
                })
                        .show();
                return true;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer are ignored. A row tap only shows a toast when its fxtType is
                // empty; opening details goes through dialogControl.
                if (position > lists.size() - 1) {
                } else {
                    if (TextUtils.isEmpty(lists.get(position).getFxtType())){
                        ToastUtils.showToast(context,"无效的订单信息");
                    }
                }
            }
        });

    }
    /**
     * Handed to every adapter this fragment creates. The adapter reports a row position, and that
     * row's zx_id is passed as dd_id to MyOrderTeamDetailActivity.
     */
    private MyOrderAdapter.IDialogControl dialogControl = new MyOrderAdapter.IDialogControl() {
        @Override
        public void getPosition(int position) {
            intent = new Intent(context, MyOrderTeamDetailActivity.class);
           intent.putExtra("dd_id",((MyOrderTeamModel.ItemsBean) adapter.getItem(position)).getZx_id());
            startActivity(intent);
        }
    };
}
