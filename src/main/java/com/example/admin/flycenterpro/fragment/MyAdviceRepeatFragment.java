/*
 * Lists the current user's consultations page by page from the server, with pull-to-refresh,
 * load-more, a back-to-top button and long-press deletion. Load-more is reached through the footer
 * text or the refresh layout's load callback. queryFlyBaseInfo requests a page, appends non-empty
 * results to lists, advances yema and posts a code to the handler h, which switches between the
 * list, the empty state and the network-error view. index tells the handler whether to build a new
 * adapter (0: first load or after refresh) or update the existing one. initView must bind the
 * views, build the footer and create lists before initSwipeRefresh fires the first request.
 */
package com.example.admin.flycenterpro.fragment;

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
import com.example.admin.flycenterpro.adapter.MyAdviceAdapter;
import com.example.admin.flycenterpro.model.MyAdviceModel;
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
 * 我的咨询
 */
public class MyAdviceRepeatFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    View footerLayout;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private TextView tv_more;
    private ProgressBar pb;
    private MyAdviceAdapter adapter;
    /**
     * Stays 0 until the first load-more; loadData adds 10 on each call and onRefresh resets it,
     * and the handler only checks whether it is 0.
     */
    int index = 0;
    /**
     * Total count reported in the first item of the last non-empty page; loadData stops requesting
     * once lists holds exactly this many.
     */
    int news_size = 0;
    /**
     * Number of non-empty pages appended since the last refresh, sent as the next page number:
     * after page 0 arrives it is 1, so load-more asks for yema=1.
     */
    int yema = 0;

    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    private List<MyAdviceModel.ItemsBean> lists;
    @Bind(R.id.flyzixunListview)
    ListView listview;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    /**
     * Message 1 shows the list, 2 shows the empty state (or ends paging when items are already
     * loaded) and 3 shows the network error. Server
     * responses reach the views only through this handler.
     */
    private Handler h = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // A zero index means a first load or a refresh, where lists is a new object,
                    // so a new adapter is built over it instead of updating the old one.
                    if (index == 0) {
                        adapter =
                                new MyAdviceAdapter(listview.getContext().getApplicationContext(), lists, 1);

                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {

                        // Later pages were appended to lists, so the adapter is handed the list
                        // again before it is notified.
                        adapter.setmData(lists);
                        // 更新数据
                        adapter.notifyDataSetChanged();
                        //更新完毕
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        //表示加载完毕
                        mSwipeRefreshLayout.setLoading(false);
                    }

                    break;
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    pb.setVisibility(View.GONE);
                    tv_more.setVisibility(View.VISIBLE);
                    // With items already shown, an empty or 400 reply only means the last page was
                    // reached, so the list stays and the footer is disabled.
                    if (!lists.isEmpty()) {
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                        break;
                    }
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    break;
                case 3:
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    pb.setVisibility(View.GONE);
                    tv_more.setVisibility(View.VISIBLE);
                    // A network error hides the list even when earlier pages were loaded.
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
    public void initData() {

    }

    public void initViews() {
        // 初始化footerview
        footerLayout = View.inflate(getActivity(), R.layout.list_item_more, null);
        // 为加载更多按钮设置点击监听器
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        // The footer row comes after all data rows, so its position equals lists.size(); the
        // long-click listener relies on that to ignore it.
        listview.addFooterView(footerLayout);

    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_submit_advice, null);
        }
        // Binding must come before initViews and the listeners, which use the bound list, button
        // and refresh layout.
        ButterKnife.bind(this, view);
        initViews();
        // Created before initSwipeRefresh starts the first request, because replies append to it
        // and the handler reads its size.
        lists = new ArrayList<>();
        initSwipeRefresh();
        setListener();
        return view;
    }

    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);
        // Loads page 0 as soon as the refresh layout is set up.
        queryFlyBaseInfo(0);
    }

    public void queryFlyBaseInfo(int size) {
        // yema carries the page number, 0 for the first page; type is fixed at 1.
        String url = StringUtils.MYASKQUESTION + "?user_id=" + MethodUtils.USERID + "&yema=" + size + "&type=1";
        // When offline, no request is made and the handler shows the network-error view.
        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    Message m = Message.obtain(h, 3);
                    h.sendMessage(m);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    MyAdviceModel flyinfoList = gson.fromJson(response, MyAdviceModel.class);
                    // Status 200 with no items and status 400 both post 2; any other status posts
                    // nothing, so the refresh spinner or footer progress stays as it was.
                    if (flyinfoList.getStatus() == 200) {
                        List<MyAdviceModel.ItemsBean> zixunListx = flyinfoList.getItems();
                        if (zixunListx.size() == 0) {
                            Message m = Message.obtain(h, 2);
                            h.sendMessage(m);
                        } else {


                            // For example, a reply whose first item has count 25 sets news_size to
                            // 25, and loadData keeps requesting pages until lists also holds 25.
                            news_size = zixunListx.get(0).getCount();
                            lists.addAll(zixunListx);
                            // yema advances only on a non-empty page, so a failed or empty request
                            // leaves the same page number for the next try.
                            yema++;
                            Message m = Message.obtain(h, 1);
                            h.sendMessage(m);
                        }
                    }else if(flyinfoList.getStatus()==400){
                        Message m = Message.obtain(h, 2);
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
        // index grows even when no request follows, so it only marks that paging has begun.
        index += 10;
        // Only exact equality ends paging without a request; if lists holds fewer or more items
        // than the count, the next page is still requested.
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            // The footer text is swapped for the progress bar until the handler receives 1, 2 or
            // 3.
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);

        }

    }

    @Override
    public void onRefresh() {
        // Resets paging and the footer, then replaces lists with a new object so page 0 starts
        // from empty; the handler's index 0 branch then builds an adapter over that new list.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        //表示加载完毕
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
                // scrollFlag is true only while a finger drags the list, so onScroll toggles the
                // button for touch scrolling and not for flings.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:// 用户滑动,，并抬起手指
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // The top check runs after the bottom check, so when the whole list fits
                        // on screen and both hold, the button ends up hidden.
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:// 手指滑动
                        scrollFlag = true;
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否在滑动，并且ListView拉动的长度大于手机屏幕高,即可显示返回顶部
                if (scrollFlag && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(getActivity())) {
                    // A rising firstVisibleItem means the rows moved toward later items and shows
                    // the button, and a falling one hides it; an unchanged value returns early
                    // without updating lastVisibleItemPosition.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                        iv_backtotop.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                        iv_backtotop.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // Positions past the last data row are the footer; returning false leaves that
                // long press unhandled.
                if (positions > lists.size() - 1) {
                    return false;
                }

                List<String> strings = new ArrayList<>();
                strings.add("删除咨询");
                // The sheet has a single entry, so any item click opens the delete confirmation.
                DialogUIUtils.showCenterSheet(context, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, final int position) {


                        DialogUIUtils.showAlertHorizontal(context, "", "确定删除此条咨询吗?\n", new DialogUIListener() {
                            // The left button is "cancel" and does nothing.
                            @Override
                            public void onPositive() {

                            }

                            // 右侧按钮为“删除”
                            @Override
                            public void onNegative() {
                                // The item's XX_id is sent as LY_id, read from lists at the
                                // long-pressed row when the delete button is pressed.
                                String url = StringUtils.DELETEZIXUN + "?LY_id=" + lists.get(positions).getXX_id() + "&user_id=" + MethodUtils.USERID;
                                OkHttpClientManager.getAsyn(url,
                                        new OkHttpClientManager.ResultCallback<String>() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                ToastUtils.showToast(context, "删除失败");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    if (jsonObject.getInt("status") == 200) {
                                                        ToastUtils.showToast(context, "删除成功");
                                                        // The row is removed locally only after the server
                                                        // reports 200; any other status keeps it and shows
                                                        // the failure toast.
                                                        lists.remove(positions);
                                                        // Deleting the last row posts 2, which shows the
                                                        // empty-state view because lists is now empty.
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
                // Returning true consumes the long press, so the item-click listener is not also
                // fired.
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
}
