/*
 * Reaches its screens from the app's start instead of opening them directly. feed adds circle 2 to
 * a post and opens the circle tab, detail taps the post's row there, and next builds whichever
 * screen an activity started after checking its class. The tests forward a post into a circle and
 * send it to a followed friend through chat. They also open the fly-circle picker, reach a private
 * chat's settings, certify a circle with a company chosen from a searchable list, and check that a
 * like and a comment appear in the author's notices. Every test calls SpaceData.server() before
 * making users and posts, and edits to the server's store hold its lock.
 */
package com.example.admin.flycenterpro.space;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.circle.CircleFeedTest;
import com.example.admin.flycenterpro.circle.CircleSpaceTest;
import com.example.admin.flycenterpro.circle.PendingThingsTest;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.message.MessageNoticeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CertCompanySelectActivity;
import com.example.admin.flycenterpro.activity.personalspace.CertificationActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalShareDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalUserSettingActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareNActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ChatConversationActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ForwardActivity;
import com.example.admin.flycenterpro.model.personalspace.ShareToModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a post on, the private chat's settings, the certification's company, notices. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareOnTest {

    /** The app's start on the circle tab for the user, with post xx (shared to circle 2) among its rows. */
    static MainActivity feed(int me, int xx) {
        // The circle entry has the qunid and qun_name shape that the tests read back from stored
        // posts.
        JsonObject q = new JsonObject();
        q.addProperty("qunid", 2);
        q.addProperty("qun_name", "北京飞友");
        // The store is locked while the post row is changed, so this edit does not interleave with
        // other code that locks the same store.
        synchronized (SpaceData.server().store) {
            SpaceData.server().store.find("posts", "Xxid", xx).getAsJsonArray("quanitems").add(q);
        }
        // The user id is passed as a string.
        return CircleFeedTest.openCircleTab("" + me);
    }

    /** Another user's post opened by the logged-in user from the circle tab, with its loads landed. */
    static PersonalSpaceDetailActivity detail(int me, int xx, String text) {
        MainActivity main = feed(me, xx);
        // The row's position is looked up rather than assumed, then used as both position and id
        // for the item click.
        int at = CircleFeedTest.indexOf(main, xx);
        CircleFeedTest.feed(main).performItemClick(CircleFeedTest.row(main, at), at, at);
        final PersonalSpaceDetailActivity d = next(main, PersonalSpaceDetailActivity.class);
        // The wait covers the first load; arrive then lets the later load land, so it cannot
        // overwrite what the test does next.
        waitFor(() -> text.equals(SpaceData.text(d, R.id.tv_content)));
        TestSupport.arrive();
        return d;
    }

    /** The screen the app started from `from`, opened as the app would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here with a clear assertion instead of a later cast error.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The post's share sheet (menu, then 分享). */
    static Dialog shareSheet(PersonalSpaceDetailActivity d) {
        d.findViewById(R.id.rl_rightmenu).performClick();
        // The menu's share entry opens a second dialog, and that dialog is the one returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_shareAll).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMenusShareToCircleEntryPicksACircleAndForwardsThePost() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("转到圈子的人");
        int xx = SpaceData.post(SpaceData.user("原帖作者"), "", "转到圈子的帖子");
        int circle = SpaceData.circle(me);
        PersonalSpaceDetailActivity d = detail(me, xx, "转到圈子的帖子");
        d.findViewById(R.id.rl_rightmenu).performClick();
        // The menu's circle entry opens its own circle list dialog, apart from the share sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_circle).performClick();
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_selectCircle);
        // There is exactly one row: the circle that SpaceData.circle made for this user.
        assertEquals(1, circles.getAdapter().getCount());
        assertEquals(circle, ((ShareToModel.ItemsBean) circles.getAdapter().getItem(0)).getID());
        SpaceData.listRow(circles, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(d).getNextStartedActivityForResult();
        // The confirm screen is started for a result with request code 100.
        assertEquals(100, confirm.requestCode);
        // ShareTest.confirm completes the forward on that screen with the given text.
        ShareTest.confirm(Robolectric.buildActivity(PersonalShareDetailActivity.class, confirm.intent).setup().get(), "转给圈友");
        JsonObject f = SpaceData.lastPostOf(me);
        // The forward is a new post of the forwarding user, pointing back at the original through
        // beizf_xxid.
        assertEquals(xx, f.get("beizf_xxid").getAsInt());
        assertEquals(circle, f.getAsJsonArray("quanitems").get(0).getAsJsonObject().get("qunid").getAsInt());
    }

    @Test
    public void theShareSheetsFriendsEntrySendsThePostInPrivateChats() {
        SpaceData.server();
        int me = SpaceData.user("转发给好友的人");
        int friend = SpaceData.user("收到转发的好友");
        int xx = SpaceData.post(SpaceData.user("被转发的作者"), "试飞日记", "转发给好友的帖子");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", me);
        follow.addProperty("follow_id", friend);
        synchronized (SpaceData.server().store) {
            // A follow row from me to the friend is what puts the friend in the picker's one-row
            // list.
            SpaceData.server().store.table("follows").add(follow);
        }
        PersonalSpaceDetailActivity d = detail(me, xx, "转发给好友的帖子");
        shareSheet(d).findViewById(R.id.iv_rongchat).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), i.getComponent().getClassName());
        final ForwardActivity f = Robolectric.buildActivity(ForwardActivity.class, i).setup().get();
        assertEquals("选择好友", SpaceData.text(f, R.id.tv_title));
        final ListView friends = f.findViewById(R.id.city_container);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        TestSupport.nextTap();
        f.findViewById(R.id.ll_rightmenu).performClick();
        // Confirming with nobody chosen is refused with a toast.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        SpaceData.listRow(friends, 0).findViewById(R.id.rl_addManager).performClick();
        // The confirm label counts the chosen friends, here one.
        assertEquals("确定(1)", SpaceData.text(f, R.id.tv_jumporconfirm));
        TestSupport.nextTap();
        f.findViewById(R.id.ll_rightmenu).performClick();
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
        // The sent messages are read from the RongIM private conversation keyed by the friend's id
        // as a string.
        List<String> sent = RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "" + friend).getMessages();
        assertEquals(1, sent.size());
        // The message text carries the post's title.
        assertTrue(sent.get(0).contains("试飞日记"));
    }

    @Test
    public void theShareSheetsFlyCircleEntryOpensTheCirclePicker() {
        SpaceData.server();
        int me = SpaceData.user("分享到飞圈的人");
        int xx = SpaceData.post(SpaceData.user("飞圈帖子作者"), "", "分享到飞圈的帖子");
        SpaceData.circle(me);
        PersonalSpaceDetailActivity d = detail(me, xx, "分享到飞圈的帖子");
        shareSheet(d).findViewById(R.id.iv_flycircle).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        final SelectCircleShareNActivity pick = Robolectric.buildActivity(SelectCircleShareNActivity.class, i).setup().get();
        final ListView circles = pick.findViewById(R.id.city_container);
        // At least two rows are needed; row 1 is the circle made for this user.
        waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() >= 2);
        assertEquals("分 享", SpaceData.text(pick, R.id.tv_share));
        SpaceData.listRow(circles, 1).performClick();
        TestSupport.nextTap();
        pick.findViewById(R.id.tv_share).performClick();
        // Tapping 分享 with a circle chosen starts the share detail screen for a result.
        assertEquals(PersonalShareDetailActivity.class.getName(),
                shadowOf(pick).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void thePrivateChatsButtonOpensItsSettings() {
        SpaceData.server();
        int me = SpaceData.user("私聊的人");
        int ta = SpaceData.user("私聊对象");
        int xx = SpaceData.post(ta, "", "私聊对象的动态");
        MainActivity main = feed(me, xx);
        // The author's head image on the feed row opens that author's personal space.
        CircleFeedTest.row(main, CircleFeedTest.indexOf(main, xx)).findViewById(R.id.iv_headimage).performClick();
        final PersonalSpaceActivity a = next(main, PersonalSpaceActivity.class);
        waitFor(() -> "私聊对象".equals(SpaceData.text(a, R.id.tv_username)));
        a.findViewById(R.id.iv_sixin).performClick();
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("聊天设置", SpaceData.text(chat, R.id.tv_rightmenu));
        // The chat's right-hand button opens the settings screen for the other user.
        chat.findViewById(R.id.iv_rightmenu).performClick();
        Intent i = shadowOf(chat).getNextStartedActivity();
        assertEquals(PersonalUserSettingActivity.class.getName(), i.getComponent().getClassName());
        final PersonalUserSettingActivity s = Robolectric.buildActivity(PersonalUserSettingActivity.class, i).setup().get();
        waitFor(() -> "私聊对象".equals(SpaceData.text(s, R.id.tv_username)));
    }

    @Test
    public void certificationPicksItsCompanyAndIsStoredWithIt() {
        SpaceData.server();
        int owner = SpaceData.user("认证的圈主");
        String circle = "" + SpaceData.circle(owner);
        ShadowAlertDialog.reset();
        // from the app's start: circle tab, 我的圈子, the circle's page, its owner's 认证
        MainActivity main = CircleFeedTest.openCircleTab("" + owner);
        CircleSpaceTest.menu(main, R.id.re_mycircle);
        // The list is expected to hold one row, the owner's single circle.
        final ListView mine = next(main, MyCircleActivity.class).findViewById(R.id.lv_result);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        mine.performItemClick(SpaceData.listRow(mine, 0), 0, 0);
        final CircleSpaceActivity space = next(main, CircleSpaceActivity.class);
        // The 认证 entry is tapped only after ll_owner shows, once the page has shown the owner's
        // part.
        waitFor(() -> space.findViewById(R.id.ll_owner).getVisibility() == View.VISIBLE);
        space.findViewById(R.id.tv_certify).performClick();
        final CertificationActivity c = next(space, CertificationActivity.class);
        // The circle id reaches the certification screen as the string extra cId.
        assertEquals(circle, c.getIntent().getStringExtra("cId"));
        c.findViewById(R.id.et_cName).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        final CertCompanySelectActivity select = Robolectric.buildActivity(CertCompanySelectActivity.class, pick.intent).setup().get();
        assertEquals("选择企业", SpaceData.text(select, R.id.tv_title));
        final ListView list = select.findViewById(R.id.lv_company);
        // Four companies are listed before filtering; typing 东方 leaves one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ((EditText) select.findViewById(R.id.et_search)).setText("东方");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(SpaceData.listRow(list, 0), 0, 0);
        assertTrue(select.isFinishing());
        // The picker's result code and intent are handed back by hand, and that fills the company
        // field.
        shadowOf(c).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("东方飞行学院", SpaceData.text(c, R.id.et_cName));

        ((EditText) c.findViewById(R.id.et_cPerson)).setText("李四");
        ((EditText) c.findViewById(R.id.et_cTell)).setText("13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = c.findViewById(R.id.gv_image);
        // Cell 0 of the grid is clicked to add an image, and item 1 of the sheet that opens is
        // chosen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SpaceData.returnPicked(c, SpaceData.media("idcard2.jpg", "image/jpeg", 0));
        CertificationAndSettingsTest.tapSubmit(c);
        // Certifications are looked up by QuanID as a string, the same form the circle id is held
        // in.
        waitFor(() -> SpaceData.rows("certifications", "QuanID", circle).size() == 1);
        JsonObject cert = SpaceData.rows("certifications", "QuanID", circle).get(0);
        // The chosen company's id is stored next to its name.
        assertEquals("2", cert.get("companyId").getAsString());
        assertEquals("东方飞行学院", cert.get("companyName").getAsString());
    }

    @Test
    public void aLikeAndACommentReachTheAuthorsNotices() {
        SpaceData.server();
        int me = SpaceData.user("点赞评论的人");
        int ta = SpaceData.user("收到通知的作者");
        int xx = SpaceData.post(ta, "", "等人点赞的帖子");
        final PersonalSpaceDetailActivity d = detail(me, xx, "等人点赞的帖子");
        d.findViewById(R.id.iv_dianzan).performClick();
        waitFor(() -> "1".equals(SpaceData.text(d, R.id.tv_dianzan)));
        ((EditText) d.findViewById(R.id.et_inputCommen)).setText("飞得好");
        d.findViewById(R.id.iv_submitcontent).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in as the author switches the viewpoint to the user who receives the notices.
        SpaceData.login(RuntimeEnvironment.getApplication(), ta);
        MessageHomeActivity home = PendingThingsTest.messageHome();
        home.findViewById(R.id.rl_tzxx).performClick();
        MessageNoticeActivity n = next(home, MessageNoticeActivity.class);
        final ListView list = n.findViewById(R.id.lv_pending);
        // Two notices, newest first: the comment came after the like and sits at row 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("点赞评论的人 评论了你的动态：飞得好", SpaceData.text(SpaceData.listRow(list, 0), R.id.tv_pinglunContent));
        assertEquals("点赞评论的人 赞了你的动态", SpaceData.text(SpaceData.listRow(list, 1), R.id.tv_pinglunContent));
        list.performItemClick(SpaceData.listRow(list, 1), 1, 1);
        // Tapping the like notice opens the post, passing its id as the int extra xxId.
        assertEquals(xx, shadowOf(n).getNextStartedActivity().getIntExtra("xxId", 0));
    }
}
