/*
 * Robolectric tests drive MainActivity onto its mall tab against the stub server's seeded data,
 * then check what the tab shows and which screen each tap starts. openMallTab builds the activity,
 * checks the mall radio button and waits until the aircraft-sale grid has rows. page looks views
 * up inside the MallHomePager fragment only, because the home tab uses the same ids. Each tap is
 * checked through the shadow's getNextStartedActivity, which takes the intent off the queue, so
 * every click must be read before the next one. The refresh test adds a goods row to the server
 * store and removes it in a finally block.
 */
package com.example.admin.flycenterpro.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.example.admin.flycenterpro.pager.MallHomePager;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.CompanyShopListActivity;
import com.raldetix.mall.activity.MallHomeSearchActivity;
import com.raldetix.mall.activity.MallSaleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab of the main screen, its grids, stores, labels, "see more" and search. */
@RunWith(AppTestRunner.class)
public class MallHomeTest {

    /**
     * setup() runs the activity through create, start and resume, so its fragments exist before
     * the tab is switched.
     */
    private MainActivity openMallTab() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_mall)).setChecked(true);
        // A null grid, a null adapter or zero items all count as not loaded, so callers only get a
        // tab whose sale data has arrived from the stub server.
        TestSupport.waitFor(() -> {
            GridView sale = (GridView) page(main).findViewById(R.id.gv_flysale);
            return sale != null && sale.getAdapter() != null && sale.getAdapter().getCount() > 0;
        });
        return main;
    }

    /** The mall tab's own views (the home tab, also in MainActivity, has views with the same ids). */
    private static View page(MainActivity main) {
        // The first MallHomePager found wins; its root view is returned as is and may be null if
        // the fragment has no view yet.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.example.admin.flycenterpro.pager.MallHomePager) {
                return f.getView();
            }
        }
        // Fails the test rather than returning null, so a missing fragment is not mistaken for a
        // missing view.
        throw new AssertionError("no mall tab");
    }

    /**
     * Consumes the next started intent and returns only its target class; if nothing was started,
     * getNextStartedActivity returns null and this throws.
     */
    private static String target(android.app.Activity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mallTabShowsSectionsStoresAndOpensTheirScreens() {
        StubServer server = TestSupport.server();
        MainActivity main = openMallTab();
        // the top banner shows the mall's slot of the Home area's banners
        final int slides = server.store.where("banners", "type", "fly_shop").size();
        assertTrue(slides > 0);
        // The banner view holds its ViewPager as child 0; the wait is on the adapter count because
        // slides load after the grids.
        final ViewPager top = (ViewPager) ((ViewGroup) page(main).findViewById(R.id.banner)).getChildAt(0);
        TestSupport.waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == slides);

        assertEquals("环球商城", ((TextView) page(main).findViewById(R.id.tv_title)).getText().toString());
        // three recommended aircraft sales, two group-buy goods
        assertEquals(3, ((GridView) page(main).findViewById(R.id.gv_flysale)).getAdapter().getCount());
        assertEquals(2, ((GridView) page(main).findViewById(R.id.gv_fightgroup)).getAdapter().getCount());
        // five recommended stores: three rows, the other two in the grid (the list is not doubled)
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.ll_three).getVisibility());
        // The first two store names come from the row block ll_three, which holds the first three
        // of the five stores.
        assertEquals("蓝天通用航空有限公司", ((TextView) page(main).findViewById(R.id.tv_companyname)).getText().toString());
        assertEquals("南海直升机俱乐部", ((TextView) page(main).findViewById(R.id.tv_companyname2)).getText().toString());
        GridView shops = (GridView) page(main).findViewById(R.id.gv_flyshop);
        // 3 rows plus 2 grid items make the 5 stores; a count of 5 here would mean the grid
        // repeated the rows.
        assertEquals(2, shops.getAdapter().getCount());

        // a label opens its section list with the section's key
        page(main).findViewById(R.id.tv_flytrip).performClick();
        Intent section = shadowOf(main).getNextStartedActivity();
        assertEquals(MallSaleListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("GoodsDKlvyou", section.getStringExtra("shopType"));
        page(main).findViewById(R.id.rl_flysale_seemore).performClick();
        // The aircraft-sale "see more" passes the key "GoodsFjxiaoshou", the same key
        // MallSaleListTest opens its list with.
        assertEquals("GoodsFjxiaoshou", shadowOf(main).getNextStartedActivity().getStringExtra("shopType"));

        // a grid item opens the goods detail; the group-buy grid opens it in group mode
        GridView sale = (GridView) page(main).findViewById(R.id.gv_flysale);
        // getIntExtra defaults to 0 here, so a missing extra fails the check instead of matching.
        // The first sale item carries id 1.
        sale.performItemClick(sale.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("sale_id", 0));
        GridView group = (GridView) page(main).findViewById(R.id.gv_fightgroup);
        // A null view is enough, because the item listener reads only the position. Group item 0
        // opens sale 4 with type "pintuan".
        group.performItemClick(null, 0, 0);
        Intent groupDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(4, groupDetail.getIntExtra("sale_id", 0));
        assertEquals("pintuan", groupDetail.getStringExtra("type"));

        // the store rows and the store grid open the shop page
        page(main).findViewById(R.id.ll_first).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("companyId", 0));
        // Grid position 1 is the fifth store overall (3 rows + 2), so companyId 5 is expected.
        shops.performItemClick(null, 1, 1);
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("companyId", 0));
        page(main).findViewById(R.id.rl_flyshop_seemore).performClick();
        assertEquals(CompanyShopListActivity.class.getName(), target(main));

        // search opens in mall mode
        page(main).findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isMallSearch", false));
        assertEquals("MallHome", search.getStringExtra("whereCome"));
        // The search screen is built from the captured intent so that its mall-mode extras reach
        // it.
        SearchResultActivity searchScreen = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        EditText words = (EditText) searchScreen.findViewById(R.id.et_search);
        words.setText("夹克");
        // Sending the IME search action submits the box. The words go to the static
        // FlySaleFilterModel.SearchText and MallHomeSearchActivity is started.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(MallHomeSearchActivity.class.getName(), target(searchScreen));
        assertEquals("夹克", FlySaleFilterModel.SearchText);
        // FlySaleFilterModel is static, so the search words are cleared here to keep them from
        // leaking into later tests.
        FlySaleFilterModel.clearData();
    }

    @Test
    public void pullToRefreshShowsGoodsAddedSince() {
        StubServer server = TestSupport.server();
        MainActivity main = openMallTab();
        final GridView trip = (GridView) page(main).findViewById(R.id.gv_flytrip);
        // The count is taken before the insert, so the wait below can require exactly one new
        // item.
        int before = trip.getAdapter().getCount();

        // deepCopy keeps the edit off the stored row 7. The copy gets a new title and is inserted
        // as one extra goods row.
        JsonObject extra = server.store.find("goods", "ShangjiaID", 7).deepCopy();
        extra.addProperty("ShangjTitle", "都江堰直升机环线");
        server.store.insert("goods", "ShangjiaID", extra);
        try {
            // Calls onRefresh directly on the mall fragment instead of performing a pull gesture.
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MallHomePager) {
                    ((MallHomePager) f).onRefresh();
                }
            }
            TestSupport.waitFor(() -> trip.getAdapter().getCount() == before + 1);
        } finally {
            // Removing the row in finally keeps the seeded goods table unchanged for other tests,
            // even when the wait fails.
            server.store.table("goods").remove(extra);
        }
    }
}
