/*
 * Shows one shop item's detail page and starts the buy, group-leader and join-group flows from it.
 * initView inflates and binds the layout once, then init() wires listeners and reads the user id
 * and the "type" extra before EventBus registration. A sticky GoodsDetailEvent whose item matches
 * the "sale_id" extra then fills the title, prices, detail rows, description WebView, banner and
 * group-buy list. A non-empty "type" switches prices, buttons and sharing to group-buy mode.
 * Purchase paths pass through jumpBuyDialog, which asks the server about phone binding before jump
 * opens ShowSelectGoodsDialog with the spec remembered from GoodsSpecChosenEvent. Most click
 * handlers read itemsBean, so they assume the detail event has already arrived.
 */
package com.raldetix.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.eventbus.GoodsDetailLastPageEvent;
import com.example.admin.flycenterpro.eventbus.GoodsDetailEvent;
import com.example.admin.flycenterpro.eventbus.GoodsSpecChosenEvent;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.interfaces.OnCancelOrderListener;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.CommonUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ListViewForScroll;
import com.example.admin.flycenterpro.view.ObserveScrollView;
import com.example.admin.flycenterpro.view.RollViewPager;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.example.admin.flycenterpro.view.ShowSelectGoodsDialog;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.adapter.MallDetailPinAdapter;
import com.raldetix.mall.model.MallSaleDetailModel;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail page for a shop's sale or group-buy item. Item data arrives as a sticky GoodsDetailEvent
 * event and the chosen spec as GoodsSpecChosenEvent. Buying goes through login, network, phone-binding and
 * fast-click checks before the selection dialog opens.
 */
@SuppressLint("ValidFragment")
public class CompanySaleFragment1 extends BaseFragment implements View.OnClickListener, OnCancelOrderListener {
    @Bind(R.id.iv_companylogo)
    ImageView iv_companylogo;
    @Bind(R.id.tv_companyintro)
    TextView tv_companyintro;

