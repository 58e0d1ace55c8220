/*
 * Checks the circle screens' rules and error paths: taps from a logged-out user, the feed paging
 * by ten, empty and offline feeds, notices reloading after an empty list, and confirming a new
 * group with nobody picked. Each test changes the stub server's store only while holding its lock,
 * and most restore the seed rows in a finally block so later tests see the same data. Screens are
 * built and driven with Robolectric and the CircleFeedTest and CircleTesting helpers, and
 * asynchronous loads are awaited with TestSupport.waitFor.
 */
package com.example.admin.flycenterpro.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.CreateInvateFriendActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.message.MessageNoticeActivity;
import com.example.admin.flycenterpro.pager.FlyCirclePager;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the circle jobs rest on. */
@RunWith(AppTestRunner.class)
public class CircleRulesTest {

    @Test
    public void loggedOutFeedActionsAskToLogInAndTheFooterOpensNothing() {
        Store store = TestSupport.server().store;
        // Opens the tab with user id "0", the case the assertions below treat as logged out.
        MainActivity main = CircleFeedTest.openCircleTab("0");
        ListView feed = CircleFeedTest.feed(main);
        // The stored like count is read before the tap so it can be compared after the tap.
        int likes = store.find("posts", "Xxid", 1).get("DianzanCount").getAsInt();
        CircleFeedTest.row(main, CircleFeedTest.indexOf(main, 1)).findViewById(R.id.rl_dianzan).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started(main));
        CircleFeedTest.page(main).findViewById(R.id.iv_fatie).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        TestSupport.arrive();
        // The count must be unchanged, so a logged-out like reaches the store as nothing.
        assertEquals(likes, store.find("posts", "Xxid", 1).get("DianzanCount").getAsInt());

