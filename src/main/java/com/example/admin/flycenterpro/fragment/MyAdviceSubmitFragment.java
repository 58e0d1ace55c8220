/*
 * Shows the signed-in user's submitted inquiries in a paged list, fetching each page over HTTP and
 * routing every outcome through a main-thread handler that switches between the list and an empty
 * or no-network panel. Pull-to-refresh clears the rows and page counter and fetches page 0. The
 * footer button or a pull-up load calls loadData, which asks for the page in yema until the row
 * count reaches the server's total in news_size. Long-pressing a row opens a sheet and a
 * confirmation dialog that deletes it on the server, removes it locally and recomputes yema from
 * the rows left. A scroll listener shows and hides a back-to-top button.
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

public class MyAdviceSubmitFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.flyzixunListview)
    ListView listview;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    /**
     * Footer holding the "load more" text and a progress bar; it is inflated in code rather than
     * bound, so initViews removes any earlier one before adding a new one.
     */
    View footerLayout;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;

    private MyAdviceAdapter adapter;
    /**
     * Rows shown so far; onRefresh replaces it with a fresh list, and the adapter only sees the
     * new list once message 1 builds a new adapter.
     */
    private List<MyAdviceModel.ItemsBean> lists ;
    private TextView tv_more;
    private ProgressBar footerProgressBar;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Reset to 0 on refresh and raised by 10 on each load-more; the handler only checks whether it
     * is zero to choose between building a new adapter and updating the existing one.
     */
    int index = 0;
    /**
     * Server total taken from the latest non-empty page; loadData stops paging when the row count
     * equals it, and a delete lowers it by one.
     */
    int news_size = 0;
    /**
     * Page number sent as "yema"; it advances only after a non-empty successful page, so a failed
     * or empty fetch retries the same page. A delete sets it back to the page that now holds the
     * next row, and the rows of that page already shown are skipped.
     */
    int yema = 0;
    @Override
    public void initData() {


    }


    public void  initViews(){
        // A reused view may already carry a footer from an earlier call; removing it first keeps
        // the list to a single footer.
        if (footerLayout != null) {
            listview.removeFooterView(footerLayout);
        }
        footerLayout=View.inflate(getActivity(),R.layout.list_item_more,null);
        tv_more=(TextView)footerLayout.findViewById(R.id.text_more);
        footerProgressBar=(ProgressBar)footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        listview.addFooterView(footerLayout);

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The layout is inflated once and kept, so returning to this fragment binds and sets up
        // the same view again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_submit_advice, null);
        }
        ButterKnife.bind(this, view);
        initViews();
        // Created after the views are bound but before initSwipeRefresh, whose first fetch appends
        // into it.
        lists=new ArrayList<>();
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
                android.R.color.holo_red_light,
                android.R.color.black);
        // First load asks for page 0; index is still 0, so the handler will build the adapter.
        queryFlyBaseInfo(0);
    }
    /**
     * Fetches one page (size is the page number) and reports by message: 1 when rows arrived or a
     * later page came back empty, 2 when nothing has ever loaded, 3 when offline. Only a non-empty
     * page advances yema.
     */
    public void queryFlyBaseInfo(int size){
        String url= StringUtils.MYASKQUESTION+"?user_id="+MethodUtils.USERID+"&yema="+size+"&type=0";

        // When offline no request is made; message 3 replaces the list with the no-network panel.
        if (!NetWorkUtils.isConnected(getActivity().getApplicationContext())) {
            Message m = Message.obtain(handler, 3);
            handler.sendMessage(m);
        }else {
            OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    tv_more.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson=new Gson();
                    MyAdviceModel flyinfoList = gson.fromJson(response, MyAdviceModel.class);
                    if(flyinfoList.getStatus()==200){
                        List<MyAdviceModel.ItemsBean> zixunListx=flyinfoList.getItems();
                        if (zixunListx.size()==0){
                            // An empty page means the end when rows already exist (message 1 just
                            // stops the spinners), but shows the empty panel when the list has
                            // none.
                            Message m=Message.obtain(handler,lists.size()==0 ? 2 : 1);
                            handler.sendMessage(m);
                        }else {
                            // Each item carries the total count; the first one's value becomes the
                            // total loadData uses to stop paging.
                            news_size=zixunListx.get(0).getCount();
                            lists.addAll(MethodUtils.rowsNotShown(zixunListx, lists.size()));
                            yema++;
                            Message m=Message.obtain(handler,1);
                            handler.sendMessage(m);
                        }
                    }else if (flyinfoList.getStatus()==400){
                        Message m=Message.obtain(handler,lists.size()==0 ? 2 : 1);
                        handler.sendMessage(m);                    }
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backtotop://回到顶部
                listview.smoothScrollToPosition(0);
                break;
            case R.id.text_more://加载更多
                loadData();
                break;

        }

    }

    /**
     * Shared by the footer button and the pull-up load.
     */
    private void loadData() {
        // Only its being non-zero matters to the handler: after the first load-more, message 1
        // updates the existing adapter instead of creating one.
        index = index + 10;

        // Once every counted row is shown, the button becomes a disabled "all loaded" label; for
        // example news_size 23 with 23 rows stops here, while 20 rows fetches page yema.
        if (news_size == lists.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(yema);
        }
    }

    /**
     * Created on the main thread, so the HTTP callbacks post here to touch views; what 1 is
     * success, 2 no content, 3 no network.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:  //加载成功
                   listview.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // Index 0 means an initial load or a refresh, so a new adapter is set over the
                    // current lists object; otherwise the existing adapter gets the list and the
                    // footer spinner and loading state are cleared.
                    if (index==0){//第一次初始化
                        adapter = new MyAdviceAdapter(listview.getContext().getApplicationContext(), lists,0);
                        listview.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else {//上拉加载
                        adapter.setmData(lists);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                case 2://没有数据
                    listview.setVisibility(View.GONE);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                    tv_error.setText("很抱歉，暂无更多内容呢~");
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case 3://没有网络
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
    public void onRefresh() {
        // Resetting index makes the next message 1 create a new adapter bound to the new list, and
        // the footer that loadData may have disabled is enabled again.
        index=0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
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
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // getCount includes the footer, so this shows the button only when the
                        // footer is in view; if the top row is also visible, the next check hides
                        // it again.
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Acts only while the finger drags and the list's bottom edge reaches the window
                // height; moving down the list shows the button, moving up hides it, and an
                // unchanged first row returns without updating the remembered position.
                if (scrollFlag && DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(getActivity())) {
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
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // A long press on the footer (a position past the last row) is not consumed.
                if (positions > lists.size() - 1) {
                    return false;
                }
                List<String> strings=new ArrayList<>();
                strings.add("删除咨询");
                // The sheet has a single entry, so any item click leads to the confirmation.
                DialogUIUtils.showCenterSheet(context,strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        DialogUIUtils.showAlertHorizontal(context, "", "确定删除此条咨询吗?\n", new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                // positions is the long-pressed row captured when the sheet
                                // opened; its XX_id is sent as LY_id.
                                String url= StringUtils.DELETEZIXUN+ "?LY_id=" + lists.get(positions).getXX_id() + "&user_id=" + MethodUtils.USERID;
                                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object=new JSONObject(response);
                                            if (object.getInt("status")==200){
                                                ToastUtils.showToast(context,"删除成功");
                                                // The row is removed before yema is recomputed, so
                                                // the page number reflects the rows left.
                                                lists.remove(positions);
                                                // Keeps the total in step with the list so that
                                                // loadData's end check still matches.
                                                news_size--;
                                                // Integer division gives the page that now holds the
                                                // next unseen row; for example, with a page size of
                                                // 10, 25 rows left gives page 2, whose first 5 rows
                                                // are already in the list.
                                                yema = lists.size() / MethodUtils.PAGE_SIZE;
                                                // Deleting the last row switches to the empty panel
                                                // through message 2.
                                                if (lists.size()==0){
                                                    Message m=Message.obtain(handler,2);
                                                    handler.sendMessage(m);

                                                }else {
                                                    adapter.notifyDataSetChanged();
                                                    listview.invalidate();
                                                }

                                            }else {
                                                ToastUtils.showToast(context,"删除失败");
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }).setBtnText("取消", "删除").setBtnColor(R.color.red_addjifen,R.color.red_addjifen,R.color.red_addjifen).show();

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

            }
        });

    }
}
