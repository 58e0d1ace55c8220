/*
 * Shows a two-tab filter bar, address and shop, above a list that opens below it. A tab tap is
 * only reported to OnFilterClickListener as 0 or 1; the host opens the list by calling
 * showFilterLayout. The address list then drills from province to city to county, with "不限" as the
 * first row at each level. Choosing a "不限" row or a county closes the list, resets the level and
 * reports the province, city and county chosen so far to OnItemAddressClickListener, while also
 * storing them in the public selected fields.
 */
package com.raldetix.mall.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.raldetix.mall.model.AddressEntry;
import com.raldetix.mall.model.FilterMallShopData;

import java.util.ArrayList;
import java.util.List;

/*筛选栏：地区（省 → 市 → 县，每级首项“不限”，id 为 "0"）与店铺两个标签，点标签展开下方列表
* */
public class FlyMallShopListView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives 0 for the address tab and 1 for the shop tab.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    /**
     * City and county arrive as null when the pick ended at a higher level with "不限".
     */
    public interface OnItemAddressClickListener {
        void onItemFilterClick(AddressEntry.Province province, AddressEntry.Province.City city,
                               AddressEntry.Province.City.Country country);
    }

    /**
     * These fields are only overwritten, never cleared, so after a province-level "不限" pick
     * selectedCityEntity may still hold an earlier city; the listener arguments show how deep the
     * current pick went.
     */
    public AddressEntry.Province selectedProvinceEntity;
    public AddressEntry.Province.City selectedCityEntity;
    public AddressEntry.Province.City.Country selectedCountryEntity;

    private TextView tvAddress;
    private TextView tvShop;
    private ListView lvFilter;
    private Activity mActivity;
    private FilterMallShopData filterData;
    private OnFilterClickListener onFilterClickListener;
    private OnItemAddressClickListener onItemAddressClickListener;
    /** 列表当前显示的级别：0 省，1 市，2 县 */
    private int level;

    public FlyMallShopListView(Context context) {
        this(context, null);
    }

    public FlyMallShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attach true, so the layout must hold the three ids looked up below.
        LayoutInflater.from(context).inflate(R.layout.view_fly_mall_shop_list, this, true);
        tvAddress = (TextView) findViewById(R.id.tv_filter_address);
        tvShop = (TextView) findViewById(R.id.tv_filter_shop);
        lvFilter = (ListView) findViewById(R.id.lv_filter);
        tvAddress.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    /**
     * Must be called before the address list can open, because showFilterLayout fills nothing
     * while filterData is null.
     */
    public void setFilterData(Activity activity, FilterMallShopData filterData) {
        this.mActivity = activity;
        this.filterData = filterData;
    }

    public void hideShop() {
        tvShop.setVisibility(GONE);
    }

    /**
     * Also closes the list, so setting the label ends any half-finished drill-down.
     */
    public void setAddressArea(String text) {
        tvAddress.setText(text);
        hideFilterLayout();
    }

    public void setOnFilterClickListener(OnFilterClickListener l) {
        onFilterClickListener = l;
    }

    public void setOnItemAddressClickListener(OnItemAddressClickListener l) {
        onItemAddressClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Without a listener taps do nothing, because this view never opens its own list.
        if (onFilterClickListener == null) {
            return;
        }
        if (v == tvAddress) {
            onFilterClickListener.onFilterClick(0);
        } else if (v == tvShop) {
            onFilterClickListener.onFilterClick(1);
        }
    }

    /** 展开某个标签的列表；再点同一标签收起 */
    public void showFilterLayout(int position) {
        // An open list is closed whatever position is passed, so a second tap on either tab closes
        // it.
        if (lvFilter.getVisibility() == VISIBLE) {
            hideFilterLayout();
            return;
        }
        // Only the address tab fills rows; getAddress loads the built-in province tree if none was
        // set.
        if (position == 0 && filterData != null) {
            level = 0;
            List<String> names = new ArrayList<>();
            names.add("不限");
            for (AddressEntry.Province p : filterData.getAddress()) {
                names.add(p.getProvinceName());
            }
            show(names);
        }
    }

    public void hideFilterLayout() {
        lvFilter.setVisibility(GONE);
    }

    /**
     * A fresh adapter per level replaces the rows shown, so the row index always refers to the
     * current level.
     */
    private void show(List<String> names) {
        lvFilter.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        lvFilter.setVisibility(VISIBLE);
    }

    /**
     * Row 0 is always "不限", so real entries sit at position - 1; in the province list "不限", 北京市,
     * 广东省, 四川省, tapping row 2 picks 广东省 and shows "不限", 广州市, 深圳市.
     */
    private void onListItemClick(int position) {
        if (level == 0) {
            if (position == 0) {
                selectedProvinceEntity = new AddressEntry.Province("0", "不限");
                pick(selectedProvinceEntity, null, null);
                return;
            }
            selectedProvinceEntity = filterData.getAddress().get(position - 1);
            level = 1;
            List<String> names = new ArrayList<>();
            names.add("不限");
            for (AddressEntry.Province.City c : selectedProvinceEntity.getCities()) {
                names.add(c.getCityName());
            }
            show(names);
        } else if (level == 1) {
            if (position == 0) {
                // The real province is kept and only the city becomes the id "0" entry.
                selectedCityEntity = new AddressEntry.Province.City("0", "不限");
                pick(selectedProvinceEntity, selectedCityEntity, null);
                return;
            }
            selectedCityEntity = selectedProvinceEntity.getCities().get(position - 1);
            level = 2;
            List<String> names = new ArrayList<>();
            names.add("不限");
            for (AddressEntry.Province.City.Country k : selectedCityEntity.getCounties()) {
                names.add(k.getCountyName());
            }
            show(names);
        } else {
            // The county level always ends the pick, with either the id "0" entry or a real
            // county.
            selectedCountryEntity = position == 0 ? new AddressEntry.Province.City.Country("0", "不限")
                    : selectedCityEntity.getCounties().get(position - 1);
            pick(selectedProvinceEntity, selectedCityEntity, selectedCountryEntity);
        }
    }

    /**
     * Hides the list and resets the level before calling the listener, so the listener may reopen
     * the list from a clean state.
     */
    private void pick(AddressEntry.Province p, AddressEntry.Province.City c, AddressEntry.Province.City.Country k) {
        hideFilterLayout();
        level = 0;
        if (onItemAddressClickListener != null) {
            onItemAddressClickListener.onItemFilterClick(p, c, k);
        }
    }
}
