/*
 * Covers the circle pages reached from the circle tab: a visitor opening a circle from a post's
 * circle names, an owner's page with chat, certification and tag editing, the list of circles to
 * find, friends' posts, and the tab on a freshly built main screen. Tests make their own users,
 * circles and posts in the shared stub store so seed data and other tests do not change what they
 * see. The static helpers menu, posts, item, myOnlyCircle, tagEditor, selected and tap are reused
 * across tests and open screens the way the app does: a tap records a started intent, and
 * CircleTesting.follow builds the named activity from it. Store changes are made under the store's
 * lock.
 */
package com.example.admin.flycenterpro.circle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.CircleApplyToActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleFindActivity;
import com.example.admin.flycenterpro.activity.personalspace.CertificationActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.FriendsCircleActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.UpdateTagViewActivity;
import com.example.admin.flycenterpro.model.personalspace.FollowFansModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.api.SpaceApi;
import tagview.widget.BaseTagView;

import static com.example.admin.flycenterpro.circle.CircleFeedTest.feed;
import static com.example.admin.flycenterpro.circle.CircleFeedTest.indexOf;
import static com.example.admin.flycenterpro.circle.CircleFeedTest.openCircleTab;
import static com.example.admin.flycenterpro.circle.CircleFeedTest.page;
import static com.example.admin.flycenterpro.circle.CircleFeedTest.row;
import static com.example.admin.flycenterpro.circle.CircleTesting.follow;
import static com.example.admin.flycenterpro.circle.CircleTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle page, my circles, finding circles, friends' posts; the circle tab on a new main screen. */
@RunWith(AppTestRunner.class)
public class CircleSpaceTest {
    /**
     * The stub server's store, shared with the app and with every other test.
     */
    final Store store = TestSupport.server().store;

    /** A user of this test's own, so no other test's circles or follows show. */
    int user(String nick) {
        // Inserts a bare user with only a nickname and a head picture, and returns the id the
        // store assigns.
        JsonObject u = new JsonObject();
        u.addProperty("user_nincheng", nick);
        u.addProperty("user_touxing", "head1.png");
        synchronized (store) {
            return store.insert("users", "user_id", u);
        }
    }

    /** A post of the user, shown in the circle (0: in none). */
    int post(int userId, String text, int circle) {
        synchronized (store) {
            // Builds the post with SpaceApi and, when a circle is given, adds one quanitems entry
            // with its id and its name read from the circles table, so that circle must already
            // exist.
            JsonObject p = SpaceApi.newPost(store, store.find("users", "user_id", userId), "", text);
            if (circle != 0) {
                JsonObject q = new JsonObject();
                q.addProperty("qunid", circle);
                q.addProperty("qun_name", store.find("circles", "GroupID", circle).get("GroupName").getAsString());
                p.getAsJsonArray("quanitems").add(q);
            }
            return SpaceApi.insertPost(store, p);
        }
    }

