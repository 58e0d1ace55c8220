/*
 * Shows one user's personal space: a profile header above a paged list of that user's posts, with
 * like, favourite, pin, delete, share and report actions on each post. Loading runs in two stages.
 * initData fetches the profile into mData and, only on success, calls initDongData, which checks
 * the blocked state in mData and appends a page of posts to mDongData. initDongData then signals
 * the Handler h with 1 (posts loaded), 2 (empty or error) or 3 (offline), and the Handler rebuilds
 * or refreshes the adapter. Because the list carries one header view, list positions run one ahead
 * of mDongData indices, and detail screens report back over EventBus in list positions.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.demievil.library.RefreshLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyBaseDetailActivityNew;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataDetailActivity;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.adapter.personalspace.PersonalSpaceAdapter;
import com.example.admin.flycenterpro.adapter.personalspace.SelectCirclePopitemAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.DetailOperateEvent;
import com.example.admin.flycenterpro.eventbus.SpaceProfileChangedEvent;
import com.example.admin.flycenterpro.interfaces.OnCircleSpaceListener;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalInfoModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.MorePopWindow3;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.raldetix.mall.activity.CompanyExpeDetailActivity;
import com.raldetix.mall.activity.CompanyLeasingDetailActivity;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyTrainingDetailActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own click listener, pull-to-refresh listener and load-more listener, so onClick,
 * onRefresh and onLoad below receive every one of those callbacks. The screen can open further
 * copies of itself (from a post author's avatar or a shared user space), so several copies may sit
 * on the back stack at once.
 */
