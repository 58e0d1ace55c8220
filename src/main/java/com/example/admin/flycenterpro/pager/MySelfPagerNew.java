/*
 * Shows the stored user's name and head image and turns taps on its rows into screen launches.
 * Login state lives in the "LoginMessage" shared preferences, which initData, refreshData and
 * isLogin each read afresh. The userid field and the static MethodUtils.USERID and MethodUtils.DTM
 * mirror that state. initView must run first, since it binds the view fields every other method
 * uses and registers for MySelfRefreshEvent, whose handler redraws the header. Most taps call
 * isLogin and then either open the requested screen or start LoginActivity with request code 100.
 * The relative_helps row instead fetches a title and url from the server before opening a page.
 */
package com.example.admin.flycenterpro.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.MyActivityGameActivity;
import com.example.admin.flycenterpro.activity.MyCollectionBaseActivity;
import com.example.admin.flycenterpro.activity.MyCollectionGoodsActivity;
import com.example.admin.flycenterpro.activity.MyCollectionListActivity;
import com.example.admin.flycenterpro.activity.MyCollectionShopActivity;
import com.example.admin.flycenterpro.activity.MyPublishHomeActivity;
import com.example.admin.flycenterpro.activity.MySettingHomeActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.raldetix.mall.activity.BackMoneyListActivity;
import com.raldetix.mall.activity.MyFightGroupActivity;
import com.raldetix.mall.activity.MyOrderActivity;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Every handled tap arrives through the single onClick method. That is why the class implements
 * View.OnClickListener and passes itself to each setOnClickListener call in initView.
 */
