/*
 * Tests a user's space screen end to end. It covers opening the screen from the main screen's
 * circle and "me" tabs and the header for one's own and another's space. It also covers feed
 * paging, background upload, publishing, empty and error states, follow, remark, fans, chat,
 * report, blacklist, two stacked spaces and the logged-out case. open() starts the screen for a
 * target user, and feedCount() reads how many posts the list holds. Each test seeds the fake
 * server through SpaceData and logs in. It waits with waitFor for the asynchronous loads before
 * asserting on views, toasts, started intents and stored rows.
 */
package com.example.admin.flycenterpro.space;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.activity.personalspace.FollowSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's space (own or another's), its header, feed and the header's actions. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PersonalSpaceTest {

    static PersonalSpaceActivity open(int tauserId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class);
        // The target id goes in as a String extra, the same type in which the report intent's
        // tauserId is read back in menuReportsAndBlacklistsAnotherUser.
        i.putExtra("tauserId", "" + tauserId);
        return Robolectric.buildActivity(PersonalSpaceActivity.class, i).setup().get();
    }

    static int feedCount(PersonalSpaceActivity a) {
        ListView lv = a.findViewById(R.id.lv_dongtai);
        // Returns -1 until the list has its header-wrapping adapter, so waitFor keeps polling
        // until then.
        if (!(lv.getAdapter() instanceof HeaderViewListAdapter)) {
            return -1;
        }
        // Counts the wrapped adapter, so the header is not included: 10 loaded posts give 10, not
        // 11.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theCircleTabOpensAPostersSpace() {
        SpaceData.server();
        int me = SpaceData.user("逛圈子的人");
        int ta = SpaceData.user("圈子里的作者");
        int xx = SpaceData.post(ta, "", "圈子里的新帖");
        JsonObject q = new JsonObject();
        // Lists the poster's circle in the post's quanitems, so the circle feed shows the post
        // under that circle.
        q.addProperty("qunid", SpaceData.circle(ta));
        q.addProperty("qun_name", SpaceData.CIRCLE);
        SpaceData.row("posts", "Xxid", xx).getAsJsonArray("quanitems").add(q);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // These static fields keep their values between tests in the same JVM, so they are set
        // before the main screen is built.
        MethodUtils.isRefresh = true;
        MethodUtils.circleList = null;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_circle)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.circlefindListview) != null
                && ((ListView) main.findViewById(R.id.circlefindListview)).getAdapter() != null);
        ListView feed = main.findViewById(R.id.circlefindListview);
        int row = 0;
        // The circle feed can hold posts other than the seeded one, so the row is found by its
        // Xxid.
        while (((PersonalSpaceModel.ItemsBean) feed.getAdapter().getItem(row)).getXxid() != xx) {
            row++;
        }
        // The row view is built directly through the adapter's getView and its head image clicked,
        // which starts the poster's space.
        feed.getAdapter().getView(row, null, feed).findViewById(R.id.iv_headimage).performClick();
        Intent space = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        final PersonalSpaceActivity a = Robolectric.buildActivity(PersonalSpaceActivity.class, space).setup().get();
        waitFor(() -> feedCount(a) == 1);
        assertEquals("圈子里的作者", SpaceData.text(a, R.id.tv_username));
        // Another user's space shows the title "个人空间".
        assertEquals("个人空间", SpaceData.text(a, R.id.tv_allmembers));
    }

    @Test
    public void ownSpaceShowsHeaderAndPagesTheFeed() {
        SpaceData.server();
        int me = SpaceData.user("空间主人");
        // Twelve posts fill the first page of 10, and the "more" tap later loads the remaining 2.
        for (int n = 1; n <= 12; n++) {
            SpaceData.post(me, "", "第" + n + "条动态");
        }
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // Writes the user id into the LoginMessage preferences as well as logging in. commit()
        // writes synchronously, so the main screen built next already sees the id.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE)
                .edit().putInt("userid", me).commit();
        // from the main screen's "me" tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_myself)).setChecked(true);
        // Runs the work the tab switch posted to the main looper before the space icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_personalspace).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), mine.getComponent().getClassName());
        final PersonalSpaceActivity a = Robolectric.buildActivity(PersonalSpaceActivity.class, mine).setup().get();
        // Only the first page of 10 out of 12 posts is loaded at first.
        waitFor(() -> feedCount(a) == 10);

        assertEquals("我的空间", SpaceData.text(a, R.id.tv_allmembers));
        assertEquals("空间主人", SpaceData.text(a, R.id.tv_username));
        assertEquals("上海市", SpaceData.text(a, R.id.tv_address));
        // The header's total counts all 12 posts, not just the 10 loaded.
        assertEquals("共发布(12条)", SpaceData.text(a, R.id.tv_fabuCount));
        assertTrue(SpaceData.visible(a, R.id.tv_edit_personal));
        assertFalse(SpaceData.visible(a, R.id.ll_seeotherspace));
        // newest first
        ListView lv = a.findViewById(R.id.lv_dongtai);
        // List row 1 is the first post, below the header, and newest first means it is post 12.
        assertEquals("第12条动态", SpaceData.text(SpaceData.listRow(lv, 1), R.id.tv_content));

        // The first tap loads the last 2 posts. A tap with nothing left changes the footer text to
        // "数据已加载完毕" (all loaded).
        a.findViewById(R.id.text_more).performClick();
        waitFor(() -> feedCount(a) == 12);
        a.findViewById(R.id.text_more).performClick();
        assertEquals("数据已加载完毕", SpaceData.text(a, R.id.text_more));

        // a new background picture from the album: stored for the user and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_kongjianback).performClick();
        // Item 1 of the picture-source dialog is the album. Idling lets the pick request start
        // before a picked image is returned to the screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SpaceData.returnPicked(a, SpaceData.media("sky.jpg", "image/jpeg", 0));
        final JsonObject user = SpaceData.row("users", "user_id", me);
        // Waits for the server to store the new background name on the user row, then for an
        // upload under that name. Only the name's start and end are checked.
        waitFor(() -> user.has("space_background"));
        final String background = user.get("space_background").getAsString();
        assertTrue(background.startsWith("android") && background.endsWith(".jpg"));
        waitFor(() -> SpaceData.row("uploads", "name", background) != null);

        // edit profile opens the profile screen with the user id
        a.findViewById(R.id.tv_edit_personal).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(me, edit.getIntExtra("userid", 0));
    }

    @Test
    public void aPublishedPostShowsInTheFeed() {
        SpaceData.server();
        // Clears recorded dialogs left over from earlier tests.
        ShadowAlertDialog.reset();
        int me = SpaceData.user("刚发帖的人");
        SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(me);
        // Either empty-state message is accepted before posting.
        waitFor(() -> "Ta还没有发表过动态~".equals(SpaceData.text(a, R.id.tv_error)) || "您还没有发表过动态~".equals(SpaceData.text(a, R.id.tv_error)));

        // the post button checks the account, then opens the release screen for a result
        a.findViewById(R.id.iv_fatie).performClick();
        // The post button checks the account before starting the release screen, so the test waits
        // for the started-for-result intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult release = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonalSpaceReleaseActivity.class.getName(), release.intent.getComponent().getClassName());
        // Stores a post for the user on the server through PublishTest. receiveResult then hands
        // RESULT_OK back to the space, which reloads its feed.
        PublishTest.publish(me, "试飞记", "今天试飞成功");
        shadowOf(a).receiveResult(release.intent, Activity.RESULT_OK, null);
        waitFor(() -> feedCount(a) == 1);
        ListView lv = a.findViewById(R.id.lv_dongtai);
        assertEquals("试飞记", SpaceData.text(SpaceData.listRow(lv, 1), R.id.tv_title));
        // The new post is shown under the circle the user got from SpaceData.circle above.
        assertEquals(SpaceData.CIRCLE, SpaceData.text(SpaceData.listRow(lv, 1), R.id.tv_quanzi));
    }

    @Test
    public void errorAndEmptyStates() {
        SpaceData.server();
        int me = SpaceData.user("访客");
        int quiet = SpaceData.user("不发帖的人");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);

        final PersonalSpaceActivity empty = open(quiet);
        // A user with no posts gets the "Ta" empty message inside the error panel, and the header
        // is still titled as another's space.
        waitFor(() -> "Ta还没有发表过动态~".equals(SpaceData.text(empty, R.id.tv_error)));
        assertTrue(SpaceData.visible(empty, R.id.relative_error));
        assertEquals("个人空间", SpaceData.text(empty, R.id.tv_allmembers));

        // A user id that no test creates gets the page-error message, with the background header
        // hidden.
        final PersonalSpaceActivity missing = open(999999);
        waitFor(() -> "您的页面出错了~".equals(SpaceData.text(missing, R.id.tv_error)));
        assertFalse(SpaceData.visible(missing, R.id.rl_backgroud));
    }

    @Test
    public void followRemarkAndListsOfAnotherUser() {
        SpaceData.server();
        int me = SpaceData.user("我");
        int ta = SpaceData.user("飞友甲");
        SpaceData.post(ta, "", "甲的动态");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 1);
        assertTrue(SpaceData.visible(a, R.id.ll_seeotherspace));
        assertEquals("0", SpaceData.text(a, R.id.tv_fansCount));

        // follow: stored, and the header reloads with one fan
        a.findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> "1".equals(SpaceData.text(a, R.id.tv_fansCount)));
        // After arrive(), the feed still holds one row, so the reload after following replaces the
        // feed rather than appending to it.
        TestSupport.arrive();
        assertEquals("the feed reloads without doubling", 1, feedCount(a));
        // One follow row is stored for the target, with the viewer as user_id.
        assertEquals(1, SpaceData.rows("follows", "follow_id", ta).size());
        assertEquals(me, SpaceData.rows("follows", "follow_id", ta).get(0).get("user_id").getAsInt());

        // remark name: shown instead of the nickname
        a.findViewById(R.id.ll_updateBeizhu).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dlg.findViewById(R.id.et_updateName)).setText("老甲");
        // The remark is stored in "remarks" under the viewer's user_id and shown in place of the
        // nickname in the header.
        dlg.findViewById(R.id.tv_queding).performClick();
        waitFor(() -> "老甲".equals(SpaceData.text(a, R.id.tv_username)));
        JsonObject remark = SpaceData.row("remarks", "user_id", me);
        assertEquals("老甲", remark.get("name").getAsString());

        // fans list shows me
        a.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(a).getNextStartedActivity();
        // The fans list is opened with type "FenSi"; it is built from that intent and shows the
        // viewer as the only fan.
        assertEquals("FenSi", fans.getStringExtra("type"));
        final FollowSpaceActivity list = Robolectric.buildActivity(FollowSpaceActivity.class, fans).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_result)).getAdapter() != null);
        assertEquals("Ta的粉丝", SpaceData.text(list, R.id.tv_title));
        assertEquals("我", SpaceData.text(SpaceData.listRow((ListView) list.findViewById(R.id.lv_result), 0), R.id.tv_name));

        // private chat: the chat stand-in opens the conversation with the user
        a.findViewById(R.id.iv_sixin).performClick();
        // The conversation is looked up by the target's id as a string and is titled with their
        // nickname.
        Conversation chat = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "" + ta);
        assertEquals("飞友甲", chat.getConversationTitle());

        // unfollow
        a.findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> "0".equals(SpaceData.text(a, R.id.tv_fansCount)));
        assertTrue(SpaceData.rows("follows", "follow_id", ta).isEmpty());
    }

    @Test
    public void backFromAnotherUsersSpaceTheFirstKeepsItsUser() {
        SpaceData.server();
        int me = SpaceData.user("我");
        int ta = SpaceData.user("飞友甲");
        int other = SpaceData.user("飞友乙");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("tauserId", "" + ta);
        // The first space, for ta, is set up and then stopped, as it would be when another screen
        // covers it.
        final ActivityController<PersonalSpaceActivity> first = Robolectric.buildActivity(PersonalSpaceActivity.class, i).setup();
        waitFor(() -> "飞友甲".equals(SpaceData.text(first.get(), R.id.tv_username)));
        first.pause().stop();
        final ActivityController<PersonalSpaceActivity> second = Robolectric.buildActivity(PersonalSpaceActivity.class,
                new Intent(i).putExtra("tauserId", "" + other)).setup();
        waitFor(() -> "飞友乙".equals(SpaceData.text(second.get(), R.id.tv_username)));
        // The second space, for other, is destroyed, and it must no longer be registered on the
        // default EventBus.
        second.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(second.get()));
        // Once resumed, the first space must still chat with and follow its own user, not the user
        // of the destroyed second space.
        first.restart().start().resume();
        first.get().findViewById(R.id.iv_sixin).performClick();
        assertEquals("飞友甲", RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "" + ta).getConversationTitle());
        first.get().findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> "1".equals(SpaceData.text(first.get(), R.id.tv_fansCount)));
    }

    @Test
    public void menuReportsAndBlacklistsAnotherUser() {
        SpaceData.server();
        int me = SpaceData.user("我");
        int ta = SpaceData.user("骚扰者");
        SpaceData.post(ta, "", "广告");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 1);

        a.findViewById(R.id.rl_rightmenu).performClick();
        // The right menu is a popup window, and Robolectric's latest popup gives its content view.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("加入黑名单", SpaceData.text(menu, R.id.tv_blacklist));
        menu.findViewById(R.id.re_jubao).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        // Report from the header menu starts AccusationActivity with the target id as a String
        // extra.
        assertEquals("" + ta, report.getStringExtra("tauserId"));

        a.findViewById(R.id.rl_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_blacklist).performClick();
        // Blacklisting asks for confirmation, accepted with BUTTON_POSITIVE, and stores a
        // blacklist row under the viewer's user_id.
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(SpaceData.row("blacklist", "user_id", me));

        // a blacklisted user's feed is not shown any more
        final PersonalSpaceActivity again = open(ta);
        // Reopened, the blacklisted user's space shows a total of 0 and an empty feed.
        waitFor(() -> "共发布(0条)".equals(SpaceData.text(again, R.id.tv_fabuCount)));
        assertEquals(0, feedCount(again));

        again.findViewById(R.id.rl_rightmenu).performClick();
        View menu2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("移出黑名单", SpaceData.text(menu2, R.id.tv_blacklist));
        // The menu label switches to "移出黑名单" (remove from blacklist). Removing shows its toast
        // without a confirmation dialog and deletes the stored row.
        menu2.findViewById(R.id.re_blacklist).performClick();
        waitFor(() -> "移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SpaceData.row("blacklist", "user_id", me));
    }

    @Test
    public void loggedOutVisitorIsAskedToLogInBeforeFollowing() {
        SpaceData.server();
        int ta = SpaceData.user("某人");
        // Logging in with user id 0 leaves the visitor logged out.
        SpaceData.login(RuntimeEnvironment.getApplication(), 0);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> "某人".equals(SpaceData.text(a, R.id.tv_username)));
        a.findViewById(R.id.iv_guanzhu).performClick();
        // Following while logged out toasts "请先登录" (please log in first), starts LoginActivity and
        // stores no follow row.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpaceData.rows("follows", "follow_id", ta).isEmpty());
    }
}
