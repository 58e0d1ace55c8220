/*
 * A bottom-anchored dialog in which the user picks one spec tag and a quantity for a goods item,
 * sees the matching prices, stock and image, and then opens ConfirmOrderActivity. onCreate
 * inflates the layout and calls initView, which binds the views and calls initOneTag; initOneTag
 * runs initData to set the first price state and then builds the tag row. Tag clicks call
 * resetSelectedState or resetUnSelectState and post a GoodsSpecChosenEvent. The fields guigeId,
 * kucun and imageSrc, plus the Count text, carry the current choice from those methods to onClick
 * and confirm. The view must be inflated before initView runs, because every lookup goes through
 * it.
 */
package com.example.admin.flycenterpro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.eventbus.GoodsSpecChosenEvent;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.raldetix.mall.activity.ConfirmOrderActivity;
import com.raldetix.mall.model.MallSaleDetailModel;
import com.raldetix.mall.model.OneTagLabel;
import com.raldetix.mall.model.TagFactory;
import com.raldetix.mall.view.tabground.TagContainerLayout;
import com.raldetix.mall.view.tabground.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:选择商品尺寸颜色弹窗
 */
public class ShowSelectGoodsDialog extends Dialog implements View.OnClickListener {
    /**
     * The host activity; it is used for inflating the layout, loading images with Glide, showing
     * toasts and starting activities.
     */
    private Activity mContent;
    TextView zhidaopriceTextView;
    TextView priceTextView;
    TextView amountTextView;
    TextView chooseTextView;
    TextView Add;
    TextView Reduce;
    TextView Count;
    ImageView img;
    TextView tv_only_buy;
    TextView tv_tobuy;
    TextView tv_fight_group;
    LinearLayout ll_pintuan;
    TextView tv_no_guige;
    ImageView iv_close;
    /**
     * 是否拼团专用
     */
    int isCommon;
    /**
     * Passed through unchanged to ConfirmOrderActivity as the "shangjiaId" extra.
     */
    int shangjiaId;
    String type;
    /**
     * Holds the ShangjGuigeID of the chosen spec, and 0 when none is chosen; confirm refuses to
     * order while it is 0.
     */
    int guigeId = 0;
    /**
     * Holds the stock string of the current choice. The value "充足" means there is no upper limit
     * on the count; any other value is parsed as an int. The value "0" blocks ordering.
     */
    String kucun = "0";
    /**
     * Image path of the current spec or of the main picture; tapping the image opens it only when
     * this is non-empty.
     */
    String imageSrc = "";
    String userid;
    /**
     * Index of a spec to preselect when the dialog opens, or -1 for no preselection.
     */
    public int positionCome;
    MallSaleDetailModel.ItemsBean itemsBean;
    View view;
    TagContainerLayout colorTagContainer;
    /**
     * Passed to ConfirmOrderActivity as the "pinRecordId" extra.
     */
    int pinRecordId = 0;

