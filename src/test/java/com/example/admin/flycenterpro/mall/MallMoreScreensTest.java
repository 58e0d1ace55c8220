/*
 * Robolectric tests follow the mall's second-level screens from the main screen: search results,
 * group buys, the recommended-shop list, a shop's description, and entering a shop from a goods
 * detail. The static helpers chain screens. mallTab selects the tab and waits for its data. follow
 * takes the next started intent, checks its target and builds that activity from it. search goes
 * through SearchResultActivity to MallHomeSearchActivity. rows waits for a list's header-wrapped
 * adapter. The list views carry a header, so data row n is clicked at position n+1, while the shop
 * grid has no header. Search stores its words in the static FlySaleFilterModel, which @After
 * clears.
 */
package com.example.admin.flycenterpro.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.example.admin.flycenterpro.pager.MallHomePager;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyShopListActivity;
import com.raldetix.mall.activity.MallHomeSearchActivity;
import com.raldetix.mall.activity.ShopDescriptionActivity;
import com.raldetix.mall.activity.WorldFightGroupActivity;
import com.raldetix.mall.model.FlyMallShopModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall's search results, group buys, recommended shops and shop description. */
@RunWith(AppTestRunner.class)
public class MallMoreScreensTest {

    @After
    public void clearFilters() {
        // Search words and filters live in static fields, so they are cleared after each test
        // whatever its outcome.
        FlySaleFilterModel.clearData();
    }