        // The position just past the last counted row is clicked as the footer, and no screen may
        // start from it.
        int footer = CircleFeedTest.rows(main);
        feed.performItemClick(feed.getAdapter().getView(footer, null, feed), footer, footer);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedPagesByTenAndEndsWithAllLoaded() {
        final Store store = TestSupport.server().store;
        List<JsonObject> added = new ArrayList<JsonObject>();
        // The store is shared with the stub server, so every change to it here is made under its
        // lock.
        synchronized (store) {
            for (int i = 0; i < 12; i++) {
                // Each copy keeps post 3's circle list, so all twelve show in the feed and push it
                // past one page.
                JsonObject p = store.find("posts", "Xxid", 3).deepCopy();
                p.addProperty("XXcontent", "分页 " + i);
                int id = store.insert("posts", "Xxid", p);
                p.addProperty("fxid", id);
                added.add(p);
            }
        }
        try {
            int total = 0;
            // Counts every post the feed would list, using the same rule as inCircles: a non-empty
            // quanitems array.
            for (JsonObject p : store.table("posts")) {
                total += inCircles(p) ? 1 : 0;
            }
            final MainActivity main = CircleFeedTest.openCircleTab("1");
            assertEquals(10, CircleFeedTest.rows(main));
            final TextView more = (TextView) CircleFeedTest.page(main).findViewById(R.id.text_more);
            // A second page adds at most ten more rows: with 25 circle posts it shows 20, with 15
            // it shows all 15.
            final int expected = Math.min(total, 20);
            more.performClick();
            TestSupport.waitFor(() -> CircleFeedTest.rows(main) == expected);
            // Only when the second page already reached the end does a further tap report
            // everything loaded.
            if (total <= 20) {
                more.performClick();
                assertEquals("数据已加载完毕", more.getText().toString());
            }
            // pulling down reloads the first page
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FlyCirclePager) {
                    ((FlyCirclePager) f).onRefresh();
                }
            }
            // A refresh drops back to one page of ten and resets the footer text.
            TestSupport.waitFor(() -> CircleFeedTest.rows(main) == 10);
            assertEquals("加载更多", more.getText().toString());
        } finally {
            // The copies are removed even if an assertion failed, so the seed feed is restored.
            synchronized (store) {
                store.table("posts").removeAll(added);
            }
        }
    }

    @Test
    public void feedShowsEmptyAndOfflineStates() {
        final Store store = TestSupport.server().store;
        List<JsonArray> saved = new ArrayList<JsonArray>();
        synchronized (store) {
            for (JsonObject p : store.table("posts")) {
                // Saves each post's circle list by table position, using an empty array where it
                // has none, then empties every list so the feed has nothing to show.
                saved.add(p.has("quanitems") && p.get("quanitems").isJsonArray() ? p.getAsJsonArray("quanitems") : new JsonArray());
                p.add("quanitems", new JsonArray());
            }
        }
        try {
            login("1");
            MethodUtils.isRefresh = true;
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((RadioButton) main.findViewById(R.id.rb_circle)).setChecked(true);
            // With no post in any circle, the error view is shown and the list is hidden.
            TestSupport.waitFor(() -> CircleFeedTest.page(main) != null && CircleFeedTest.page(main).findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, CircleFeedTest.page(main).findViewById(R.id.circlefindListview).getVisibility());
        } finally {
            synchronized (store) {
                // Restores the lists by position, which relies on the posts table keeping its
                // order during the test.
                for (int i = 0; i < saved.size(); i++) {
                    store.table("posts").get(i).add("quanitems", saved.get(i));
                }
            }
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the offline case is set up for the second main screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) offline.findViewById(R.id.rb_circle)).setChecked(true);
        TestSupport.waitFor(() -> CircleFeedTest.page(offline) != null && CircleFeedTest.page(offline).findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertEquals("前方遭遇冰山，似乎您的网络不畅通哦~", text(CircleFeedTest.page(offline), R.id.tv_error));
    }

    @Test
    public void noticesShowAgainAfterAnEmptyLoad() {
        final Store store = TestSupport.server().store;
        login("2");
        final MessageNoticeActivity notices = open(MessageNoticeActivity.class, new Intent());
        final ListView list = (ListView) notices.findViewById(R.id.lv_pending);
        // User 2 starts with no notices, so the first load shows the error view instead of the
        // list.
        TestSupport.waitFor(() -> notices.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // Copies user 1's first notice and gives it to user 2, so the next refresh finds exactly
        // one.
        JsonObject n = store.where("notices", "userID", 1).get(0).deepCopy();
        n.addProperty("userID", 2);
        synchronized (store) {
            store.table("notices").add(n);
        }
        try {
            notices.onRefresh();
            TestSupport.waitFor(() -> rows(list) == 1);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, notices.findViewById(R.id.relative_error).getVisibility());
        } finally {
            synchronized (store) {
                // Removes the added notice again, whether or not the asserts passed.
                store.table("notices").remove(n);
            }
        }
    }

    @Test
    public void groupConfirmWorksAgainAfterNobodyWasPicked() {
        final Store store = TestSupport.server().store;
        login("2");
        // Makes sure user 2 follows user 1, so the invite list has a row for user 1 to pick.
        follows(store, 2, 1);
        final CreateInvateFriendActivity invite = open(CreateInvateFriendActivity.class, new Intent().putExtra("createGroup", true));
        final ListView list = (ListView) invite.findViewById(R.id.city_container);
        // The list is ready once it has one row per follow of user 2.
        TestSupport.waitFor(() -> rows(list) == followCount(store, 2));
        // With nobody picked, the confirm tap must raise an alert and create no group.
        tap(invite.findViewById(R.id.ll_rightmenu));
        assertEquals("你还没有邀请任何人，不能创建群组", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        // The new group is expected to be appended, so it will sit at index before.
        final int before = store.table("circles").size();
        friendRow(list, 1).findViewById(R.id.rl_addManager).performClick();
        tap(invite.findViewById(R.id.ll_rightmenu));
        TestSupport.waitFor(() -> store.table("circles").size() == before + 1);
        JsonObject group = store.table("circles").get(before);
        assertEquals("Qun", group.get("QQType").getAsString());
        assertTrue(has(group, "members", 1));
        // After a successful create, the invite screen closes itself.
        TestSupport.waitFor(invite::isFinishing);
    }
}
