/*
 * Checks the list screens reached from the home tab's tiles and "更多" links. Each test taps a home
 * view, builds the activity from the intent that tap queued, waits until enough rows arrive, and
 * reads rows through the adapter. An item click then queues a detail intent, whose extra is
 * compared with an id from the seed data. The expected titles, positions and ids therefore depend
 * on the order the server returns its seeded rows in.
 */
package com.example.admin.flycenterpro.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyBaseActivity;
import com.example.admin.flycenterpro.activity.FlyBaseDetailActivityNew;
import com.example.admin.flycenterpro.activity.FlyCompanyActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataActivity;
import com.example.admin.flycenterpro.activity.FlyDataDetailActivity;
import com.example.admin.flycenterpro.activity.FlyIndustryActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;

import java.net.URLDecoder;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's tiles and "更多" open lists from the stand-in server; a row opens its detail. */
@RunWith(AppTestRunner.class)
public class HomeListScreensTest {

    @After
    public void undo() {
        HomeTests.undo();
    }

    /** Taps a view of the home tab (after the app's start) and opens the screen it starts. */
    static <T extends Activity> T tapHome(int id, Class<T> screen) {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return follow(main, screen);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each tap's intent
     * can be followed exactly once. The class name is checked before building, so a wrong target
     * fails naming both classes.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list once at least count rows have arrived (other tests may add rows). */
    static ListView rows(final Activity a, final int count) {
        final ListView list = (ListView) a.findViewById(R.id.lv_items);
        // Rows come from an asynchronous request, so this polls the adapter count, leaving out
        // footers such as "load more".
        TestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() >= count);
        return list;
    }

    static String text(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter with no convertView, so the text can be read
        // whether or not the list has laid out any children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void flyDataTileListsMaterialsAndOneOpensItsPage() throws Exception {
        FlyDataActivity data = tapHome(R.id.iv_flyziliao, FlyDataActivity.class);
        ListView list = rows(data, 3);
        assertEquals("低空空域使用申请指南", text(list, 0, R.id.tv_title));
        assertEquals("2026-12-09", text(list, 0, R.id.tv_time));
        // The second row maps to material id 2 in the seed order; the detail page gets that id as
        // "fly_id".
        list.performItemClick(null, 1, 1);
        final FlyDataDetailActivity detail = follow(data, FlyDataDetailActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("fly_id", 0));
        assertEquals("塞斯纳172飞行员操作手册", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        final WebView page = (WebView) detail.findViewById(R.id.wv_content);
        TestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page is loaded as a URL whose content is percent-encoded. It is decoded as UTF-8
        // before the body text is searched for.
        assertTrue(URLDecoder.decode(shadowOf(page).getLastLoadedUrl(), "UTF-8").contains("正常程序、应急程序与性能图表。"));
    }

    @Test
    public void aListPagesByTenThenSaysItIsComplete() {
        StubServer server = TestSupport.server();
        for (int i = 1; i <= 8; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("title", "航图 " + i);
            // HomeTests.add gives each new row the next "fly_id", so "航图 8" is the newest and
            // appears first on the first page of ten.
            HomeTests.add(server, "materials", "fly_id", m);
        }
        final int total = server.store.table("materials").size();
        FlyDataActivity data = tapHome(R.id.iv_flyziliao, FlyDataActivity.class);
        final ListView list = rows(data, 10);
        assertEquals("航图 8", text(list, 0, R.id.tv_title));
        final TextView more = (TextView) data.findViewById(R.id.text_more);
        more.performClick();
        // One is subtracted for the footer. A single tap must bring the list to every material,
        // which holds while the total is at most 20.
        TestSupport.waitFor(() -> list.getCount() - 1 == total);
        more.performClick();
        TestSupport.waitFor(() -> "数据已加载完毕".equals(more.getText().toString()));
        assertEquals(total, list.getCount() - 1);
    }

    @Test
    public void flyBaseTileListsBasesAndOneOpensItsDetail() {
        FlyBaseActivity bases = tapHome(R.id.iv_flybase, FlyBaseActivity.class);
        ListView list = rows(bases, 3);
        assertEquals("延庆直升机场", text(list, 1, R.id.tv_basename));
        assertEquals("北京市延庆区", text(list, 1, R.id.tv_baseaddress));
        // Position 2 is the third base, whose id is 3.
        list.performItemClick(null, 2, 2);
        assertEquals(3, follow(bases, FlyBaseDetailActivityNew.class).getIntent().getIntExtra("fly_base_id", 0));
    }

    @Test
    public void industryTileListsTheParks() {
        ListView list = rows(tapHome(R.id.iv_flychanyeyuan, FlyIndustryActivity.class), 2);
        assertEquals("珠海航空产业园", text(list, 1, R.id.tv_title));
        assertEquals("广东省珠海市金湾区", text(list, 1, R.id.tv_time));
    }

    @Test
    public void newCompaniesMoreListsCompaniesAndOneOpensItsDetail() {
        // "更多" of the new-companies section opens the full company list. Row 1 carries company id
        // 2.
        FlyCompanyActivity companies = tapHome(R.id.rl_companyseemore, FlyCompanyActivity.class);
        ListView list = rows(companies, 4);
        assertEquals("东方飞行学院", text(list, 1, R.id.tv_companyname));
        list.performItemClick(null, 1, 1);
        assertEquals(2, follow(companies, FlyCompanyDetailActivity.class).getIntent().getIntExtra("companyId", 0));
    }

    @Test
    public void flashesMoreListsFlashesAndAFlashCardOpensThatFlash() {
        ProductNewsActivity flashes = tapHome(R.id.rl_fastInfoseemore, ProductNewsActivity.class);
        assertEquals("飞行快讯", ((TextView) flashes.findViewById(R.id.tv_title)).getText().toString());
        ListView list = rows(flashes, 2);
        assertEquals("周末航展门票开售", text(list, 0, R.id.tv_title));
        list.performItemClick(null, 1, 1);
        assertEquals(1, follow(flashes, ProductNewsDetailActivity.class).getIntent().getIntExtra("kxId", 0));

        // a share card that names one flash shows that flash
        ProductNewsActivity card = Robolectric.buildActivity(ProductNewsActivity.class,
                new Intent().putExtra("kxId", 2)).setup().get();
        // Given a "kxId" extra, ProductNewsActivity finishes itself at once and forwards to the
        // detail page for that flash, skipping the list.
        assertTrue(card.isFinishing());
        assertEquals(2, follow(card, ProductNewsDetailActivity.class).getIntent().getIntExtra("kxId", 0));
    }
}
