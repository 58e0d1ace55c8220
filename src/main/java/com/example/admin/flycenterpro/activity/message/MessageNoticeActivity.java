/*
 * Shows the signed-in user's notification list, fetched over HTTP with the stored user id as soon
 * as the screen is created and again on each pull-to-refresh. The JSON reply is parsed with Gson
 * into MessageNoticeModel, and its items replace the lists field. The adapter and both click
 * handlers index that field by position, so each tap reads the most recently loaded items. Tapping
 * a row opens a circle space, a post detail screen or a browser, depending on the item's type
 * fields; the adapter's row callback opens a user or circle space instead. Scroll direction and
 * position decide when the back-to-top button shows.
 */
package com.example.admin.flycenterpro.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.adapter.MessageNoticeAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.MessageNoticeModel;
import com.example.admin.flycenterpro.interfaces.OnPendingClickListener;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知信息
 */
public class MessageNoticeActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreate and used as the Context for intents, the adapter, preference reads and
     * screen measurements, so it always refers to the most recently created instance.
     */
    public static MessageNoticeActivity instance = null;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    @Bind(R.id.lv_pending)
    ListView listview;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    MessageNoticeAdapter adapter;
    List<MessageNoticeModel.ItemsBean> lists;
    Intent intent;
    /**
     * Lets the full-screen loading overlay appear only on the first query; later refreshes rely on
     * the pull-to-refresh spinner alone.
     */
    boolean isFirstCome = true;//是否第一次进入
    String userid;
    /**
     * True only while a finger drags the list, so onScroll ignores movement caused by flings or
     * programmatic scrolling.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * The firstVisibleItem stored at the last direction change; onScroll compares the new value
     * against it to tell the scroll direction.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * When true, the next successful load pushes the new items into the existing adapter with
     * setList instead of building a new adapter, and the flag is then cleared.
     */
    boolean isReturn = false;//是否从二级界面返回

    /**
     * Passed to the adapter. Type 0 opens the item's personal space with its ID as tauserId, and
     * type 1 opens a circle space with the ID as cId. An ID of "0" or any other type leaves the
     * tap with no effect.
     */
    protected OnPendingClickListener listener = new OnPendingClickListener() {
        @Override
        public void onItemOneClick(int position, int type) {
            if (type == 0) {
                if (!lists.get(position).getID().equals("0")) {
                    intent = new Intent(instance, PersonalSpaceActivity.class);
                    intent.putExtra("tauserId", "" + lists.get(position).getID());
                    startActivity(intent);
                }
            } else if (type == 1) {
                if (!lists.get(position).getID().equals("0")) {
                    intent = new Intent(instance, CircleSpaceActivity.class);
                    intent.putExtra("cId", "" + lists.get(position).getID());
                    startActivity(intent);
                }
            }
        }

        // The second row action has no behaviour on this screen.
        @Override
        public void onItemTwoClick(int position) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        // Registers the screen in the app-wide activity stack; both the back button and
        // onBackPressed remove it again.
        MyApplication.activityStack.add(MessageNoticeActivity.this);
        instance = this;//获得当前activity实例
        // Views must be bound before initView and initSwipeRefresh touch them, and instance must
        // already be set because initView reads preferences through it.
        ButterKnife.bind(this);
        initView();
        initSwipeRefresh();
        setListener();
    }

    private void initView() {
        // Falls back to "0" when no userid is stored; url() puts this value into the query string.
        userid = SharePreferenceUtils.getParam(MessageNoticeActivity.instance, "userid", "0").toString();
        // Starts empty so onRefresh and the click handlers have a list before the first response
        // arrives.
        lists = new ArrayList<>();
        tv_title.setText("通知信息");
        ll_leftback.setOnClickListener(this);//返回
        iv_backtotop.setOnClickListener(this);//回到顶部
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback://返回
                finish();
                MyApplication.activityStack.remove(MessageNoticeActivity.this);
                break;
            case R.id.iv_backtotop://回到顶部
                // Clicking the button scrolls back to row 0; the idle-state check in the scroll
                // listener then hides it.
                listview.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 设置监听事件
     */
    public void setListener() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸滑动状态
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态
                        // On idle, the button shows when the last row is visible and hides when
                        // the first row is visible. For a short list where both rows are visible,
                        // the top check runs second, so the button ends up hidden.
                        scrollFlag = false;// 标记为静止
                        // 判断滚动到底部
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        // 判断滚动到顶部
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动状态
                        scrollFlag = false;
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Direction tracking applies only when DensityUtils reports the list's bottom
                    // at or below the window height.
                    if (DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(instance)) {// 满屏的情况下有效
                        // 判断滚动方向
                        /**
                         * firstVisibleItem:表示在现有屏幕第一个条目的顺序（从0开始）
                         * lastVisibleItemPosition:表示上一屏幕第一个条目的顺序(从0开始)
                         */
                        if (firstVisibleItem > lastVisibleItemPosition) {// 正在向下滚动
                            // Example: if lastVisibleItemPosition is 2 and firstVisibleItem is now
                            // 5, the list is moving down, so the button shows and 5 is recorded.
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {// 正在向上滚动
                            iv_backtotop.setVisibility(View.GONE);
                        } else {
                            // An unchanged first row means no direction is known, so the stored
                            // position is left as it is.
                            return;
                        }
                        // 重新设置上次滚动条目位置
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }
        });
        /********
         * 点击条目
         *******/
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items whose msgtype2 is "yes" in any letter case react to taps; msgtype22,
                // lowercased, chooses the destination.
                if (lists.get(position).getMsgtype2().toLowerCase().equals("yes")) {
                    String type = lists.get(position).getMsgtype22().toLowerCase();
                    if (type.equals("quanspace")) {//跳转圈子空间
                        intent = new Intent(instance, CircleSpaceActivity.class);
                        intent.putExtra("cId", "" + lists.get(position).getDoid());
                        startActivity(intent);
                    } else if (type.equals("quandongtai")) {//跳转圈子动态
                        intent = new Intent(instance, PersonalSpaceDetailActivity.class);
                        // Integer.parseInt needs xxid to be a decimal integer string. Here doid
                        // goes along as fxId, whereas user posts send doid as xxId.
                        intent.putExtra("xxId", Integer.parseInt(lists.get(position).getXxid()));
                        intent.putExtra("fxId", lists.get(position).getDoid());
                        intent.putExtra("state", "friendsSpace");
                        startActivity(intent);
                    } else if (type.equals("userdongtai")) {//跳转用户动态
                        intent = new Intent(instance, PersonalSpaceDetailActivity.class);
                        intent.putExtra("xxId", lists.get(position).getDoid());
                        intent.putExtra("state", "friendsSpace");
                        startActivity(intent);
                    } else {
                        // Any other type value falls back to opening the item's url in a browser,
                        // or a toast when the url is null or empty.
                        if (!TextUtils.isEmpty(lists.get(position).getUrl())) {
                            MethodUtils.jumpBrowser(instance, lists.get(position).getUrl());
                        } else {
                            ToastUtils.showToast(instance, "无效的网址");
                        }
                    }
                }
            }
        });
    }

    /*
               初始化下拉刷新控件
             */
    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light,
                android.R.color.black);
        // The first load starts here, once the refresh listener is attached.
        queryFlyBaseInfo();

    }

    /**
     * 查询通知信息
     */
    public void queryFlyBaseInfo() {
        if (isFirstCome) {
            rl_loading.setVisibility(View.VISIBLE);
            isFirstCome = false;
        }
        final String url = url();
        // Without a connection, no request is sent. The error panel shows the no-network image and
        // text, and both the spinner and the overlay are stopped.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {//没有网络
            listview.setVisibility(View.GONE);
            relative_error.setVisibility(View.VISIBLE);
            iv_error.setImageResource(R.mipmap.meiyouwang);
            tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_loading.setVisibility(View.GONE);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a request failure, the list and error panel stay as they were; only the
                    // toast, spinner and overlay change.
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_LONG).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                    rl_loading.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // A status of 200 marks success; any other status shows the error panel
                    // without touching lists.
                    MessageNoticeModel flyinfoList = gson.fromJson(response, MessageNoticeModel.class);
                    if (flyinfoList.getStatus() == 200) {
                        // Any exception while swapping in the items, such as a null items list
                        // failing at size(), falls through to the error panel.
                        try {// 刷新
                            lists = flyinfoList.getItems();
                            // An empty result reuses the error panel with whatever image and text
                            // it already holds.
                            if (lists.size() <= 0) {
                                listview.setVisibility(View.GONE);
                                relative_error.setVisibility(View.VISIBLE);
                            } else {
                                listview.setVisibility(View.VISIBLE);
                                relative_error.setVisibility(View.GONE);
                                if (isReturn) {
                                    adapter.setList(lists);
                                    adapter.notifyDataSetChanged();
                                    isReturn = false;
                                } else {
                                    // Builds a fresh adapter from the newly assigned lists.
                                    // Subclasses can override newAdapter and url to reuse this
                                    // loading flow.
                                    adapter = newAdapter();
                                    listview.setAdapter(adapter);
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            listview.setVisibility(View.GONE);
                            relative_error.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The loading overlay is hidden on every response path, after success or
                    // failure.
                    rl_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /** The list's address; 待处理事项 (PendingThingsActivity) reads its own. */
    protected String url() {
        // For a stored id of 42 this yields MESSAGENOTICE + "?userID=42", or "?userID=0" when no
        // id is saved.
        return StringUtils.MESSAGENOTICE + "?userID=" + userid;
    }

    protected MessageNoticeAdapter newAdapter() {
        // Uses the current lists and the shared listener that handles row clicks.
        return new MessageNoticeAdapter(MessageNoticeActivity.instance, lists, listener);
    }

    @Override
    public void onRefresh() {
        // Replaces lists with a new ArrayList holding the same items, or an empty one if it is
        // null, before querying again. A successful response then replaces it once more.
        lists = lists == null ? new ArrayList<MessageNoticeModel.ItemsBean>() : new ArrayList<>(lists);
        queryFlyBaseInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the stack entry added in onCreate is removed
        // afterwards.
        MyApplication.activityStack.remove(MessageNoticeActivity.this);
    }
}
