/*
 * Robolectric tests for MainActivity's circle tab against the stub server's Store. They cover the
 * feed, its row buttons, the per-post menu, the top-right popup menu and the account check before
 * a new post. openCircleTab clears the feed's static cache in MethodUtils, stores the logged-in
 * userid in shared preferences, moves seeded posts 1 to 4 to the end of the posts table, and waits
 * until the feed has more than its footer row. page, feed, rows, indexOf and row reach the
 * FlyCirclePager fragment's own views and read posts through its adapter, so tests find a post by
 * its Xxid rather than by a fixed position. Tests that change the Store put it back afterwards
 * while holding the store's lock.
 */
package com.example.admin.flycenterpro.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleFindActivity;
import com.example.admin.flycenterpro.activity.personalspace.FriendsCircleActivity;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpacePActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.pager.FlyCirclePager;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static com.example.admin.flycenterpro.circle.CircleTesting.started;
import static com.example.admin.flycenterpro.circle.CircleTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle feed on the circle tab, its row actions, the post menu and the new-post check. */
@RunWith(AppTestRunner.class)
public class CircleFeedTest {

    /** Opens the app's main screen on the circle tab and waits for the feed. */
    public static MainActivity openCircleTab(String userid) {
        // the seeded posts 1-4 first (newest first), whatever other tests have posted since
        Store store = TestSupport.server().store;
        // Removing and re-adding each post moves it to the end of the table in the order 1 to 4,
        // so post 4 ends up last. The lock keeps the stub server from reading the table halfway
        // through a move.
        synchronized (store) {
            for (int xxid = 1; xxid <= 4; xxid++) {
                JsonObject p = post(store, xxid);
                store.table("posts").remove(p);
                store.table("posts").add(p);
            }
        }
        // These static fields outlive a single activity in the same JVM. Resetting them makes the
        // new MainActivity fetch the feed again instead of reusing an earlier test's list.
        MethodUtils.isRefresh = true;
        MethodUtils.circleList = null;
        // The userid is set before the activity is built, so the feed and the menus see this user.
        // "0" acts as a guest in the tests below.
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", userid);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_circle)).setChecked(true);
        // A count above 1 means at least one post row besides the footer, so the first page has
        // arrived.
        TestSupport.waitFor(() -> feed(main) != null && feed(main).getAdapter() != null && feed(main).getAdapter().getCount() > 1);
        return main;
    }

    /** The circle tab's own view (the other tabs hold views with the same ids). */
    static View page(MainActivity main) {
        // The fragment manager can also hold other tabs' fragments. Only a FlyCirclePager whose
        // view already exists is used. Until then this returns null, which feed passes on so the
        // waitFor in openCircleTab keeps polling.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlyCirclePager && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    public static ListView feed(MainActivity main) {
        View page = page(main);
        return page == null ? null : (ListView) page.findViewById(R.id.circlefindListview);
    }

    /** Post rows shown (the footer row is the last). */
    static int rows(MainActivity main) {
        // Exactly one trailing footer is assumed, so an adapter count of 11 means 10 posts.
        return feed(main).getAdapter().getCount() - 1;
    }

    public static int indexOf(MainActivity main, int xxid) {
        for (int i = 0; i < rows(main); i++) {
            // Each item is read as a PersonalSpaceModel.ItemsBean. The first row with a matching
            // Xxid wins, and -1 means the post is not on the current page.
            if (((PersonalSpaceModel.ItemsBean) feed(main).getAdapter().getItem(i)).getXxid() == xxid) {
                return i;
            }
        }
        return -1;
    }

    public static View row(MainActivity main, int position) {
        // A new row view is rendered from the adapter's current data on every call. Tests
        // therefore call row again after each change to see updated counts, rather than keeping an
        // old view.
        return feed(main).getAdapter().getView(position, null, feed(main));
    }

    static JsonObject post(Store store, int xxid) {
        // Posts are keyed by the "Xxid" field in the "posts" table.
        return store.find("posts", "Xxid", xxid);
    }

