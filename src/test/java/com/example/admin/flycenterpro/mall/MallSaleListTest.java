/*
 * Robolectric tests open MallSaleListActivity directly with a shopType extra and check its paging,
 * sort, filters, search and taps against the stub server. Each load reports its total through a
 * toast beginning with "共". open and pick reset ShadowToast just before the action, and waitToast
 * then polls for a matching toast, so an earlier toast cannot satisfy the wait. Filters and search
 * words live in the static FlySaleFilterModel, cleared before and after every test. pick opens one
 * tab of the FlyMallShopView filter bar, stops the list's scroll and clicks the option with the
 * given label.
 */
package com.example.admin.flycenterpro.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.MallSaleListActivity;
import com.raldetix.mall.model.FlyMallShopModel;
import com.raldetix.mall.view.FlyMallShopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A mall section's list with its sort, filters, search and paging. */
@RunWith(AppTestRunner.class)
public class MallSaleListTest {

    /**
     * Both annotations are on one method, so each test starts and ends with empty static filter
     * state.
     */
    @Before
    @After
    public void clearFilters() {
        FlySaleFilterModel.clearData();
    }

    static MallSaleListActivity open(String shopType) {
        Intent intent = new Intent().putExtra("shopType", shopType);
        // Reset before the build, so the first load's toast is the one waited for.
        ShadowToast.reset();
        MallSaleListActivity list = Robolectric.buildActivity(MallSaleListActivity.class, intent).setup().get();
        waitToast("共");
        return list;
    }

    /** Waits for a toast that starts with the text (shown since the last ShadowToast.reset()) and returns it. */
    static String waitToast(final String prefix) {
        // Only toasts shown since the last reset count; a null text means none yet.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
        return ShadowToast.getTextOfLatestToast();
    }