    /** Opens an entry of the circle tab's more menu. */
    public static void menu(MainActivity main, int entry) {
        // Opens the tab's right menu, then clicks the entry inside the most recently shown popup
        // window.
        page(main).findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    static ListView posts(CircleSpaceActivity c) {
        return (ListView) c.findViewById(R.id.lv_dongtai);
    }

    static PersonalSpaceModel.ItemsBean item(CircleSpaceActivity c, int position) {
        // Adapter position 0 is not a post, so post i sits at i + 1; together with the getCount()
        // - 2 below, the list carries one extra entry before the posts and one after them.
        return (PersonalSpaceModel.ItemsBean) posts(c).getAdapter().getItem(position + 1);
    }

    @Test
    public void aVisitorOpensACircleFromAPostsCircleNamesSeesItsPostsLikesAndApplies() {
        int visitor = user("访客");
        MainActivity main = openCircleTab("" + visitor);
        // Taps the share-to area of post 3, which shows a dialog listing that post's circles; its
        // first entry is expected to open circle 2.
        row(main, indexOf(main, 3)).findViewById(R.id.ll_shareto).performClick();
        ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_circle);
        CircleTesting.clickRow(names, 0);
        final CircleSpaceActivity c = follow(main, CircleSpaceActivity.class);
        assertEquals("2", c.getIntent().getStringExtra("cId"));
        // More than two entries means at least one post has loaded beyond the two extra entries.
        TestSupport.waitFor(() -> text(c, R.id.tv_join).equals("申请加入") && posts(c).getAdapter().getCount() > 2);
        JsonObject circle = CircleTesting.circleRow(store, 2);
        assertEquals(circle.get("GroupName").getAsString(), text(c, R.id.tv_circleName));
        assertEquals(circle.get("GroupContent").getAsString(), text(c, R.id.tv_circleIntro));
        assertEquals(View.GONE, c.findViewById(R.id.ll_owner).getVisibility());
        // Each listed post must name circle 2: ids are joined as "12,2," and wrapped in commas, so
        // ",12,2," matches ",2," while ",12," alone would not.
        for (int i = 0; i < posts(c).getAdapter().getCount() - 2; i++) {
            String in = "";
            for (PersonalSpaceModel.ItemsBean.QuanitemsBean q : item(c, i).getQuanitems()) {
                in += q.getQunid() + ",";
            }
            assertTrue(("," + in).contains(",2,"));
        }

        // a like from the row is stored and shown; the row opens the post in this circle
        final int xxid = item(c, 0).getXxid();
        final int likes = item(c, 0).getDianzanCount();
        // Adapter view 1 is the row of post 0; the like must rise by one both in the shown item
        // and in the store.
        posts(c).getAdapter().getView(1, null, posts(c)).findViewById(R.id.rl_dianzan).performClick();
        TestSupport.waitFor(() -> item(c, 0).getDianzanCount() == likes + 1);
        assertEquals(likes + 1, store.find("posts", "Xxid", xxid).get("DianzanCount").getAsInt());
        // Clicking position 1 opens post 0, and the extras tell the detail screen it was opened
        // from circle 2's page.
        CircleTesting.clickRow(posts(c), 1);
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(xxid, detail.getIntExtra("xxId", 0));
        assertEquals("circleSpace", detail.getStringExtra("state"));
        assertEquals("2", detail.getStringExtra("quanId"));

        // For a visitor the join button leads to the apply screen with the circle's id.
        c.findViewById(R.id.tv_join).performClick();
        Intent apply = shadowOf(c).getNextStartedActivity();
        assertEquals(CircleApplyToActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("groupId"));
    }

    @Test
    public void myCirclesOpenTheCirclePageWhereTheOwnerChatsCertifiesAndEditsTags() {
        int owner = user("圈主");
        // A circle with no managers whose only member is its owner.
        final int mine = CircleTesting.circle(store, "圈主的圈子", "Quan", owner, new int[0], new int[]{owner});
        post(owner, "圈里的第一条", mine);
        MainActivity main = openCircleTab("" + owner);
        menu(main, R.id.re_mycircle);
        final MyCircleActivity list = follow(main, MyCircleActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.lv_result);
        TestSupport.waitFor(() -> CircleTesting.rows(rows) == 1);
        assertEquals("我的圈子", text(list, R.id.tv_title));
        assertEquals("圈主的圈子", text(CircleTesting.row(rows, 0), R.id.tv_name));
        CircleTesting.clickRow(rows, 0);
        final CircleSpaceActivity c = follow(list, CircleSpaceActivity.class);
        // Three entries are the one post plus the two extra entries; the owner bar appears only
        // for the owner.
        TestSupport.waitFor(() -> c.findViewById(R.id.ll_owner).getVisibility() == View.VISIBLE && posts(c).getAdapter().getCount() == 3);
        assertEquals("圈里的第一条", item(c, 0).getXXcontent());
        // One post fits on the first page, so the footer already reports everything loaded.
        assertEquals("数据已加载完毕", text(c, R.id.text_more));

        // For the owner the same button opens the group chat instead of the apply screen, with the
        // circle id as targetId.
        c.findViewById(R.id.tv_join).performClick();
        Uri chat = shadowOf(c).getNextStartedActivity().getData();
        assertEquals("group", chat.getLastPathSegment());
        assertEquals("" + mine, chat.getQueryParameter("targetId"));
        c.findViewById(R.id.tv_certify).performClick();
        Intent cert = shadowOf(c).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("" + mine, cert.getStringExtra("cId"));
        c.findViewById(R.id.tv_tags).performClick();
        Intent tags = shadowOf(c).getNextStartedActivity();
        assertEquals(UpdateTagViewActivity.class.getName(), tags.getComponent().getClassName());
        // The tag editor receives the circle's id under the extra "xxId".
        assertEquals("" + mine, tags.getStringExtra("xxId"));
    }