    @Test
    public void feedShowsCirclePostsAndLikesFavouritesAndOpensThem() {
        final Store store = TestSupport.server().store;
        final MainActivity main = openCircleTab("2");
        assertEquals("飞行圈", text(page(main), R.id.tv_title));
        int shown = 0;
        // Only posts that CircleTesting.inCircles accepts appear in the feed. The first page holds
        // at most ten, so 13 such posts give 10 rows and 6 give 6.
        for (JsonObject p : store.table("posts")) {
            if (CircleTesting.inCircles(p)) {
                shown++;
            }
        }
        assertEquals(Math.min(shown, 10), rows(main));

        // like post 1 (not liked by user 2 yet), then take it back
        final int pos = indexOf(main, 1);
        // The like count is read before the click. The test then waits on the stored count and on
        // the rendered row's text separately, because the server update and the redraw each happen
        // asynchronously.
        final int likes = post(store, 1).get("DianzanCount").getAsInt();
        row(main, pos).findViewById(R.id.rl_dianzan).performClick();
        TestSupport.waitFor(() -> post(store, 1).get("DianzanCount").getAsInt() == likes + 1);
        TestSupport.waitFor(() -> text(row(main, pos), R.id.tv_dianzanCount).equals((likes + 1) + ""));
        // A second click on the same row undoes the like, so the stored count returns to where it
        // started and later tests find it unchanged.
        row(main, pos).findViewById(R.id.rl_dianzan).performClick();
        TestSupport.waitFor(() -> post(store, 1).get("DianzanCount").getAsInt() == likes);

        // favourite it
        final int favs = post(store, 1).get("ShoucangCount").getAsInt();
        row(main, pos).findViewById(R.id.iv_shoucang).performClick();
        TestSupport.waitFor(() -> post(store, 1).get("ShoucangCount").getAsInt() == favs + 1);
        // A favourite adds a record to post_collects as well as raising the post's count.
        assertNotNull(store.find("post_collects", "Xxid", 1));
        row(main, pos).findViewById(R.id.iv_shoucang).performClick();
        TestSupport.waitFor(() -> post(store, 1).get("ShoucangCount").getAsInt() == favs);

        // a row opens the post's detail with its id
        feed(main).performItemClick(row(main, pos), pos, pos);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("xxId", 0));

