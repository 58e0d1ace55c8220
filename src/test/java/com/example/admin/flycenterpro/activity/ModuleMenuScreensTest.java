/*
 * Tests screens reached from the start page's module menu and from a company's detail: news,
 * leasing, hosting, repair, a company shop, and the company map search. Static helpers chain the
 * screens. tapMenu builds the menu and clicks a tile. follow builds whichever screen the previous
 * one started, from that same intent. company opens a company detail and waits for its loading
 * view to go. rows and row wait for and read list entries. After each test, FlySaleFilterModel's
 * static data is cleared.
 */
package com.example.admin.flycenterpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.AMap.AMapMarkActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.raldetix.mall.activity.CompanyLeasingDetailActivity;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.model.FlyMallShopModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module menu's and company detail's screens, the company shop and the company map. */
@RunWith(AppTestRunner.class)
public class ModuleMenuScreensTest {

    @After
    public void clearFilters() {
        FlySaleFilterModel.clearData();
    }

    /**
     * Pops the next intent started by the source activity and asserts it targets the expected
     * class. It then sets that class up with the same intent, so the extras carry over. If nothing
     * was started, the intent is null and getComponent throws.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a tile of the module menu and opens the screen it starts. */
    static <T extends Activity> T tapMenu(int tile, Class<T> screen) {
        // Starting the server here lets tests that use tapMenu skip doing it themselves.
        TestSupport.server();
        StartPageActivity menu = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        return follow(menu, screen);
    }