    @Test
    public void findCirclesListsThePublicCirclesTheUserIsNotIn() {
        int me = user("找圈子的人");
        int other = user("别人");
        int joined = CircleTesting.circle(store, "我在的圈子", "Quan", me, new int[0], new int[]{me});
        final int open = CircleTesting.circle(store, "可以加入的圈子", "Quan", other, new int[0], new int[]{other});
        MainActivity main = openCircleTab("" + me);
        menu(main, R.id.re_moreCircle);
        final MyCircleFindActivity find = follow(main, MyCircleFindActivity.class);
        final ListView rows = (ListView) find.findViewById(R.id.lv_result);
        TestSupport.waitFor(() -> CircleTesting.rows(rows) > 0);
        int at = -1;
        for (int i = 0; i < CircleTesting.rows(rows); i++) {
            int id = ((FollowFansModel.ItemsBean) rows.getAdapter().getItem(i)).getID();
            // Neither the circle the user is in nor seed circle 3 may be listed.
            assertTrue(id != joined && id != 3);
            // Remembers where the open circle sits; if it is not listed, at stays -1 for the click
            // below.
            at = id == open ? i : at;
        }
        CircleTesting.clickRow(rows, at);
        assertEquals("" + open, shadowOf(find).getNextStartedActivity().getStringExtra("cId"));
    }

    @Test
    public void friendsPostsShowThePostsOfThoseTheUserFollows() {
        int me = user("看好友的人");
        int friend = user("好友");
        int stranger = user("路人");
        // Only the friend is followed, so the stranger's post must not appear.
        CircleTesting.follows(store, me, friend);
        final int theirs = post(friend, "好友的新动态", 0);
        post(stranger, "路人的动态", 0);
        MainActivity main = openCircleTab("" + me);
        menu(main, R.id.re_friendscircle);
        final FriendsCircleActivity f = follow(main, FriendsCircleActivity.class);
        // Two entries are the friend's one post plus one extra entry; here the post comes first,
        // at adapter position 0.
        TestSupport.waitFor(() -> posts(f).getAdapter().getCount() == 2);
        assertEquals("好友动态", text(f, R.id.tv_title));
        PersonalSpaceModel.ItemsBean shown = (PersonalSpaceModel.ItemsBean) posts(f).getAdapter().getItem(0);
        assertEquals(theirs, shown.getXxid());
        CircleTesting.clickRow(posts(f), 0);
        Intent detail = shadowOf(f).getNextStartedActivity();
        assertEquals(theirs, detail.getIntExtra("xxId", 0));
        assertEquals("friendsSpace", detail.getStringExtra("state"));
    }

    /** After a row tap (which leaves the feed's shared flag false) a new main screen's circle tab still fills. */
    @Test
    public void theCircleTabFillsOnANewMainScreen() {
        MainActivity old = openCircleTab("1");
        // Tapping a row on the first main screen leaves the feed's shared flag false before the
        // second screen is built.
        feed(old).performItemClick(row(old, 0), 0, 0);
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<MainActivity> made = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = made.get();
        ((RadioButton) main.findViewById(R.id.rb_circle)).setChecked(true);
        TestSupport.waitFor(() -> feed(main).getAdapter() != null && feed(main).getAdapter().getCount() > 1);

        // a gone main screen's circle tab no longer takes the feed's refresh events
        Object pager = null;
        // Finds the circle tab's fragment among the new screen's fragments; if several match, the
        // last one wins.
        for (android.support.v4.app.Fragment fr : main.getSupportFragmentManager().getFragments()) {
            pager = fr instanceof com.example.admin.flycenterpro.pager.FlyCirclePager ? fr : pager;
        }
        made.pause().stop().destroy();
        // Once its screen is destroyed, the circle fragment must no longer be registered with the
        // default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(pager));
    }