public class PersonalSpaceActivity extends AppCompatActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
    /**
     * Static handle used as the Context for toasts, dialogs and intents inside network callbacks;
     * it is reassigned in onCreate and again in onResume, so it points at whichever copy of this
     * screen was last created or brought to the front.
     */
    public static PersonalSpaceActivity instance = null;
    @Bind(R.id.swipe_refresh_widget)
    RefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    @Bind(R.id.rl_rightmenu)
    RelativeLayout rl_rightmenu;
    @Bind(R.id.tv_allmembers)
    TextView tv_allmembers;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.iv_fatie)
    ImageView iv_fatie;
    @Bind(R.id.lv_dongtai)
    ListView lv_dongtai;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;
    private TextView tv_more;
    private ProgressBar pb;

    TextView tv_fabuCount;
    TextView tv_edit_personal;
    LinearLayout ll_updateBeizhu;
    ImageView iv_headimage;
    PersonalSpaceAdapter adapter;
    ImageView iv_gender;
    TextView tv_username;
    LinearLayout ll_guanzhu;
    TextView tv_guanzhuCount;
    LinearLayout ll_fans;
    TextView tv_fansCount;
    LinearLayout ll_circle;
    TextView tv_circleCount;
    LinearLayout ll_seeotherspace;
    ImageView iv_guanzhu;
    ImageView iv_sixin;
    TextView tv_address;
    ImageView iv_kongjianback;
    RelativeLayout rl_backgroud;
    RelativeLayout relative_error;
    ImageView iv_error;
    TextView tv_error;
    /**
     * Id of the user whose space is shown, read from the "tauserId" extra; compared as a string
     * with userid to decide whether the space belongs to the viewer, and sent as TauserID in the
     * profile and post requests.
     */
    String tauserID;
    /**
     * Signed-in user's id from shared preferences, defaulting to "0"; both "" and "0" are treated
     * as not signed in, and actions that need an account show the login prompt instead of running.
     */
    String userid;
    /**
     * Posts loaded so far, one entry per list row below the header; index i here is list position
     * i + 1. Every reload replaces it with a fresh list because initDongData only ever appends.
     */
    List<PersonalSpaceModel.ItemsBean> mDongData;
    /**
     * Profile items from the profile request; only element 0 is ever read. initDongData, share and
     * several click handlers read element 0, so they depend on initData having succeeded first.
     */
    public List<PersonalInfoModel.ItemsBean> mData;
    ArrayList<String> picList;
    Intent intent;
    View topLayout;
    View footerLayout;
    ShareModel shareData;
    /**
     * True when tauserID equals userid; it switches the header between own-space and other-user
     * controls, selects the empty-state text and is passed to every adapter built in the Handler.
     */
    boolean isMine;
    //手指拖动列表滑动时为true
    private boolean scrollFlag = false;
    /**
     * First visible row seen at the previous finger-drag scroll step, used to tell whether the
     * user is moving down or back up the list.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Zero after any reset and raised by 10 on each load-more; the Handler builds a new adapter
     * when it is zero and otherwise only pushes the grown list into the existing adapter.
     */
    int index = 0;
    /**
     * Total number of the user's posts as reported by the server on the last item of each page;
     * the header count shows it, and load-more stops once mDongData reaches this size.
     */
    int news_size = 0;
    /**
     * Number of posts held after the last successful page, or zero after a reset; Handler case 2
     * uses zero to tell an empty first page from the end of paging.
     */
    int yema = 0;
    /**
     * Set when the profile request returns a non-200 status, so Handler case 2 shows the
     * page-error text instead of the no-posts text.
     */
    boolean isError = false;
    /**
     * Paths picked in the background-image flow; element 0 is the file whose bytes uploadHeadImage
     * sends.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Server-side name for the new background image; onActivityResult builds it from a timestamp,
     * a random number and the picked file's suffix, and uploadHeadImage sends it as picname.
     */
    public String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the screen in the application's activity stack and on EventBus before any
        // views are touched, then runs setup in a fixed order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_space);
        MyApplication.activityStack.add(this);
        instance = this;
        EventBus.getDefault().register(this);
        // ButterKnife must bind the annotated fields before initSwipeRefresh and initView use
        // them, and initView must run before initData because the requests read tauserID and
        // userid and fill header views that initView inflates.
        ButterKnife.bind(this);
        initSwipeRefresh();
        initView();
        initData();
        initListener();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailOperateEvent item) {
        if (item.getModule().equals("personalSpace")) {
            // Converts the header-inclusive list position into an mDongData index; the event
            // object itself is changed, so every branch below reads the adjusted value.
            item.setPosition(item.getPosition() - 1);
            if (item.getOperateType().equals("delete")) {
                // Removing a post also lowers news_size so that the header count and the load-more
                // end check in loadData stay consistent with the shorter list.
                mDongData.remove(item.getPosition());
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
                news_size--;
                tv_fabuCount.setText("共发布(" + news_size + "条)");
            } else if (item.getOperateType().equals("totop")) {
                // A pinned post gets state "1" and moves to index 0, pushing earlier posts down
                // one place; the operate sheet then offers unpinning for it.
                PersonalSpaceModel.ItemsBean itemsBean = mDongData.get(item.getPosition());
                itemsBean.setZhiDingstate("1");
                mDongData.remove(item.getPosition());
                mDongData.add(0, itemsBean);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("canceltotop")) {
                // After unpinning, the post's former place in server order is not known locally,
                // so paging is reset and the first page is fetched again.
                index = 0;
                yema = 0;
                tv_more.setEnabled(true);
                tv_more.setText("加载更多");
                mDongData = new ArrayList<>();
                initDongData(0);
            } else if (item.getOperateType().equals("commonAdd")) {
                // Comment counts are changed by one locally; the header-inclusive offset was
                // already removed above, so the same post the detail screen acted on is updated.
                mDongData.get(item.getPosition()).setPinglunCount(mDongData.get(item.getPosition()).getPinglunCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("commonJian")) {
                mDongData.get(item.getPosition()).setPinglunCount(mDongData.get(item.getPosition()).getPinglunCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("dianzan")) {
                // Like and favourite branches set the stored state flag to "Yes" or "No" along
                // with the count, because the adapter draws both from these fields.
                mDongData.get(item.getPosition()).setDZChushiState("Yes");
                mDongData.get(item.getPosition()).setDianzanCount(mDongData.get(item.getPosition()).getDianzanCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("cancelDianzan")) {
                mDongData.get(item.getPosition()).setDZChushiState("No");
                mDongData.get(item.getPosition()).setDianzanCount(mDongData.get(item.getPosition()).getDianzanCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("collection")) {
                mDongData.get(item.getPosition()).setSCChushiState("Yes");
                mDongData.get(item.getPosition()).setShoucangCount(mDongData.get(item.getPosition()).getShoucangCount() + 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            } else if (item.getOperateType().equals("cancelCollection")) {
                mDongData.get(item.getPosition()).setSCChushiState("No");
                mDongData.get(item.getPosition()).setShoucangCount(mDongData.get(item.getPosition()).getShoucangCount() - 1);
                adapter.setmData(mDongData);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Pull-down calls onRefresh, which reloads profile and posts, and pull-up calls onLoad, which
     * requests the next page; the spinner starts off because the first load is started from
     * onCreate rather than by a gesture.
     */
    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(lv_dongtai);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
                android.R.color.holo_red_light, android.R.color.black);

    }
    /**
     * Toggles a like on the post at mDongData index position. The same endpoint serves liking and
     * unliking; isCancel only chooses which response key to read (QuxiaoDz or DianZan) and which
     * way to move the count. A value of 0 means the server refused, so a toast is shown and the
     * post stays unchanged; any other value flips the state flag and moves the count by one.
     * Request errors are ignored, so nothing changes on screen then.
     */
    private void dianzan(int position, boolean isCancel) {
        String url = StringUtils.PERSONALSPACEDIANZAN + "?userId=" + userid + "&xxid=" + mDongData.get(position).getXxid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (isCancel) {
                        int QuxiaoDz = jsonObject.getInt("QuxiaoDz");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(PersonalSpaceActivity.instance, "取消点赞失败");
                        } else {
                            mDongData.get(position).setDZChushiState("No");
                            mDongData.get(position).setDianzanCount(mDongData.get(position).getDianzanCount() - 1);
                            adapter.setmData(mDongData);
                        }
                    } else {
                        int DianZan = jsonObject.getInt("DianZan");
                        if (DianZan == 0) {
                            ToastUtils.showToast(PersonalSpaceActivity.instance, "点赞失败");
                        } else {
                            mDongData.get(position).setDZChushiState("Yes");
                            mDongData.get(position).setDianzanCount(mDongData.get(position).getDianzanCount() + 1);
                            adapter.setmData(mDongData);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void showOperateDialog(final int positionBig) {
        // Action sheet for the post at mDongData index positionBig: share out, share into a
        // circle, pin or unpin, delete, and report. The dialog is shown before its window content
        // is replaced so the custom layout takes the place of what AlertDialog sets up on show,
        // and the window is then stretched to the full width.
        final Dialog setHeadDialog = new AlertDialog.Builder(this).create();
        setHeadDialog.show();
        //引入自定义的布局
        View mDialogView = View.inflate(getApplicationContext(), R.layout.item_operate_dialog, null);
        //将布局设置给Dialog
        setHeadDialog.getWindow().setContentView(mDialogView);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        setHeadDialog.getWindow().setAttributes(lp);
        setHeadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout layout = (RelativeLayout) mDialogView.findViewById(R.id.re_wechatqq);
        RelativeLayout re_circle = (RelativeLayout) mDialogView.findViewById(R.id.re_circle);
        LinearLayout ll_shareAll = (LinearLayout) mDialogView.findViewById(R.id.ll_shareAll);
        LinearLayout ll_totop = (LinearLayout) mDialogView.findViewById(R.id.ll_totop);
        TextView tv_totop = (TextView) mDialogView.findViewById(R.id.tv_totop);
        LinearLayout ll_delete = (LinearLayout) mDialogView.findViewById(R.id.ll_delete);
        LinearLayout ll_jubao = (LinearLayout) mDialogView.findViewById(R.id.ll_jubao);
        // Options are hidden according to the post; if any field read here throws, the exception
        // is swallowed and every option stays visible with its default label.
        try {
            //已置顶的显示取消置顶，否则显示置顶
            if (mDongData.get(positionBig).getZhiDingstate().equals("1")) {
                Drawable img = getResources().getDrawable(R.mipmap.kongjian_icon_qxzd);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tv_totop.setCompoundDrawables(img, null, null, null);
                tv_totop.setText("取消置顶");
            } else {
                Drawable img = getResources().getDrawable(R.mipmap.kongjian_icon_annzhiding);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tv_totop.setCompoundDrawables(img, null, null, null);
                tv_totop.setText("置顶");
            }
            //判断是自己动态显示置顶删除 否则显示举报
            if ((mDongData.get(positionBig).getUser_id() + "").toString().equals(userid)) {
                ll_jubao.setVisibility(View.GONE);
            } else {
                ll_totop.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
            }
            //转发的动态不显示分享
            if (mDongData.get(positionBig).getYN_zhuanfa().toLowerCase().equals("yes")) {
                ll_shareAll.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        ll_shareAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relies on ShareToInfoModel.shareData having been filled by the listener's
                // onDeleteClick, which runs just before it opens this sheet; only the id and
                // module are set here.
                ShareToInfoModel.shareData.setId(mDongData.get(positionBig).getXxid() + "");
                ShareToInfoModel.shareData.setShareModule("PostModule");
                ShareDialog dialog = new ShareDialog(PersonalSpaceActivity.instance, ShareToInfoModel.shareData);
                dialog.show();
                setHeadDialog.dismiss();
            }
        });
        re_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing into a circle needs an account; the circle picker is started with
                // request code 100, and a RESULT_OK return reloads the posts and shows any pending
                // share dialog in onActivityResult.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    Intent intent = new Intent(PersonalSpaceActivity.instance, SelectCircleShareActivity.class);
                    intent.putExtra("xxId", mDongData.get(positionBig).getXxid());
                    intent.putExtra("share", true);
                    intent.putExtra("status", "infoPageShare");
                    startActivityForResult(intent, 100);
                }
                setHeadDialog.dismiss();
            }
        });
        ll_totop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Always sends fxid 0; the server answer in totop decides whether the post ended
                // up pinned or unpinned, so the same call serves both labels.
                totop(mDongData.get(positionBig).getXxid(), 0, positionBig);
                setHeadDialog.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation names its buttons with the cancel text first and the confirm
                // text second; the delete request is started from onNegative while onPositive does
                // nothing. The action sheet is dismissed right away, without waiting for that
                // choice.
                DialogUIUtils.showAlertHorizontal(instance, "提示", "其他圈子的分享记录都将删除，确定删除？", new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        delete(positionBig);
                    }
                }).setBtnText("取消", "确定").show();
                setHeadDialog.dismiss();
            }
        });
        ll_jubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reporting needs an account; the report screen receives the post id as "xxId".
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    Intent intent = new Intent(instance, AccusationActivity.class);
                    intent.putExtra("xxId", mDongData.get(positionBig).getXxid());
                    startActivity(intent);
                }
                setHeadDialog.dismiss();
            }
        });
    }
    /**
     * Sends a pin toggle for post xxId and applies the server's ZDstate. "Top" sets the post's
     * state to "1" and moves it from position to index 0; for example, pinning index 4 makes it
     * index 0 and shifts indices 0 to 3 down by one. "CancelTop" resets paging and refetches the
     * first page. Any status other than 200 shows a failure toast and leaves the list as it was.
     */
    private void totop(int xxId, int fxId, final int position) {
        String url = StringUtils.QUANSPACETOTOP + "?xxid=" + xxId + "&fxid=" + fxId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        if (jsonObject.getString("ZDstate").equals("Top")) {
                            PersonalSpaceModel.ItemsBean itemsBean = mDongData.get(position);
                            itemsBean.setZhiDingstate("1");
                            mDongData.remove(position);
                            mDongData.add(0, itemsBean);
                            adapter.setmData(mDongData);
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(instance, "置顶成功");

                        } else if (jsonObject.getString("ZDstate").equals("CancelTop")) {
                            ToastUtils.showToast(instance, "取消置顶成功");
                            index = 0;
                            yema = 0;
                            tv_more.setEnabled(true);
                            tv_more.setText("加载更多");
                            mDongData = new ArrayList<>();
                            initDongData(0);
                        }
                    } else {
                        ToastUtils.showToast(instance, "操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Toggles a favourite on the post at mDongData index position, following the same pattern as
     * dianzan with response keys QuxiaoSC and ShouCang. Original posts (YN_zhuanfa "no", any case)
     * send an empty fxid; forwards send their own fxid so the server can tell which copy was
     * favourited.
     */
    public void changeCollectionData(final int position, final boolean isCancel) {
        String url = StringUtils.PERSONALSPACESHOUCANG + "?userId=" + userid + "&xxid=" + mDongData.get(position).getXxid();
        if (mDongData.get(position).getYN_zhuanfa().toLowerCase().equals("no")) {
            url = url + "&fxid=";
        } else {
            url = url + "&fxid=" + mDongData.get(position).getFxid();
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (isCancel) {
                        int QuxiaoDz = jsonObject.getInt("QuxiaoSC");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(instance, "取消收藏失败 ");
                        } else {
                            mDongData.get(position).setSCChushiState("No");
                            mDongData.get(position).setShoucangCount(mDongData.get(position).getShoucangCount() - 1);
                            adapter.setmData(mDongData);
                        }
                    } else {
                        int DianZan = jsonObject.getInt("ShouCang");
                        if (DianZan == 0) {
                            ToastUtils.showToast(instance, "收藏失败");
                        } else {
                            mDongData.get(position).setSCChushiState("Yes");
                            mDongData.get(position).setShoucangCount(mDongData.get(position).getShoucangCount() + 1);
                            adapter.setmData(mDongData);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Lists the circles the post at positionBig belongs to, using that post's Quanitems. Tapping a
     * row opens that circle's space with its id passed as a string; any exception while building
     * the intent is swallowed and the dialog is still dismissed.
     */
    public void showBottomDialog(final int positionBig) {
        final Dialog setHeadDialog = new AlertDialog.Builder(this).create();
        setHeadDialog.show();
        //引入自定义的布局
        View mDialogView = View.inflate(getApplicationContext(), R.layout.item_bottomcircle_dialog, null);
        //将布局设置给Dialog
        setHeadDialog.getWindow().setContentView(mDialogView);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        setHeadDialog.getWindow().setAttributes(lp);
        setHeadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ListView lv_circle = (ListView) mDialogView.findViewById(R.id.lv_circle);
        // The row adapter receives userid as well as the circle items for this one post.
        lv_circle.setAdapter(new SelectCirclePopitemAdapter(instance, mDongData.get(positionBig).getQuanitems(), userid));
        lv_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    intent = new Intent(instance, CircleSpaceActivity.class);
                    intent.putExtra("cId", mDongData.get(positionBig).getQuanitems().get(position).getQunid() + "");
                    startActivity(intent);
                } catch (Exception e) {

                }
                setHeadDialog.dismiss();
            }
        });
    }

    /**
     * Toggles whether the signed-in user follows tauserID. On status 200 the lower-cased GZstate
     * picks one of three button images, matching the mapping in initData: "yesgz", "hxgz", or
     * anything else. The whole page is then reloaded through initData and a
     * SpaceProfileChangedEvent(true) is posted to EventBus subscribers. Other statuses and request
     * errors change nothing.
     */
    public void followCancel() {
        String url = StringUtils.FOLLOWCANCELPERSON + "?userId=" + tauserID + "&userId_admin=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        if (jsonObject.getString("GZstate").toLowerCase().equals("yesgz")) {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_yiguan);
                        } else if (jsonObject.getString("GZstate").toLowerCase().equals("hxgz")) {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_huguan);
                        } else {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_guanzhu);
                        }
                        // The list is replaced before initData because initDongData appends to
                        // mDongData; reusing it would show each post twice.
                        mDongData = new ArrayList<>();
                        initData();
                        EventBus.getDefault().post(new SpaceProfileChangedEvent(true));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Deletes the post at mDongData index position, the index captured when the action sheet was
     * opened. On status 200 the entry is removed, the adapter redrawn and news_size lowered by one
     * so the header count matches; otherwise a failure toast is shown.
     */
    private void delete(final int position) {
        String url = StringUtils.PERSONALSPACEDELETE + "?xxid=" + mDongData.get(position).getXxid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        ToastUtils.showToast(instance, "删除动态成功");
                        mDongData.remove(position);
                        adapter.setmData(mDongData);
                        adapter.notifyDataSetChanged();
                        news_size = news_size - 1;
                        tv_fabuCount.setText("共发布(" + news_size + "条)");
                    } else {
                        ToastUtils.showToast(instance, "删除动态失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * get data from server
     */
    private void initDongData(int size) {
        // A blank id is stored as "0" so the MyuserID parameter is never empty; the change
        // persists, so later login checks still treat this user as not signed in.
        if (userid.equals("")) {
            userid = "0";
        }
        String url = StringUtils.SEESPACEDONGTAILIST + "?MyuserID=" + userid + "&TauserID=" + tauserID + "&yema=" + size;
        // With no connection no request is made and Handler case 3 shows the offline state.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            Message m = Message.obtain(h, 3);
            h.sendMessage(m);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    Message m = Message.obtain(h, 2);
                    h.sendMessage(m);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    try {
                        PersonalSpaceModel personalInfoModel = gson.fromJson(response, PersonalSpaceModel.class);
                        if (personalInfoModel.getStatus() == 200) {
                            // Posts are kept only when the profile's blocked state is "no" (any
                            // case); otherwise the header count shows zero and case 2 shows the
                            // empty state without touching the list.
                            if (mData.get(0).getDefriendState().toLowerCase().equals("no")) {
                                for (int i = 0; i < personalInfoModel.getItems().size(); i++) {
                                    mDongData.add(personalInfoModel.getItems().get(i));
                                }
                                // Each item carries the owner's total post count, so the value
                                // from the last item appended sets news_size and the header text.
                                news_size = mDongData.get(mDongData.size() - 1).getXxcount();
                                tv_fabuCount.setText("共发布(" + news_size + "条)");
                                yema = mDongData.size();
                                Message m = Message.obtain(h, 1);
                                h.sendMessage(m);
                            } else {
                                tv_fabuCount.setText("共发布(" + 0 + "条)");
                                Message m = Message.obtain(h, 2);
                                h.sendMessage(m);
                            }

                        } else {
                            Message m = Message.obtain(h, 2);
                            h.sendMessage(m);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
    /**
     * get data from server
     */
    private void initData() {
        // Loads tauserID's profile as seen by userid and fills the header from mData element 0.
        // mData is emptied first, so handlers that read element 0 find nothing until the response
        // arrives. A non-200 status hides the header background and count, pads the error view
        // down from the top, sets isError and sends message 2. Request errors and parse exceptions
        // are ignored.
        mData = new ArrayList<>();
        String url = StringUtils.SEEOTHERSPACE + "?MyuserID=" + userid + "&TauserID=" + tauserID;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    PersonalInfoModel personalInfoModel = gson.fromJson(response, PersonalInfoModel.class);
                    if (personalInfoModel.getStatus() == 200) {
                        mData = personalInfoModel.getItems();
                        // Posts are requested only here, after mData is set, because initDongData
                        // reads the blocked state from mData element 0.
                        initDongData(0);//通过获取个人信息判断执行方法加载动态
                        Glide.with(instance).load(mData.get(0).getPicpath()).into(iv_headimage);
                        // An exact match on one gender value selects the first icon; any other
                        // value, including an empty one, selects the second.
                        if (mData.get(0).getSex().equals("男")) {
                            iv_gender.setImageResource(R.mipmap.kongjian_xingbie_nan);
                        } else {
                            iv_gender.setImageResource(R.mipmap.kongjian_xingbie_nv);
                        }
                        Glide.with(instance).load(mData.get(0).getBeijingPicpaht())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.shouye_lunbo))
                                .into(iv_kongjianback);
                        tv_username.setText(mData.get(0).getName());
                        tv_guanzhuCount.setText(mData.get(0).getGuanZhu_count() + "");
                        tv_fansCount.setText(mData.get(0).getFenSi_count() + "");
                        tv_circleCount.setText(mData.get(0).getQuanZi_count() + "");
                        tv_address.setText(mData.get(0).getAddress());
                        tv_fabuCount.setText("共发布(" + mData.get(0).getXinXi_count() + "条)");
                        // Follow state compared lower-case: "yesgz" and "hxgz" each have their own
                        // button image, and anything else shows the follow button.
                        if (mData.get(0).getGuanzhuState().toLowerCase().equals("yesgz")) {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_yiguan);
                        } else if (mData.get(0).getGuanzhuState().toLowerCase().equals("hxgz")) {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_huguan);
                        } else {
                            iv_guanzhu.setImageResource(R.mipmap.kongjian_anniu_guanzhu);

                        }
                        // Refreshes the chat library's cached user info for tauserID with this
                        // profile's user name and avatar, so a conversation started from iv_sixin
                        // shows them.
                        UserInfo userinfo = new UserInfo(tauserID + "", mData.get(0).getUserName(), Uri.parse(mData.get(0).getPicpath()));
                        RongIM.getInstance().refreshUserInfoCache(userinfo);
                    } else {
                        rl_backgroud.setVisibility(View.GONE);
                        tv_fabuCount.setVisibility(View.GONE);
                        relative_error.setPadding(0, 300, 0, 0);
                        isError = true;
                        Message m = Message.obtain(h, 2);
                        h.sendMessage(m);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
    /**
     * listView item click and scroll listeners
     */
    private void initListener() {
        // Item clicks arrive in list positions: 0 is the header and mDongData.size() + 1 is the
        // footer, so only 1 to size open a post. The detail screen gets the header-inclusive
        // position, which onEvent later turns back into an index.
        lv_dongtai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && position <= mDongData.size()) {
                    intent = new Intent(getApplicationContext(), PersonalSpaceDetailActivity.class);
                    int xxId = mDongData.get(position - 1).getXxid();
                    intent.putExtra("xxId", xxId);
                    intent.putExtra("state", "personalSpace");
                    intent.putExtra("position", position);//传listview选中的item 需减去上面动态header项 -1
                    startActivity(intent);
                }
            }
        });
        lv_dongtai.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (lv_dongtai.getLastVisiblePosition() == lv_dongtai.getCount() - 1) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        if (lv_dongtai.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    //仅仅只是手指滑动的时候
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Acts only during a finger drag and only when DensityUtils reports the list's
                // on-screen bottom at or beyond the window height. Moving the first visible row
                // forward shows the button and moving it back hides it; if it is unchanged the
                // method returns early and the stored position is kept.
                if (scrollFlag && DensityUtils.getScreenViewBottomHeight(lv_dongtai) >= DensityUtils.getWindowHeight(instance)) {
                    //向后翻看列表时显示返回顶部，往回翻时隐藏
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
    }

    /**
     * Reads tauserID and userid, inflates the header and footer and wires every click to onClick.
     * The header is added here, before the Handler sets any adapter, and it is the reason list
     * positions run one ahead of mDongData indices.
     */
    private void initView() {
        intent = getIntent();
        // May be null if the extra is missing; then neither branch below runs, isMine stays false
        // and the header controls keep their layout defaults.
        tauserID = intent.getStringExtra("tauserId");
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        rl_rightmenu.setOnClickListener(this);

        iv_fatie.setOnClickListener(this);
        topLayout = getLayoutInflater().inflate(R.layout.list_item_topspace, null);
        rl_backgroud = (RelativeLayout) topLayout.findViewById(R.id.rl_backgroud);
        tv_edit_personal = (TextView) topLayout.findViewById(R.id.tv_edit_personal);
        iv_headimage = (ImageView) topLayout.findViewById(R.id.iv_headimage);
        ll_updateBeizhu = (LinearLayout) topLayout.findViewById(R.id.ll_updateBeizhu);
        iv_gender = (ImageView) topLayout.findViewById(R.id.iv_gender);
        tv_username = (TextView) topLayout.findViewById(R.id.tv_username);
        ll_guanzhu = (LinearLayout) topLayout.findViewById(R.id.ll_guanzhu);
        tv_guanzhuCount = (TextView) topLayout.findViewById(R.id.tv_guanzhuCount);
        ll_fans = (LinearLayout) topLayout.findViewById(R.id.ll_fans);
        tv_fansCount = (TextView) topLayout.findViewById(R.id.tv_fansCount);
        ll_circle = (LinearLayout) topLayout.findViewById(R.id.ll_circle);
        tv_circleCount = (TextView) topLayout.findViewById(R.id.tv_circleCount);
        ll_seeotherspace = (LinearLayout) topLayout.findViewById(R.id.ll_seeotherspace);
        iv_guanzhu = (ImageView) topLayout.findViewById(R.id.iv_guanzhu);
        iv_sixin = (ImageView) topLayout.findViewById(R.id.iv_sixin);
        tv_address = (TextView) topLayout.findViewById(R.id.tv_address);
        tv_fabuCount = (TextView) topLayout.findViewById(R.id.tv_fabuCount);
        iv_kongjianback = (ImageView) topLayout.findViewById(R.id.iv_kongjianback);
        relative_error = (RelativeLayout) topLayout.findViewById(R.id.relative_error);
        iv_error = (ImageView) topLayout.findViewById(R.id.iv_error);
        tv_error = (TextView) topLayout.findViewById(R.id.tv_error);
        lv_dongtai.addHeaderView(topLayout);
        if (tauserID != null) {
            // Another user's space: the remark row becomes clickable with its edit icon, the
            // edit-profile link is hidden and the top bar shows the menu that holds the share and
            // block options.
            if (!tauserID.equals(userid)) {
                isMine = false;
                tv_edit_personal.setVisibility(View.GONE);
                ll_updateBeizhu.setOnClickListener(this);
                ll_updateBeizhu.findViewById(R.id.iv_update).setVisibility(View.VISIBLE);
                ll_seeotherspace.setVisibility(View.VISIBLE);
                tv_allmembers.setText("个人空间");
                ll_rightmenu.setVisibility(View.GONE);
                rl_rightmenu.setVisibility(View.VISIBLE);
            } else {
                // Own space: the edit-profile link shows and the background image becomes
                // clickable for replacement; the remark row gets no click listener in this branch.
                isMine = true;
                tv_edit_personal.setVisibility(View.VISIBLE);
                ll_updateBeizhu.findViewById(R.id.iv_update).setVisibility(View.GONE);
                iv_kongjianback.setOnClickListener(this);
                ll_seeotherspace.setVisibility(View.GONE);
                rl_rightmenu.setVisibility(View.GONE);
                ll_rightmenu.setVisibility(View.VISIBLE);
                ll_rightmenu.setOnClickListener(this);
                tv_allmembers.setText("我的空间");
            }
        }
        // Footer row with the load-more text and a progress bar; Handler cases 2 and 3 may remove
        // it when there is nothing to page through.
        footerLayout = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footerLayout.findViewById(R.id.text_more);
        pb = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        tv_more.setOnClickListener(this);
        lv_dongtai.addFooterView(footerLayout);
        rl_backgroud.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        tv_jumporconfirm.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_headimage.setOnClickListener(this);
        tv_edit_personal.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_circle.setOnClickListener(this);
        iv_guanzhu.setOnClickListener(this);
        iv_sixin.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        // Starts empty so the first appends and the size checks in loadData work before any
        // response arrives.
        mDongData = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the static handle back to this copy when returning from another copy of the same
        // screen, so later callbacks use the visible one.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this no DetailOperateEvent reaches the
        // list.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks the server whether the signed-in user may post. Status 202 shows an alert that the user
     * was reported and cannot post or chat for now; any other status opens the post editor with
     * request code 100, whose RESULT_OK return reloads the posts. JSON errors are only printed.
     */
    private void checkStatus() {
        String url = StringUtils.CHECKSTATUSACCUSTION + "?userID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 202) {
                        DialogUIUtils.showAlert(instance, "提示", "对不起,你被用户举报,暂时不能发帖和聊天,如有异议请前往[意见反馈]申诉", new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("确定", null).setCancelable(true, false).show();
                    } else {
                        intent = new Intent(instance, PersonalSpaceReleaseActivity.class);
                        startActivityForResult(intent, 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the viewer's remark name for tauserID. The text is URL-encoded as UTF-8, which the Java
     * platform always supports, so the raw-text fallback is only there to satisfy the checked
     * exception. On status 200 the page reloads and SpaceProfileChangedEvent(true) is posted;
     * otherwise the server's msg is toasted near the top, a sixth of the screen height down, for
     * example 320 px on a 1920 px tall display.
     */
    private void updateBeizhu(String content) {
        String encodedContent;
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedContent = content;
        }
        String url = StringUtils.UPDATEPERSONALBEI + "?Myuserid=" + userid + "&Tauserid=" + tauserID + "&BeizhuName=" + encodedContent;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        mDongData = new ArrayList<>();
                        initData();
                        //通知其他页面刷新
                        EventBus.getDefault().post(new SpaceProfileChangedEvent(true));
                    } else {
                        Display display = PersonalSpaceActivity.this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                        int height = display.getHeight();
                        Toast toast = Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, height / 6);
                        toast.show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(instance, "修改失败");
                }
            }
        });
    }
    /**
     * Single dispatcher for the header, footer, top bar and floating buttons, switched on view id;
     * several cases read mData element 0 and so expect the profile to be loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headimage:
                picList = new ArrayList<>();
                // The viewer opens on a one-item list holding the original-size avatar path,
                // starting at index 0.
                picList.add(mData.get(0).getYuan_TXPicpath());
                intent = new Intent(instance, PhotoViewMineActivity.class);
                intent.putExtra("PhotoList", picList);
                intent.putExtra("Index", 0);
                startActivity(intent);
                break;
            case R.id.rl_rightmenu:
                // Builds share data from the profile and opens the more menu with userid, tauserID
                // and the lower-cased blocked state.
                if (mData != null) {
                    shareData = new ShareModel();
                    shareData.setPicpath(mData.get(0).getSharePath());
                    shareData.setTitle(mData.get(0).getShareTitle());
                    shareData.setUrl(mData.get(0).getShareUrl());
                    shareData.setContent(mData.get(0).getShareContent());
                    MorePopWindow3 popWindow3 = new MorePopWindow3(instance, userid, tauserID, mData.get(0).getDefriendState().toLowerCase(), shareData);
                    popWindow3.showPopupWindow(rl_rightmenu);
                }
                break;
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.iv_backtotop:
                lv_dongtai.smoothScrollToPosition(0);
                break;
            case R.id.iv_fatie:

                // Posting needs an account, and then the account status from checkStatus before
                // the editor opens.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    checkStatus();
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.ll_circle:
                intent = new Intent(instance, FollowSpaceActivity.class);
                intent.putExtra("tauserId", tauserID);
                intent.putExtra("type", "QuanZu");
                startActivity(intent);
                break;
            // Tapping the footer text runs the same paging step as a pull-up load.
            case R.id.text_more:
                loadData();
                break;
            // Offers camera or gallery for a new background. The camera path asks for camera and
            // storage permissions together; the gallery path asks for storage alone. A picked
            // image returns through onActivityResult with PictureConfig.CHOOSE_REQUEST.
            case R.id.iv_kongjianback:
                List<String> string = new ArrayList<String>();
                string.add("现在拍照");
                string.add("从相册选");
                mSelectPath = new ArrayList<>();
                DialogUIUtils.showBottomSheetAndCancel(instance, string, "取消", new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        switch (position) {
                            case 0://现在拍照
                                try {
                                    List<PermissionItem> permissionItems = new ArrayList<>();
                                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                                    permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
                                    HiPermission.create(instance)
                                            .permissions(permissionItems)
                                            .checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // This name uses a fixed jpg suffix, but
                                                    // onActivityResult builds filename again from the
                                                    // picked file's own suffix before anything is sent.
                                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                                    Date curDate = new Date(System.currentTimeMillis());
                                                    String str = formatter.format(curDate);
                                                    int num = FileUtils.randomNum();
                                                    filename = "android" + str + num + ".jpg";
                                                    MethodUtils.selectPhotoSingle(PersonalSpaceActivity.instance, false, 16, 9);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    // position is the index in the requested permission
                                                    // list, so 0 means the camera was denied and
                                                    // anything else means storage.
                                                    if (position == 0) {
                                                        ToastUtils.showToast(PersonalSpaceActivity.instance, "您拒绝了相机权限");

                                                    } else {
                                                        ToastUtils.showToast(PersonalSpaceActivity.instance, "您拒绝了存储权限");
                                                    }
                                                }

                                                @Override
                                                public void onGuarantee(String permission, int position) {

                                                }
                                            });
                                } catch (SecurityException e) {
                                }
                                break;
                            case 1:
                                try {
                                    HiPermission.create(instance)
                                            .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // The gallery opens from onGuarantee as well as
                                                    // onFinish, so it is reached both after a fresh
                                                    // grant and when the permission is already held.
                                                    MethodUtils.selectPhotoSingle(PersonalSpaceActivity.instance, true, 16, 9);
                                                }

                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    ToastUtils.showToast(PersonalSpaceActivity.instance, "拒绝存储权限后不能正常使用示例应用，请到设置界面开启");
                                                }

                                                @Override
                                                public void onGuarantee(String permission, int position) {
                                                    MethodUtils.selectPhotoSingle(PersonalSpaceActivity.instance, true, 16, 9);
                                                }
                                            });
                                } catch (SecurityException e) {
                                }
                                break;
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
            case R.id.ll_updateBeizhu:
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    initPopWindow();
                }
                break;
            case R.id.ll_guanzhu:
                intent = new Intent(instance, FollowSpaceActivity.class);
                intent.putExtra("tauserId", tauserID);
                intent.putExtra("type", "GZfriends");
                startActivity(intent);
                break;
            case R.id.ll_fans:
                intent = new Intent(instance, FollowSpaceActivity.class);
                intent.putExtra("tauserId", tauserID);
                intent.putExtra("type", "FenSi");
                startActivity(intent);
                break;
            case R.id.tv_edit_personal:
                intent = new Intent(instance, PersonInfoActivity.class);
                // Only reachable on the viewer's own space, where this link is visible; request
                // code 200 makes onActivityResult reload both profile and posts.
                intent.putExtra("userid", Integer.parseInt(userid));
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_guanzhu:
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    // Follow toggling needs an account; followCancel updates the button from the
                    // server's answer.
                    followCancel();
                }
                break;
            case R.id.iv_sixin:
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    // Starts a private chat with tauserID, titled with the profile's user name.
                    RongIM.getInstance().startConversation(instance, Conversation.ConversationType.PRIVATE, tauserID + "", mData.get(0).getUserName());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shares the whole space: offline shows a toast and returns, otherwise the share data comes
     * from profile element 0 with id tauserID and module "ShareUserSpaceM".
     */
    private void share() {
        if (!NetWorkUtils.isConnected(instance)) {
            ToastUtils.showToast(instance, "您的网络不畅通哦");
            return;
        } else {
            shareData = new ShareModel();
            shareData.setPicpath(mData.get(0).getSharePath());
            shareData.setTitle(mData.get(0).getShareTitle());
            shareData.setUrl(mData.get(0).getShareUrl());
            shareData.setContent(mData.get(0).getShareContent());
            shareData.setId(tauserID + "");
            shareData.setShareModule("ShareUserSpaceM");
            ShareDialog dialog = new ShareDialog(instance, shareData);
            dialog.show();
        }
    }

    /**
     * 修改备注名弹窗
     */
    private void initPopWindow() {
        String title = "添加备注";
        String titleHint = "请输入备注名";
        final AlertDialog dlg = new AlertDialog.Builder(instance).create();
        dlg.show();
        final Timer timer = new Timer();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_select_circle);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_select_circle, null);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_queding = (TextView) window.findViewById(R.id.tv_queding);
        TextView tv_quxiao = (TextView) window.findViewById(R.id.tv_quxiao);
        String inputText = mData.get(0).getBaizhuName();
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText editName = (EditText) window.findViewById(R.id.et_updateName);
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editName, 0);
                timer.cancel();
            }
        }, 200);
        tv_title.setText(title);
        editName.setHint(titleHint);
        editName.setText(inputText);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input1 = editName.getText().toString().trim();
                updateBeizhu(input1.toString());
                dlg.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://刷新列表
                    if (MethodUtils.ShowShare != null) {
                        ShareDialog dialog = new ShareDialog(PersonalSpaceActivity.instance, MethodUtils.ShowShare);
                        dialog.show();
                        MethodUtils.ShowShare = null;
                    }
                    index = 0;
                    yema = 0;
                    tv_more.setEnabled(true);
                    tv_more.setText("加载更多");
                    mDongData = new ArrayList<>();
                    initDongData(0);
                    break;
                case 200://刷新列表
                    index = 0;
                    yema = 0;
                    tv_more.setEnabled(true);
                    tv_more.setText("加载更多");
                    mDongData = new ArrayList<>();
                    initData();
                    break;
                case PictureConfig.CHOOSE_REQUEST://选择背景图片返回
                    mSelectPath = new ArrayList<>();
                    // Only the first picked item is used, and its cropped file is preferred when
                    // the picker cropped it.
                    LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                    if (media.isCut()) {
                        mSelectPath.add(media.getCutPath());
                    } else {
                        mSelectPath.add(media.getPath());
                    }
                    // The suffix is everything after the last dot, for example "jpeg" from
                    // "/pics/IMG_1.jpeg"; a path with no dot yields the whole path.
                    String suffix2 = mSelectPath.get(0).substring(mSelectPath.get(0).lastIndexOf(".") + 1, mSelectPath.get(0).length());
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date curDate2 = new Date(System.currentTimeMillis());
                    String str2 = formatter2.format(curDate2);
                    int num2 = FileUtils.randomNum();
                    filename = "android" + str2 + num2 + "." + suffix2;
                    // The server is told the new file name first; the image bytes are sent only
                    // from that request's success callback, in uploadHeadImage.
                    updatePersonalInfo("BackgroundPic", filename);
                    break;

            }
        }
    }
    /**
     * Posts the picked image as JSON with picname from filename and picdata as Base64 of
     * mSelectPath element 0, so both must be set by onActivityResult first. content is the image
     * path the server returned; on success it becomes the stored background path and is loaded
     * into the header with the usual placeholder. Failures are printed and toasted.
     */
    public void uploadHeadImage(String content) {
        String picname = filename;
        String picdata = MyBitmapUtils.Bitmap2StrByBase64(mSelectPath.get(0), true);
        final RequestParams params = new RequestParams(StringUtils.RELEASESPACEIMAGE);
        params.setAsJsonContent(true);
        String jsonData = "{\"picname\":\""+picname+"\",\"picdata\":\""+picdata+"\"}";
        params.setBodyContent(jsonData);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mData.get(0).setBeijingPicpaht(content);
                Glide.with(instance).load(content).
                        apply(new RequestOptions()
                                .placeholder(R.drawable.shouye_lunbo))
                        .into(iv_kongjianback);

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * @param content 修改的值 地址或者背景图文件名
     */
    private void updatePersonalInfo(final String type, final String content) {
        String url = StringUtils.UPDATEBACKPICANDADDRESS + "?userID=" + userid + "&NewContent=" + content + "&Type=" + type;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {//修改成功
                        String picpath = jsonObject.getString("picpath");
                        if (type.equals("Address")) {
                            mData.get(0).setAddress(content);
                            tv_address.setText(content);
                        } else {
                            uploadHeadImage(picpath);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*****************************************下拉刷新上拉加载************************************************************************/
    private void loadData() {
        index += 10;
        if (news_size == mDongData.size()) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            tv_more.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            initDongData(mDongData.size());
        }
    }

    /**
     * Resets paging and the list, then reloads the profile, which goes on to fetch the first page.
     * The footer and the load indicator are reset at once rather than when the response arrives.
     */
    private void refreshData() {
        index = 0;
        yema = 0;
        tv_more.setEnabled(true);
        tv_more.setText("加载更多");
        mDongData = new ArrayList<>();
        initData();
        tv_more.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        mSwipeRefreshLayout.setLoading(false);
    }
    @Override
    public void onRefresh() {
        refreshData();
    }
    @Override
    public void onLoad() {
        loadData();
    }
    //handler message
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //data loaded
                case 1:
                    lv_dongtai.setVisibility(View.VISIBLE);
                    relative_error.setVisibility(View.GONE);
                    // index is zero right after a reset, so a new adapter is built over the
                    // current mDongData; after load-more the existing adapter only gets the grown
                    // list.
                    if (index == 0) {
                        adapter = new PersonalSpaceAdapter(instance, mDongData, isMine, userid, listener, false);
                        lv_dongtai.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.setmData(mDongData);
                        adapter.notifyDataSetChanged();
                        tv_more.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    break;
                //no data or get data error
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A non-zero yema means earlier pages loaded, so this is the end of paging and
                    // the footer reports it. With yema zero the empty state is shown: an adapter
                    // is still set so the header renders, the footer is removed, and the text
                    // follows isError and then isMine.
                    if (yema != 0) {
                        pb.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText("数据已加载完毕");
                        tv_more.setEnabled(false);
                    } else {
                        adapter = new PersonalSpaceAdapter(instance, mDongData, isMine, userid, listener, false);
                        lv_dongtai.setAdapter(adapter);
                        relative_error.setVisibility(View.VISIBLE);
                        lv_dongtai.removeFooterView(footerLayout);
                        iv_error.setImageResource(R.mipmap.qzkj_hmrfxian);
                        if (isError) {
                            tv_error.setText("您的页面出错了~");
                        } else {
                            if (isMine) {
                                tv_error.setText("您还没有发表过动态~");
                            } else {
                                tv_error.setText("Ta还没有发表过动态~");
                            }
                        }

                    }
                    break;
                //no network
                case 3:
                    // Offline: an adapter is set so the header shows, the footer is removed and
                    // the no-network image and text are shown.
                    mSwipeRefreshLayout.setLoading(false);
                    adapter = new PersonalSpaceAdapter(instance, mDongData, isMine,userid, listener,false);
                    lv_dongtai.setAdapter(adapter);
                    lv_dongtai.removeFooterView(footerLayout);
                    relative_error.setVisibility(View.VISIBLE);
                    iv_error.setImageResource(R.mipmap.meiyouwang);
                    tv_error.setText("前方遭遇冰山，似乎您的网络不畅通哦~");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Callbacks from the row adapter; unlike ListView item clicks, these positions are plain
     * mDongData indices with no header offset.
     */
    private OnCircleSpaceListener listener = new OnCircleSpaceListener() {
        @Override
        public void onVideoClick(int position) {
            Intent intent = new Intent(instance, VideoPlayerActivity.class);
            // Plays only when the post has a non-empty video URL, passing the cover image along;
            // otherwise a toast says the video is missing.
            if (mDongData.get(position).getVideoUrl() != null && !mDongData.get(position).getVideoUrl().equals("")) {
                intent.putExtra("videoUrl", mDongData.get(position).getVideoUrl());
                intent.putExtra("videoPicpath", mDongData.get(position).getVideoPicUrl());
                startActivity(intent);
            } else {
                ToastUtils.showToast(instance, "视频不存在");
            }
        }
        @Override
        public void onDeleteClick(int position) {
            // Despite its name this prepares share data and opens the action sheet. The cover is
            // the video's image for a video post, otherwise the first picture, otherwise an empty
            // string. Title, content, post id and share URL are written both to a local ShareModel
            // and to ShareToInfoModel's static fields, which showOperateDialog reads for sharing.
            ShareModel shareModel = new ShareModel();
            if (mDongData.get(position).getVideoUrl() != null && !mDongData.get(position).getVideoUrl().equals("")) {
                ShareToInfoModel.picpath = mDongData.get(position).getVideoPicUrl();
                shareModel.setPicpath(mDongData.get(position).getVideoPicUrl());
                shareModel.setVideo(true);
            } else {
                if (mDongData.get(position).getPicitems() != null && mDongData.get(position).getPicitems().size() != 0) {
                    ShareToInfoModel.picpath=mDongData.get(position).getPicitems().get(0).getPath();
                    shareModel.setPicpath(mDongData.get(position).getPicitems().get(0).getPath());
                } else {
                    ShareToInfoModel.picpath= "";
                    shareModel.setPicpath("");
                }
                shareModel.setVideo(false);
            }
            // An empty or null title stores "" in the static field, while the model keeps the
            // post's own title value.
            if (mDongData.get(position).getTitle() != null && !mDongData.get(position).getTitle().equals("")) {
                ShareToInfoModel.title=mDongData.get(position).getTitle();
                shareModel.setTitle(mDongData.get(position).getTitle());
            } else {
                ShareToInfoModel.title=  "";
                shareModel.setTitle(mDongData.get(position).getTitle());
            }
            ShareToInfoModel.content=mDongData.get(position).getXXcontent();
            ShareToInfoModel.xxId=mDongData.get(position).getXxid() + "";
            shareModel.setUrl(mDongData.get(position).getShareUrl());
            shareModel.setContent(mDongData.get(position).getXXcontent());
            ShareToInfoModel.shareData = shareModel;
            showOperateDialog(position);
        }
        @Override
        public void onCommenClick(int position) {
            // Opens the comment screen with post and forward ids; the position is raised by one to
            // match the header-inclusive convention that onEvent expects back.
            intent = new Intent(getApplicationContext(), PersonalSpacePActivity.class);
            intent.putExtra("xxId", mDongData.get(position).getXxid());
            intent.putExtra("fxId", mDongData.get(position).getFxid());
            intent.putExtra("state", "personalSpace");
            intent.putExtra("position", position + 1);
            startActivity(intent);
        }
        @Override
        public void onCircleNameClick(int position) {
            // Shows the circles this post belongs to.
            showBottomDialog(position);
        }
        @Override
        public void onGoodClick(int position, boolean isCancel) {
            dianzan(position, isCancel);
        }
        @Override
        public void onHrefClick(int position) {
            // Opens the item a post links to, chosen by its ShareModule string. Most targets take
            // ShareObjectID parsed as an int; circle and user spaces take it as a string, and
            // "PostModule" opens the forwarded original by its Beizf_xxid with the transfer flag
            // and a header-inclusive position.
            if (mDongData.get(position).getShareModule().equals("ShareXwzxM")) {
                intent = new Intent(instance, FlyInformationDetailActivity.class);
                intent.putExtra("fly_infomation_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareShopM")) {
                intent = new Intent(instance, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareShopCommodity")) {
                intent = new Intent(instance, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareShopCommodityPintuan")) {
                intent = new Intent(instance, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                intent.putExtra("type", "pintuan");
            } else if (mDongData.get(position).getShareModule().equals("ShareShopFxpxM")) {
                intent = new Intent(instance, CompanyTrainingDetailActivity.class);
                intent.putExtra("training_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareShopFxtyM")) {
                intent = new Intent(instance, CompanyExpeDetailActivity.class);
                intent.putExtra("tiyan_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareShopFjzlM")) {
                intent = new Intent(instance, CompanyLeasingDetailActivity.class);
                intent.putExtra("leasing_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareFxjdM")) {
                intent = new Intent(instance, FlyBaseDetailActivityNew.class);
                intent.putExtra("fly_base_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareQuanSpaceM")) {
                intent = new Intent(instance, CircleSpaceActivity.class);
                intent.putExtra("cId", mDongData.get(position).getShareObjectID());
            } else if (mDongData.get(position).getShareModule().equals("ShareUserSpaceM")) {
                intent = new Intent(instance, PersonalSpaceActivity.class);
                intent.putExtra("tauserId", mDongData.get(position).getShareObjectID());
            } else if (mDongData.get(position).getShareModule().equals("ShareCompanyDetailM")) {
                intent = new Intent(instance, FlyCompanyDetailActivity.class);
                intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareComanyQuanSpaceM")) {
                intent = new Intent(instance, CompanySpaceActivity.class);
                intent.putExtra("companyId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
                intent.putExtra("companyName", mDongData.get(position).getTitle());
            } else if (mDongData.get(position).getShareModule().equals("PostModule")) {
                intent = new Intent(instance, PersonalSpaceDetailActivity.class);
                intent.putExtra("xxId", mDongData.get(position).getBeizf_xxid());
                intent.putExtra("state", "personalSpace");
                intent.putExtra("position", position + 1);
                intent.putExtra("transfer", true);//转发时候的是否为被转发的详情标记
            } else if (mDongData.get(position).getShareModule().equals("ShareFlyMaterialM")) {
                intent = new Intent(instance, FlyDataDetailActivity.class);
                intent.putExtra("fly_id", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else if (mDongData.get(position).getShareModule().equals("ShareNewsFlashListM")) {
                intent = new Intent(instance, ProductNewsActivity.class);
            } else if (mDongData.get(position).getShareModule().equals("ShareNewsFlashDetailM")) {
                intent = new Intent(instance, ProductNewsDetailActivity.class);
                intent.putExtra("kxId", Integer.parseInt(mDongData.get(position).getShareObjectID()));
            } else {
                intent = new Intent(instance, FlyCircleShareActivity.class);
                intent.putExtra("title", mDongData.get(position).getTitle());
                intent.putExtra("url", mDongData.get(position).getYuanDetailUrl());
                if (mDongData.get(position).getTitle().contains("帮助手册")) {
                    intent.putExtra("outlink", true);
                } else {
                    intent.putExtra("weblink", true);
                }
            }
            startActivity(intent);
        }
        @Override
        public void onHeadImageClick(int position) {
            // Opens another copy of this screen for the post's author; onResume later points the
            // static handle back at whichever copy is in front.
            intent = new Intent(instance, PersonalSpaceActivity.class);
            intent.putExtra("tauserId", "" + mDongData.get(position).getUser_id());
            startActivity(intent);
        }
        @Override
        public void onCollectionClick(int position, boolean isCancel) {
            // Favourites go through changeCollectionData, which updates the row only after the
            // server confirms.
            changeCollectionData(position, isCancel);
        }
    };
}
