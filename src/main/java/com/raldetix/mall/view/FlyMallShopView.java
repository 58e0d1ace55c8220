/*
 * Builds a five-tab filter bar in code with one shared option panel below it. A tab tap goes only
 * to OnFilterClickListener; the host then calls showFilterLayout, which flattens that tab's
 * options into a label list and a parallel list of Runnables with matching indexes. Tapping a row
 * closes the panel and runs the Runnable at that index, which stores the choice in the public
 * selected fields and tells the matching listener. showingPosition records the open tab so a
 * second tap on it closes the panel, and tab texts change only through the setters.
 */
package com.raldetix.mall.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.model.BrandModelNew;
import com.example.admin.flycenterpro.model.FilterEntity;
import com.example.admin.flycenterpro.model.JiXingAndBrand;
import com.raldetix.mall.model.AddressEntry;
import com.raldetix.mall.model.FilterMallShopData;
import com.raldetix.mall.model.FlyMallModelUtil;
import com.raldetix.mall.model.GoodsTypeFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城栏目列表的筛选栏：机型/品牌、排序、类目、货物所在地、店铺地址五个标签，点一个标签在下方展开它的选项
 */
public class FlyMallShopView extends LinearLayout {

    /**
     * The position passed is the tab index, one of the POSITION constants.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(JiXingAndBrand entity);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }

    public interface OnItemGoodsTypeClickListener {
        void onItemFilterClick(GoodsTypeFilterModel.ClassOneItemsBean oneLevel, GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX twoLevel, GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean threeLevel);
    }

    /**
     * Fired from category rows whose brand model is not null, brand-0 rows included.
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(BrandModelNew entity);
    }

    /**
     * indexs is the tab position, 3 or 4, so one listener can tell the two address tabs apart.
     */
    public interface OnItemAddressClickListener {
        void onItemFilterClick(AddressEntry.Province province, AddressEntry.Province.City city, AddressEntry.Province.City.Country country, int indexs);
    }

    /**
     * These values index both tabs and DEFAULT_TEXTS, so the two must keep the same order.
     */
    public static final int POSITION_CATEGORY = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_GOODSTYPE = 2;
    public static final int POSITION_DESTINATION = 3;
    public static final int POSITION_ADDRESS = 4;

    private static final String[] DEFAULT_TEXTS = {"机型不限", "默认排序", "类目不限", "货物所在地", "店铺地址"};

    public JiXingAndBrand selectedCategoryEntity;
    public FilterEntity selectedSortEntity;
    public AddressEntry.Province selectedProvinceEntity;
    public AddressEntry.Province.City selectedCityEntity;
    public AddressEntry.Province.City.Country selectedCountryEntity;
    public GoodsTypeFilterModel.ClassOneItemsBean selectedOneLevelEntity;
    public GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX selectedTwoLevelEntity;
    public GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean selectedThreeLevelEntity;

    private final TextView[] tabs = new TextView[5];
    private final ListView panel;
    /**
     * -1 means no panel is open; any other value is the tab whose options are shown.
     */
    private int showingPosition = -1;
    /**
     * picks.get(i) belongs to label row i; both are rebuilt together in showFilterLayout.
     */
    private final List<Runnable> picks = new ArrayList<>();

    private Activity mActivity;
    private FilterMallShopData filterData;

    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemGoodsTypeClickListener onItemGoodsTypeClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;
    private OnItemAddressClickListener onItemAddressClickListener;

    public FlyMallShopView(Context context) {
        this(context, null);
    }