    /** The owner's circle page, opened from 我的圈子 on the circle tab. */
    static CircleSpaceActivity myOnlyCircle(MainActivity main) {
        // Expects the user to be in exactly one circle; returns its page once the owner bar is
        // visible.
        menu(main, R.id.re_mycircle);
        final MyCircleActivity list = follow(main, MyCircleActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.lv_result);
        TestSupport.waitFor(() -> CircleTesting.rows(rows) == 1);
        CircleTesting.clickRow(rows, 0);
        final CircleSpaceActivity c = follow(list, CircleSpaceActivity.class);
        TestSupport.waitFor(() -> c.findViewById(R.id.ll_owner).getVisibility() == View.VISIBLE);
        return c;
    }

    /** Opens 圈子标签 and returns the editor once its tags are shown. */
    static UpdateTagViewActivity tagEditor(CircleSpaceActivity c) {
        c.findViewById(R.id.tv_tags).performClick();
        final UpdateTagViewActivity t = follow(c, UpdateTagViewActivity.class);
        // The editor counts as ready once its flow layout holds at least four tag views.
        TestSupport.waitFor(() -> ((ViewGroup) t.findViewById(R.id.flow_layout)).getChildCount() >= 4);
        return t;
    }

    /**
     * Returns the labels of the selected tags in the order the flow layout shows them.
     */
    static List<String> selected(UpdateTagViewActivity t) {
        List<String> names = new ArrayList<String>();
        ViewGroup tags = (ViewGroup) t.findViewById(R.id.flow_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            BaseTagView<?> tag = (BaseTagView<?>) tags.getChildAt(i);
            if (tag.isItemSelected()) {
                names.add(tag.getItem().toString());
            }
        }
        return names;
    }

    static void tap(UpdateTagViewActivity t, String name) {
        ViewGroup tags = (ViewGroup) t.findViewById(R.id.flow_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Clicks every tag whose item equals the name, which toggles its selection; a name
            // with no tag clicks nothing.
            if (name.equals(((BaseTagView<?>) tags.getChildAt(i)).getItem())) {
                tags.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void theTagEditorOpensWithTheCirclesTagsAndThenWithTheSavedOnes() {
        int owner = user("标签圈主");
        int mine = CircleTesting.circle(store, "有标签的圈子", "Quan", owner, new int[0], new int[]{owner});
        synchronized (store) {
            // Gives the circle a custom label after creation, so it should come up selected next
            // to the preset tags.
            store.find("circles", "GroupID", mine).addProperty("zdyTypeLab", "周末飞");
        }
        MainActivity main = openCircleTab("" + owner);
        UpdateTagViewActivity t = tagEditor(myOnlyCircle(main));
        assertEquals(Arrays.asList("航模", "周末飞"), selected(t));
        // Toggles 航模 off and 航拍 on before saving with the right menu button.
        tap(t, "航模");
        tap(t, "航拍");
        t.findViewById(R.id.iv_rightmenu).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the editor through 我的圈子 must show the saved selection, with the custom label
        // kept.
        assertEquals(Arrays.asList("航拍", "周末飞"), selected(tagEditor(myOnlyCircle(main))));
    }

    @Test
    public void seedUserOneFindsTheCircleHeOwnsAmongHisCircles() {
        // Seed user 1 is expected to find the circle 飞行中心 among his circles.
        MainActivity main = openCircleTab("1");
        menu(main, R.id.re_mycircle);
        final ListView rows = (ListView) follow(main, MyCircleActivity.class).findViewById(R.id.lv_result);
        TestSupport.waitFor(() -> CircleTesting.rows(rows) > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < CircleTesting.rows(rows); i++) {
            names.add(text(CircleTesting.row(rows, i), R.id.tv_name));
        }
        // The collected names are the failure message, so a miss shows what was listed.
        assertTrue(names.toString(), names.contains("飞行中心"));
    }
}
