/*
 * Tests FlyInformationActivity1, the news list of one type. The tests cover its first page and
 * "load more" footer, the header banner and row clicks, and its network-error and empty states.
 * Each ViewPager page inflates its own list under the same id, so list() searches the fragment
 * that is shown instead of calling findViewById on the activity. Tests that replace a server
 * route, remove store rows or turn the network off restore them in finally blocks. HomeTests.undo
 * runs after every test.
 */
package com.example.admin.flycenterpro.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyInformationActivity1;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.api.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list of one type, reached from the home tab's news tile. */
@RunWith(AppTestRunner.class)
public class FlyInformationListTest {

    /**
     * Builds the list for a type without waiting for data. Each caller waits for the state it
     * checks.
     */
    static FlyInformationActivity1 open(int typeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyInformationActivity1.class);
        intent.putExtra("typeId", typeId);
        return Robolectric.buildActivity(FlyInformationActivity1.class, intent).setup().get();
    }

    /** The list of the page that shows (each page has its own list with the same id). */
    static ListView list(FlyInformationActivity1 host) {
        // The pager is read only to name the current page in the failure message.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) host.findViewById(R.id.vp_flyinfo);
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not yet created are skipped. The one with a true
            // user-visible hint is the page on screen.
            if (f.getView() != null && f.getUserVisibleHint()) {
                return (ListView) f.getView().findViewById(R.id.flyinfoListview);
            }
        }
        throw new AssertionError("no page shown at " + pager.getCurrentItem());
    }

    @After
    public void undo() {
        HomeTests.undo();
    }

    @Test
    public void newsTileOpensTheListWhichPagesAndOpensTheDetail() {
        StubServer server = TestSupport.server();
        // Twelve extra type-2 rows make the type longer than one page of ten, so the footer has
        // something to load.
        for (int i = 1; i <= 12; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("type_id", 2);
            n.addProperty("fxzx_title", "法规速递 " + i);
            n.addProperty("fxzx_fabu_time", "2026-12-2" + (i % 10));
            HomeTests.add(server, "news", "fxzx_id", n);
        }
        // The total is counted after the additions, so it also includes any type-2 rows from the
        // seed data.
        int total = server.store.where("news", "type_id", 2).size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flyNews).performClick();
        assertEquals(FlyInformationActivity1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final FlyInformationActivity1 host = open(2);
        // header (PUSHIMAGE banner) + 10 rows + "load more" footer
        TestSupport.waitFor(() -> list(host).getCount() == 12);
        // The first load reports the type's full count in a toast, for example 12 added plus 2
        // seeded gives a count of 14.
        assertEquals("共" + total + "条", ShadowToast.getTextOfLatestToast());
        final ListView list = list(host);
        final TextView more = (TextView) list.findViewById(R.id.text_more);
        more.performClick();
        // After one tap, the count is every row plus header and footer. This holds only while
        // total is at most 20, since each tap adds one page of ten.
        TestSupport.waitFor(() -> list.getCount() == total + 2);
        // A tap with nothing left to load changes the footer's text and disables it.
        more.performClick();
        assertEquals("数据已加载完毕", more.getText().toString());
        assertFalse(more.isEnabled());

        // the header banner opens its link, a row opens that news item
        final View banner = list.findViewById(R.id.banner_image);
        // The banner is bound asynchronously. The click is retried inside waitFor until it starts
        // an activity; performClick returns true only when a click listener ran.
        TestSupport.waitFor(() -> banner.performClick() && shadowOf(host).peekNextStartedActivity() != null);
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected link is built from the test server's base URL.
        assertEquals(TestSupport.server().baseUrl() + "news/topic", browser.getDataString());
        // Position 0 is the header, so position 1 is the first row. Rows come newest first, so it
        // carries the highest type-2 id, which the loop below recomputes from the store.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(FlyInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        int newest = 0;
        for (JsonObject n : server.store.where("news", "type_id", 2)) {
            newest = Math.max(newest, n.get("fxzx_id").getAsInt());
        }
        assertEquals(newest, detail.getIntExtra("fly_infomation_id", 0));
    }

    @Test
    public void aListRequestTheServerCannotAnswerHidesTheLoaderAndShowsTheNetworkError() {
        StubServer server = TestSupport.server();
        // The list route now throws, so the list request fails on the server side.
        server.route("FLYINFOMATIONLIST", req -> {
            throw new IllegalStateException("news list is down");
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.iv_flyNews).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            FlyInformationActivity1 host = Robolectric.buildActivity(FlyInformationActivity1.class, intent).setup().get();
            TestSupport.arrive();
            TestSupport.settle(10);
            // The list's grandparent is the page container that also holds the loader and the
            // error views.
            View page = (View) list(host).getParent().getParent();
            assertEquals("the full-screen loader goes away", View.GONE, page.findViewById(R.id.rl_loading).getVisibility());
            assertEquals("前方遭遇冰山，似乎您的网络不畅通哦~", ((TextView) page.findViewById(R.id.tv_error)).getText().toString());
        } finally {
            // Registering HomeApi again puts the normal routes back, so the throwing route does
            // not reach later tests.
            HomeApi.register(server);
        }
    }

    @Test
    public void aTypeWithoutNewsShowsTheEmptyStateAndOfflineShowsTheNetworkState() {
        StubServer server = TestSupport.server();
        // Every type-3 news row is removed so that type has nothing to list. The removed rows are
        // kept and added back in the finally block.
        java.util.List<JsonObject> typeThree = server.store.where("news", "type_id", 3);
        server.store.table("news").removeAll(typeThree);
        try {
            emptyAndOffline();
        } finally {
            server.store.table("news").addAll(typeThree);
            // emptyAndOffline leaves the active network null, so a connected Wi-Fi network is set
            // again here.
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
    }

    private void emptyAndOffline() {
        final FlyInformationActivity1 empty = open(3);
        // Waits until the error layout exists and the list has been hidden, which together mark
        // the empty state.
        TestSupport.waitFor(() -> empty.findViewById(R.id.relative_error) != null
                && list(empty).getVisibility() == View.GONE);
        View page = (View) list(empty).getParent().getParent();
        assertEquals("很抱歉，暂无更多内容呢~", ((TextView) page.findViewById(R.id.tv_error)).getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The type-1 page opened next must
        // hide its list and loader and show the network error text.
        shadowOf(cm).setActiveNetworkInfo(null);
        FlyInformationActivity1 offline = open(1);
        TestSupport.settle(200);
        View offlinePage = (View) list(offline).getParent().getParent();
        assertEquals(View.GONE, list(offline).getVisibility());
        assertEquals("前方遭遇冰山，似乎您的网络不畅通哦~", ((TextView) offlinePage.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(offlinePage.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
    }
}