    /**
     * isCommon picks the button layout and the price rules: 1 shows the two group buttons, 3 and
     * any other value show the single buy button. Only 1 and 3 use the group-price fields.
     */
    public ShowSelectGoodsDialog(@NonNull Activity context, int isCommon, int shangjiaId, String type, MallSaleDetailModel.ItemsBean itemsBean, int position, int pinRecordId) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
        this.isCommon = isCommon;
        this.shangjiaId = shangjiaId;
        this.type = type;
        this.itemsBean = itemsBean;
        this.positionCome = position;
        this.pinRecordId = pinRecordId;
    }

    /**
     * Runs from onCreate once the layout has been inflated into view. It ends by calling
     * initOneTag, so prices and tags are filled only after every view field has been bound.
     */
    private void initView() {
        colorTagContainer = (TagContainerLayout) view.findViewById(R.id.color_tag_container);
        // Read once per creation; confirm treats an empty value or "0" as not logged in.
        userid = SharePreferenceUtils.getParam(mContent, "userid", "0").toString();

        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(this);
        tv_tobuy = (TextView) view.findViewById(R.id.tv_tobuy);
        tv_only_buy = (TextView) view.findViewById(R.id.tv_only_buy);
        tv_fight_group = (TextView) view.findViewById(R.id.tv_fight_group);
        ll_pintuan = (LinearLayout) view.findViewById(R.id.ll_pintuan);
        tv_no_guige = (TextView) view.findViewById(R.id.tv_no_guige);

        tv_tobuy.setOnClickListener(this);
        tv_only_buy.setOnClickListener(this);
        tv_fight_group.setOnClickListener(this);
        chooseTextView = (TextView) view.findViewById(R.id.tv_choose);
        amountTextView = (TextView) view.findViewById(R.id.tv_amount);
        priceTextView = (TextView) view.findViewById(R.id.tv_jiage);
        zhidaopriceTextView = (TextView) view.findViewById(R.id.tv_jiage_dazhe);
        Add = (TextView) view.findViewById(R.id.Add_Count);
        Reduce = (TextView) view.findViewById(R.id.Reduce_Count);
        Count = (TextView) view.findViewById(R.id.Count);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        Add.setOnClickListener(this);
        Reduce.setOnClickListener(this);
        // With isCommon 1, the group buttons are shown and the single buy button is removed.
        // Otherwise the group row is INVISIBLE rather than GONE, so it still takes up space in the
        // measured height.
        if (isCommon == 1) {
            //拼团商品
            ll_pintuan.setVisibility(View.VISIBLE);
            tv_tobuy.setVisibility(View.GONE);
        } else if (isCommon == 3) {
            //参与拼团
            ll_pintuan.setVisibility(View.INVISIBLE);
            tv_tobuy.setVisibility(View.VISIBLE);
        } else {
            //默认商品
            ll_pintuan.setVisibility(View.INVISIBLE);
            tv_tobuy.setVisibility(View.VISIBLE);
        }
        initOneTag();
    }

    /**
     * Sets the first price and stock state. A goods item of type "无规格" has no tags and takes its
     * values from the item itself. Otherwise the state depends on positionCome: -1 leaves nothing
     * selected, and any other index preselects that spec.
     */
    private void initData() {
        if (itemsBean.getGoodsGuigeType().equals("无规格")) {
            tv_no_guige.setVisibility(View.VISIBLE);
            colorTagContainer.setVisibility(View.GONE);
            // resetUnSelectState writes the plain button labels "发起拼团" and "单独购买". The isCommon 1
            // branch below then overwrites them with prices.
            resetUnSelectState();
            //拼团
            if (isCommon == 1) {
                // Each price is shown only when its YNShow flag reads "yes" in any letter case.
                // Otherwise the button shows "线下询价", and confirm later refuses the purchase
                // because of that text.
                if (!TextUtils.isEmpty(itemsBean.getYNShow_PintuanPrice()) && itemsBean.getYNShow_PintuanPrice().toLowerCase().equals("yes")) {
                    if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                        tv_fight_group.setText(itemsBean.getPintuan_Price() + "/" + itemsBean.getMarketZDpriceDW()
                                + "\n发起拼团");
                    } else {
                        tv_fight_group.setText(itemsBean.getPintuan_Price() + "\n发起拼团");
                    }
                } else {
                    tv_fight_group.setText("线下询价");
                }
                if (!TextUtils.isEmpty(itemsBean.getYNShow_ShouMaiPrice()) && itemsBean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                    if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                        tv_only_buy.setText(itemsBean.getShouMaiPrice() + "/" + itemsBean.getMarketZDpriceDW()
                                + "\n单独购买");
                    } else {
                        tv_only_buy.setText(itemsBean.getShouMaiPrice() + "\n单独购买");
                    }
                } else {
                    tv_only_buy.setText("线下询价");
                }
            }
            // A goods item with no specs still orders through the first spec entry, so the spec
            // list must not be empty here.
            guigeId = itemsBean.getGuigeItems().get(0).getShangjGuigeID();
        } else {
            //有规格
            tv_no_guige.setVisibility(View.GONE);
            colorTagContainer.setVisibility(View.VISIBLE);
            // With specs and no preselection, guigeId stays 0 until a tag is clicked.
            if (positionCome == -1) {
                resetUnSelectState();
            } else {
                resetSelectedState(positionCome);
            }
        }
    }

    /**
     * Fills prices, image, stock and the chosen label from the spec at position, and stores its id
     * in guigeId and its stock in kucun. With isCommon 1 or 3, priceTextView shows the group price
     * and zhidaopriceTextView shows the struck-through single price. In all other cases they show
     * the single price and the struck-through MarketZDprice.
     */
    private void resetSelectedState(int position) {
        if (isCommon == 1 || isCommon == 3) {
            //规格拼团价格
            if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getYNShow_PintuanPrice()) && itemsBean.getGuigeItems().get(position).getYNShow_PintuanPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getMarketZDpriceDW())) {
                    priceTextView.setText(itemsBean.getGuigeItems().get(position).getPintuanPrice() + "/" + itemsBean.getGuigeItems().get(position).getMarketZDpriceDW());
                    tv_fight_group.setText(itemsBean.getGuigeItems().get(position).getPintuanPrice() + "/" + itemsBean.getGuigeItems().get(position).getMarketZDpriceDW()
                            + "\n发起拼团");
                } else {
                    priceTextView.setText(itemsBean.getGuigeItems().get(position).getPintuanPrice());
                    tv_fight_group.setText(itemsBean.getGuigeItems().get(position).getPintuanPrice()
                            + "\n发起拼团");
                }
            } else {
                tv_fight_group.setText("线下询价");
                priceTextView.setText("线下询价");
            }
            //规格单独购买
            if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getYNShow_ShouMaiPrice()) && itemsBean.getGuigeItems().get(position).getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                zhidaopriceTextView.setText(itemsBean.getGuigeItems().get(position).getShouMaiPrice());
                // The strike-through flag is ORed into the existing paint flags, so the other text
                // flags are kept.
                zhidaopriceTextView.getPaint().setFlags(zhidaopriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getMarketZDpriceDW())) {
                    tv_only_buy.setText(itemsBean.getGuigeItems().get(position).getShouMaiPrice() + "/" + itemsBean.getGuigeItems().get(position).getMarketZDpriceDW() + "\n单独购买");
                } else {
                    tv_only_buy.setText(itemsBean.getGuigeItems().get(position).getShouMaiPrice() + "\n单独购买");
                }
            } else {
                tv_only_buy.setText("线下询价");
                zhidaopriceTextView.setText("");
            }
        } else {
            //规格非拼团价格
            if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getYNShow_ShouMaiPrice()) && itemsBean.getGuigeItems().get(position).getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getMarketZDpriceDW())) {
                    priceTextView.setText(itemsBean.getGuigeItems().get(position).getShouMaiPrice() + "/" + itemsBean.getGuigeItems().get(position).getMarketZDpriceDW());
                } else {
                    priceTextView.setText(itemsBean.getGuigeItems().get(position).getShouMaiPrice());
                }
            } else {
                priceTextView.setText("线下询价");
            }
            //规格至到价
            if (!TextUtils.isEmpty(itemsBean.getGuigeItems().get(position).getYN_MarketZDprice()) && itemsBean.getGuigeItems().get(position).getYN_MarketZDprice().toLowerCase().equals("yes")) {
                zhidaopriceTextView.setText(itemsBean.getGuigeItems().get(position).getMarketZDprice());
                zhidaopriceTextView.getPaint().setFlags(zhidaopriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                zhidaopriceTextView.setText("");
            }
        }
        // imageSrc is updated together with the loaded image, so a tap on the image opens the
        // picture now shown.
        imageSrc = itemsBean.getGuigeItems().get(position).getGuigFMpic();
        Glide.with(mContent).load(itemsBean.getGuigeItems().get(position).getGuigFMpic()).into(img);
        kucun = itemsBean.getGuigeItems().get(position).getStockCount();
        amountTextView.setText("库存  " + itemsBean.getGuigeItems().get(position).getStockCount());
        chooseTextView.setText("已选  " + itemsBean.getGuigeItems().get(position).getGuigeName());
        amountTextView.setVisibility(View.VISIBLE);
        chooseTextView.setVisibility(View.VISIBLE);
        guigeId = itemsBean.getGuigeItems().get(position).getShangjGuigeID();

        // Clamps the current count to the new spec's stock. For example, with Count "5" and kucun
        // "3", Count becomes "3" and a toast appears. When kucun is "充足" no clamp is applied.
        if (!kucun.equals("充足")) {
            int nowCount = Integer.parseInt(Count.getText().toString());
            int zongCount = Integer.parseInt(kucun);
            if (nowCount > zongCount) {
                Count.setText("" + zongCount);
                ToastUtils.showToast(mContent, "数量超出范围");
            }
        }

    }

    /**
     * Built in initOneTag. It tracks which tag is selected and returns the click status that
     * drives the listener.
     */
    private TagFactory tagFactory;

    /**
     * initData runs first, so a preselected spec is already shown before the tags and their
     * listener exist. Each tag title is a spec's GuigeName, and tag order matches the spec list
     * order, so a tag's position indexes the spec list directly.
     */
    private void initOneTag() {
        initData();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < itemsBean.getGuigeItems().size(); i++) {
            titles.add(itemsBean.getGuigeItems().get(i).getGuigeName());
        }
        colorTagContainer.setTitles(titles);
        // The three ViewColor arguments hold the tag styles: the default colours, then the normal
        // background and text colours, then the clicked background and text colours.
        tagFactory = new OneTagLabel(itemsBean.getGuigeItems(), colorTagContainer.getAllChildViews(),
                new TagContainerLayout.ViewColor(),
                new TagContainerLayout.ViewColor(ContextCompat.getColor(mContent, R.color.backGroundColor)
                        , 0
                        , ContextCompat.getColor(mContent, R.color.textColor)),
                new TagContainerLayout.ViewColor(ContextCompat.getColor(mContent, R.color.clickBackGroundColor)
                        , 0
                        , ContextCompat.getColor(mContent, R.color.clickTextColor)));
        colorTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, int position, String text) {
                // OneTagLabel decides whether this click selects or deselects the tag. Any status
                // other than CLICK or UNCLICK leaves the state unchanged.
                TagFactory.ClickStatus clickStatus = tagFactory.onColorTagClick(position);
                if (clickStatus == TagFactory.ClickStatus.CLICK) {
                    resetSelectedState(position);
                    EventBus.getDefault().post(new GoodsSpecChosenEvent(itemsBean.getGuigeItems().get(position), Count.getText().toString()));
                } else if (clickStatus == TagFactory.ClickStatus.UNCLICK) {
                    resetUnSelectState();
                    guigeId = 0;
                    kucun = "0";
                    EventBus.getDefault().post(new GoodsSpecChosenEvent(null, "0"));
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Shows the item-level prices and the first main picture. For goods with no specs it also sets
     * kucun from the goods stock. For goods with specs it hides the stock and chosen labels, which
     * resetSelectedState makes visible again.
     */
    private void resetUnSelectState() {
        // Same split as resetSelectedState: with isCommon 1 or 3 the main price is the group price
        // and the struck-through one is the single price. Otherwise the single price and
        // MarketZDprice are used.
        if (isCommon == 1 || isCommon == 3) {
            tv_fight_group.setText("发起拼团");
            tv_only_buy.setText("单独购买");
            //主打商品拼团价格
            if (!TextUtils.isEmpty(itemsBean.getYNShow_PintuanPrice()) && itemsBean.getYNShow_PintuanPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                    priceTextView.setText(itemsBean.getPintuan_Price() + "/" + itemsBean.getMarketZDpriceDW());
                } else {
                    priceTextView.setText(itemsBean.getPintuan_Price());
                }
            } else {
                priceTextView.setText("线下询价");
            }
            //主打商品单独购买
            if (!TextUtils.isEmpty(itemsBean.getYNShow_ShouMaiPrice()) && itemsBean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                zhidaopriceTextView.setText(itemsBean.getShouMaiPrice());
                zhidaopriceTextView.getPaint().setFlags(zhidaopriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                zhidaopriceTextView.setText("");
            }
        } else {
            //主打商品非拼团价格
            if (!TextUtils.isEmpty(itemsBean.getYNShow_ShouMaiPrice()) && itemsBean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
                if (!TextUtils.isEmpty(itemsBean.getMarketZDpriceDW())) {
                    priceTextView.setText(itemsBean.getShouMaiPrice() + "/" + itemsBean.getMarketZDpriceDW());
                } else {
                    priceTextView.setText(itemsBean.getShouMaiPrice());
                }
            } else {
                priceTextView.setText("线下询价");
            }
            //主打商品至到价
            if (!TextUtils.isEmpty(itemsBean.getYN_MarketZDprice()) && itemsBean.getYN_MarketZDprice().toLowerCase().equals("yes")) {
                zhidaopriceTextView.setText(itemsBean.getMarketZDprice());
                zhidaopriceTextView.getPaint().setFlags(zhidaopriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                zhidaopriceTextView.setText("");
            }
        }
        // Needs at least one FMListItems entry.
        imageSrc = itemsBean.getFMListItems().get(0).getPicpath();
        Glide.with(mContent).load(itemsBean.getFMListItems().get(0).getPicpath()).into(img);
        if (itemsBean.getGoodsGuigeType().equals("无规格")) {
            amountTextView.setText("库存  " + itemsBean.getGoodsStock());
            chooseTextView.setText("无规格");
            kucun = itemsBean.getGoodsStock();
        } else {
            amountTextView.setVisibility(View.INVISIBLE);
            chooseTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand, not by setContentView(int), so that initView can bind
        // into view and the view can be measured before the window is sized.
        this.view = LayoutInflater.from(mContent).inflate(R.layout.a_dialogselectgoods_item, null);
        initView();
        // Measuring with 0, which means UNSPECIFIED with size 0, gives the layout's natural
        // height. The window height is then set to that height, with full width, anchored at the
        // bottom.
        view.measure(0, 0);
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = view.getMeasuredHeight();
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.AnimBottom);
        setContentView(view);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.img:
                // Opens the photo viewer with a one-item list starting at index 0.
                if (!TextUtils.isEmpty(imageSrc)) {
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(imageSrc);
                    Intent intent = new Intent(mContent, PhotoViewMineActivity.class);
                    intent.putExtra("PhotoList", picList);
                    intent.putExtra("Index", 0);
                    mContent.startActivity(intent);
                }
                break;
            case R.id.Reduce_Count:
                // The count never drops below 1; pressing at 1 only shows a toast.
                if (Integer.parseInt(Count.getText().toString()) <= 1) {
                    ToastUtils.showToast(mContent, "数量不能小于1");
                } else {
                    Count.setText("" + (Integer.parseInt(Count.getText().toString()) - 1));
                }
                break;
            case R.id.Add_Count:
                // With a numeric kucun, the count stops at that value. For example, with kucun "2"
                // and Count "2", pressing shows the toast and the count stays at 2. With kucun
                // "充足" the count always increases.
                if (!kucun.equals("充足")) {
                    int nowCount = Integer.parseInt(Count.getText().toString());
                    int zongCount = Integer.parseInt(kucun);
                    if (nowCount >= zongCount) {
                        ToastUtils.showToast(mContent, "数量超出范围");
                    } else {
                        Count.setText("" + (Integer.parseInt(Count.getText().toString()) + 1));
                    }
                } else {
                    Count.setText("" + (Integer.parseInt(Count.getText().toString()) + 1));
                }

                break;
            case R.id.tv_only_buy:
                //默认
                confirm("");
                break;
            case R.id.tv_fight_group:
                //拼团
                confirm("pintuan");
                break;
            case R.id.tv_tobuy:
                //直接购买
                if (isCommon == 1 || isCommon == 3) {
                    confirm("pintuan");
                } else {
                    confirm("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * types is "" for a single purchase or "pintuan" for a group purchase, and it is sent as the
     * "type" extra. The checks run in this order: logged in, spec chosen, stock not "0", price not
     * "线下询价". Only then is the order screen started.
     */
    private void confirm(String types) {
        if (!TextUtils.isEmpty(userid) && !userid.equals("0")) {
            //本地购买
            if (guigeId == 0) {
                ToastUtils.showToast(mContent, "请先选择规格");
                return;
            } else {
                if (kucun.equals("0")) {
                    ToastUtils.showToast(mContent, "该商品库存不足");
                    return;
                } else {
                    // && binds tighter than ?:, so the text of tv_only_buy is checked only for a
                    // single purchase with isCommon 1. Every other case checks priceTextView.
                    if ((isCommon == 1 && types.equals("") ? tv_only_buy : priceTextView).getText().toString().equals("线下询价")) {
                        ToastUtils.showToast(mContent, "该商品不能购买");
                        return;
                    } else {
                        Intent intent = new Intent(mContent, ConfirmOrderActivity.class);
                        intent.putExtra("shangjiaId", shangjiaId);
                        intent.putExtra("type", types);
                        intent.putExtra("ShangjGuigeID", guigeId);
                        intent.putExtra("goodsType", itemsBean.getModuleType());
                        intent.putExtra("BuyCount", Count.getText().toString());
                        intent.putExtra("pinRecordId", pinRecordId);
                        mContent.startActivity(intent);
                        // After the order screen starts, listeners are told that the selection is
                        // empty, the same as when a tag is deselected.
                        EventBus.getDefault().post(new GoodsSpecChosenEvent(null, "0"));
                    }
                }
            }
        } else {
            MethodUtils.loginTipForResult(mContent);
        }
        // Reached only after the order screen starts or the login prompt shows. The early returns
        // above leave the dialog open so the user can correct the choice.
        dismiss();
    }
}
