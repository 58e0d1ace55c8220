/*
 * Shows one post in full and lets the user comment on it, like it, collect it, pin it, delete it,
 * report it and share it. Intent extras read in initView pick the server endpoints and the visible
 * menu items. Each server call is an asynchronous GET whose callback updates the views and the
 * shared itemsBean. Likes, resumes and a return from sharing reload the whole post through
 * initData, while comments and collections change counts locally. Changes reach other screens as
 * DetailOperateEvent messages carrying state, an action name and the list position.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyBaseDetailActivityNew;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataDetailActivity;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.adapter.personalspace.SelectCirclePopAdapter;
import com.example.admin.flycenterpro.adapter.personalspace.SelectCircleShareAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.DetailOperateEvent;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceDetailModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.CircleImageView;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.raldetix.mall.activity.CompanyExpeDetailActivity;
import com.raldetix.mall.activity.CompanyLeasingDetailActivity;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyTrainingDetailActivity;
import com.google.gson.Gson;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so a single switch in onClick handles every click target that
 * initView registers.
 */
public class PersonalSpaceDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static handle to the most recently created or resumed instance. It serves as the Context for
     * toasts, dialogs, intents and image loading. It is assigned before initView runs, because
     * initView reads preferences through it.
     */
    public static PersonalSpaceDetailActivity instance = null;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;//返回
    @Bind(R.id.rl_rightmenu)
    RelativeLayout rl_rightmenu;//更多
    @Bind(R.id.ll_personalinfo)
    LinearLayout ll_personalinfo;//个人信息栏

    @Bind(R.id.tv_username)
    TextView tv_username;     //名字
    @Bind(R.id.tv_time)
    TextView tv_time;         //发表时间
    @Bind(R.id.tv_title)
    TextView tv_title;        //标题
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.gv_contentImage)//内容图片
            NineGridImageView gv_contentImage;
    @Bind(R.id.iv_headimage)
    ImageView iv_headimage;//头像

    @Bind(R.id.ll_shareto)
    LinearLayout ll_shareto;//分享到圈子
    @Bind(R.id.tv_quanzi)
    TextView tv_quanzi;

    @Bind(R.id.ll_transfer)
    LinearLayout ll_transfer;  //转发布局
    @Bind(R.id.tv_transfer_title)
    TextView tv_transfer_title;//转发标题
    @Bind(R.id.tv_transfer_content)
    TextView tv_transfer_content;//转发信息简介
    @Bind(R.id.iv_transfer_image)
    ImageView iv_transfer_image;//转发第一张图片

    //点赞栏
    @Bind(R.id.rl_dianzanPart)
    RelativeLayout rl_dianzanPart;
    @Bind(R.id.luntan_listitem_photo_list)
    LinearLayout luntan_listitem_photo_list;//点赞头像列表
    @Bind(R.id.tv_dianzanCount)
    TextView tv_dianzanCount;  //点赞总数
    @Bind(R.id.v_spinner)
    View v_spinner;

    @Bind(R.id.linear_input)
    LinearLayout linear_input;
    @Bind(R.id.et_inputCommen)
    EditText et_inputcontent;//输入框
    @Bind(R.id.iv_pinglun)
    ImageView iv_pinglun;
    @Bind(R.id.tv_pinglun)
    TextView tv_pinglun;      //评论总数
    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @Bind(R.id.tv_dianzan)
    TextView tv_dianzan;     //点赞总数
    @Bind(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @Bind(R.id.tv_shoucang)
    TextView tv_shoucang;     //收藏总数
    @Bind(R.id.iv_submitcontent)
    ImageView iv_submitcontent;
    @Bind(R.id.scroll_container)
    ScrollView scroll_container;
    @Bind(R.id.activity_personal_space_detail)
    RelativeLayout activity_personal_space_detail;
    @Bind(R.id.tv_allmembers)
    TextView tv_allmembers;

    @Bind(R.id.scr_detail_root)
    LinearLayout scr_detail_root;
    @Bind(R.id.linear_operate)
    LinearLayout linear_operate;
    @Bind(R.id.relative_error)
    RelativeLayout relative_error;
    /**
     * Adapter for the nine-image grid. It is attached only after a successful load, so its
     * callbacks can rely on itemsBean being set.
     */
    private NineGridImageViewAdapter<PersonalSpaceDetailModel.ItemsBean.PicitemsBean> mAdapter = new NineGridImageViewAdapter<PersonalSpaceDetailModel.ItemsBean.PicitemsBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PersonalSpaceDetailModel.ItemsBean.PicitemsBean picitemsBean) {

            // Each cell loads its picture path through Picasso and shows a placeholder until the
            // picture arrives.
            Picasso.with(context)
                    .load(picitemsBean.getPath())
                    .placeholder(R.drawable.zahnwiet_tiezi)
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<PersonalSpaceDetailModel.ItemsBean.PicitemsBean> list) {

            // A new list is built on every tap, so the viewer always gets the current post's
            // pictures. YuanPicItems, which are already strings, take priority over the picitems
            // paths. Either source is capped at nine entries to match the grid. For example, a
            // post with 12 pictures yields 9 entries.
            picList = new ArrayList<>();
            if (itemsBean.getYuanPicItems() != null) {
                int size;
                if (itemsBean.getYuanPicItems().size() > 9) {
                    size = 9;
                } else {
                    size = itemsBean.getYuanPicItems().size();
                }
                for (int i = 0; i < size; i++) {
                    picList.add(itemsBean.getYuanPicItems().get(i));
                }
            } else if (itemsBean.getPicitems() != null) {
                int size;
                if (itemsBean.getPicitems().size() > 9) {
                    size = 9;
                } else {
                    size = itemsBean.getPicitems().size();
                }
                for (int i = 0; i < size; i++) {
                    picList.add(itemsBean.getPicitems().get(i).getPath());
                }
            }
            // The tapped cell's index is passed along, so the viewer opens on that picture.
            intent = new Intent(context, PhotoViewMineActivity.class);
            intent.putExtra("PhotoList", picList);
            intent.putExtra("Index", index);
            context.startActivity(intent);
        }
    };
    /**
     * Likers from the last load. initData resets it to empty at the start of every reload and also
     * copies it into MethodUtils.dianzanitems.
     */
    List<PersonalSpaceDetailModel.ItemsBean.DianzanitemsBean> dianzanitems;
    @Bind(R.id.iv_video_thumb)
    ImageView iv_video_thumb;
    @Bind(R.id.rl_jcvideo)
    RelativeLayout rl_jcvideo;

    Intent intent;

    /**
     * Paths handed to the photo viewer; rebuilt on each grid tap.
     */
    ArrayList<String> picList;
    /**
     * Logged-in user id from preferences, or "0" when none is stored. The like, collect, comment
     * and report actions treat both "0" and the empty string as not logged in.
     */
    String userid;
    String quanId;//圈子id
    /**
     * Names the screen that opened this one. The code compares it with personalSpace, QuanSpace,
     * friendsSpace, circleSpace and detailSpace to choose URLs and menu items. initData calls
     * equals on it, so the launching intent must supply it.
     */
    String state;
    /**
     * Role inside a circle, checked only when state is circleSpace: No_qunVip hides both pin and
     * delete, and common hides pin only.
     */
    String power;

    String  privateCircle;//YPrivate:私密动态
    /**
     * Share record id from the intent. A value of 0 means there is none, and the URLs then leave
     * the fxid parameter out or send it empty.
     */
    int fxId;
    int xxId;//信息id
    /**
     * True when this screen was opened from a forwarded preview of another post; the menu then
     * hides pin and delete.
     */
    boolean transfer;
    /**
     * Local copies of the collected and liked state. Each load sets them from the SCChushiState
     * and DZChushiState flags, and each successful toggle flips them. They decide which response
     * key the next toggle reads.
     */
    boolean isCollection = false;//是否收藏
    boolean isDianzan = false;//是否点赞
    /**
     * The loaded post. It is null until the first successful initData and replaced on every later
     * one.
     */
    PersonalSpaceDetailModel.ItemsBean itemsBean;
    /**
     * Circles this post is already shared to, taken from the last load that had any;
     * showBottomDialog lists them.
     */
    List<PersonalSpaceDetailModel.ItemsBean.QuanitemsBean> quanitems;
    /**
     * Circles the user may share to. initCircle fills it asynchronously, and it stays null until a
     * status-200 reply arrives.
     */
    private List<ShareToModel.ItemsBean> personList;

    /**
     * Order matters here. The layout must be set before ButterKnife binds it. instance must be set
     * before initView reads preferences through it. initView must run before initData, which uses
     * the ids and state that initView reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_space_detail);
        MyApplication.activityStack.add(this);
        ButterKnife.bind(this);
        instance = this;
        initView();
        initData();

        setListener();
    }

    /**
     * Reloads the post every time the screen comes to the front. Because onResume also follows
     * onCreate, a fresh start requests the detail twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    initData();

    }

    /**
     * Reads the launch extras with their defaults (xxId and fxId 0, position -1, transfer false,
     * the strings null), makes both titles bold and registers the click targets.
     */
    private void initView() {
        intent = getIntent();
         // Reads through instance, which onCreate assigns just before this call; "0" comes back
         // when no id is stored.
         userid = SharePreferenceUtils.getParam(PersonalSpaceDetailActivity.instance, "userid", "0").toString();
        xxId = intent.getIntExtra("xxId", 0);
        fxId = intent.getIntExtra("fxId", 0);
        position = intent.getIntExtra("position", -1);
        state = intent.getStringExtra("state");
        power = intent.getStringExtra("power");
        quanId = intent.getStringExtra("quanId");
        privateCircle = intent.getStringExtra("privateCircle");
        transfer = intent.getBooleanExtra("transfer", false);

        //字体加粗
        TextPaint tp = tv_title.getPaint();
        tp.setFakeBoldText(true);

        TextPaint tp1 = tv_transfer_title.getPaint();
        tp1.setFakeBoldText(true);

        ll_leftback.setOnClickListener(this);
        rl_rightmenu.setOnClickListener(this);
        iv_headimage.setOnClickListener(this);

        iv_pinglun.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        iv_submitcontent.setOnClickListener(this);

        rl_dianzanPart.setOnClickListener(this);

        ll_shareto.setOnClickListener(this);
        iv_video_thumb.setOnClickListener(this);
        // Only an empty id skips the request for shareable circles; the "0" default still sends
        // it.
        if (!userid.equals("")) {
            initCircle();
        }
    }

    /**
     * Fetches the circles the user may share this post to and keeps them in personList for
     * initPopWindow. Errors and non-200 statuses leave personList as it was.
     */
    private void initCircle() {
        String url = StringUtils.SHARETOSPACE + "?userID=" + userid + "&xxid=";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ShareToModel shareToModel = gson.fromJson(response, ShareToModel.class);
                if (shareToModel.getStatus() == 200) {
                    personList = shareToModel.getItems();
                }
            }
        });

    }

    /**
     * Gives the video player the first chance to consume back, for example to leave full screen.
     * The activity closes only when the player declines.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Row index of this post in the calling list, or -1. It is echoed in every DetailOperateEvent
     * so that list can update the matching row.
     */
    int position;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rightmenu:
                // The menu needs a loaded post; taps before the first successful load do nothing.
                if (itemsBean == null) break;
                //分享
                ShareModel shareModel = new ShareModel();
                // The share picture is the video thumbnail for video posts, otherwise the first
                // picture, otherwise empty. Both the static ShareToInfoModel and the ShareModel
                // receive it.
                if (itemsBean.getVideoUrl() != null && !itemsBean.getVideoUrl().equals("")) {
                    ShareToInfoModel.picpath = itemsBean.getVideoPicUrl();
                    shareModel.setPicpath(itemsBean.getVideoPicUrl());
                    shareModel.setVideo(true);
                } else {
                    if (itemsBean.getPicitems() != null && itemsBean.getPicitems().size() != 0) {
                        ShareToInfoModel.picpath = itemsBean.getPicitems().get(0).getPath();
                        shareModel.setPicpath(itemsBean.getPicitems().get(0).getPath());
                    } else {
                        ShareToInfoModel.picpath = "";
                        shareModel.setPicpath("");
                    }
                    shareModel.setVideo(false);
                }
                // Without a title, the static title becomes empty, while the ShareModel receives
                // the raw value, which may be null or empty.
                if (itemsBean.getTitle() != null && !itemsBean.getTitle().equals("")) {
                    ShareToInfoModel.title = itemsBean.getTitle();
                    shareModel.setTitle(itemsBean.getTitle());
                } else {
                    ShareToInfoModel.title = "";
                    shareModel.setTitle(itemsBean.getTitle());
                }
                ShareToInfoModel.content = itemsBean.getXXcontent();
                ShareToInfoModel.xxId = xxId + "";

                shareModel.setUrl(itemsBean.getUrl());
                shareModel.setContent(itemsBean.getXXcontent());
                // shareData is finished later, when the share-all item in showOperateDialog adds
                // the id and module.
                ShareToInfoModel.shareData = shareModel;
                showOperateDialog();
                break;
            case R.id.ll_leftback:
                //左面返回
                finish();
                break;
            case R.id.iv_headimage:
                //跳转到他的人个空间
                intent = new Intent(instance, PersonalSpaceActivity.class);
                // The author's numeric id is passed as a string extra.
                intent.putExtra("tauserId", itemsBean.getUser_id() + "");
                startActivity(intent);
                break;
            case R.id.iv_shoucang:
                // Both the empty id and the "0" default count as not logged in.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else if (itemsBean != null) {
                    changeCollectionData();
                }
                break;
            case R.id.iv_video_thumb:
                // Video posts open in a separate player activity; without a video url the user
                // only sees a toast.
                intent = new Intent(instance, VideoPlayerActivity.class);
                if (itemsBean.getVideoUrl() != null && !itemsBean.getVideoUrl().equals("")) {
                    intent.putExtra("videoUrl", itemsBean.getVideoUrl());
                    intent.putExtra("videoPicpath", itemsBean.getVideoPicUrl());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(instance, "视频不存在");
                }
                break;
            case R.id.iv_submitcontent:
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    // An empty comment stops here without sending a request; return leaves onClick
                    // just as break would.
                    if (et_inputcontent.getText().toString().equals("")) {
                        ToastUtils.showToast(instance, "评论内容不能为空");
                        return;
                    }
                    submitSuccess();
                }
                break;
            case R.id.iv_pinglun:
                //跳转到到评论页面
                intent = new Intent(getApplicationContext(), PersonalSpacePActivity.class);
                // The comment page receives the loaded post's xxid rather than the launch extra,
                // plus fxId, state and position for its own events.
                intent.putExtra("xxId", itemsBean.getXxid());
                intent.putExtra("fxId", fxId);
                intent.putExtra("state", state);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case R.id.iv_dianzan:
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else if (itemsBean != null) {
                    changeDianzanData();
                }
                break;
            case R.id.rl_dianzanPart:
                //跳转到全部点赞列表
                intent = new Intent(instance, FollowSpaceActivity.class);
                intent.putExtra("type", "DianZanList");
                startActivity(intent);
                break;

            case R.id.ll_shareto:
                // Lists the circles this post is shared to, taken from quanitems.
                showBottomDialog();
                break;

        }
    }

    /**
     * Builds the full-width "more" menu and hides items by rule. Sharing is hidden for forwarded
     * or private posts, and circle sharing for private posts. Pin and delete depend on YNDelete,
     * state, transfer and power. Report is hidden on the user's own post. Example: YNDelete "yes",
     * state circleSpace and power common hide only pin.
     */
    public void showOperateDialog() {
        final Dialog setHeadDialog = new AlertDialog.Builder(this).create();
        // show() comes before the content is replaced, because AlertDialog installs its own
        // content when first shown and would overwrite a view set earlier.
        setHeadDialog.show();
        View mDialogView = View.inflate(getApplicationContext(), R.layout.item_operate_dialog, null);
        setHeadDialog.getWindow().setContentView(mDialogView);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
        // The width set through the attributes is then widened to match parent by setLayout, which
        // also makes the height wrap the content.
        lp.width = display.getWidth(); //设置宽度
        setHeadDialog.getWindow().setAttributes(lp);
        setHeadDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = (RelativeLayout) mDialogView.findViewById(R.id.re_wechatqq);
        RelativeLayout layout1 = (RelativeLayout) mDialogView.findViewById(R.id.re_circle);
        LinearLayout ll_shareAll = (LinearLayout) mDialogView.findViewById(R.id.ll_shareAll);
        LinearLayout ll_totop = (LinearLayout) mDialogView.findViewById(R.id.ll_totop);
        TextView tv_totop = (TextView) mDialogView.findViewById(R.id.tv_totop);
        LinearLayout ll_delete = (LinearLayout) mDialogView.findViewById(R.id.ll_delete);
        LinearLayout ll_jubao = (LinearLayout) mDialogView.findViewById(R.id.ll_jubao);
        LinearLayout ll_circle = (LinearLayout) mDialogView.findViewById(R.id.ll_circle);

        // The pin label follows ZhiDingstate: "1" offers unpinning and anything else offers
        // pinning. Any exception in this block, such as a null state or power, skips the remaining
        // rules and leaves those items visible.
        try {
            if ("1".equals(itemsBean.getZhiDingstate())) {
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
            if (itemsBean.getYN_zhuanfa() != null && itemsBean.getYN_zhuanfa().toLowerCase().equals("yes")) {
                ll_shareAll.setVisibility(View.GONE);
            }
            if (privateCircle != null && privateCircle.equals("YPrivate")) {
                ll_shareAll.setVisibility(View.GONE);
            }
            // YNDelete "no" removes pin and delete outright. Any other non-null value narrows them
            // by where the screen was opened from. A null value leaves both visible.
            if (itemsBean.getYNDelete() != null) {
                if (itemsBean.getYNDelete().equals("no")) {
                    ll_totop.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                } else {
                    // QuanSpace keeps delete but loses pin; friendsSpace and forwarded views lose
                    // both.
                    if (state.equals("QuanSpace") || state.equals("friendsSpace") || transfer) {
                        ll_totop.setVisibility(View.GONE);
                        if (state.equals("friendsSpace") || transfer) {
                            ll_delete.setVisibility(View.GONE);
                        }
                    } else if (state.equals("circleSpace")) {
                        if (power.equals("No_qunVip")) {
                            ll_totop.setVisibility(View.GONE);
                            ll_delete.setVisibility(View.GONE);
                        } else if (power.equals("common")) {
                            ll_totop.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (privateCircle != null && !privateCircle.equals("")) {
                if (privateCircle.equals("YPrivate")) {
                    ll_circle.setVisibility(View.GONE);
                }
            }
            // Users cannot report their own post; the ids are compared as strings.
            if ((itemsBean.getUser_id() + "").equals(userid)) {
                ll_jubao.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        ll_shareAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds this post's id and the PostModule type to the shared data before the share
                // dialog reads it.
                ShareToInfoModel.shareData.setId(itemsBean.getXxid() + "");
                ShareToInfoModel.shareData.setShareModule("PostModule");
                ShareDialog dialog = new ShareDialog(PersonalSpaceDetailActivity.instance, ShareToInfoModel.shareData);
                dialog.show();
                setHeadDialog.dismiss();
            }
        });
        ll_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinning sends only the post id from a personal space, only the share id from a
                // circle space, and both everywhere else.
                if (state.equals("personalSpace")) {
                    totop(itemsBean.getXxid(), 0);
                } else if (state.equals("circleSpace")) {
                    totop(0, fxId);
                } else {
                    totop(itemsBean.getXxid(), fxId);
                }
                setHeadDialog.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tipword;
                // The warning text widens with the scope that delete() will remove for this state.
                if (state.equals("personalSpace")) {
                    tipword = "其他圈子的分享记录都将删除，确定删除？";
                } else if (state.equals("QuanSpace")) {
                    tipword = "其他圈子的分享记录都将删除，只保留个人空间的帖子，确定删除？";
                } else {
                    tipword = "确定要删除该动态？";
                }
                // delete() runs from onNegative, and onPositive does nothing. The menu closes at
                // once, before the user answers the prompt.
                DialogUIUtils.showAlertHorizontal(PersonalSpaceDetailActivity.instance, "提示", tipword, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        delete();
                    }
                }).setBtnText("取消", "确定").show();
                setHeadDialog.dismiss();
            }
        });
        ll_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting requires login; the menu closes either way.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(instance);
                } else {
                    Intent intent = new Intent(instance, AccusationActivity.class);
                    intent.putExtra("xxId", itemsBean.getXxid());
                    startActivity(intent);
                }
                setHeadDialog.dismiss();
            }
        });
        ll_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow();
                setHeadDialog.dismiss();
            }
        });
    }

    /**
     * Toggles pinning on the server, and the reply's ZDstate says which way it went. itemsBean's
     * ZhiDingstate is updated so the next menu shows the matching label. A status of 200 with any
     * other ZDstate changes nothing visible.
     */
    private void totop(int xxId, int fxId) {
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
                            itemsBean.setZhiDingstate("1");
                            ToastUtils.showToast(instance, "置顶成功");
                            EventBus.getDefault().post(new DetailOperateEvent(state, "totop", position));
                        } else if (jsonObject.getString("ZDstate").equals("CancelTop")) {
                            itemsBean.setZhiDingstate("0");
                            ToastUtils.showToast(instance, "取消置顶成功");
                            EventBus.getDefault().post(new DetailOperateEvent(state, "canceltotop", position));
                        }
                        MethodUtils.ISLOGOUT = true;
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
     * In circleSpace and QuanSpace only the share record is removed: QuanID is the circle id or 0,
     * and fxid is the share. In every other state the post itself is deleted by its xxid.
     */
    private void delete() {
        String url;
        if (state.equals("circleSpace")) {
            url = StringUtils.PERSONALSPACEDELETEQUAN + "?userID=" + userid + "&QuanID=" + quanId + "&fxid=" + fxId;
        } else if (state.equals("QuanSpace")) {
            url = StringUtils.PERSONALSPACEDELETEQUAN + "?userID=" + userid + "&QuanID=0&fxid=" + fxId;
        } else {
            url = StringUtils.PERSONALSPACEDELETE + "?xxid=" + itemsBean.getXxid();
        }

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        // The result is set before finish so the caller receives RESULT_OK. finish
                        // only schedules the close, so the event and toast below still run.
                        setResult(RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new DetailOperateEvent(state, "delete", position));
                        ToastUtils.showToast(instance, "删除动态成功");
                        MethodUtils.ISLOGOUT = true;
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
     * Sends the comment as a GET query. The text is URL-encoded so that spaces, ampersands and
     * non-Latin characters survive in the query string.
     */
    private void submitSuccess() {
        //评论内容需编码后放入地址参数
        String inputContent;
        try {
            inputContent = URLEncoder.encode(et_inputcontent.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            inputContent = et_inputcontent.getText().toString();
        }
        String url = StringUtils.PERSONALSPACEPINGLUN + "?xxid=" + xxId + "&Beihf_hfid=&hfcontent=" + inputContent + "&user_id=" + userid;
        // A zero fxId is sent as an empty fxid parameter.
        if (fxId == 0) {
            url = url + "&fxid=";
        } else {
            url = url + "&fxid=" + fxId;
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        // hideSoftBoard saves the typed text and clears the box. noFocus then
                        // moves focus away; if the box still had focus, its listener runs
                        // hideSoftBoard again and saves the now empty text. This way the posted
                        // comment does not come back as a draft.
                        hideSoftBoard();
                        noFocus();
                        // The count is raised locally without a reload, for example from 4 to 5,
                        // and showOrHidden below reveals it once it is above zero.
                        itemsBean.setPinglunCount(itemsBean.getPinglunCount() + 1);
                        tv_pinglun.setText(itemsBean.getPinglunCount() + "");
                        ToastUtils.showToast(getApplicationContext(), "评论成功");
                        EventBus.getDefault().post(new DetailOperateEvent(state, "commonAdd", position));
                        MethodUtils.ISLOGOUT = true;
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "评论失败，请稍后再试");
                    }
                    showOrHidden();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists the circles this post is shared to, and tapping one opens that circle's space.
     * quanitems comes from a load in which the post had circles, which is also the only case where
     * the opening row is visible.
     */
    public void showBottomDialog() {
        final Dialog setHeadDialog = new AlertDialog.Builder(this).create();
        setHeadDialog.show();
        View mDialogView = View.inflate(getApplicationContext(), R.layout.item_bottomcircle_dialog, null);
        setHeadDialog.getWindow().setContentView(mDialogView);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = setHeadDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        setHeadDialog.getWindow().setAttributes(lp);
        setHeadDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ListView lv_circle = (ListView) mDialogView.findViewById(R.id.lv_circle);
        SelectCirclePopAdapter adapter = new SelectCirclePopAdapter(instance, quanitems, userid);
        lv_circle.setAdapter(adapter);
        lv_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(instance, CircleSpaceActivity.class);
                intent.putExtra("cId", quanitems.get(position).getQunid() + "");
                startActivity(intent);
                setHeadDialog.dismiss();
            }
        });
    }

    //选择圈子分享的弹框
    private void initPopWindow() {
        // The static share data is cleared first. The confirm click then fills in the picture,
        // title, content and xxId before it opens the share editor.
        ShareToInfoModel.clearData();
        final AlertDialog dlg = new android.app.AlertDialog.Builder(instance).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里的内容,参数是布局文件
        window.setContentView(R.layout.layout_select_circle);
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_select_circle, null);
        final TextView view2 = (TextView) window.findViewById(R.id.tv_title);
        final TextView tv_queding = (TextView) window.findViewById(R.id.tv_queding);
        final TextView tv_quxiao = (TextView) window.findViewById(R.id.tv_quxiao);
        final ListView gv = (ListView) window.findViewById(R.id.lv_selectCircle);
        //item 点击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The list shows personList, which is still null if initCircle has not answered yet.
        gv.setAdapter(new SelectCircleShareAdapter(getApplicationContext(), personList));
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(instance, PersonalShareDetailActivity.class);
                if (itemsBean.getPicitems() != null && itemsBean.getPicitems().size() != 0) {
                    ShareToInfoModel.picpath = itemsBean.getPicitems().get(0).getPath();
                }
                if (itemsBean.getTitle() != null) {
                    ShareToInfoModel.title = itemsBean.getTitle();
                }
                ShareToInfoModel.content = itemsBean.getXXcontent();
                ShareToInfoModel.xxId = xxId + "";

                // Request code 100 lets onActivityResult reload the post after a successful share.
                startActivityForResult(intent, 100);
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the share editor triggers a reload; other results leave
        // the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            initData();
        }
    }

    //编辑框改变监听
    public void setListener() {
        // Switches the send icon between its active and idle image depending on whether the box
        // holds text.
        et_inputcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    iv_submitcontent.setImageResource(R.mipmap.flyzixun_fabiao);

                } else {
                    iv_submitcontent.setImageResource(R.mipmap.fabiao);
                }
            }
        });
        et_inputcontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus turns the bottom bar into a half-transparent full-screen editor.
                // The box becomes the screen width minus 30dp wide and 150dp high. The draft in
                // inputText is restored, the action row is hidden and the keyboard appears.
                // Example: a 1080 px screen at density 3 gives a 990 by 450 px box.
                if (hasFocus) {
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    linear_input.setLayoutParams(params1);
                    linear_input.setBackgroundColor(getResources().getColor(R.color.half_transparent));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.widthPixels(instance) - DensityUtils.dp2px(getApplicationContext(), 30), DensityUtils.dp2px(getApplicationContext(), 150));
                    params.setMargins(DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 8));
                    scroll_container.setLayoutParams(params);
                    iv_submitcontent.setVisibility(View.VISIBLE);
                    et_inputcontent.setGravity(Gravity.TOP);
                    et_inputcontent.setBackgroundResource(R.mipmap.fabiao_shurkuan);
                    et_inputcontent.setText(inputText);
                    et_inputcontent.setPadding(25, 25, 25, 25);
                    linear_operate.setVisibility(View.GONE);
                    //弹出输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Losing focus docks the bar at the bottom again, and hideSoftBoard shrinks
                    // the box and stores the draft.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    linear_input.setLayoutParams(params1);
                    linear_input.setBackgroundResource(R.drawable.info_border);
                    hideSoftBoard();
                }
            }
        });

        // Touching outside the input takes focus from it. Returning false lets the touch continue,
        // so scrolling and image taps still work.
        activity_personal_space_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                return false;
            }
        });
        scr_detail_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                return false;
            }
        });
        gv_contentImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                noFocus();
                return false;
            }
        });

    }

    //点赞
    public void changeDianzanData() {
        // Toggles the like. The server answers with QuxiaoDz when isDianzan was set and with
        // DianZan otherwise, and zero means failure; the status field is not read. Either way the
        // whole post is then reloaded to refresh counts and avatars. showOrHidden runs at once on
        // the old itemsBean, because the reload is asynchronous. A missing key throws, and the
        // reload is skipped.
        String url = StringUtils.PERSONALSPACEDIANZAN + "?userId=" + userid + "&xxid=" + itemsBean.getXxid() + "&fxid=" + fxId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (isDianzan) {
                        //点过赞操作
                        int QuxiaoDz = jsonObject.getInt("QuxiaoDz");
                        if (QuxiaoDz == 0) {
                            ToastUtils.showToast(instance, "取消点赞失败");
                        } else {
                            iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_dz_da);
                            // Equivalent to negating the flag.
                            isDianzan = isDianzan ? false : true;
                            EventBus.getDefault().post(new DetailOperateEvent(state, "cancelDianzan", position));
                        }
                    } else {
                        //未点过赞操作
                        int DianZan = jsonObject.getInt("DianZan");
                        if (DianZan == 0) {
                            ToastUtils.showToast(instance, "点赞失败");
                        } else {
                            iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_yidz_da);
                            isDianzan = isDianzan ? false : true;
                            EventBus.getDefault().post(new DetailOperateEvent(state, "dianzan", position));
                        }
                    }
                    MethodUtils.ISLOGOUT = true;
                    initData();
                    //刷新数量的显示
                    showOrHidden();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击空白处失去焦点
    public void noFocus() {
        // Making the root focusable and giving it focus takes focus from the comment box, which
        // fires the collapsing branch of its focus listener.
        activity_personal_space_detail.setFocusable(true);
        activity_personal_space_detail.setFocusableInTouchMode(true);
        activity_personal_space_detail.requestFocus();
    }

    /**
     * Draft comment kept while the editor is collapsed; hideSoftBoard stores it and regaining
     * focus restores it.
     */
    String inputText;

    //    点击空白区域键盘消失
    public void hideSoftBoard() {
        // Returns the box to its compact size: wrap width, 30dp high, with margins of 15, 8, 0 and
        // 8 dp. It also hides the send icon, shows the action row and closes the keyboard. The
        // text is then saved to inputText and cleared from the box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getApplicationContext(), 30));
        params.setMargins(DensityUtils.dp2px(getApplicationContext(), 15), DensityUtils.dp2px(getApplicationContext(), 8), DensityUtils.dp2px(getApplicationContext(), 0), DensityUtils.dp2px(getApplicationContext(), 8));
        scroll_container.setLayoutParams(params);
        iv_submitcontent.setVisibility(View.GONE);
        et_inputcontent.setBackgroundResource(R.mipmap.sousuok_duan_pingl);
        et_inputcontent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        et_inputcontent.setPadding(25, 10, 25, 10);
        linear_operate.setVisibility(View.VISIBLE);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_inputcontent.getWindowToken(), 0);
        inputText = et_inputcontent.getText().toString();
        et_inputcontent.setText("");
    }

    //收藏
    public void changeCollectionData() {
        // Uses the launch xxId. fxid is sent empty for an original post (YN_zhuanfa "no"), sent as
        // fxId for other values, and left out when YN_zhuanfa is null.
        String url = StringUtils.PERSONALSPACESHOUCANG + "?userId=" + userid + "&xxid=" + xxId;
        if (itemsBean.getYN_zhuanfa() != null) {
            if (itemsBean.getYN_zhuanfa().toLowerCase().equals("no")) {
                url = url + "&fxid=";
            } else {
                url = url + "&fxid=" + fxId;
            }
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike likes, this requires status 200, success is a value of exactly 1, and
                    // the count changes locally instead of through a reload; for example, removal
                    // turns 3 into 2.
                    if (jsonObject.getInt("status") == 200) {
                        if (isCollection) {
                            //收藏过操作
                            int QuxiaoSC = jsonObject.getInt("QuxiaoSC");
                            if (QuxiaoSC == 1) {
                                itemsBean.setShoucangCount(itemsBean.getShoucangCount() - 1);
                                tv_shoucang.setText(itemsBean.getShoucangCount() + "");
                                iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_shouc);
                                isCollection = isCollection ? false : true;
                                EventBus.getDefault().post(new DetailOperateEvent(state, "cancelCollection", position));
                            } else {
                                ToastUtils.showToast(instance, "取消收藏失败");
                            }
                        } else {
                            //未收藏过操作
                            int ShouCang = jsonObject.getInt("ShouCang");
                            if (ShouCang == 1) {
                                itemsBean.setShoucangCount(itemsBean.getShoucangCount() + 1);
                                tv_shoucang.setText(itemsBean.getShoucangCount() + "");
                                iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_yishouc);
                                isCollection = isCollection ? false : true;
                                EventBus.getDefault().post(new DetailOperateEvent(state, "collection", position));
                            } else {
                                ToastUtils.showToast(instance, "收藏失败");
                            }
                        }
                        MethodUtils.ISLOGOUT = true;
                        //刷新数量的显示
                        showOrHidden();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //加载数据
    private void initData() {
        // The like row is shown first and hidden again later if the reload finds no likers.
        rl_dianzanPart.setVisibility(View.VISIBLE);
        dianzanitems = new ArrayList<>();
        // fxid is added only when it is non-zero, and QuanID only in circleSpace.
        String url = StringUtils.PERSONALSPACEDETAIL + "?xxid=" + xxId + "&MyuserID=" + userid;
        if (fxId != 0) {
            url = url + "&fxid=" + fxId;
        }
        if (state.equals("circleSpace")) {
            url = url + "&QuanID=" + quanId;
        }
        // When offline, or when a load fails, the error layer appears and the more menu is hidden.
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            relative_error.setVisibility(View.VISIBLE);
            rl_rightmenu.setVisibility(View.GONE);
        } else {
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                //                获取详情失败
                @Override
                public void onError(Request request, Exception e) {
                    relative_error.setVisibility(View.VISIBLE);
                    rl_rightmenu.setVisibility(View.GONE);
                }

                //                获取详情成功
                @Override
                public void onResponse(String response) {
                    // Any exception while parsing or filling the views is turned into the same
                    // error layer. Examples are an empty items list or a null video url on an
                    // original post.
                    Gson gson = new Gson();
                    try {
                        PersonalSpaceDetailModel personalInfoModel = gson.fromJson(response, PersonalSpaceDetailModel.class);

                        if (personalInfoModel.getStatus() == 200) {
                            relative_error.setVisibility(View.GONE);
                            // Only the first item of the reply is used.
                            itemsBean = personalInfoModel.getItems().get(0);
                            Picasso.with(instance)
                                    .load(itemsBean.getUser_touxing())
                                    .placeholder(R.drawable.mine_login)
                                    .into(iv_headimage);
                            tv_username.setText(itemsBean.getUserName());
                            tv_time.setText(itemsBean.getTime());
                            showOrHidden();
                            tv_dianzan.setText(itemsBean.getDianzanCount() + "");
                            tv_pinglun.setText(itemsBean.getPinglunCount() + "");
                            tv_shoucang.setText(itemsBean.getShoucangCount() + "");
                            // These flags are only ever set to true here; a reload whose state
                            // flag is not "yes" leaves the flag and its icon as they were.
                            if (itemsBean.getDZChushiState() != null && itemsBean.getDZChushiState().toLowerCase().equals("yes")) {
                                isDianzan = true;
                                iv_dianzan.setImageResource(R.mipmap.kongjian_tubiao_yidz_da);
                            }
                            if ((itemsBean.getSCChushiState() != null) && (itemsBean.getSCChushiState().toLowerCase().equals("yes"))) {
                                isCollection = true;
                                iv_shoucang.setImageResource(R.mipmap.kongjian_tubiao_yishouc);
                            }
                            // YN_zhuanfa "no" marks an original post, which is shown in full. Any
                            // other value, including null, shows the forwarded preview, with
                            // ShareGanyan as the title.
                            if (itemsBean.getYN_zhuanfa() != null && itemsBean.getYN_zhuanfa().toLowerCase().equals("no")) {
                                tv_allmembers.setText("帖子详情");
                                rl_rightmenu.setVisibility(View.VISIBLE);
                                ll_transfer.setVisibility(View.GONE);
                                if (itemsBean.getTitle() != null && !itemsBean.getTitle().equals("")) {
                                    tv_title.setVisibility(View.VISIBLE);
                                    tv_title.setText(itemsBean.getTitle());
                                } else {
                                    tv_title.setVisibility(View.GONE);
                                }
                                String content = itemsBean.getXXcontent();
                                if (!TextUtils.isEmpty(content)) {
                                    // Each tab becomes four tabs, so indents in the text look
                                    // wider.
                                    content = content.replace("\t", "\t\t\t\t");
                                }
                                tv_content.setText(content);
                                // A non-empty video url replaces the image grid with a thumbnail;
                                // tapping the thumbnail opens the player.
                                if (itemsBean.getVideoUrl().equals("")) {
                                    rl_jcvideo.setVisibility(View.GONE);
                                    if (itemsBean.getPicitems() == null) {
                                        gv_contentImage.setVisibility(View.GONE);
                                    } else {
                                        gv_contentImage.setVisibility(View.VISIBLE);
                                        gv_contentImage.setAdapter(mAdapter);
                                        gv_contentImage.setImagesData(itemsBean.getPicitems());
                                    }
                                } else {
                                    gv_contentImage.setVisibility(View.GONE);
                                    rl_jcvideo.setVisibility(View.VISIBLE);
                                    // The thumbnail is loaded with Glide, while the other images
                                    // on this screen use Picasso.
                                    Glide.with(instance).load(itemsBean.getVideoPicUrl()).into(iv_video_thumb);
                                }
                            } else {
                                tv_allmembers.setText("详情");
                                rl_rightmenu.setVisibility(View.VISIBLE);
                                ll_transfer.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.GONE);
                                if (itemsBean.getShareGanyan() != null && !itemsBean.getShareGanyan().equals("")) {
                                    tv_title.setText(itemsBean.getShareGanyan());
                                } else {
                                    tv_title.setVisibility(View.GONE);
                                }
                                NoData();
                                // The listener is set again on every reload, and each call
                                // replaces the previous listener.
                                ll_transfer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        transferClick();
                                    }
                                });
                            }
//点赞头像加载
                            if (itemsBean.getDianzanitems() != null && itemsBean.getDianzanitems().size() != 0) {
                                // Old avatars are removed first, so reloads do not stack
                                // duplicates. Each avatar is a 35dp circle with 5dp padding and a
                                // 10 px right margin.
                                luntan_listitem_photo_list.removeAllViews();
                                for (int i = 0; i < itemsBean.getDianzanitems().size(); i++) {
                                    //圆形头像
                                    CircleImageView imageView = new CircleImageView(instance);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(instance, 35), DensityUtils.dp2px(instance, 35));
                                    params.setMargins(0, 0, 10, 0);
                                    imageView.setLayoutParams(params);
                                    int padding = DensityUtils.dp2px(instance, 5);
                                    imageView.setPadding(padding, padding, padding, padding);
                                    // Avatars are decoded at 200 by 200 px and show the default
                                    // head image while loading or on error.
                                    Picasso.with(instance).load(itemsBean.getDianzanitems().get(i).getPicpath()).resize(200, 200).centerInside().placeholder(R.drawable.mine_login).error(R.drawable.mine_login).into(imageView);
                                    luntan_listitem_photo_list.addView(imageView);
                                }
                                dianzanitems = itemsBean.getDianzanitems();
                                MethodUtils.dianzanitems = dianzanitems;
                                tv_dianzanCount.setText(itemsBean.getDianzanCount() + "");
                            } else {
                                rl_dianzanPart.setVisibility(View.GONE);
                            }
