/*
 * Shows a paged list of comments for one personal-space post and lets a logged-in user add, reply
 * to and delete comments. queryFlyBaseInfo fetches a page asynchronously, appends it to mPData and
 * sends Handler h message 1 on success or 2 on failure. The handler then builds or updates the
 * adapter, or swaps in an error header. Pull-to-refresh resets the paging counters and list, while
 * load-more asks for the next page by offset. Submit and delete call the server, update the list
 * and post a DetailOperateEvent carrying state and positionCome. The input bar expands on focus
 * and collapses on focus loss, and hfId holds the reply target in between.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.personalspace.PersonalSpacePAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.DetailOperateEvent;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpacePingModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */

public class PersonalSpacePActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener ,RefreshLayout.OnLoadListener{

    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.scroll_container)
    ScrollView scroll_container;

    /**
     * Bottom input bar. Its layout params switch between a 46dp strip at the bottom and a
     * full-screen half-transparent overlay as et_inputcontent gains or loses focus.
     */
    @Bind(R.id.linear_pinglun)
    RelativeLayout linear_pinglun;

    /**
     * Root layout. Touching it or the list moves focus here, which collapses the input bar through
     * the focus listener.
     */
    @Bind(R.id.activity_fly_info_common)
    RelativeLayout activity_fly_info_common;

    @Bind(R.id.container)
    LinearLayout container;

    //刷新结构
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.flyinfoListview)
    ListView listview;

    @Bind(R.id.iv_submitcontent)
    ImageView iv_submitcontent;

    @Bind(R.id.et_inputcontent)
    EditText et_inputcontent;

    /**
     * Created on the first successful page, while index is 0. Later pages reuse it through
     * setmData.
     */
    PersonalSpacePAdapter commentAdapter;
    /**
     * Loaded comments in display order. Its size is the offset sent for the next page, and list
     * positions below its size map to entries here.
     */
    List<PersonalSpacePingModel.ItemsBean> mPData;
    /**
     * Read from preferences with a default of "0". A value of "0" is treated as logged out.
     */
    private String userid;                      //个人id

    /**
     * Set in onCreate and used as the Context for dialogs, toasts, the adapter and login prompts.
     */
    public static PersonalSpacePActivity instance = null;

    /**
     * Load-more footer holding tv_more and pb. A failed query removes it and the next success adds
     * it back.
     */
    View footerLayout;//加载更多视图
    private TextView tv_more;//加载更多

    /**
     * Shown as the list header only after a failed query, and removed again on the next success.
     */
    View topLayout;     //listview头布局

    private ProgressBar pb;

    //加载时需要的参数
    int index = 0; // 每页多少条数请求
    /**
     * Total count reported by the server. Every item carries it and the last item's value wins. A
     * delete decrements it so it stays comparable with mPData.size().
     */
    int news_size = 0; // 每次从Json的到实际的类别总数量
    /**
     * Counts successful page loads since the last refresh.
     */
    int yema = 0;//服务器的页码标记

    /**
     * -1 when the extra is absent. It is only forwarded in DetailOperateEvent.
     */
    int positionCome;//接收传过来的position

    private Intent intent;  //跳转意图
    private int xxId;
    /**
     * 0 when the extra is absent, in which case submit sends an empty fxid parameter.
     */
    int fxId;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife.bind must run before initView touches views, and
        // instance must be set before initView reads preferences through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_space_p);
        MyApplication.activityStack.add(PersonalSpacePActivity.this);
        ButterKnife.bind(this);
        instance = PersonalSpacePActivity.this;

        initView();
        initSwipeRefresh();
        setListener();
    }

    /**
     * Passed to the adapter to confirm before deleting the comment at position. Only onNegative
     * calls delete, and onPositive does nothing.
     */
    private OnJoinGroupListener listener = new OnJoinGroupListener() {
        @Override
        public void onItemJoinClick(final int position) {
            DialogUIUtils.showAlertHorizontal(PersonalSpacePActivity.instance, "提示", "确定要删除该条评论？", new DialogUIListener(){
                @Override
                public void onPositive() {
                }
                @Override
                public void onNegative() {
                    delete(position);
                }
            }).setBtnText("取消","确定").show();
        }
    };

    //添加监听
    public void setListener(){
        //EditText的监听
        et_inputcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Switches the submit icon between two images depending on whether the box holds
                // any text.
                if(!TextUtils.isEmpty(s)){
                    iv_submitcontent.setImageResource(R.mipmap.flyzixun_fabiao);
                }else{
                    iv_submitcontent.setImageResource(R.mipmap.fabiao);
                }
            }
        });

        et_inputcontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Gaining focus makes the bar fill the screen with a half-transparent
                    // background. It pins the input container to the bottom and grows the scroll
                    // area to 150dp with 15dp/8dp margins.
                    RelativeLayout.LayoutParams pinglunParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    linear_pinglun.setLayoutParams(pinglunParams);
                    linear_pinglun.setBackgroundColor(getResources().getColor(R.color.half_transparent));

                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    container.setLayoutParams(containerParams);

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getApplicationContext(),150));
                    params1.setMargins(DensityUtils.dp2px(getApplicationContext(),15), DensityUtils.dp2px(getApplicationContext(),8), DensityUtils.dp2px(getApplicationContext(),15), DensityUtils.dp2px(getApplicationContext(),8));
                    scroll_container.setLayoutParams(params1);

                    iv_submitcontent.setVisibility(View.VISIBLE);
                    et_inputcontent.setBackgroundResource(R.mipmap.fabiao_shurkuan);
                    et_inputcontent.setPadding(25,25,25,25);
                    et_inputcontent.setGravity(Gravity.TOP);
                    // Restores the draft saved by hideSoftBoard, so text typed before focus was
                    // lost comes back.
                    et_inputcontent.setText(inputText);

                    InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }else{
                    // Losing focus shrinks the bar back to a 46dp strip aligned to the bottom,
                    // then collapses the input itself.
                    RelativeLayout.LayoutParams pinglunParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getApplicationContext(),46));
                    pinglunParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    linear_pinglun.setLayoutParams(pinglunParams);

                    hideSoftBoard();
                    // A reply target lasts only while the input keeps focus. After refocusing
                    // without an item click, the next submit posts a top-level comment.
                    hfId = 0;//初始化
                }
            }
        });

        //当点击activity_fly_info_common时，使输入文本失去焦点
        activity_fly_info_common.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                // Returning false lets the touch continue to normal handling. The touch only moves
                // focus away from the input.
                return false;
            }
        });

        //当点击listview时，使输入文本失去焦点
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                // Returning false keeps list scrolling and item clicks working while focus leaves
                // the input.
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond mPData.size() belong to the footer and are ignored.
                if(position < mPData.size()){
                    // Both "" and "0" count as logged out here.
                    if(userid.equals("") || userid.equals("0")){
                        MethodUtils.loginTip(instance);
                    }else {
                        // User ids are compared as strings, so getUser_id() is turned into text
                        // first.
                        if (userid.equals(mPData.get(position).getUser_id() + "")) {
                            ToastUtils.showToast(instance, "不能回复自己的评论");
                        } else {
                            et_inputcontent.setFocusable(true);
                            et_inputcontent.setFocusableInTouchMode(true);
                            et_inputcontent.requestFocus();
                            // If requestFocus just moved focus here, the focus handler has already
                            // restored the saved draft. Clearing it afterwards makes a reply start
                            // empty.
                            et_inputcontent.setText("");
                            et_inputcontent.setHint("回复 " + mPData.get(position).getUser_name() + ": ");
                            // Remembers which comment the reply targets. onClick reads it to
                            // choose the Beihf_hfid sent by submitSuccess.
                            hfId = mPData.get(position).getHfid();
                        }
                    }
                }
            }
        });
    }

    //当点击activity_fly_info_common时，使输入文本失去焦点
    public void noFocus(){
        // Making the root focusable and requesting focus takes focus off et_inputcontent. That
        // fires its focus listener and collapses the bar.
        activity_fly_info_common.setFocusable(true);
        activity_fly_info_common.setFocusableInTouchMode(true);
        activity_fly_info_common.requestFocus();
    }

    //初始化View
    public void initView() {
        intent = getIntent();
        tv_title.setText("评论列表");

        //获取个人id
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();

        //获取传入的参数
        xxId = intent.getIntExtra("xxId",0);
        fxId = intent.getIntExtra("fxId",0);
        // Defaults to -1 if the caller passed no position.
        positionCome = intent.getIntExtra("position",-1);
        state = intent.getStringExtra("state");

        //初始化集合
        mPData = new ArrayList<>();

        //listview头布局，查询失败时添加
        topLayout = this.getLayoutInflater().inflate(R.layout.item_flyinfo_common, null);

        //为listview添加底部“加载更多”
        footerLayout = this.getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb =(ProgressBar)footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        // The footer is added before any adapter is set. The handler re-adds it after a failure
        // has removed it.
        listview.addFooterView(footerLayout);

        iv_submitcontent.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
    }

    //初始化刷新数据
    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Registers this activity for both the refresh callback (onRefresh) and the load callback
        // (onLoad), and points the layout at the list.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(listview);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark, android.R.color.holo_red_light,
                android.R.color.black);
        // Requests the first page. index is still 0, so the success branch will create the
        // adapter.
        queryFlyBaseInfo(0);
    }

    //个人空间动态评论列表接口
    public void queryFlyBaseInfo(int size){
        // size is sent as yema. Callers pass 0 for the first page and mPData.size() afterwards,
        // e.g. 20 once 20 comments are loaded.
        String url = StringUtils.PERSONALSPACEDETAILPL+"?xxid="+xxId+"&MyuserID="+userid+"&fxid="+fxId+"&yema="+size;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                h.sendMessage(Message.obtain(h, 2));
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    PersonalSpacePingModel personalSpacePingModel = gson.fromJson(response, PersonalSpacePingModel.class);
                    // Only status 200 appends items. Any other status, a parse error or a network
                    // error sends message 2.
                    if(personalSpacePingModel.getStatus() == 200){
                        List<PersonalSpacePingModel.ItemsBean> commenListx = personalSpacePingModel.getItems();
                        for(PersonalSpacePingModel.ItemsBean ziinfo:commenListx){
                            // Overwritten for every item, so news_size ends as the count on the
                            // last item of the page.
                            news_size = ziinfo.getCount();
                            mPData.add(ziinfo);
                        }
                        yema++;
                        Message m = Message.obtain(h, 1);
                        h.sendMessage(m);
                    }else{
                        Message m = Message.obtain(h, 2);
                        h.sendMessage(m);
                    }
                } catch (Exception e) {
                    // Any exception, including an absent item list hitting the loop, becomes
                    // failure message 2.
                    h.sendMessage(Message.obtain(h, 2));
                }
            }
        });
    }

    //删除评论
    private void delete(final int position) {
        // position indexes mPData directly, and the comment's hfid identifies it to the server.
        String url = StringUtils.DELETEPINGLUNSPACE+"?hfid="+mPData.get(position).getHfid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // On status 200 the list is updated locally without a reload. The entry is
                    // removed, the adapter redrawn and news_size reduced by one. Network errors
                    // and unparsable replies show nothing.
                    if(jo.getInt("status") == 200){
                        ToastUtils.showToast(instance,"删除评论成功");
                        mPData.remove(position);
                        commentAdapter.notifyDataSetChanged();
                        news_size--;
                        // The commonJian event carries state and positionCome back to whoever
                        // listens.
                        EventBus.getDefault().post(new DetailOperateEvent(state,"commonJian",positionCome));  //评论减1
                    }else{
                        ToastUtils.showToast(instance,"删除评论失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //隐藏输入文本框
    public void hideSoftBoard(){
        // Collapses the input. It sets a 30dp scroll area, hides the submit icon, applies a
        // compact background, padding and gravity, and hides the keyboard.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getApplicationContext(), 30));
        params1.setMargins(DensityUtils.dp2px(getApplicationContext(),15), DensityUtils.dp2px(getApplicationContext(),8), DensityUtils.dp2px(getApplicationContext(),15), DensityUtils.dp2px(getApplicationContext(),8));
        scroll_container.setLayoutParams(params1);
        iv_submitcontent.setVisibility(View.GONE);
        et_inputcontent.setBackgroundResource(R.mipmap.xiepinglun_and_shueu);
        et_inputcontent.setPadding(25,10,25,10);
        et_inputcontent.setGravity(Gravity.LEFT | Gravity.CENTER);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_inputcontent.getWindowToken(), 0); //强制隐藏键盘
        // The current text is saved to inputText before the box is cleared. The focus handler puts
        // it back when the input regains focus.
        inputText = et_inputcontent.getText().toString();
        et_inputcontent.setText("");
        et_inputcontent.setHint("写评论");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_leftback:  //返回
                finish();
                // Removes this activity from the shared activityStack, as onBackPressed also does,
                // so leaving by either route keeps the stack in step.
                MyApplication.activityStack.remove(PersonalSpacePActivity.this);
                break;
            case R.id.iv_submitcontent:  //提交
                // Here only "0" counts as logged out.
                if(userid.equals("0")){
                    MethodUtils.loginTip(instance);
                }else {
                    if(et_inputcontent.getText().toString().equals("")){
                        ToastUtils.showToast(getApplicationContext(), "请输入评论内容");
                    }else{
                        // hfId 0 means a new comment and is sent as an empty Beihf_hfid. Otherwise
                        // the reply target's id is sent.
                        if(hfId != 0){
                            submitSuccess(""+hfId);
                        }else {
                            submitSuccess("");
                        }
                    }
                }

                break;
            case R.id.text_more:  //加载更多
                loadData();
                break;
        }
    }

    //提交评论
    String inputText = "";
    /**
     * Id of the comment being replied to, or 0 for a new top-level comment. It is set by item
     * clicks and reset when the input loses focus.
     */
    int hfId = 0;

    private void submitSuccess(String hfId){
        String content = et_inputcontent.getText().toString();
        try {
            // The content travels in the query string, so it is URL-encoded as UTF-8. If encoding
            // throws, the raw text is sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = StringUtils.PERSONALSPACEPINGLUN+"?xxid="+xxId+"&Beihf_hfid="+hfId+"&hfcontent="+content+"&user_id="+userid;
        // fxid is left empty rather than sent as 0 when no fxId extra was given.
        if(fxId == 0){
            url += "&fxid=";
        }else {
            url =url + "&fxid="+fxId;
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if(jo.getInt("status") == 200){
                        // On success the input is collapsed and unfocused, the list is reloaded
                        // from offset 0, and a commonAdd event is posted.
                        hideSoftBoard();
                        noFocus();
                        // A new list is needed because queryFlyBaseInfo appends to mPData. Reusing
                        // the old one would repeat every comment.
                        mPData = new ArrayList<PersonalSpacePingModel.ItemsBean>();
                        // index is not reset here. After paging, the handler takes the setmData
                        // branch instead of creating a new adapter.
                        queryFlyBaseInfo(0);
                        ToastUtils.showToast(getApplicationContext(),"评论成功");
                        EventBus.getDefault().post(new DetailOperateEvent(state,"commonAdd",positionCome));  //评论加1
                    }else{
                        ToastUtils.showToast(getApplicationContext(), "评论失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //加载更多数据
    private void loadData(){
        // index grows by 10 on every call, even when nothing is fetched. Any non-zero index makes
        // the handler update the existing adapter.
        index += 10;
        // Loading stops when the list holds as many comments as the server's count. With news_size
        // 25 and 25 loaded, the footer is disabled. With 20 loaded, the next request asks from
        // offset 20.
        if(news_size == mPData.size()){
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        }else{
            // The footer text is swapped for the progress bar until the handler's success branch
            // restores it.
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            queryFlyBaseInfo(mPData.size());
        }
    }

    //刷新数据
    private void refreshData(){
        // Resetting index to 0 makes the next success build a new adapter over the new list.
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        // Replaced rather than cleared, since the query appends to whatever list mPData holds.
        mPData = new ArrayList<PersonalSpacePingModel.ItemsBean>();
        queryFlyBaseInfo(0);
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        // Stops any load-more indicator. The pull-refresh indicator is cleared by the handler once
        // the first page arrives or fails.
        mSwipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.activityStack.remove(PersonalSpacePActivity.this);
    }

    //处理数据
    private Handler h = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                // A success first removes the error header and restores the footer, in case a
                // failure had swapped them.
                case 1: //查询数据成功
                    //刷新界面
                    if(listview.getHeaderViewsCount() != 0){
                        listview.removeHeaderView(topLayout);
                    }

                    if(listview.getFooterViewsCount() == 0){
                        listview.addFooterView(footerLayout);
                    }

                    // index 0 marks a first load or a refresh. Any load-more since then keeps
                    // index above 0.
                    if(index == 0){  //首次显示
                        commentAdapter = new PersonalSpacePAdapter(instance,mPData,listener);
                        listview.setAdapter(commentAdapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else{
                        // Points the adapter at mPData, which may be a fresh list after a submit.
                        commentAdapter.setmData(mPData);
                        commentAdapter.notifyDataSetChanged();

                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                // Any failure, including a failed load-more, hides the footer, shows topLayout as
                // a header and detaches the adapter. The loaded comments stay hidden until a later
                // success.
                case 2:  //失败
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setLoading(false);
                    if(listview.getFooterViewsCount() != 0){
                        listview.removeFooterView(footerLayout);
                    }
                    if(listview.getHeaderViewsCount() == 0){
                        listview.addHeaderView(topLayout);
                    }
                    listview.setAdapter(null);//让空的listview有东西填充
                    break;
            }
        };
    };

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts paging from the first page.
        refreshData();
    }

    @Override
    public void onLoad() {
        // The layout's load callback follows the same path as tapping the footer.
        loadData();
    }
}