    @Bind(R.id.top_news_viewpager)
    LinearLayout top_news_viewpager;
    /**
     * Banner image URLs, rebuilt by initViewPager for each accepted detail event. They feed
     * RollViewPager and are the photo viewer's fallback list.
     */
    List<String> imageUrlLists;
    @Bind(R.id.dots_ll)
    LinearLayout dots_ll;
    /**
     * Indicator dot views created by initDot, one per banner image. They are handed to
     * RollViewPager in its constructor.
     */
    List<View> dotLists;
    List<String> titleLists;
    @Bind(R.id.fl_container)
    FrameLayout fl_container;
    @Bind(R.id.rl_last)
    RelativeLayout rl_last;
    @Bind(R.id.scroll_container)
    ObserveScrollView scroll_container;


    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.tv_saleTitle)
    TextView tv_saleTitle;
    @Bind(R.id.tv_salePrice)
    TextView tv_salePrice;
    @Bind(R.id.tv_salePriceZhidao)
    TextView tv_salePriceZhidao;

    @Bind(R.id.rl_comeshop)
    RelativeLayout rl_comeshop;
    @Bind(R.id.rl_contact)
    RelativeLayout rl_contact;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_base)
    TextView tv_base;
    @Bind(R.id.tv_stroke)
    TextView tv_stroke;
    @Bind(R.id.tv_airplanetype)
    TextView tv_airplanetype;
    @Bind(R.id.tv_brand)
    TextView tv_brand;
    @Bind(R.id.tv_xinghao)
    TextView tv_xinghao;
    @Bind(R.id.ll_type)
    LinearLayout ll_type;
    @Bind(R.id.ll_base)
    LinearLayout ll_base;
    @Bind(R.id.ll_stroke)
    LinearLayout ll_stroke;
    @Bind(R.id.ll_airplanetype)
    LinearLayout ll_airplanetype;
    @Bind(R.id.ll_brand)
    LinearLayout ll_brand;
    @Bind(R.id.ll_xinghao)
    LinearLayout ll_xinghao;

    @Bind(R.id.rl_say_title)
    RelativeLayout rl_say_title;
    @Bind(R.id.wv_sale_say)
    WebView wv_content;
    WebSettings webSettings;

    Intent intent;


    @Bind(R.id.tv_selectcontent)
    TextView tv_selectcontent;
    @Bind(R.id.iv_select)
    ImageView iv_select;
    /**
     * Spec last chosen through GoodsSpecChosenEvent; jump() uses it to preselect that spec in the dialog.
     */
    MallSaleDetailModel.ItemsBean.GuigeItemsBean selectTabBean;

    /**
     * Item shown on this page, set only by onEvent. It is null until a matching GoodsDetailEvent
     * arrives, and clicks, share, telephone and jump all dereference it.
     */
    MallSaleDetailModel.ItemsBean itemsBean;
    @Bind(R.id.tv_saleCount)
    TextView tv_saleCount;
    @Bind(R.id.tv_pintuanCount)
    TextView tv_pintuanCount;
    @Bind(R.id.lv_fightgroup)
    ListViewForScroll lv_fightgroup;
    @Bind(R.id.tv_godetail)
    TextView tv_godetail;

    ShareModel shareData;

    /**
     * The "type" extra of the host's intent. Any non-empty value means group-buy mode for
     * priceShow, onEvent, onClick and share. Inside jumpBuyDialog and jump, an int parameter of
     * the same name shadows it.
     */
    String type;
    @Bind(R.id.tv_guizedetail)
    TextView tv_guizedetail;
    @Bind(R.id.tv_first_leader)
    TextView tv_first_leader;
    @Bind(R.id.ll_pintuan1)
    LinearLayout ll_pintuan1;
    @Bind(R.id.ll_pintuan2)
    LinearLayout ll_pintuan2;
    /**
     * Created in onEvent only when the item has group-buy records, and null otherwise.
     * onDestroyView uses it to cancel the adapter's timers.
     */
    MallDetailPinAdapter adapter;
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * User id from preferences, defaulting to "0". jumpBuyDialog and telephone treat an empty
     * value or "0" as not logged in, and both server requests send it as UserID.
     */
    String userid;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflation and binding happen once per cached view. init() still runs on every call, so
        // listeners and WebView settings are applied again each time. EventBus registration
        // follows init() and only happens when not already registered.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_company_leasing1, null);
            ButterKnife.bind(this, view);
        }
        init();
        // Registering delivers any pending sticky GoodsDetailEvent and GoodsSpecChosenEvent, and
        // on the main thread onEvent and onEvents may run inside this call. They use webSettings
        // and the bound views, which init() has just prepared.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    //接受数据（主线程接收）
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvents(GoodsSpecChosenEvent itemsBean) {
        // Stores the chosen spec for jump() and shows it as name and count joined by a comma; for
        // example, spec "A" with count 2 gives "A,2". A null spec clears the text. Removing the
        // sticky event afterwards keeps a later registration from delivering the same choice
        // again.
        selectTabBean = itemsBean.itemsBean;
        if (selectTabBean != null) {
            tv_selectcontent.setText(itemsBean.itemsBean.getGuigeName() + "," + itemsBean.count);
        } else {
            tv_selectcontent.setText("");
        }
        if (itemsBean != null) {
            EventBus.getDefault().removeStickyEvent(itemsBean);
        }

    }

    /**
     * Cancels the timers that the group-buy adapter runs for its rows once the view hierarchy is
     * gone. This is skipped when no group-buy list was built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    /**
     * Reads the stored value on every call, so a new value saved under "userid" is picked up the
     * next time this runs.
     */
    public void refreshUserid() {
        userid = SharePreferenceUtils.getParam(context, "userid", "0").toString();
    }

    /**
     * 页面初始化
     */
    private void init() {
        // Runs on every initView call, so the user id and the "type" extra are reread each time
        // the view is requested.
        refreshUserid();
        // context must offer getIntent, and its intent supplies "type" here and "sale_id" in
        // onEvent.
        type = context.getIntent().getStringExtra("type");

        // Clearing the cache and history before configuring starts the description WebView without
        // earlier page history on each init. onEvent later decides, per URL, whether JavaScript
        // stays enabled.
        wv_content.clearCache(true);
        wv_content.clearHistory();
        webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDomStorageEnabled(true);//使WebView中的页面支持DomStorage

        rl_comeshop.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_first_leader.setOnClickListener(this);
        tv_godetail.setOnClickListener(this);

        scroll_container.setScroll(new ObserveScrollView.Scroll() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd(int x, int y, int oldx, int oldy) {
                // The child's height minus the container's height is the largest scroll offset, so
                // equality with y means the bottom was reached. For example, a 3000 px child in a
                // 1000 px container is at the bottom when y is 2000. rl_last is visible only
                // there.
                if (scroll_container.getChildAt(0).getHeight() - scroll_container.getHeight() == y) {
                    rl_last.setVisibility(View.VISIBLE);
                    // GoodsDetailLastPageEvent is posted only on the second consecutive scroll end at the
                    // bottom. The first end sets isvisible, the next one posts and clears it, and
                    // any scroll end elsewhere resets it.
                    if (isvisible) {
                        EventBus.getDefault().post(new GoodsDetailLastPageEvent(true));
                        isvisible = false;
                    } else {
                        isvisible = true;
                    }
                } else {
                    rl_last.setVisibility(View.GONE);
                    isvisible = false;
                }
            }
        });
    }

    boolean isvisible = false;


    /**
     * Fills the whole page from the item. An early return for another sale_id leaves that sticky
     * event in place for its own page. A matching event is removed at the end so it is not
     * redelivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsDetailEvent goodsDetailEvent) {
        // Another detail page posts its own goods; this page keeps the goods it was opened for.
        if (goodsDetailEvent.itemsBean.getShangjiaID() != context.getIntent().getIntExtra("sale_id", 0)) {
            return;
        }
        itemsBean = goodsDetailEvent.itemsBean;
        //根据状态显示相应的界面内容
        tv_saleTitle.setText(itemsBean.getShangjTitle());
        tv_address.setText(itemsBean.getGoodsAddress());
        // The module type decides which detail rows are hidden. The three types listed first drop
        // the type and stroke rows, and GoodsFjxiaoshou also drops the base row. GoodsFxzhoubian
        // and GoodsKJyouxuan keep only the ll_brand and ll_xinghao rows. GoodsDKlvyou drops only
        // the type row, and any other value hides nothing.
        if (itemsBean.getModuleType().equals("GoodsFxtiyan") || itemsBean.getModuleType().equals("GoodsFxpeixun") || itemsBean.getModuleType().equals("GoodsFjzulin")) {
            ll_type.setVisibility(View.GONE);
            ll_stroke.setVisibility(View.GONE);
        } else if (itemsBean.getModuleType().equals("GoodsFjxiaoshou")) {
            ll_type.setVisibility(View.GONE);
            ll_base.setVisibility(View.GONE);
            ll_stroke.setVisibility(View.GONE);
        } else if (itemsBean.getModuleType().equals("GoodsFxzhoubian")) {
            ll_base.setVisibility(View.GONE);
            ll_stroke.setVisibility(View.GONE);
            ll_airplanetype.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        } else if (itemsBean.getModuleType().equals("GoodsDKlvyou")) {
            ll_type.setVisibility(View.GONE);
        } else if (itemsBean.getModuleType().equals("GoodsKJyouxuan")) {
            ll_base.setVisibility(View.GONE);
            ll_stroke.setVisibility(View.GONE);
            ll_airplanetype.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        }
        // priceShow reads itemsBean and type, so it must run after the assignment above.
        priceShow();

        // Each detail row falls back to the same placeholder string when its value is null or
        // empty, so a visible row never shows blank.
        if (!TextUtils.isEmpty(itemsBean.getJixingName())) {
            tv_airplanetype.setText(itemsBean.getJixingName());
        } else {
            tv_airplanetype.setText("无");
        }
        if (!TextUtils.isEmpty(itemsBean.getPinpaiName())) {
            tv_brand.setText(itemsBean.getPinpaiName() + "");
        } else {
            tv_brand.setText("无");
        }
        if (!TextUtils.isEmpty(itemsBean.getXinghaoName())) {
            tv_xinghao.setText(itemsBean.getXinghaoName());
        } else {
            tv_xinghao.setText("无");
        }
        if (!TextUtils.isEmpty(itemsBean.getClassName())) {
            tv_type.setText(itemsBean.getClassName());
        } else {
            tv_type.setText("无");
        }
        if (!TextUtils.isEmpty(itemsBean.getBaseName())) {
            tv_base.setText(itemsBean.getBaseName());
        } else {
            tv_base.setText("无");
        }
        if (!TextUtils.isEmpty(itemsBean.getTripTime())) {
            tv_stroke.setText(itemsBean.getTripTime());
        } else {
            tv_stroke.setText("无");
        }
        // 公司名字
        tv_companyintro.setText(itemsBean.getCompanyName());
        if (!TextUtils.isEmpty(itemsBean.getShouMai_Content())) {
            if (itemsBean.getShouMai_Content().startsWith("file://")) {
                webSettings.setJavaScriptEnabled(false);
            } else {
                webSettings.setJavaScriptEnabled(true);
            }
            wv_content.loadUrl(itemsBean.getShouMai_Content());
            wv_content.setWebChromeClient(new webChromeClient());
            wv_content.setWebViewClient(new webViewClient());
        } else {
            //隐藏若为空的话
            rl_say_title.setVisibility(View.GONE);
            wv_content.setVisibility(View.GONE);
        }
        // In group-buy mode the header shows the group size and the rule text; for example,
        // Group_Number 3 gives "3人团". With no records, a text replaces the list and the leader
        // button is shown. Otherwise the total count is shown and at most three records go to the
        // adapter.
        if (!TextUtils.isEmpty(type)) {//拼团
            tv_saleCount.setVisibility(View.VISIBLE);
            ll_pintuan1.setVisibility(View.VISIBLE);
            ll_pintuan2.setVisibility(View.VISIBLE);
            tv_saleCount.setText(itemsBean.getGroup_Number() + "人团");
            tv_guizedetail.setText(itemsBean.getPT_StepHint());
            if (itemsBean.getPintuanItems() == null || itemsBean.getPintuanItems().size() == 0) {
                tv_pintuanCount.setText("暂无人拼团");
                lv_fightgroup.setVisibility(View.GONE);
                tv_first_leader.setVisibility(View.VISIBLE);
            } else {
                tv_pintuanCount.setText(itemsBean.getPT_TotalNumber() + "人在拼团");
                // subList returns a view of the first three records, and storing it makes
                // onItemCancelClick index into those. For example, five records become rows 0 to
                // 2.
                if (itemsBean.getPintuanItems().size() > 3) {
                    itemsBean.setPintuanItems(itemsBean.getPintuanItems().subList(0, 3));
                }
                adapter = new MallDetailPinAdapter(context, itemsBean.getPintuanItems(), this);
                lv_fightgroup.setAdapter(adapter);
            }


        }
        //已售完或已下架
        if (itemsBean.getGoodsSaleState().equals("已售完") || itemsBean.getGoodsSaleState().equals("已下架")) {
            iv_select.setEnabled(false);
            tv_first_leader.setEnabled(false);
        }
        Glide.with(context).load(itemsBean.getCompanyLogoPic()).into(iv_companylogo);

        // YuanItems replaces the field's initial empty list and can become null. The banner click
        // handler checks both null and empty before choosing which list to open.
        YuanItems = (ArrayList<String>) itemsBean.getFMYuanItems();
        // initViewPager iterates the list, so FMListItems must not be null.
        initViewPager(itemsBean.getFMListItems());
        if (itemsBean != null) {
            EventBus.getDefault().removeStickyEvent(goodsDetailEvent);
        }

    }

    /**
     * Chooses the main price and the struck-through reference price. The yes/no flags are compared
     * after lowercasing, so "Yes" and "YES" also count. With a unit, the main price reads price,
     * slash, unit; for example, "100" with unit "X" gives "100/X". A flag other than yes shows the
     * offline-inquiry text instead. Group-buy mode shows the group price with the sale price as
     * reference. Sale mode shows the sale price with MarketZDprice as reference.
     */
    private void priceShow() {
        if (!TextUtils.isEmpty(type)) {//拼团
            if (itemsBean.getYNShow_PintuanPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                    tv_salePrice.setText(itemsBean.getPintuan_Price() + "/" + itemsBean.getMarketZDpriceDW());

                } else {
                    tv_salePrice.setText(itemsBean.getPintuan_Price());
                }
            } else {
                tv_salePrice.setText("线下询价");
            }
            if (!TextUtils.isEmpty(itemsBean.getYNShow_ShouMaiPrice()) && itemsBean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                tv_salePriceZhidao.setText(itemsBean.getShouMaiPrice());
                // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags adds the strike line
                // without losing other flags. The else branch only empties the text and leaves the
                // flag set.
                tv_salePriceZhidao.getPaint().setFlags(tv_salePriceZhidao.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv_salePriceZhidao.setText("");
            }
        } else {//售卖
            if (itemsBean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                    tv_salePrice.setText(itemsBean.getShouMaiPrice() + "/" + itemsBean.getMarketZDpriceDW());
                } else {
                    tv_salePrice.setText(itemsBean.getShouMaiPrice());
                }
            } else {
                tv_salePrice.setText("线下询价");
            }
            if (!TextUtils.isEmpty(itemsBean.getYN_MarketZDprice()) && itemsBean.getYN_MarketZDprice().toLowerCase().equals("yes")) {
                tv_salePriceZhidao.setText(itemsBean.getMarketZDprice());
                tv_salePriceZhidao.getPaint().setFlags(tv_salePriceZhidao.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv_salePriceZhidao.setText("");
            }
        }
    }

    /**
     * Builds one empty title and one URL per picture; for example, three pictures give three URLs
     * and three dots with the first focused. The dots are rebuilt before the pager because
     * RollViewPager receives dotLists in its constructor.
     */
    public void initViewPager(List<MallSaleDetailModel.ItemsBean.FMListItemsBean> data) {
        titleLists = new ArrayList<>();
        imageUrlLists = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            titleLists.add("");
            imageUrlLists.add(data.get(i).getPicpath());
        }
        initDot(imageUrlLists.size());
        initRollViewPager();
    }

    ArrayList<String> YuanItems = new ArrayList<>();

    /**
     * 初始化RollViewPager
     */
    public void initRollViewPager() {
        // Builds a new pager on every call, and the removeAllViews below drops the previous one so
        // repeated detail events do not stack banners. A click opens the photo viewer at the
        // clicked position, preferring YuanItems and falling back to the banner URLs.
        RollViewPager mViewPager = new RollViewPager(context, dotLists,
                R.drawable.dot_focus_ll, R.drawable.dot_normal_ll,
                new RollViewPager.OnPagerClickCallBack() {

                    @Override
                    public void pagerClickCallBack(int pos) {
                        Intent intent = new Intent(context,
                                PhotoViewMineActivity.class);
                        if (YuanItems == null || YuanItems.size() == 0) {
                            intent.putExtra("PhotoList", (ArrayList<String>) imageUrlLists);
                        } else {
                            intent.putExtra("PhotoList", YuanItems);
                        }
                        intent.putExtra("Index", pos);
                        startActivity(intent);

                    }
                });
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewPager.setImageUrlList(imageUrlLists);
        mViewPager.startRoll();
        top_news_viewpager.removeAllViews();
        top_news_viewpager.addView(mViewPager);
    }

    /**
     * Listener method passed to MallDetailPinAdapter through its constructor. pinIndex indexes the
     * at most three records kept in onEvent. In either blocked sale state only a toast with the
     * state appears; otherwise membership is first checked with the server.
     */
    @Override
    public void onItemCancelClick(int pinIndex, String item, String type) {
        if (itemsBean.getGoodsSaleState().equals("已售完") || itemsBean.getGoodsSaleState().equals("已下架")) {
            ToastUtils.showToast(context, "该商品" + itemsBean.getGoodsSaleState());
        } else {
            YNGroupMember(itemsBean.getPintuanItems().get(pinIndex).getPintuanRecordID());
        }
    }

    /**
     * Asks the YNJOINGROUP endpoint whether this user already belongs to the record's group; for
     * example, UserID 42 and record 7 give "?UserID=42&PintuanRecordID=7". A YNJoinGroup value of
     * "yes" only shows a toast. Any other value starts the join flow as jumpBuyDialog type 3 for
     * that record. A response without that key throws JSONException, which is only printed, so
     * nothing is shown.
     */
    public void YNGroupMember(final int PintuanRecordID) {
        String url = StringUtils.YNJOINGROUP + "?UserID=" + userid + "&PintuanRecordID=" + PintuanRecordID;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(context, "未获取到数据");
            }

            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    String msgJson = json.getString("YNJoinGroup");
                    if (msgJson.equals("yes")) {
                        ToastUtils.showToast(context, "您已参加该团");
                    } else {
                        jumpBuyDialog(3, PintuanRecordID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化广告栏上的点
     */
    private void initDot(int size) {
        // Recreates dotLists and empties dots_ll, so a repeated call replaces the dots rather than
        // appending. Each dot is 12 dp square with 20 px side margins, and only dot 0 starts
        // focused.
        dotLists = new ArrayList<>();
        dots_ll.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    CommonUtil.dip2px(context, 12),
                    CommonUtil.dip2px(context, 12));
            View dot = new View(context);

            params.setMargins(20, 0, 20, 0);
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.point_focused);
            } else {
                dot.setBackgroundResource(R.drawable.point_nomal);
            }
            dotLists.add(dot);
            dots_ll.addView(dot);
        }
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void initData() {
        // post defers the scroll to a later turn of the UI thread's queue, after pending layout,
        // so fullScroll works on measured content and lands at the top.
        scroll_container.post(new Runnable() {
            @Override
            public void run() {
                scroll_container.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_godetail://详情
                intent = new Intent(context, FlyCircleShareActivity.class);
                intent.putExtra("title", "拼团规则");
                intent.putExtra("url", itemsBean.getPT_DetailRulesUrl());
                startActivity(intent);
                break;
            case R.id.ll_share://分享
                share();
                break;
            // In group-buy mode the selector opens the dialog as type 1, like the leader button;
            // otherwise it uses type 0. Both pass record id 0.
            case R.id.iv_select://选择规格
                if (!TextUtils.isEmpty(type)) {
                    jumpBuyDialog(1, 0);
                } else {
                    jumpBuyDialog(0, 0);
                }
                break;
            case R.id.tv_first_leader://去当领头
                jumpBuyDialog(1, 0);
                break;
            case R.id.rl_contact://电话
                telephone();
                break;
            // Maps the module type to an "index" extra from 1 to 7; for example, GoodsFjxiaoshou
            // gives 3 and an unlisted type gives 0.
            case R.id.rl_comeshop://进店
                intent = new Intent(context, CompanyShopHomeActivity.class);
                intent.putExtra("companyId", itemsBean.getCompanyID());
                int index = 0;
                if (itemsBean.getModuleType().equals("GoodsFxtiyan")) {
                    index = 1;
                } else if (itemsBean.getModuleType().equals("GoodsFxpeixun")) {
                    index = 2;
                } else if (itemsBean.getModuleType().equals("GoodsFjxiaoshou")) {
                    index = 3;
                } else if (itemsBean.getModuleType().equals("GoodsFxzhoubian")) {
                    index = 4;
                } else if (itemsBean.getModuleType().equals("GoodsDKlvyou")) {
                    index = 5;
                } else if (itemsBean.getModuleType().equals("GoodsFjzulin")) {
                    index = 6;
                } else if (itemsBean.getModuleType().equals("GoodsKJyouxuan")) {
                    index = 7;
                }
                intent.putExtra("index", index);
                startActivity(intent);
                break;
        }
    }

    /**
     * Gate before every purchase dialog. If the user is not logged in, the login prompt appears;
     * if there is no connection, a toast appears; neither case sends a request. Otherwise
     * YNBINDPHONE is queried and its status decides. The int type parameter shadows the String
     * field, so here it is the dialog mode 0, 1 or 3 chosen by the caller, not the group-buy flag.
     */
    public void jumpBuyDialog(final int type, final int PintuanRecordID) {

        if (TextUtils.isEmpty(userid) || userid.equals("0")) {
            MethodUtils.loginTipForResult(context);
            return;
        }
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.showToast(context, "网络未连接");
            return;
        }
        String url = StringUtils.YNBINDPHONE + "?UserID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(context, "未获取到数据");
            }

            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Status 200 means a phone is bound and the dialog opens; 400 sends the user
                    // to bind one; anything else only shows a toast. Request errors also show a toast.
                    if (json.getInt("status") == 200) {
                        jump(type, PintuanRecordID);
                    } else if (json.getInt("status") == 400) {
                        MethodUtils.bindPhoneForResult(context);
                    } else {
                        ToastUtils.showToast(context, "未获取到数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Marks the spec whose ShangjGuigeID matches selectTabBean and clears all others, recording
     * its index for the dialog. With no remembered spec, or no match, every spec is cleared and
     * count stays -1. If two specs share the id, both are marked and the later index is kept. The
     * dialog opens only when TimerUtils.isFastClick() returns true.
     */
    private void jump(int type, int PintuanRecordID) {
        if (TimerUtils.isFastClick()) {
            int count = -1;//第几个选中了
            for (int i = 0; i < itemsBean.getGuigeItems().size(); i++) {
                if (selectTabBean != null) {
                    if (itemsBean.getGuigeItems().get(i).getShangjGuigeID() == selectTabBean.getShangjGuigeID()) {
                        itemsBean.getGuigeItems().get(i).setSelect(true);
                        count = i;
                    } else {
                        itemsBean.getGuigeItems().get(i).setSelect(false);
                    }
                } else {
                    itemsBean.getGuigeItems().get(i).setSelect(false);
                }

            }
            // The sale id comes from the static CompanyShopDetailActivity.saleId, not from this
            // fragment's "sale_id" extra.
            ShowSelectGoodsDialog dialog = new ShowSelectGoodsDialog(context, type, CompanyShopDetailActivity.saleId, "", itemsBean, count, PintuanRecordID);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Loading about:blank replaces the description page before teardown. Unregistering pairs
        // with the registration in initView, whose isRegistered check prevents a second
        // registration while the fragment lives.
        wv_content.loadUrl("about:blank");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Share data comes from the item's share fields plus the static saleId as a string. The share
     * module name separates group-buy from plain sale. itemsBean must be set once the network
     * check passes.
     */
    private void share() {
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.showToast(context, "您的网络不畅通哦");
        } else {
            shareData = new ShareModel();
            shareData.setPicpath(itemsBean.getSharePicpath());
            shareData.setTitle(itemsBean.getShareTitle());
            shareData.setUrl(itemsBean.getShareUrl());
            shareData.setContent(itemsBean.getShareContent());
            shareData.setId(CompanyShopDetailActivity.saleId + "");
            if (!TextUtils.isEmpty(type)) {//拼团
                shareData.setShareModule("ShareShopCommodityPintuan");
            } else {
                shareData.setShareModule("ShareShopCommodity");
            }
            ShareDialog shareDialog = new ShareDialog(context, shareData);
            shareDialog.show();
        }
    }

    /**
     * Requires login, like the buy flow. An empty phone string shows a toast instead of placing a
     * call.
     */
    private void telephone() {
        if (TextUtils.isEmpty(userid) || userid.equals("0")) {
            MethodUtils.loginTipForResult(context);
            return;
        }
        if (itemsBean.getCompanyPhone().equals("")) {
            ToastUtils.showToast(context, "该商家没有录入联系方式");
            return;
        }
        MethodUtils.call(context, itemsBean.getCompanyPhone());
    }


    /**
     * Keeps every navigated link inside the description WebView by loading it there and returning
     * true. An SSL error cancels the load, so such pages are not shown. Other load errors show a
     * toast and then fall through to the default handling.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            ToastUtils.showToast(context, "网页加载失败");
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onFormResubmission(WebView webView, Message message, Message message1) {
            super.onFormResubmission(webView, message, message1);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    }

    /**
     * Only onJsAlert changes behaviour; the other overrides defer to the defaults.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String titles) {
            super.onReceivedTitle(view, titles);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            if (!TextUtils.isEmpty(message) && message.contains("js://")) {
                Uri uri = Uri.parse(message);
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        ArrayList<String> picList = new ArrayList<>();
                        Set<String> collection = uri.getQueryParameterNames();
                        String lan;
                        for (String key : collection) {
                            lan = uri.getQueryParameter(key);
                            picList.add(lan);
                        }
                        Intent intent = new Intent(context, PhotoViewMineActivity.class);
                        intent.putExtra("PhotoList", picList);
                        intent.putExtra("Index", 0);
                        context.startActivity(intent);
                    }
                    jsResult.cancel();
                    return true;
                }
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }
    }
}