//分享到加载
                            if (itemsBean.getQuanitems() != null && itemsBean.getQuanitems().size() != 0) {
                                quanitems = itemsBean.getQuanitems();
                                ll_shareto.setVisibility(View.VISIBLE);
                                StringBuilder shareCircle = new StringBuilder();
                                for (int i = 0; i < itemsBean.getQuanitems().size(); i++) {
                                    shareCircle.append(itemsBean.getQuanitems().get(i).getQun_name());
                                    shareCircle.append("、");
                                }
                                // The trailing separator is dropped: names A and B build "A、B、"
                                // and end as "A、B". The list is non-empty here, so there is always
                                // a last character to drop.
                                shareCircle.replace(shareCircle.length() - 1, shareCircle.length(), "");
                                tv_quanzi.setText(shareCircle.toString());
                            } else {
                                ll_shareto.setVisibility(View.GONE);
                            }
                            // The divider is hidden only when both the like row and the share row
                            // are empty; nothing in this method shows it again.
                            if ((itemsBean.getDianzanitems() == null || itemsBean.getDianzanitems().size() == 0) && (itemsBean.getQuanitems() == null || itemsBean.getQuanitems().size() == 0)) {
                                v_spinner.setVisibility(View.GONE);
                            }

                        } else {
                            relative_error.setVisibility(View.VISIBLE);
                            rl_rightmenu.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        relative_error.setVisibility(View.VISIBLE);
                        rl_rightmenu.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Fills the forwarded-post preview. The title line uses the title, else the content, else a
     * [视频] or [图片] marker. Content over 50 characters is cut to its first 49, so 60 characters
     * become 49, while exactly 50 stay whole. The content line follows the same rule without the
     * title. The picture is the video thumbnail, else the first image, else a default.
     */
    private void NoData() {
        //        转发内容的展示
        if (itemsBean.getTitle() != null && !itemsBean.getTitle().equals("")) {
            tv_transfer_title.setText(itemsBean.getTitle());
        } else if (itemsBean.getXXcontent() != null && !itemsBean.getXXcontent().equals("")) {
            if (itemsBean.getXXcontent().length() <= 50) {
                tv_transfer_title.setText(itemsBean.getXXcontent());
            } else {
                tv_transfer_content.setText(itemsBean.getXXcontent().substring(0, 49));
                tv_transfer_title.setText(itemsBean.getXXcontent().substring(0, 49));
            }
        } else if (itemsBean.getVideoUrl() != null && !itemsBean.getVideoUrl().equals("")) {
            tv_transfer_title.setText("[视频]");
        } else {
            tv_transfer_title.setText("[图片]");
        }

        if (itemsBean.getXXcontent() != null && !itemsBean.getXXcontent().equals("")) {
            if (itemsBean.getXXcontent().length() <= 50) {
                tv_transfer_content.setText(itemsBean.getXXcontent());
            } else {
                tv_transfer_content.setText(itemsBean.getXXcontent().substring(0, 49));
            }
        } else if (itemsBean.getVideoUrl() != null && !itemsBean.getVideoUrl().equals("")) {
            tv_transfer_content.setText("[视频]");
        } else {
            tv_transfer_content.setText("[图片]");
        }

        if (itemsBean.getVideoPicUrl() != null && !itemsBean.getVideoPicUrl().equals("")) {
            Picasso.with(instance).load(itemsBean.getVideoPicUrl()).placeholder(R.mipmap.grkj_tupian_mor).into(iv_transfer_image);
        } else if (itemsBean.getPicitems() != null && itemsBean.getPicitems().size() != 0) {
            Picasso.with(instance).load(itemsBean.getPicitems().get(0).getPath()).placeholder(R.mipmap.grkj_tupian_mor).into(iv_transfer_image);
        } else {
            iv_transfer_image.setImageResource(R.mipmap.grkj_tupian_mor);
        }
    }

    /**
     * Opens the source of a forwarded item according to ShareModule, passing ShareObjectID, which
     * is mostly parsed as an int. Any exception, such as a non-numeric id or a null module, is
     * swallowed, and nothing opens.
     */
    private void transferClick() {
        try {
            if (itemsBean.getShareModule().equals("ShareXwzxM")) {
                intent = new Intent(instance, FlyInformationDetailActivity.class);
                intent.putExtra("fly_infomation_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareShopM")) {//进入商城公司主页
                intent = new Intent(instance, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareShopCommodity")) {//进入商城的分享的详情
                intent = new Intent(instance, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareShopCommodityPintuan")) {//进入商城的拼团的分享的详情
                intent = new Intent(instance, CompanyShopDetailActivity.class);
                intent.putExtra("sale_id", Integer.parseInt(itemsBean.getShareObjectID()));
                intent.putExtra("type", "pintuan");
            } else if (itemsBean.getShareModule().equals("ShareShopFxpxM")) {//进入分享培训详情
                intent = new Intent(instance, CompanyTrainingDetailActivity.class);
                intent.putExtra("training_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareShopFxtyM")) {//进入分享体验详情
                intent = new Intent(instance, CompanyExpeDetailActivity.class);
                intent.putExtra("tiyan_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareShopFjzlM")) {//进入分享租赁详情
                intent = new Intent(instance, CompanyLeasingDetailActivity.class);
                intent.putExtra("leasing_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareFxjdM")) {//进入分享飞行基地详情
                intent = new Intent(instance, FlyBaseDetailActivityNew.class);
                intent.putExtra("fly_base_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareQuanSpaceM")) {//进入分享的圈子空间
                intent = new Intent(instance, CircleSpaceActivity.class);
                intent.putExtra("cId", itemsBean.getShareObjectID());
            } else if (itemsBean.getShareModule().equals("ShareUserSpaceM")) {//进入分享的个人空间
                intent = new Intent(instance, PersonalSpaceActivity.class);
                intent.putExtra("tauserId", itemsBean.getShareObjectID());
            } else if (itemsBean.getShareModule().equals("ShareCompanyDetailM")) {
                intent = new Intent(instance, FlyCompanyDetailActivity.class);
                intent.putExtra("companyId", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("ShareComanyQuanSpaceM")) {
                intent = new Intent(instance, CompanySpaceActivity.class);
                intent.putExtra("companyId", Integer.parseInt(itemsBean.getShareObjectID()));
                intent.putExtra("companyName", itemsBean.getTitle());
            } else if (itemsBean.getShareModule().equals("ShareNewsFlashListM")) {
                intent = new Intent(instance, ProductNewsActivity.class);
            } else if (itemsBean.getShareModule().equals("ShareNewsFlashDetailM")) {
                intent = new Intent(instance, ProductNewsDetailActivity.class);
                intent.putExtra("kxId", Integer.parseInt(itemsBean.getShareObjectID()));
            } else if (itemsBean.getShareModule().equals("PostModule")) {
                // A forwarded post reopens this screen in transfer mode with state detailSpace. It
                // uses the post's own xxid when a share id is present and Beizf_xxid otherwise.
                intent = new Intent(instance, PersonalSpaceDetailActivity.class);
                if (fxId != 0) {
                    intent.putExtra("xxId", itemsBean.getXxid());
                } else {
                    intent.putExtra("xxId", itemsBean.getBeizf_xxid());
                }
                intent.putExtra("state", "detailSpace");
                intent.putExtra("transfer", true);
            } else if (itemsBean.getShareModule().equals("ShareFlyMaterialM")) {
                intent = new Intent(instance, FlyDataDetailActivity.class);
                intent.putExtra("fly_id", Integer.parseInt(itemsBean.getShareObjectID()));
            } else {
                // Unrecognised modules open the web share page with the original detail url.
                // Titles containing 帮助手册 are flagged as outlink, and all others as weblink.
                intent = new Intent(instance, FlyCircleShareActivity.class);
                intent.putExtra("title", itemsBean.getTitle());
                intent.putExtra("url", itemsBean.getYuanDetailUrl());
                if (itemsBean.getTitle().contains("帮助手册")) {
                    intent.putExtra("outlink", true);
                } else {
                    intent.putExtra("weblink", true);
                }
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Hides each count that is zero or less and shows it otherwise. It runs after loads and after
     * each local count change.
     */
    private void showOrHidden() {
        if (itemsBean.getPinglunCount() > 0) {
            tv_pinglun.setVisibility(View.VISIBLE);
        } else {
            tv_pinglun.setVisibility(View.GONE);
        }
        if (itemsBean.getDianzanCount() > 0) {
            tv_dianzan.setVisibility(View.VISIBLE);
        } else {
            tv_dianzan.setVisibility(View.GONE);
        }
        if (itemsBean.getShoucangCount() > 0) {
            tv_shoucang.setVisibility(View.VISIBLE);
        } else {
            tv_shoucang.setVisibility(View.GONE);
        }
    }

}