    static ListAdapter rows(MallSaleListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.flysaleListview);
        // The banner header makes ListView wrap its adapter. Unlike MallMoreScreensTest.rows, this
        // reads it without waiting, so callers must have waited for a toast first.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    static String title(MallSaleListActivity list, int row) {
        return ((FlyMallShopModel.ItemsBean) rows(list).getItem(row)).getShangjTitle();
    }

    /** Opens a filter tab and picks the option with this label. */
    static void pick(MallSaleListActivity list, int tab, String label) {
        // Child 0 of the filter view is the tab bar, indexed by the FlyMallShopView.POSITION_
        // constants; child 1 is the option panel.
        FlyMallShopView filter = (FlyMallShopView) list.findViewById(R.id.fv_top_filter);
        ((ViewGroup) filter.getChildAt(0)).getChildAt(tab).performClick();
        // the tab click smooth-scrolls the list to the filter bar; without real frames that scroll
        // never settles, so it is stopped here
        ((ListView) list.findViewById(R.id.flysaleListview)).setSelection(0);
        ListView panel = (ListView) filter.getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Options are matched by equals against the panel's items, so the label must match an item
        // exactly; the first match is clicked.
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            if (label.equals(panel.getAdapter().getItem(i))) {
                // Reset just before the choice, so the following waitToast sees only the reload
                // this pick causes.
                ShadowToast.reset();
                panel.performItemClick(null, i, i);
                return;
            }
        }
        // A label that is not in the panel fails the test instead of leaving the filters
        // unchanged.
        throw new AssertionError("no option " + label);
    }

    @Test
    public void sectionListPagesAndOpensTheGoodsDetail() {
        TestSupport.server();
        MallSaleListActivity list = open("GoodsFjxiaoshou");
        // The section has 15 goods in all; the first page shows 10 of them.
        assertEquals("共15条", ShadowToast.getTextOfLatestToast());
        assertEquals("飞机销售", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(10, rows(list).getCount());

        TextView more = (TextView) list.findViewById(R.id.text_more);
        more.performClick();
        // The second page adds the remaining 5, so 10 + 5 = 15.
        TestSupport.waitFor(() -> rows(list).getCount() == 15);
        more.performClick();
        // A third click finds nothing more: the text becomes the all-loaded message and the
        // control is disabled.
        assertEquals("数据已加载完毕", more.getText().toString());
        assertTrue(!more.isEnabled());

        // row 1 of the list view is the first goods (position 0 is the banner header)
        ListView lv = (ListView) list.findViewById(R.id.flysaleListview);
        // The id is read from the data so the check does not rely on seed order.
        int firstId = ((FlyMallShopModel.ItemsBean) rows(list).getItem(0)).getShangJiaID();
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstId, detail.getIntExtra("sale_id", 0));
    }

    @Test
    public void sortTypeAndLocationFiltersNarrowTheListAndClearResetsIt() {
        TestSupport.server();
        MallSaleListActivity list = open("GoodsFjxiaoshou");

        pick(list, FlyMallShopView.POSITION_SORT, "价格降序");
        // Sorting reloads all 15, and the highest price comes first.
        assertEquals("共15条", waitToast("共"));
        assertEquals("钻石DA40 教练机", title(list, 0));
        // goods without a shown price come last
        list.findViewById(R.id.text_more).performClick();
        TestSupport.waitFor(() -> rows(list).getCount() == 15);
        // Row 14 is reachable only after the second page loads, so more is clicked first.
        assertEquals("罗宾逊R44 直升机", title(list, 14));

        pick(list, FlyMallShopView.POSITION_CATEGORY, "固定翼");
        // 固定翼 narrows 15 to 2, and its 塞斯纳 sub-option to 1.
        assertEquals("共2条", waitToast("共"));
        pick(list, FlyMallShopView.POSITION_CATEGORY, "固定翼 - 塞斯纳");
        assertEquals("共1条", waitToast("共"));
        assertEquals("塞斯纳172 二手教练机", title(list, 0));

        // The category is reset to 机型不限 first, so the location counts below are not also limited
        // by 塞斯纳.
        pick(list, FlyMallShopView.POSITION_CATEGORY, "机型不限");
        waitToast("共");
        pick(list, FlyMallShopView.POSITION_DESTINATION, "北京市");
        // 北京市 gives 2 goods and 北京市 海淀区 gives 1, the DA40.
        assertEquals("共2条", waitToast("共"));
        pick(list, FlyMallShopView.POSITION_DESTINATION, "北京市 海淀区");
        assertEquals("共1条", waitToast("共"));
        assertEquals("钻石DA40 教练机", title(list, 0));

        // no match shows the empty view
        pick(list, FlyMallShopView.POSITION_CATEGORY, "直升机");
        // With the location still 北京市 海淀区, 直升机 matches nothing, so the error view appears instead
        // of rows.
        TestSupport.waitFor(() -> list.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertEquals("很抱歉，暂无更多内容呢~", ((TextView) list.findViewById(R.id.tv_error)).getText().toString());

        // Reset so that only the toast from the clear's reload satisfies the wait.
        ShadowToast.reset();
        list.findViewById(R.id.iv_clear).performClick();
        assertEquals("共15条", waitToast("共"));
        // Clearing reloads all 15 and sets the static countyID back to 0.
        assertEquals(0, FlySaleFilterModel.countyID);
    }

    @Test
    public void searchShowsTheMatchCount() {
        TestSupport.server();
        MallSaleListActivity list = open("GoodsFjxiaoshou");
        list.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        // The search screen is started in sale mode, marked by isSale.
        assertTrue(search.getBooleanExtra("isSale", false));
        // the search screen stores the words and answers RESULT_OK
        FlySaleFilterModel.SearchText = "运动类";
        ShadowToast.reset();
        // receiveResult delivers RESULT_OK to the list's onActivityResult, which reloads with the
        // stored words.
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, null);
        assertEquals("共12条", waitToast("共"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_searchResult).getVisibility());
        // "运动类" matches 12 goods, and the summary row shows the words, a comma, then the count.
        assertEquals("运动类,12条", ((TextView) list.findViewById(R.id.tv_searchResult)).getText().toString());
    }
}