public class MySelfPagerNew extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.linear_userinfo)
    LinearLayout linear_userinfo;
    @Bind(R.id.iv_personalspace)
    ImageView iv_personalspace;
    @Bind(R.id.iv_headimage)
    ImageView iv_headimage;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.rl_message)
    RelativeLayout rl_message;
    /**
     * Declared as a TextView, so the widget under this id in the layout must be a TextView. Like
     * iv_tishitubiao1, it gets no click listener in initView.
     */
    @Bind(R.id.iv_tishitubiao2)
    TextView iv_tishitubiao2;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.iv_tishitubiao1)
    TextView iv_tishitubiao1;
    @Bind(R.id.tv_seeAllOrder)
    TextView tv_seeAllOrder;
    @Bind(R.id.tv_daifukuan)
    TextView tv_daifukuan;
    @Bind(R.id.tv_daifahuo)
    TextView tv_daifahuo;
    @Bind(R.id.tv_daishouhuo)
    TextView tv_daishouhuo;
    @Bind(R.id.tv_backmoney)
    TextView tv_backmoney;
    @Bind(R.id.tv_seeAllFight)
    TextView tv_seeAllFight;
    @Bind(R.id.tv_jinxingzhong)
    TextView tv_jinxingzhong;
    @Bind(R.id.tv_chenggong)
    TextView tv_chenggong;
    @Bind(R.id.tv_shibai)
    TextView tv_shibai;
    @Bind(R.id.tv_c_base)
    TextView tv_c_base;
    @Bind(R.id.tv_c_tiezi)
    TextView tv_c_tiezi;
    @Bind(R.id.tv_c_news)
    TextView tv_c_news;
    @Bind(R.id.tv_c_infomation)
    TextView tv_c_infomation;
    @Bind(R.id.tv_c_goods)
    TextView tv_c_goods;
    @Bind(R.id.tv_c_shop)
    TextView tv_c_shop;
    @Bind(R.id.relative_mycircle)
    RelativeLayout relative_mycircle;
    @Bind(R.id.relative_activitygame)
    RelativeLayout relative_activitygame;
    @Bind(R.id.relative_mypublish)
    RelativeLayout relative_mypublish;
    @Bind(R.id.relative_helps)
    RelativeLayout relative_helps;

    /**
     * Points at the "LoginMessage" preferences. Each reader reassigns it just before use, so no
     * method depends on another having set it first.
     */
    SharedPreferences sp;
    String username,headimage,DTM;
    /**
     * 0 means no logged-in user; a stored id counts only when it is nonzero. When nothing is
     * stored, isLogin leaves this field as it was, while initData and refreshData overwrite it
     * with 0.
     */
    int  userid=0;
    @Override
    public View initView(LayoutInflater inflater) {
        // The view field may already hold a layout from an earlier call, so inflating, registering
        // with EventBus and binding happen only the first time. Registering the same subscriber
        // twice would make EventBus throw. Listeners are set on every call, which just replaces
        // each one with this same object.
        if(view==null){
            view =inflater.inflate(R.layout.mine_pager_new, null);
            EventBus.getDefault().register(this);
            ButterKnife.bind(this, view);
        }
        // Twenty-three views get this fragment as their listener. iv_headimage, tv_username and
        // the two iv_tishitubiao fields are bound but get no listener here.
        linear_userinfo.setOnClickListener(this);
        iv_personalspace.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        tv_seeAllOrder.setOnClickListener(this);
        tv_daifukuan.setOnClickListener(this);
        tv_daifahuo.setOnClickListener(this);
        tv_daishouhuo.setOnClickListener(this);
        tv_backmoney.setOnClickListener(this);
        tv_seeAllFight.setOnClickListener(this);
        tv_jinxingzhong.setOnClickListener(this);
        tv_chenggong.setOnClickListener(this);
        tv_shibai.setOnClickListener(this);
        tv_c_base.setOnClickListener(this);
        tv_c_tiezi.setOnClickListener(this);
        tv_c_news.setOnClickListener(this);
        tv_c_infomation.setOnClickListener(this);
        tv_c_goods.setOnClickListener(this);
        tv_c_shop.setOnClickListener(this);
        relative_helps.setOnClickListener(this);
        relative_mycircle.setOnClickListener(this);
        relative_activitygame.setOnClickListener(this);
        relative_mypublish.setOnClickListener(this);
        return view;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which refreshData needs because it
     * writes to iv_headimage and tv_username. The null check only guards the sticky-event removal;
     * the refresh runs either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onRefreshEvent(MySelfRefreshEvent item){
        refreshData();
        if (item != null){
            EventBus.getDefault().removeStickyEvent(item); //清除sticky event事件以免重复处理
        }
    }

    /**
     * Reads the stored login and returns whether a user id is present. On success it also updates
     * userid, MethodUtils.USERID and MethodUtils.DTM. Callers depend on userid being current right
     * after a true result. On false, userid and the static fields keep their earlier values.
     */
    public boolean isLogin() {
        boolean result = false;
        sp = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

        // A missing key reads as 0 and so counts as logged out. For example, a stored id of 42
        // gives true, with both userid and MethodUtils.USERID set to 42.
        int uid = sp.getInt("userid", 0);
        if(uid!=0)
       {
            result = true;
            userid=uid;
            MethodUtils.USERID=userid;
           MethodUtils.DTM=sp.getString("DTM", "");


        }


        return result;
    }
    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // Draws the header from the stored values. With no stored id it shows the mine_nologin
        // image and a login prompt; otherwise it shows the stored name and head image. It also
        // copies the id and DTM into MethodUtils, so those statics match the stored login after
        // this runs.
        sp=context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userid=sp.getInt("userid", 0);
        if(userid==0){
            iv_headimage.setImageResource(R.drawable.mine_nologin);
            tv_username.setText("未登录，请点击登录");
        }else{
            username=sp.getString("username", "");
            headimage=sp.getString("headimage", "");
            MethodUtils.DTM=sp.getString("DTM", "");
            MethodUtils.USERID=userid;

            // headimage is handed to Glide as a string model. Glide loads it asynchronously and
            // sets it on iv_headimage when done, tied to the fragment's context.
            Glide.with(getContext()).load(headimage).into(iv_headimage);
            tv_username.setText(username);

        }
    }

    /**
     * 个人信息详情界面的跳转
     */
    private void jumpPersonInfo() {
        // isLogin is called first because it refreshes userid, which is then sent as the "userid"
        // extra. The two request codes, 200 for the info screen and 100 for login, let whatever
        // receives results through context tell the two launches apart.
        if (isLogin()) {
            Intent intent=new Intent(context,PersonInfoActivity.class);
            intent.putExtra("userid",userid);
            context.startActivityForResult(intent, 200);
        } else {
            context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
        }
    }

    /**
     * Draws the header the same way as initData and runs whenever a MySelfRefreshEvent arrives. It
     * passes the context field to Glide and, unlike initData, leaves MethodUtils.USERID and
     * MethodUtils.DTM as they were. A stored id of 0 resets userid to 0 here too.
     */
    public void refreshData(){

        sp=context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userid=sp.getInt("userid", 0);
        if(userid==0){
            iv_headimage.setImageResource(R.drawable.mine_nologin);
            tv_username.setText("未登录，请点击登录");
        }else{
            username=sp.getString("username", "");
            headimage=sp.getString("headimage", "");
            sp.getString("DTM", "");


            Glide.with(context).load(headimage).into(iv_headimage);
            tv_username.setText(username);

        }

    }

    /**
     * Fetches JSON from StringUtils.FLYCIRCLEHOWUSE asynchronously. Only a body whose "status" is
     * 200 opens FlyCircleShareActivity, with its "title" and "url" passed as extras; any other
     * status shows a toast. No login check is made on this path.
     */
    private void howtouse() {
        OkHttpClientManager.getAsyn(StringUtils.FLYCIRCLEHOWUSE, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A body that is not JSON, or that lacks status, title or url, throws a
                // JSONException inside this try. The exception is only printed, so no screen opens
                // and no toast appears.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.getInt("status")==200){
                        String title=jsonObject.getString("title");
                        String url=jsonObject.getString("url");
                        Intent intent = new Intent(context, FlyCircleShareActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }else{
                        ToastUtils.showToast(context,"服务器出错了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Every case except relative_helps first calls
        // isLogin: on false it starts LoginActivity with request code 100 through context instead
        // of the chosen screen, and on true isLogin has already refreshed userid for any extra
        // that needs it. linear_userinfo goes through jumpPersonInfo, which applies the same
        // check. An id not listed falls to default and does nothing.
        switch (v.getId()){
            case R.id.tv_backmoney://返现管理
                if (isLogin()) {
                    Intent intent=new Intent(context, BackMoneyListActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.linear_userinfo:
                jumpPersonInfo();
                break;
            case R.id.iv_personalspace://个人空间
                if (isLogin()) {
                    Intent intent=new Intent(context, PersonalSpaceActivity.class);
                    // tauserId is sent as a String built by concatenation, so a userid of 42
                    // arrives as "42".
                    intent.putExtra("tauserId",""+userid);//自己，所以传自己的userid
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.rl_setting://设置
                if (isLogin()) {
                    Intent intent=new Intent(context, MySettingHomeActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.rl_message://消息界面
                if (isLogin()) {
                    Intent intent=new Intent(context, MessageHomeActivity.class);
                    // This case and the collection cases call the fragment's own startActivity
                    // rather than context.startActivity. Both forms start the activity without
                    // asking for a result.
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;

            case R.id.tv_seeAllOrder://查看全部订单
                if (isLogin()) {
                    Intent intent=new Intent(context, MyOrderActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_daifukuan://待付款
                if (isLogin()) {
                    Intent intent=new Intent(context, MyOrderActivity.class);
                    // These three order rows send an int "index" extra of 1, 2 or 3.
                    // tv_seeAllOrder sends no index extra at all, leaving the choice to
                    // MyOrderActivity.
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_daifahuo://待发货
                if (isLogin()) {
                    Intent intent=new Intent(context, MyOrderActivity.class);
                    intent.putExtra("index",2);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_daishouhuo://待收货
                if (isLogin()) {
                    Intent intent=new Intent(context, MyOrderActivity.class);
                    intent.putExtra("index",3);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_seeAllFight://查看全部拼团
                if (isLogin()) {
                    Intent intent=new Intent(context, MyFightGroupActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_jinxingzhong://进行中
                if (isLogin()) {
                    Intent intent=new Intent(context, MyFightGroupActivity.class);
                    // The same scheme applies to MyFightGroupActivity: index 1, 2 or 3 from these
                    // rows, and no index from tv_seeAllFight.
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_chenggong://拼团成功
                if (isLogin()) {
                    Intent intent=new Intent(context, MyFightGroupActivity.class);
                    intent.putExtra("index",2);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_shibai://拼团失败
                if (isLogin()) {
                    Intent intent=new Intent(context, MyFightGroupActivity.class);
                    intent.putExtra("index",3);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_base://收藏基地
                if (isLogin()) {
                    // The "type" extra is a fixed string for each row and is passed as it stands.
                    // tv_c_tiezi, tv_c_news and tv_c_infomation all open MyCollectionListActivity
                    // and differ only in this value.
                    Intent intent = new Intent(context, MyCollectionBaseActivity.class);
                    intent.putExtra("type", "Fxjd");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_tiezi://收藏帖子
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCollectionListActivity.class);
                    intent.putExtra("type", "Fxqspace");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_news://收藏文章
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCollectionListActivity.class);
                    intent.putExtra("type", "Flyzixun");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_infomation://收藏资讯
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCollectionListActivity.class);
                    intent.putExtra("type", "Fjxs");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_goods://收藏产品
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCollectionGoodsActivity.class);
                    intent.putExtra("type", "goods");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.tv_c_shop://收藏店铺
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCollectionShopActivity.class);
                    intent.putExtra("type", "shop");
                    startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.relative_mycircle:
                if (isLogin()) {
                    //我的圈子
                    Intent intent = new Intent(context, MyCircleActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.relative_activitygame:
                if (isLogin()) {
                    //我的赛事活动
                    Intent intent = new Intent(context, MyActivityGameActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.relative_mypublish:
                if (isLogin()) {
                    //我的发布
                    context.startActivity(new Intent(context, MyPublishHomeActivity.class));
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), 100);
                }
                break;
            case R.id.relative_helps:
                    // relative_helps works for logged-out users. Any screen it leads to opens only
                    // after the request in howtouse succeeds.
                    howtouse();
                break;
            default:
                break;
        }
    }
}