    /** The main screen on its mall tab, loaded; returns the tab's view. */
    static View mallTab(final MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_mall)).setChecked(true);
        // A one-element array lets the lambda hand the found view back, since lambdas can only
        // capture effectively final locals.
        final View[] page = new View[1];
        TestSupport.waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is not created yet are skipped, so the wait keeps polling
                // instead of failing.
                if (f instanceof MallHomePager && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            // Ready only when the mall fragment has a view and its sale grid holds at least one
            // item.
            return page[0] != null && ((GridView) page[0].findViewById(R.id.gv_flysale)).getCount() > 0;
        });
        return page[0];
    }

    /** Starts the screen the activity asked for, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // A null intent (nothing started) throws here. A wrong target fails the assert before any
        // activity is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The captured intent is passed on so its extras reach the new screen, as a real start
        // would deliver them.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Searches the mall from its tab's search box; returns the results screen. */
    static MallHomeSearchActivity search(MainActivity main, String words) {
        // The search screen must be opened from the mall tab's icon, so SearchResultActivity
        // receives the mall-mode extras that make it start MallHomeSearchActivity.
        mallTab(main).findViewById(R.id.iv_search).performClick();
        SearchResultActivity search = follow(main, SearchResultActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return follow(search, MallHomeSearchActivity.class);
    }

    static ListAdapter rows(Activity list) {
        final ListView lv = (ListView) list.findViewById(R.id.flysaleListview);
        // ListView wraps its adapter in HeaderViewListAdapter once a header is present. The wait
        // needs both the wrapper and a set inner adapter before the data rows are read.
        TestSupport.waitFor(() -> lv.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() != null);
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    static String title(ListAdapter rows, int row) {
        // Rows are FlyMallShopModel.ItemsBean; any other item type throws ClassCastException.
        return ((FlyMallShopModel.ItemsBean) rows.getItem(row)).getShangjTitle();
    }

    @Test
    public void searchShowsMatchingGoodsOfEverySectionAndOpensTheDetail() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MallHomeSearchActivity found = search(main, "塞斯纳");

        assertEquals("搜索结果", ((TextView) found.findViewById(R.id.tv_title)).getText().toString());
        // a sale and a lease: both sections
        ListAdapter rows = rows(found);
        // "塞斯纳" matches one sale and one lease, so results come from more than one section.
        assertEquals(2, rows.getCount());
        assertEquals("塞斯纳172 二手教练机", title(rows, 0));
        assertEquals("小时租赁 塞斯纳172", title(rows, 1));
        // The summary text is the search words, a comma, then the count: here "塞斯纳" and 2.
        assertEquals("塞斯纳,2条", ((TextView) found.findViewById(R.id.tv_searchResult)).getText().toString());
        ((ListView) found.findViewById(R.id.flysaleListview)).performItemClick(null, 2, 2);
        // Position 2 is the second data row, the lease, which carries sale_id 8.
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("sale_id", 0));
    }

    @Test
    public void groupBuysListTheGroupGoodsAndOpenTheDetailInGroupMode() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened from the tab's group-buy "see more" control.
        mallTab(main).findViewById(R.id.rl_flyfightgroupseemore).performClick();
        WorldFightGroupActivity groups = follow(main, WorldFightGroupActivity.class);

        assertEquals("环球拼团", ((TextView) groups.findViewById(R.id.tv_title)).getText().toString());
        ListAdapter rows = rows(groups);
        assertEquals(2, rows.getCount());
        assertEquals("北京上空 30 分钟飞行体验", title(rows, 0));
        assertEquals("飞行员皮质夹克", title(rows, 1));
        ((ListView) groups.findViewById(R.id.flysaleListview)).performItemClick(null, 1, 1);
        // Position 1 is the first group good. It opens sale 4 in "pintuan" mode, the same result
        // as the group grid on the mall tab.
        Intent detail = shadowOf(groups).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("sale_id", 0));
        assertEquals("pintuan", detail.getStringExtra("type"));
    }

    @Test
    public void recommendedShopsListEveryShopAndOpenIt() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mallTab(main).findViewById(R.id.rl_flyshop_seemore).performClick();
        CompanyShopListActivity list = follow(main, CompanyShopListActivity.class);

        final GridView shops = (GridView) list.findViewById(R.id.gv_shops);
        // Waits for all five shops; this screen lists every recommended shop, while the mall tab
        // splits them into 3 rows and 2 grid items.
        TestSupport.waitFor(() -> shops.getCount() == 5);
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        // The item view is built straight from the adapter with a null convertView, so the name of
        // shop index 2 can be read without laying out the grid.
        assertEquals("南海直升机俱乐部", ((TextView) shops.getAdapter().getView(2, null, shops).findViewById(R.id.tv_name)).getText().toString());
        // The grid has no header, so position 3 is the fourth shop, companyId 4.
        shops.performItemClick(null, 3, 3);
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(4, shop.getIntExtra("companyId", 0));
    }

    @Test
    public void shopMenuDescriptionShowsTheShopsIntroAndContact() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mallTab(main).findViewById(R.id.ll_first).performClick();
        final CompanyShopHomeActivity shop = follow(main, CompanyShopHomeActivity.class);
        // The menu is opened only after the shop's title has loaded.
        TestSupport.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_title)).getText().length() > 0);
        shop.findViewById(R.id.iv_rightmenu).performClick();
        // The right menu opens a PopupWindow; the latest one is fetched through the application
        // shadow and its description entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_shopdetail).performClick();
        final ShopDescriptionActivity about = follow(shop, ShopDescriptionActivity.class);

        // The description fills in after its data arrives, so reads wait until the name is
        // non-empty.
        TestSupport.waitFor(() -> ((TextView) about.findViewById(R.id.tv_name)).getText().length() > 0);
        assertEquals("蓝天通用航空有限公司", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("蓝天通航，专注通用航空服务。", ((TextView) about.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals("联系人：王经理", ((TextView) about.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals("联系电话：010-66668888", ((TextView) about.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("地址：北京市顺义区通航产业园1号", ((TextView) about.findViewById(R.id.tv_address)).getText().toString());
    }

    /** Finds the goods by words from the mall tab, opens it and taps 进店; returns the shop once its goods are in. */
    static CompanyShopHomeActivity enterShop(MainActivity main, String words) {
        // Each call runs a fresh search from the same main screen, so several shops can be entered
        // within one test.
        MallHomeSearchActivity found = search(main, words);
        // Called only for its wait, so the click below finds data rows.
        rows(found);
        ((ListView) found.findViewById(R.id.flysaleListview)).performItemClick(null, 1, 1);
        final CompanyShopDetailActivity detail = follow(found, CompanyShopDetailActivity.class);
        // 进店 is tapped only after the detail has loaded its title.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_saleTitle)).getText().length() > 0);
        detail.findViewById(R.id.rl_comeshop).performClick();
        final CompanyShopHomeActivity shop = follow(detail, CompanyShopHomeActivity.class);
        TestSupport.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_title)).getText().length() > 0);
        TestSupport.arrive();
        return shop;
    }

    /**
     * Checks that exactly the given tab is highlighted, that it has the given label, and that the
     * shop's goods list holds the given titles in order and in number.
     */
    static void assertOnTab(CompanyShopHomeActivity shop, int tab, String name, String... goods) {
        ViewGroup tabs = (ViewGroup) shop.findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The selected tab is recognised only by the exact text colour 0xFF2A7DE1: child i
            // must have it if and only if i equals tab.
            assertEquals(i == tab, ((TextView) tabs.getChildAt(i)).getCurrentTextColor() == 0xFF2A7DE1);
        }
        assertEquals(name, ((TextView) tabs.getChildAt(tab)).getText().toString());
        ListView list = (ListView) shop.findViewById(R.id.lv_shop_goods);
        // The wrapped adapter is read without waiting, because enterShop returns only after
        // TestSupport.arrive().
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(goods.length, rows.getCount());
        for (int i = 0; i < goods.length; i++) {
            assertEquals(goods[i], title(rows, i));
        }
    }

    @Test
    public void enteringTheShopFromGoodsOpensThatKindsTab() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The jacket lands on tab 4, 周边, holding only itself. The first "二手" result, a sale, lands
        // on tab 3, 销售, which lists the two training aircraft.
        assertOnTab(enterShop(main, "夹克"), 4, "周边", "飞行员皮质夹克");
        assertOnTab(enterShop(main, "二手"), 3, "销售", "塞斯纳172 二手教练机", "钻石DA40 教练机");
    }
}
