/*
 * Tests follow share cards from a user's feed into the shop's training and experience screens and
 * a company circle, and follow a post's picture into the photo viewer. card seeds a post and marks
 * it as sharing a page by giving it a module and an object id. follow taps a row's card, checks
 * which screen was started, builds it and records its controller, so that close can pause, stop
 * and destroy each recorded screen after the test. The first test also likes and unlikes a post in
 * the company circle's feed and opens a company space that has no posts.
 */
package com.example.admin.flycenterpro.space;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.PhotoViewMineActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.CompanySpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyExpeDetailActivity;
import com.raldetix.mall.activity.CompanyTrainingDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static com.example.admin.flycenterpro.space.FeedActionsTest.row;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.feedCount;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share cards open the shop's training, experience and company circle; pictures open the viewer. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SharedCardsTest {

    /** A post of the user that shares a page (module, object id). */
    static JsonObject card(int user, String module, String objectId) {
        // The lock is held across creating the post and setting its share fields, so those steps
        // happen as one unit for other code taking the same lock.
        synchronized (SpaceData.server().store) {
            JsonObject p = SpaceData.row("posts", "Xxid", SpaceData.post(user, "分享", ""));
            p.addProperty("YN_zhuanfa", "yes");
            p.addProperty("ShareModule", module);
            p.addProperty("ShareObjectID", objectId);
            return p;
        }
    }

    /**
     * Controllers of the screens built by follow, in the order they were opened, kept for
     * teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Leaves the screens, so the detail screens' fragments unsubscribe from their sticky events. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    <T extends android.app.Activity> T follow(PersonalSpaceActivity a, int post, Class<T> screen) {
        row(a, post).findViewById(R.id.ll_transfer).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void shareCardsOpenTheTrainingTheExperienceAndTheCompanyCircle() {
        int me = SpaceData.user("转发店铺的人");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // The cards are created in the order training, experience, company, and follow reaches
        // them below at positions 2, 1 and 0.
        card(me, "ShareShopFxpxM", "1");
        card(me, "ShareShopFxtyM", "1");
        // Only the company card gets a quanitems list, naming circle 1, which the circle screen
        // later offers.
        card(me, "ShareComanyQuanSpaceM", "1").add("quanitems", new com.google.gson.Gson().fromJson("[{\"qunid\": 1, \"qun_name\": \"航模爱好者\"}]", JsonArray.class));
        final PersonalSpaceActivity a = open(me);
        // All three cards must be in the feed before any row can be followed.
        waitFor(() -> feedCount(a) == 3);

        final CompanyTrainingDetailActivity training = follow(a, 2, CompanyTrainingDetailActivity.class);
        // The training name comes from the server's data for object id 1, so it is polled for.
        waitFor(() -> "私用驾驶员执照培训".equals(SpaceData.text(training, R.id.tv_peixun_name)));
        final CompanyExpeDetailActivity exp = follow(a, 1, CompanyExpeDetailActivity.class);
        waitFor(() -> "长城上空固定翼体验".equals(SpaceData.text(exp, R.id.tv_flyBaseName)));

        // the company's circle: the posts of circle 1, certified to company 1
        final CompanySpaceActivity circle = follow(a, 0, CompanySpaceActivity.class);
        final ListView feed = circle.findViewById(R.id.lv_dongtai);
        // Polls until the feed has more than one row.
        waitFor(() -> feed.getAdapter().getCount() > 1);
        // Picks the second row from the end, so a count of 5 gives row 3.
        final int first = feed.getAdapter().getCount() - 2;
        assertEquals("第一次试飞固定翼，风有点大。", SpaceData.text(SpaceData.listRow(feed, first), R.id.tv_content));
        // a like is stored, and a second tap takes it back
        SpaceData.listRow(feed, first).findViewById(R.id.rl_dianzan).performClick();
        // The like count must rise from 2 to 3, and listRow is called again because each call
        // builds a new row view.
        waitFor(() -> "3".equals(SpaceData.text(SpaceData.listRow(feed, first), R.id.tv_dianzanCount)));
        // The store is read under its lock, just as it is written.
        synchronized (TestSupport.server().store) {
            // Exactly one like row must exist for this user after a single tap.
            assertEquals(1, TestSupport.server().store.where("post_likes", "userId", me).size());
        }
        SpaceData.listRow(feed, first).findViewById(R.id.rl_dianzan).performClick();
        // A second tap must bring the count back down to 2.
        waitFor(() -> "2".equals(SpaceData.text(SpaceData.listRow(feed, first), R.id.tv_dianzanCount)));
        // A tap on the row itself opens the post's detail screen.
        feed.performItemClick(SpaceData.listRow(feed, 0), 0, 0);
        assertEquals(PersonalSpaceDetailActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        // the card (the newest post, in circle 1) opens its post's detail; the circle name offers the post's circles
        SpaceData.listRow(feed, 0).findViewById(R.id.ll_transfer).performClick();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        SpaceData.listRow(feed, 0).findViewById(R.id.ll_shareto).performClick();
        // Choosing item 0 of the dialog that the circle name opens must start that circle's space
        // with cId "1".
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent space = shadowOf(circle).getNextStartedActivity();
        assertEquals(CircleSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("1", space.getStringExtra("cId"));

        // Company 3 has no posts here, so the empty view must show, while the title comes from the
        // companyName extra.
        Intent none = new Intent().putExtra("companyId", 3).putExtra("companyName", "南海直升机俱乐部");
        final CompanySpaceActivity empty = Robolectric.buildActivity(CompanySpaceActivity.class, none).setup().get();
        waitFor(() -> SpaceData.visible(empty, R.id.tv_empty));
        assertEquals("南海直升机俱乐部", SpaceData.text(empty, R.id.tv_title));
    }

    @Test
    public void aPostsPictureOpensTheViewerAtThatPicture() {
        // Checks that tapping a post's second picture opens the viewer at that picture, with a
        // one-based counter.
        int me = SpaceData.user("晒两张图的人");
        // The store lock is held while the post is created and its picture list is attached.
        synchronized (SpaceData.server().store) {
            JsonArray pics = new JsonArray();
            for (String name : new String[]{"one.png", "two.png"}) {
                JsonObject pic = new JsonObject();
                pic.addProperty("path", name);
                pics.add(pic);
            }
            SpaceData.row("posts", "Xxid", SpaceData.post(me, "", "两张图")).add("picitems", pics);
        }
        final PersonalSpaceActivity a = open(me);
        waitFor(() -> feedCount(a) == 1);
        ((ViewGroup) row(a, 0).findViewById(R.id.gv_contentImage)).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        PhotoViewMineActivity viewer = Robolectric.buildActivity(PhotoViewMineActivity.class, next).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        // The pager starts at index 1 while the counter shows 2/2, so the counter equals index
        // plus one over the total.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", SpaceData.text(viewer, R.id.tv_index));
        // Moving the pager to index 0 must update the counter to 1/2.
        pager.setCurrentItem(0);
        assertEquals("1/2", SpaceData.text(viewer, R.id.tv_index));
        // The PhotoList extra keeps the pictures' order, so item 1 is the second file.
        assertTrue(((java.util.List<?>) next.getSerializableExtra("PhotoList")).get(1).toString().endsWith("two.png"));
    }
}
