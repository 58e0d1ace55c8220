/*
 * A two-tab filter bar with a drop-down list below it. Tab 0 lists fixed model data from
 * FlyCompanyModelUtil; tab 1 lists regions, with a domestic/foreign switch fed by setFilterData.
 * Tapping a tab only reports its index to OnFilterClickListener, and the host must call
 * showFilterLayout to open the list. A row tap closes the list. For tab 0 it hands the entry to
 * OnItemSortClickListener; for tab 1 it records the entry in addressChina or addressForeign and
 * calls OnItemFilterClickListener. shownList and shownPosition track what the open list shows, so
 * a row position maps back to its Address.
 */
package com.example.admin.flycenterpro.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.Address;
import com.example.admin.flycenterpro.model.FlyBaseClubFilterData;
import com.example.admin.flycenterpro.model.data.FlyCompanyModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部筛选条：第 0 块“机型”，第 1 块“地区”（国内、国外两页）。点某块先通知 OnFilterClickListener，
 * 由页面调用 showFilterLayout 展开列表；选中一项后收起列表并通知对应的监听。
 */
public class FlyCompanyFilterView extends LinearLayout implements View.OnClickListener {
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(Address entity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(Address entity);
    }

    /*地区页上一次选中的国内、国外条目；页面置 null 即清除选中*/
    public Address addressChina;
    public Address addressForeign;

    private TextView tv_sort;
    private TextView tv_filter;
    private LinearLayout ll_content;
    private LinearLayout ll_area;
    private TextView tv_china;
    private TextView tv_foreign;
    private ListView lv_content;

    /**
     * The model entries are loaded once when the view is created; setFilterData does not change
     * them.
     */
    private List<Address> sortList = FlyCompanyModelUtil.getJixingData();
    private List<Address> chinaList = new ArrayList<>();
    private List<Address> foreignList = new ArrayList<>();
    /**
     * The list currently bound to lv_content. It is the same object as sortList, chinaList or
     * foreignList, so a row position indexes directly into it.
     */
    private List<Address> shownList = new ArrayList<>();
    /**
     * -1 means the list is closed; otherwise it is 0 or 1 for the open tab.
     */
    private int shownPosition = -1;
    /**
     * Which region page showArea selected last. A row tap reads it to decide which of the two
     * addresses to set.
     */
    private boolean foreignShown = false;

    private OnFilterClickListener onFilterClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;

    public FlyCompanyFilterView(Context context) {
        this(context, null);
    }

    public FlyCompanyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_fly_company_filter, this);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        tv_china = (TextView) findViewById(R.id.tv_china);
        tv_foreign = (TextView) findViewById(R.id.tv_foreign);
        lv_content = (ListView) findViewById(R.id.lv_content);
        findViewById(R.id.ll_sort).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
        tv_china.setOnClickListener(this);
        tv_foreign.setOnClickListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity and shownPosition are read before hideFilterLayout resets
                // shownPosition to -1. Reading shownPosition afterwards would always take the
                // region branch.
                Address entity = shownList.get(position);
                int which = shownPosition;
                hideFilterLayout();
                if (which == 0) {
                    if (onItemSortClickListener != null) {
                        onItemSortClickListener.onItemSortClick(entity);
                    }
                } else {
                    // Only one region is selected at a time: choosing a domestic entry clears the
                    // foreign one, and the reverse.
                    if (foreignShown) {
                        addressForeign = entity;
                        addressChina = null;
                    } else {
                        addressChina = entity;
                        addressForeign = null;
                    }
                    if (onItemFilterClickListener != null) {
                        onItemFilterClickListener.onItemFilterClick(entity);
                    }
                }
            }
        });
    }

    public void setFilterData(Activity activity, FlyBaseClubFilterData filterData) {
        // Null lists become empty lists so showList can iterate them. New data appears the next
        // time the region tab is opened or its page is switched.
        chinaList = filterData.getAddressChinaList() == null ? new ArrayList<Address>() : filterData.getAddressChinaList();
        foreignList = filterData.getAddressForeignList() == null ? new ArrayList<Address>() : filterData.getAddressForeignList();
    }

    /*展开第 position 块的列表；再点已展开的一块则收起*/
    public void showFilterLayout(int position) {
        // Example: with tab 1 open, calling showFilterLayout(1) again closes it, while
        // showFilterLayout(0) switches the list to the model data.
        if (shownPosition == position && ll_content.getVisibility() == View.VISIBLE) {
            hideFilterLayout();
            return;
        }
        shownPosition = position;
        if (position == 0) {
            ll_area.setVisibility(View.GONE);
            showList(sortList);
        } else {
            ll_area.setVisibility(View.VISIBLE);
            // The region tab reopens on the foreign page only when a foreign entry is the current
            // selection; otherwise it opens on the domestic page.
            showArea(addressForeign != null);
        }
        ll_content.setVisibility(View.VISIBLE);
    }

    public void hideFilterLayout() {
        ll_content.setVisibility(View.GONE);
        // Resetting to -1 makes the next showFilterLayout for the same tab open the list instead
        // of toggling it closed.
        shownPosition = -1;
    }

    private void showArea(boolean foreign) {
        foreignShown = foreign;
        // The two labels always swap colors, so the label of the page being shown stands apart
        // from the other.
        tv_china.setTextColor(Color.parseColor(foreign ? "#333333" : "#3399ff"));
        tv_foreign.setTextColor(Color.parseColor(foreign ? "#3399ff" : "#333333"));
        showList(foreign ? foreignList : chinaList);
    }

    private void showList(List<Address> list) {
        shownList = list;
        List<String> names = new ArrayList<>();
        for (Address address : list) {
            names.add(address.getBigclassName());
        }
        // A new adapter is set on every call, rebuilding the rows from getBigclassName of each
        // entry in the same order as list.
        lv_content.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setTvSort(String text) {
        tv_sort.setText(text);
    }

    public void setTvFilter(String text) {
        tv_filter.setText(text);
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }

    @Override
    public void onClick(View v) {
        // The two tabs only notify the host with 0 or 1. The two region labels switch pages
        // directly without notifying anyone.
        switch (v.getId()) {
            case R.id.ll_sort:
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(0);
                }
                break;
            case R.id.ll_filter:
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(1);
                }
                break;
            case R.id.tv_china:
                showArea(false);
                break;
            case R.id.tv_foreign:
                showArea(true);
                break;
        }
    }
}