        // "how to use" opens the guide page
        page(main).findViewById(R.id.iv_leftback).performClick();
        // The guide screen is started asynchronously, so the test peeks until an intent is
        // recorded before it takes it.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(FlyCircleShareActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("飞行圈怎么玩", guide.getStringExtra("title"));
    }

    @Test
    public void postMenuSharesToACircleReportsAndDeletesOwnPost() {
        final Store store = TestSupport.server().store;
        final MainActivity main = openCircleTab("1");
        // someone else's post: report, share to a circle (the post id goes as a string)
        int other = indexOf(main, 1);
        row(main, other).findViewById(R.id.iv_operate).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another user's post the menu hides its delete entry.
        assertEquals(View.GONE, menu.findViewById(R.id.ll_delete).getVisibility());
        menu.findViewById(R.id.re_circle).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCircleShareActivity.class.getName(), share.getComponent().getClassName());
        // The extra is read with get() and String.valueOf so the comparison is on its text,
        // whatever type it was stored as.
        assertEquals("1", String.valueOf(share.getExtras().get("xxId")));
        // The menu is opened again from the row to reach the report entry.
        row(main, other).findViewById(R.id.iv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_jubao).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", String.valueOf(report.getExtras().get("xxId")));

        // own post 2: delete, confirmed -> gone from the circles and the feed, kept as a post
        JsonArray circles = post(store, 2).getAsJsonArray("quanitems").deepCopy();
        final int before = rows(main);
        int own = indexOf(main, 2);
        row(main, own).findViewById(R.id.iv_operate).performClick();
        Dialog ownMenu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, ownMenu.findViewById(R.id.ll_jubao).getVisibility());
        ownMenu.findViewById(R.id.ll_delete).performClick();
        // The confirmation dialog's negative button is the one that confirms this delete.
        CircleTesting.press(AlertDialog.BUTTON_NEGATIVE);
        TestSupport.waitFor(() -> rows(main) == before - 1);
        assertEquals(-1, indexOf(main, 2));
        // The delete empties the post's quanitems, but the post itself remains in the table.
        assertEquals(0, post(store, 2).getAsJsonArray("quanitems").size());
        synchronized (store) {
            // Putting the copied circles back lets later tests and openCircleTab show post 2
            // again.
            post(store, 2).add("quanitems", circles);
        }
    }

    @Test
    public void rowPartsOpenTheirScreens() {
        TestSupport.server();
        MainActivity main = openCircleTab("1");
        int one = indexOf(main, 1);
        row(main, one).findViewById(R.id.rl_pinglun).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSpacePActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("xxId", 0));
        row(main, one).findViewById(R.id.iv_headimage).performClick();
        Intent space = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        // Post 1's author is user 2, passed as a string extra.
        assertEquals("2", space.getStringExtra("tauserId"));
        row(main, one).findViewById(R.id.ll_shareto).performClick();
        ListView circles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_circle);
        // Post 1 belongs to one circle, so the share-to dialog lists a single entry, and it opens
        // circle "1".
        assertEquals(1, circles.getAdapter().getCount());
        circles.performItemClick(circles.getAdapter().getView(0, null, circles), 0, 0);
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleSpaceActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("cId"));

        int video = indexOf(main, 3);
        row(main, video).findViewById(R.id.iv_video_thumb).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video URL is built from the stub server's base URL plus the post's video path.
        assertEquals(TestSupport.server().baseUrl() + "video/3.mp4", player.getStringExtra("videoUrl"));

        int card = indexOf(main, 4);
        // Post 4 carries a shared circle card that opens circle "2".
        row(main, card).findViewById(R.id.ll_transfer).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleSpaceActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("2", shared.getStringExtra("cId"));

        // the post menu's share-to-everywhere button shows the share dialog
        row(main, one).findViewById(R.id.iv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_shareAll).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void moreMenuOpensItsScreensAndAsksToLogInWhereNeeded() {
        TestSupport.server();
        final MainActivity main = openCircleTab("1");
        // Each pair holds a view id name from the popup layout and the activity it should start.
        // The id is looked up by name through getIdentifier because the views live in the popup's
        // content.
        String[][] entries = {{"re_mycircle", MyCircleActivity.class.getName()}, {"re_moreCircle", MyCircleFindActivity.class.getName()},
                {"re_friendscircle", FriendsCircleActivity.class.getName()}};
        for (String[] e : entries) {
            page(main).findViewById(R.id.iv_rightmenu).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(main.getResources().getIdentifier(e[0], "id", main.getPackageName())).performClick();
            // Each entry closes the popup before starting its screen, so the next loop turn opens
            // it again.
            assertFalse(menu.isShowing());
            assertEquals(e[1], CircleTesting.started(main));
        }
        page(main).findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_addfriends).performClick();
        // The add-friends entry goes through an asynchronous step before the release screen
        // starts.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PersonalSpaceReleaseActivity.class.getName(), CircleTesting.started(main));

        // With userid "0", the my-circle entry shows the login toast and opens LoginActivity,
        // while more-circles opens without a login.
        MainActivity guest = openCircleTab("0");
        page(guest).findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_mycircle).performClick();
        assertEquals("请先登录", CircleTesting.toast());
        assertEquals(LoginActivity.class.getName(), CircleTesting.started(guest));
        page(guest).findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_moreCircle).performClick();
        assertEquals(MyCircleFindActivity.class.getName(), CircleTesting.started(guest));
    }

    @Test
    public void newPostChecksTheAccountFirst() {
        TestSupport.server();
        // The test expects user 3 to be flagged as reported: the new-post button then shows an
        // alert, and no activity is started.
        MainActivity reported = openCircleTab("3");
        page(reported).findViewById(R.id.iv_fatie).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("被用户举报"));
        assertEquals(null, shadowOf(reported).getNextStartedActivity());

        final MainActivity main = openCircleTab("1");
        page(main).findViewById(R.id.iv_fatie).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PersonalSpaceReleaseActivity.class.getName(), CircleTesting.started(main));
    }
}