    static FlyCompanyDetailActivity company(int id) {
        TestSupport.server();
        final FlyCompanyDetailActivity a = Robolectric.buildActivity(FlyCompanyDetailActivity.class,
                new Intent().putExtra("companyId", id)).setup().get();
        // The loading overlay turning GONE is taken as the company record having loaded.
        TestSupport.waitFor(() -> a.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The list's adapter is expected to hold one entry beyond its data rows, so count - 1 is
     * compared. For example, count 1 waits until the adapter reports at least 2.
     */
    static ListView rows(Activity a, final int count) {
        final ListView list = (ListView) a.findViewById(R.id.lv_items);
        TestSupport.waitFor(() -> list.getAdapter().getCount() - 1 >= count);
        return list;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so rows off
     * screen can be read as well.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void newsTileOpensTheNewsList() {
        final FlyInformationActivity news = tapMenu(R.id.linear_fxzx, FlyInformationActivity.class);
        // the first type's page: banner header, its news, "load more" footer
        TestSupport.waitFor(() -> news.findViewById(R.id.flyinfoListview) != null
                && ((ListView) news.findViewById(R.id.flyinfoListview)).getCount() > 2);
        // Position 1 is the first news row, after the banner header at 0.
        ListView list = (ListView) news.findViewById(R.id.flyinfoListview);
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().length() > 0);
    }

    @Test
    public void leasingTileListsAircraftForLeaseAndALeaseCardShowsTheItem() {
        final FlyLeasingActivity leasing = tapMenu(R.id.linear_fjzl, FlyLeasingActivity.class);
        // This title id comes from io.rong.imkit's R class, not the app's own R.
        assertEquals("飞机租赁", text(leasing, io.rong.imkit.R.id.tv_title));
        final ListView list = (ListView) leasing.findViewById(R.id.flysaleListview);
        // The list wraps its adapter in a HeaderViewListAdapter. Counting the wrapped adapter
        // gives only the goods, exactly one here.
        TestSupport.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("小时租赁 塞斯纳172", ((FlyMallShopModel.ItemsBean) goods.getItem(0)).getShangjTitle());

        // a shared lease card opens that item as the goods detail shows it
        final CompanyLeasingDetailActivity lease = Robolectric.buildActivity(CompanyLeasingDetailActivity.class,
                new Intent().putExtra("leasing_id", 8)).setup().get();
        // Lease 8 is opened directly, not from the list, and its title must match the listed item.
        assertEquals("租赁详情", text(lease, R.id.tv_title));
        TestSupport.waitFor(() -> text(lease, R.id.tv_saleTitle).length() > 0);
        assertEquals("小时租赁 塞斯纳172", text(lease, R.id.tv_saleTitle));
    }

    @Test
    public void hostingTileListsEveryOfferAndAnOfferOpensItsCompany() {
        FlyHostingActivity hosting = tapMenu(R.id.linear_fjtg, FlyHostingActivity.class);
        // Waits for one hosting row. Its second line joins the company name and the monthly price.
        ListView list = rows(hosting, 1);
        assertEquals("塞斯纳172机库托管", row(list, 0, R.id.tv_title));
        assertEquals("蓝天通用航空有限公司  8000元/月", row(list, 0, R.id.tv_time));
        // performItemClick with a null view and position 0 opens that offer's company, which must
        // be company 1.
        list.performItemClick(null, 0, 0);
        assertEquals(1, follow(hosting, FlyCompanyDetailActivity.class).getIntent().getIntExtra("companyId", 0));
    }

    @Test
    public void companyRepairIconListsThatCompanysRepairsAndNoHostingShowsTheEmptyState() {
        // Company 3 has a repair listing but no hosting offer, so its hosting screen is expected
        // to show the error view and the empty-state text.
        FlyCompanyDetailActivity detail = company(3);
        detail.findViewById(R.id.iv_flyrepair).performClick();
        FlyRepairActivity repair = follow(detail, FlyRepairActivity.class);
        assertEquals("飞机维修", text(repair, R.id.tv_title));
        assertEquals("罗宾逊R44定检维修", row(rows(repair, 1), 0, R.id.tv_title));

        final FlyHostingActivity none = Robolectric.buildActivity(FlyHostingActivity.class,
                new Intent().putExtra("companyId", 3)).setup().get();
        TestSupport.waitFor(() -> none.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertEquals("很抱歉，暂无更多内容呢~", text(none, R.id.tv_error));
    }

    @Test
    public void companyLeaseIconOpensItsShopOnTheLeaseTab() {
        FlyCompanyDetailActivity detail = company(1);
        detail.findViewById(R.id.iv_flylease).performClick();
        final CompanyShopHomeActivity shop = follow(detail, CompanyShopHomeActivity.class);
        final ListView list = (ListView) shop.findViewById(R.id.lv_shop_goods);
        // Waits for the address and for exactly one goods item, which is the count on the lease
        // tab.
        TestSupport.waitFor(() -> text(shop, R.id.tv_addressname).length() > 0
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // the same company record as the company detail
        assertEquals("蓝天通用航空有限公司", text(shop, R.id.tv_title));
        assertEquals("北京市顺义区通航产业园1号", text(shop, R.id.tv_addressname));
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("小时租赁 塞斯纳172", ((FlyMallShopModel.ItemsBean) goods.getItem(0)).getShangjTitle());
        // the first tab shows all its goods again
        ((ViewGroup) shop.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
    }

    @Test
    public void companyMapSearchFindsEveryMarkerCompany() {
        TestSupport.server();
        final AMapMarkActivity map = Robolectric.buildActivity(AMapMarkActivity.class).setup().get();
        EditText search = (EditText) map.findViewById(R.id.et_search);
        search.setText("航空");
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key. The
        // wait below reads the private fields zongData and mMarkerList by reflection, so renaming
        // either field breaks this test.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // both companies named 航空 get a marker (company 6's empty coordinates used to crash here)
        TestSupport.waitFor(() -> ReflectionHelpers.getField(map, "zongData") != null
                && ((java.util.List<?>) ReflectionHelpers.getField(map, "mMarkerList")).size() == 2);
        // tv_list opens the company list. The check waits for four rows and expects the fourth, at
        // position 3, to be the named club.
        map.findViewById(R.id.tv_list).performClick();
        assertEquals("西部航空俱乐部", row(rows(follow(map, FlyCompanyActivity.class), 4), 3, R.id.tv_companyname));
    }
}