    public FlyMallShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(0xffffffff);
        // Converts 10 dp to pixels, for example 20 px at density 2.0.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(DEFAULT_TEXTS[i]);
            tab.setTextSize(13);
            tab.setTextColor(0xff333333);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each visible tab an equal share; a GONE tab drops out
            // and the others widen.
            bar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel = new ListView(context);
        panel.setBackgroundColor(0xffffffff);
        panel.setVisibility(GONE);
        panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Runnable is fetched before closing and run after, so a listener that opens
                // another tab, and so clears picks, cannot lose the pick in progress.
                Runnable pick = picks.get(position);
                resetAllStatus();
                pick.run();
            }
        });
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFilterData(Activity activity, FilterMallShopData filterData) {
        this.mActivity = activity;
        this.filterData = filterData;
    }

    /**
     * 展开第 position 个标签的选项；再点同一个标签收起
     */
    public void showFilterLayout(int position) {
        // Tapping the open tab again closes the panel instead of rebuilding it.
        if (showingPosition == position) {
            resetAllStatus();
            return;
        }
        List<String> labels = new ArrayList<>();
        // Cleared before the builders add to it, so picks stays aligned with the new labels.
        picks.clear();
        switch (position) {
            case POSITION_CATEGORY:
                addCategoryOptions(labels);
                break;
            case POSITION_SORT:
                addSortOptions(labels);
                break;
            case POSITION_GOODSTYPE:
                addGoodsTypeOptions(labels);
                break;
            // Positions 3 and 4, and any other value, get the address options.
            default:
                addAddressOptions(labels, position);
                break;
        }
        panel.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        panel.setVisibility(VISIBLE);
        // Set after the panel is shown, so the next showFilterLayout with the same position closes
        // it.
        showingPosition = position;
    }

    private void addCategoryOptions(List<String> labels) {
        // With no data the panel opens with no rows.
        if (filterData == null || filterData.getCategory() == null) {
            return;
        }
        for (final JiXingAndBrand entity : filterData.getCategory()) {
            // Type id 0 shows "机型不限", a brand-0 row shows only the type name, and any other row
            // shows "type - brand", for example "固定翼 - 塞斯纳".
            if (entity.getFly_BigclassID() == 0) {
                labels.add("机型不限");
            } else if (entity.getBrandModel() == null || entity.getBrandModel().getBigclassID() == 0) {
                labels.add(entity.getFly_BigclassName());
            } else {
                labels.add(entity.getFly_BigclassName() + " - " + entity.getBrandModel().getBigclassName());
            }
            picks.add(new Runnable() {
                @Override
                public void run() {
                    selectedCategoryEntity = entity;
                    if (onItemCategoryClickListener != null) {
                        onItemCategoryClickListener.onItemCategoryClick(entity);
                    }
                    // The brand listener runs after the category listener and only when the row
                    // has a brand model.
                    if (onItemFilterClickListener != null && entity.getBrandModel() != null) {
                        onItemFilterClickListener.onItemFilterClick(entity.getBrandModel());
                    }
                }
            });
        }
    }

    private void addSortOptions(List<String> labels) {
        if (filterData == null || filterData.getSorts() == null) {
            return;
        }
        // One row and one Runnable per sort entry, in list order.
        for (final FilterEntity entity : filterData.getSorts()) {
            labels.add(entity.getKey());
            picks.add(new Runnable() {
                @Override
                public void run() {
                    selectedSortEntity = entity;
                    if (onItemSortClickListener != null) {
                        onItemSortClickListener.onItemSortClick(entity);
                    }
                }
            });
        }
    }

    private void addGoodsTypeOptions(List<String> labels) {
        // Reads the static tree in FlyMallModelUtil, not filterData, so without an earlier
        // getGoodsType call the panel stays empty.
        List<GoodsTypeFilterModel.ClassOneItemsBean> ones = FlyMallModelUtil.getGoodsTypeData();
        if (ones == null) {
            return;
        }
        for (final GoodsTypeFilterModel.ClassOneItemsBean one : ones) {
            // A value-0 or childless first-level entry becomes one row, with a second level of
            // value 0 carrying its label and no third level; "类目不限" yields (类目不限, (0, "类目不限"),
            // null).
            if (one.getValue() == 0 || one.getChildren() == null || one.getChildren().isEmpty()) {
                labels.add(one.getLabel());
                addGoodsTypePick(one, new GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX(0, one.getLabel(), null), null);
                continue;
            }
            for (final GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX two : one.getChildren()) {
                // A second-level leaf becomes one row with a third level of value 0 carrying its
                // label; for 本地优选 this gives "食品 - 特产" with (食品, 特产, (0, "特产")).
                if (two.getValue() == 0 || two.getChildren() == null || two.getChildren().isEmpty()) {
                    labels.add(two.getValue() == 0 ? one.getLabel() : one.getLabel() + " - " + two.getLabel());
                    addGoodsTypePick(one, two, new GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean(0, two.getLabel()));
                    continue;
                }
                for (final GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean three : two.getChildren()) {
                    // A full path gives "second - third", so for 飞行周边 the row reads "T恤 - 短袖".
                    labels.add(three.getValue() == 0 ? one.getLabel() + " - " + two.getLabel() : two.getLabel() + " - " + three.getLabel());
                    addGoodsTypePick(one, two, three);
                }
            }
        }
    }

    private void addGoodsTypePick(final GoodsTypeFilterModel.ClassOneItemsBean one, final GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX two,
                                  final GoodsTypeFilterModel.ClassOneItemsBean.ChildrenBeanX.ChildrenBean three) {
        // Each call adds exactly one Runnable, matching the one label added just before it.
        picks.add(new Runnable() {
            @Override
            public void run() {
                selectedOneLevelEntity = one;
                selectedTwoLevelEntity = two;
                selectedThreeLevelEntity = three;
                if (onItemGoodsTypeClickListener != null) {
                    onItemGoodsTypeClickListener.onItemFilterClick(one, two, three);
                }
            }
        });
    }

    /**
     * 地址选项来自地区数据：先是“地区不限”，再是每个省、市、区县；编号 "0" 表示这一级不限
     */
    private void addAddressOptions(List<String> labels, final int position) {
        // "地区不限" is always row 0 with province id "0", even when no address data exists.
        AddressEntry.Province any = new AddressEntry.Province("0", "地区不限");
        labels.add(any.getProvinceName());
        addAddressPick(any, null, null, position);
        if (filterData == null || filterData.getAddress() == null) {
            return;
        }
        for (AddressEntry.Province province : filterData.getAddress()) {
            labels.add(province.getProvinceName());
            // A province row gets a city of id "0" named after the province and a null county, so
            // 广东省 picks (广东省, ("0", "广东省"), null).
            addAddressPick(province, new AddressEntry.Province.City("0", province.getProvinceName()), null, position);
            for (AddressEntry.Province.City city : province.getCities()) {
                // A city row reads "province city", such as "广东省 广州市", with a county of id "0"
                // named after the city.
                labels.add(province.getProvinceName() + " " + city.getCityName());
                addAddressPick(province, city, new AddressEntry.Province.City.Country("0", city.getCityName()), position);
                for (AddressEntry.Province.City.Country country : city.getCounties()) {
                    // A county row reads "city county", such as "广州市 天河区"; with the built-in
                    // regions the panel has 1 + 3 + 4 + 8 = 16 rows.
                    labels.add(city.getCityName() + " " + country.getCountyName());
                    addAddressPick(province, city, country, position);
                }
            }
        }
    }

    /**
     * The tab position is captured so the listener learns which address tab the pick came from.
     */
    private void addAddressPick(final AddressEntry.Province province, final AddressEntry.Province.City city,
                                final AddressEntry.Province.City.Country country, final int position) {
        picks.add(new Runnable() {
            @Override
            public void run() {
                selectedProvinceEntity = province;
                selectedCityEntity = city;
                selectedCountryEntity = country;
                if (onItemAddressClickListener != null) {
                    onItemAddressClickListener.onItemFilterClick(province, city, country, position);
                }
            }
        });
    }

    public boolean isShowing() {
        return panel.getVisibility() == VISIBLE;
    }

    /**
     * 收起选项面板
     */
    public void resetAllStatus() {
        panel.setVisibility(GONE);
        showingPosition = -1;
    }

    /**
     * 标签文字恢复为默认
     */
    public void resetChineseState() {
        // Restores the tab texts only; selected fields and hidden tabs stay unchanged.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(DEFAULT_TEXTS[i]);
        }
    }

    /**
     * These setters change a tab's text only; selected fields are set by the pick Runnables.
     */
    public void setTv_airplanetype(String text) {
        tabs[POSITION_CATEGORY].setText(text);
    }

    public void setTvSort(String text) {
        tabs[POSITION_SORT].setText(text);
    }

    public void setTvGoodsTypeArea(String text) {
        tabs[POSITION_GOODSTYPE].setText(text);
    }

    public void setTvDestinationArea(String text) {
        tabs[POSITION_DESTINATION].setText(text);
    }

    public void setTvAddressArea(String text) {
        tabs[POSITION_ADDRESS].setText(text);
    }

    /**
     * 飞机销售：没有商品类目
     */
    public void hideMallShopSaleModule() {
        // Hides the tab only; showFilterLayout(2) still builds the category rows if the host calls
        // it.
        tabs[POSITION_GOODSTYPE].setVisibility(GONE);
    }

    public void hideGoodsType() {
        tabs[POSITION_GOODSTYPE].setVisibility(GONE);
    }

    /**
     * Hides the type and goods-address tabs; the remaining visible tabs share the width.
     */
    public void hideAirplaneTypeAndDestination() {
        tabs[POSITION_CATEGORY].setVisibility(GONE);
        tabs[POSITION_DESTINATION].setVisibility(GONE);
    }

    /**
     * 地址只按货物所在地筛选，不显示店铺地址
     */
    public void showDestinationOnly() {
        tabs[POSITION_ADDRESS].setVisibility(GONE);
    }

    /**
     * A null listener is allowed; each callback site checks for null and skips it.
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        this.onItemCategoryClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.onItemSortClickListener = listener;
    }

    public void setOnItemGoodsTypeClickListener(OnItemGoodsTypeClickListener listener) {
        this.onItemGoodsTypeClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.onItemFilterClickListener = listener;
    }

    public void setOnItemAddressClickListener(OnItemAddressClickListener listener) {
        this.onItemAddressClickListener = listener;
    }
}
