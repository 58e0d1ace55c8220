/*
 * Shows the user's saved items of one category in a paged list with pull-to-refresh, load-more and
 * long-press delete. The category code comes from the launching intent and is used in the request
 * URL, the title and the detail screen opened on click. queryFlyBaseInfo fetches one page at a
 * time, appends it to lists and posts a result code to the handler h, which updates the list,
 * footer or error view on the main thread. onResume, onRefresh and a successful delete each
 * replace lists with a new list and request page 0. Requests still in flight that were started for
 * the old list are then ignored.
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
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.adapter.MyCollectionAdapter;
import com.example.admin.flycenterpro.model.MyCollectionModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, pull-to-refresh and load-more listener, so onClick, onRefresh and
 * onLoad are the entry points for those gestures.
 */
public class MyCollectionListActivity extends AppCompatActivity implements View
        .OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{


    @Bind(R.id.flycollectionListview)
    ListView listview;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Reused: first holds the launching intent, then each intent built to open a detail screen.
     */
    Intent intent;
    private boolean scrollFlag = false;//标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    /**
     * Footer row added under the list; tv_more is its load-more text and pb its spinner, and
     * exactly one of the two is shown at a time.
     */
    View footerLayout ;
    private TextView tv_more;
    private ProgressBar pb;
    private MyCollectionAdapter adapter;
    private List<MyCollectionModel.ItemsBean> lists;

    /**
     * Used only as a zero or nonzero flag by the handler: 0 means the next successful page starts
     * a fresh adapter, otherwise the existing adapter is updated. loadData adds 10 on each
     * load-more attempt.
     */
    int index = 0;
    /**
     * Total reported by the server, taken from the count of the last item in the most recent page;
     * loadData compares it with lists.size() to detect the end.
     */
    int news_size=0;
    @Bind(R.id.iv_error)
    ImageView iv_error;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;

    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onCreate and used as the Context for intents, dialogs and DensityUtils from inner
     * listeners.
     */
    public static MyCollectionListActivity instance = null;
    /**
     * Next page number to request; it grows by one after each successful page and is reset to 0
     * whenever lists is replaced.
     */
    int yema = 0;
    /**
     * Category code from the intent extra "type"; the activity must be started with it, since
     * initView calls equals on it.
     */
    String type;

    /**
     * Created during activity construction with no Looper argument, so it binds to the main
     * thread. Codes: 1 means a page was appended, 2 means the server answered with a status other
     * than 200, and 3 means there is no network or the request failed.
     */
    private Handler h=new Handler()
    {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                    case 1:
                        listview.setVisibility(View.VISIBLE);
                        relative_error.setVisibility(View.GONE);
                        // The first page gets a new adapter over the current lists and ends the
                        // pull-refresh spinner. Later pages reuse the adapter and restore the
                        // footer text in place of the spinner.
                        if(index==0)
                        {
                            adapter = new MyCollectionAdapter(getApplicationContext(), lists,type);
                            listview.setAdapter(adapter);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }else{
                            adapter.setList(lists);
                            adapter.notifyDataSetChanged();
                            tv_more.setVisibility(View.VISIBLE);
                            pb.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setLoading(false);
                        }
                        break;
                    case 2:
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A non-200 reply after at least one page has loaded marks the footer as
                        // finished and disables it. With yema still 0, nothing was loaded, so the
                        // empty-content view replaces the list.
                        if(yema!=0)
                        {
                            pb.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more.setText("数据已加载完毕");
                            tv_more.setEnabled(false);
                        }else{
                            listview.setVisibility(View.GONE);
                            relative_error.setVisibility(View.VISIBLE);
                            iv_error.setImageResource(R.mipmap.gerenzhongxin_wodejifen_zanwunierong);
                            tv_error.setText("很抱歉，暂无更多内容呢~");
                        }
                        break;
                    case 3:
                        // Clears both the refresh and load-more indicators before showing the
                        // network error view, so neither spinner is left running.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        relative_error.setVisibility(View.VISIBLE);
                        iv_error.setImageResource(R.mipmap.meiyouwang);
                        tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                        break;
            }
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_list);
        // ButterKnife.bind must run before initView, which uses the bound views and reads type. No
        // query is made here, because onResume runs next and loads page 0.
        instance = this;
        ButterKnife.bind(this);
        initView();
        lists = new ArrayList<>();
        initSwipeRefresh();
        setListener();
    }

    public void initSwipeRefresh(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light,
                android.R.color.black);
    }

    /**
     * size is the page number sent as yema. The captured target is the list this request was made
     * for. If onRefresh, onResume or a delete replaces lists before the reply arrives, target !=
     * lists and the reply is dropped, so old pages are never added to the new list or shown as
     * errors.
     */
    public void queryFlyBaseInfo(int size){
        String url=StringUtils.MYCOLLECTION+"?user_id="+ MethodUtils.USERID+"&yema="+size+"&type="+type;
        if(!NetWorkUtils.isConnected(getApplicationContext())){
            Message m = Message.obtain(h,3);
            h.sendMessage(m);
        }else {
            // Holds the reference as it is at request time, so the callbacks can compare it with
            // the field when they run.
            final List<MyCollectionModel.ItemsBean> target = lists;
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (target == lists) {
                        Message m = Message.obtain(h, 3);
                        h.sendMessage(m);
                    }
                }
                @Override
                public void onResponse(String response) {
                    if (target != lists) {
                        return;
                    }
                    Gson gson = new Gson();
                    MyCollectionModel flyinfoList = gson.fromJson(response, MyCollectionModel.class);
                    // Each item is appended in server order. news_size ends up as the last item's
                    // count. yema advances only after a 200 reply, so a failed page is requested
                    // again with the same number next time.
                    if (flyinfoList.getStatus() == 200) {
                        List<MyCollectionModel.ItemsBean> zixunListx = flyinfoList.getItems();
                        for (MyCollectionModel.ItemsBean ziinfo : zixunListx) {
                            news_size = ziinfo.getCount();
                            lists.add(ziinfo);
                        }
                        yema++;
                        Message m = Message.obtain(h, 1);
                        h.sendMessage(m);
                    } else {
                        Message m = Message.obtain(h, 2);
                        h.sendMessage(m);
                    }
                }
            });
        }
    }

    /**
     * Reads the category, inflates and attaches the load-more footer, and wires the click targets.
     * A code not listed here leaves the title text unchanged.
     */
    public void initView(){
        intent = getIntent();
        type = intent.getStringExtra("type");
        ll_leftback.setOnClickListener(this);

        footerLayout = getLayoutInflater()
                .inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);

        // The footer becomes the row at position lists.size(), which is why the item listeners
        // ignore positions beyond the data.
        listview.addFooterView(footerLayout);
        if(type.equals("Fxjd")){
            tv_title.setText("飞行基地");
        }else if(type.equals("Flyzixun")){
            tv_title.setText("环球飞讯");
        }else if(type.equals("Fxqspace")){
            tv_title.setText("飞行圈");
        }else if(type.equals("Flytiyan")){
            tv_title.setText("飞行体验");
        }else if(type.equals("Fjxs")){
            tv_title.setText("飞机资料");
        }
    }


    private void setListener() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // On stopping, the back-to-top button is shown when the last row, the footer,
                    // is visible. It is then hidden if the first row is also visible, so a list
                    // that fits on screen never shows it.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滑动触发
                        scrollFlag = false;
                        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (listview.getFirstVisiblePosition() == 0){
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://开始滑动触发
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滑动触发
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Runs only during finger-driven scrolling. Once the helper's bottom measure
                // reaches the window height, scrolling to a higher first visible row shows the
                // button and a lower one hides it. An unchanged position returns early and keeps
                // the stored position.
                if (scrollFlag) {
                    if (DensityUtils.getScreenViewBottomHeight(listview) >= DensityUtils.getWindowHeight(instance)) {
                        if (firstVisibleItem > lastVisibleItemPosition) {//向下滑动触发
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {//向上滑动触发
                            iv_backtotop.setVisibility(View.GONE);
                        } else {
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
                // A click on the footer row, where position equals lists.size(), is ignored.
                if(position>lists.size()-1){
                    return;
                }else {
                    // Each category code opens its own detail screen with the item's XXid under a
                    // screen-specific extra name. Fxqspace also passes the Fxid and a state value,
                    // and Flytiyan also passes a price id. The codes handled here include ones not
                    // titled in initView.
                    if(type.equals("Fxjd")){
                        intent = new Intent(MyCollectionListActivity.instance,FlyBaseDetailActivityNew.class);
                        int fly_bbs_id = lists.get(position).getXXid();
                        intent.putExtra("fly_base_id",fly_bbs_id);
                        startActivity(intent);
                    }else if(type.equals("Flyzixun")){
                        intent = new Intent(MyCollectionListActivity.instance,FlyInformationDetailActivity.class);
                        int fly_infomation_id = lists.get(position).getXXid();
                        intent.putExtra("fly_infomation_id",fly_infomation_id);
                        startActivity(intent);
                    }else if(type.equals("Fxqspace")){
                        intent = new Intent(MyCollectionListActivity.instance,PersonalSpaceDetailActivity.class);
                        int fly_image_id = lists.get(position).getXXid();
                        intent.putExtra("xxId",fly_image_id);
                        intent.putExtra("fxId",lists.get(position).getFxid());
                        intent.putExtra("state","friendsSpace");
                        startActivity(intent);
                    }else if(type.equals("Shipinkun")){
                        intent = new Intent(MyCollectionListActivity.instance,FlyVideoDetailActivity.class);
                        intent.putExtra("fly_video_id",lists.get(position).getXXid());
                        startActivity(intent);
                    }else if(type.equals("Flytiyan")){
                        intent = new Intent(MyCollectionListActivity.instance,FlyExperienceDetailActivity.class);
                        int fly_tiyan_id = lists.get(position).getXXid();
                        int jixing_id = lists.get(position).getTy_jx_pirce_id();
                        intent.putExtra("fly_tiyan_id",fly_tiyan_id);
                        intent.putExtra("jixing_id",jixing_id);
                        startActivity(intent);
                    }else if(type.equals("Flyfeixingtuan")){
                        //飞行团暂时没有的内容
                    }else if(type.equals("Fjxs")){
                        intent = new Intent(MyCollectionListActivity.instance,FlyDataDetailActivity.class);
                        int fly_id = lists.get(position).getXXid();
                        intent.putExtra("fly_id",fly_id);
                        startActivity(intent);
                    }else if(type.equals("Rencaiku")){
                        //飞行人才库暂时没有的内容
                    }
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int positions, long id) {
                // Long-pressing the footer returns false, so the press is left unconsumed and no
                // sheet opens.
                if (positions > lists.size() - 1) {
                    return false;
                }
                List<String> strings = new ArrayList<>();
                strings.add("删除收藏");
                DialogUIUtils.showCenterSheet(MyCollectionListActivity.instance, strings, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        DialogUIUtils.showAlertHorizontal(MyCollectionListActivity.instance, "", "确定删除该收藏吗?\n", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                                // The delete request is sent from onNegative, and onPositive does
                                // nothing. positions is captured from the long-press, so it
                                // indexes whatever lists holds when the dialog is confirmed.
                                String url=StringUtils.DELETECOLLECTION+"?SC_id="+lists.get(positions).getSC_id()+"&user_id="+MethodUtils.USERID;
                                // Only the Fxqspace category sends its code as the type parameter;
                                // every other category sends type with an empty value.
                                if(type.equals("Fxqspace")){
                                    url+="&type=Fxqspace";
                                }else{
                                    url+="&type=";
                                }
                                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            if(new JSONObject(response).getInt("status")==200){
                                                ToastUtils.showToast(getApplicationContext(),"删除成功");
                                                // Performs the same reset as onRefresh: page and
                                                // flag back to 0, footer re-enabled, then a fresh
                                                // list and a page-0 query. A failed request or
                                                // unparsable reply leaves the list as it was.
                                                index= 0;
                                                yema = 0;
                                                tv_more.setEnabled(true);
                                                tv_more.setText("加载更多");
                                                tv_more.setVisibility(View.VISIBLE);
                                                pb.setVisibility(View.GONE);
                                                lists = new ArrayList<>();
                                                queryFlyBaseInfo(0);
                                            }else{
                                                ToastUtils.showToast(getApplicationContext(),"删除失败");
                                            }
                                        }catch (JSONException e){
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_leftback:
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

    /**
     * The end is reached when the loaded count equals the server total. For example, with
     * news_size 25 and 25 items, the footer is disabled without a request. With 20 items, page
     * yema is requested and the spinner replaces the text. index still grows in both cases.
     */
    private void loadData() {
        index+=10;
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

    /**
     * lists is replaced before the query so the new request captures the new list, and replies
     * from older requests are discarded. The footer is reset immediately, and the pull spinner
     * stops when handler code 1, 2 or 3 arrives.
     */
    @Override
    public void onRefresh() {
        index= 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }

    /**
     * Load-more triggered by the refresh layout takes the same path as tapping the footer.
     */
    @Override
    public void onLoad() {
        loadData();
    }

    /**
     * Reloads from page 0 every time the screen returns to the foreground, including the first
     * start after onCreate. Replacing lists here also invalidates any page request still in
     * flight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        yema = 0;
        tv_more.setText("加载更多");
        tv_more.setEnabled(true);
        lists = new ArrayList<>();
        queryFlyBaseInfo(0);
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
        // Clears the static reference only if it still points to this activity, so a newer
        // instance that has already set it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
