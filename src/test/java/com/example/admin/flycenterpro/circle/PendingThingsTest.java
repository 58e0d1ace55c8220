/*
 * Covers the two ways into a circle that go through the pending list: a stranger's application
 * that the owner accepts, and invitations that friends accept or refuse. Each test makes its own
 * users and circle in the stub server's store, then switches the logged-in user with login before
 * rebuilding the message home. The helpers walk from MainActivity through the circle menu and
 * circle page to the info screen, and wait on the pending list's row count. Final checks read the
 * store's circles, group_applications and group_invitations tables.
 */
package com.example.admin.flycenterpro.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.CircleApplyToActivity;
import com.example.admin.flycenterpro.activity.CircleGroupAllMemberActivity;
import com.example.admin.flycenterpro.activity.CircleGroupInfoActivity;
import com.example.admin.flycenterpro.activity.CreateInvateFriendActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleFindActivity;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.model.personalspace.FollowFansModel;
import com.example.admin.flycenterpro.activity.message.MessageNoticeActivity;
import com.example.admin.flycenterpro.activity.message.PendingThingsActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ChatConversationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;

import stubserver.Store;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to join a circle, and the pending invitations and applications. */
@RunWith(AppTestRunner.class)
public class PendingThingsTest {

    /** A new user of its own, so no other test sees its notices or pending items. */
    static int user(Store store, String nick) {
        // Inserts while holding the store's monitor, so this write is serialized with any other
        // code that locks the same store. It returns the user_id the insert assigned, which the
        // tests then use as the login id.
        JsonObject u = new JsonObject();
        u.addProperty("user_nincheng", nick);
        u.addProperty("user_touxing", "head1.png");
        synchronized (store) {
            return store.insert("users", "user_id", u);
        }
    }

    /** From the app's start: the circle tab's more menu entry (我的圈子 or 发现圈子), the circle's row and page, its group info. */
    static <T extends Activity> CircleGroupInfoActivity infoFromStart(int user, int entry, Class<T> list, int gid) {
        // The id is passed as a string because that is how the circle tab's login is keyed.
        MainActivity main = CircleFeedTest.openCircleTab("" + user);
        CircleSpaceTest.menu(main, entry);
        final ListView found = (ListView) follow(main, list).findViewById(R.id.lv_result);
        TestSupport.waitFor(() -> rows(found) > 0);
        int at = 0;
        // Scans the result rows for the circle whose ID equals gid. The circle must be in the
        // list; otherwise the index runs past the adapter's last row.
        while (((FollowFansModel.ItemsBean) found.getAdapter().getItem(at)).getID() != gid) {
            at++;
        }
        clickRow(found, at);
        // The circle page is opened from the intent queued on main's shadow, not from the list
        // activity.
        final CircleSpaceActivity space = open(CircleSpaceActivity.class, shadowOf(main).getNextStartedActivity());
        // The right menu only becomes visible once the circle's data has loaded, so the test waits
        // before opening the info screen.
        TestSupport.waitFor(() -> space.findViewById(R.id.iv_rightmenu).getVisibility() == View.VISIBLE);
        space.findViewById(R.id.iv_rightmenu).performClick();
        return follow(space, CircleGroupInfoActivity.class);
    }

    /** The message home as the app's start reaches it. */
    public static MessageHomeActivity messageHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_message).performClick();
        return follow(main, MessageHomeActivity.class);
    }

    /**
     * Waits until the pending list holds exactly the expected number of rows before handing it
     * back.
     */
    static ListView pendingList(PendingThingsActivity p, int rows) {
        final ListView list = (ListView) p.findViewById(R.id.lv_pending);
        TestSupport.waitFor(() -> rows(list) == rows);
        return list;
    }

    @Test
    public void aNonMemberAppliesAndTheOwnerAcceptsFromPendingThings() {
        final Store store = TestSupport.server().store;
        int owner = user(store, "招人的圈主");
        int me = user(store, "想加入的人");
        // Makes a circle owned by owner whose last array lists only owner; me is in neither array,
        // so the info screen offers to apply.
        final int gid = circle(store, "申请测试圈", "Quan", owner, new int[]{}, new int[]{owner});
        final CircleGroupInfoActivity info = infoFromStart(me, R.id.re_moreCircle, MyCircleFindActivity.class, gid);
        TestSupport.waitFor(() -> "申请加入".equals(text(info, R.id.tv_deleteAndExit)));
        info.findViewById(R.id.tv_deleteAndExit).performClick();
        final CircleApplyToActivity apply = follow(info, CircleApplyToActivity.class);
        assertEquals("申请加入", text(apply, R.id.tv_title));
        ((EditText) apply.findViewById(R.id.et_message)).setText("我也玩航模");
        tap(apply.findViewById(R.id.tv_send));
        TestSupport.waitFor(apply::isFinishing);
        assertEquals("申请已发送", toast());
        // Opening the apply screen directly with the groupId extra sends a second application. The
        // server refuses it, and the store still holds one application for the circle.
        CircleApplyToActivity again = open(CircleApplyToActivity.class, new Intent().putExtra("groupId", "" + gid));
        tap(again.findViewById(R.id.tv_send));
        TestSupport.waitFor(() -> "不能重复申请".equals(toast()));
        assertEquals(1, store.where("group_applications", "GroupID", gid).size());

        // the owner is told, and accepts it among the pending items
        login("" + owner);
        MessageHomeActivity home = messageHome();
        home.findViewById(R.id.rl_tzxx).performClick();
        final ListView notices = (ListView) follow(home, MessageNoticeActivity.class).findViewById(R.id.lv_pending);
        TestSupport.waitFor(() -> rows(notices) == 1);
        // The notice text is the applicant's nickname followed by the apply phrase and the circle
        // name.
        assertEquals("想加入的人 申请加入圈子 申请测试圈", text(row(notices, 0), R.id.tv_pinglunContent));
        home.findViewById(R.id.rl_dclsx).performClick();
        final PendingThingsActivity pending = follow(home, PendingThingsActivity.class);
        assertEquals("待处理事项", text(pending, R.id.tv_title));
        View item = row(pendingList(pending, 1), 0);
        assertEquals("想加入的人", text(item, R.id.tv_username));
        assertEquals("申请加入圈子 申请测试圈：我也玩航模", text(item, R.id.tv_pinglunContent));
        item.findViewById(R.id.tv_agree).performClick();
        // relative_error shows once the list is empty, which happens after the only item is
        // accepted. The member list and the applications table are then checked.
        TestSupport.waitFor(() -> pending.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertTrue(has(circleRow(store, gid), "members", me));
        assertTrue(store.where("group_applications", "GroupID", gid).isEmpty());
    }

    @Test
    public void twoInvitedFriendsAcceptAndAThirdRefuses() {
        final Store store = TestSupport.server().store;
        int owner = user(store, "邀请人");
        int b = user(store, "好友乙");
        int c = user(store, "好友丙");
        int d = user(store, "好友丁");
        final int gid = circle(store, "邀请测试圈", "Quan", owner, new int[]{}, new int[]{owner});
        follows(store, owner, b, c, d);
        final CircleGroupInfoActivity info = infoFromStart(owner, R.id.re_mycircle, MyCircleActivity.class, gid);
        // The member grid's adapter is set only after the circle loads. With the owner as the only
        // member, position 1 is the cell after the owner; its linear_addorremove opens the invite
        // screen.
        TestSupport.waitFor(() -> ((GridView) info.findViewById(R.id.gv_groupmember)).getAdapter() != null);
        GridView grid = (GridView) info.findViewById(R.id.gv_groupmember);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.linear_addorremove).performClick();
        final CreateInvateFriendActivity add = follow(info, CreateInvateFriendActivity.class);
        final ListView friends = (ListView) add.findViewById(R.id.city_container);
        // Three rows: the friends b, c and d that the owner follows.
        TestSupport.waitFor(() -> rows(friends) == 3);
        for (int id : new int[]{b, c, d}) {
            friendRow(friends, id).findViewById(R.id.rl_addManager).performClick();
        }
        tap(add.findViewById(R.id.ll_rightmenu));
        // Sending invitations confirms with an alert rather than a toast; it is dismissed with the
        // positive button, and one invitation per friend is then stored.
        TestSupport.waitFor(() -> alert() != null && alertMessage().contains("邀请已发送"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, store.where("group_invitations", "GroupID", gid).size());

        // each invited friend finds it among the pending items
        for (int id : new int[]{b, c, d}) {
            // Each pass logs in as the next friend and reopens the message home from a new
            // MainActivity.
            login("" + id);
            MessageHomeActivity home = messageHome();
            home.findViewById(R.id.rl_dclsx).performClick();
            final PendingThingsActivity pending = follow(home, PendingThingsActivity.class);
            View item = row(pendingList(pending, 1), 0);
            assertEquals("邀请你加入圈子 邀请测试圈", text(item, R.id.tv_pinglunContent));
            // b and c accept, while d refuses and gets no chat.
            item.findViewById(id == d ? R.id.tv_refuse : R.id.tv_agree).performClick();
            TestSupport.waitFor(() -> pending.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
            if (id != d) {
                // accepted: the group's conversation opens in the chat stand-in
                ChatConversationActivity chat = open(ChatConversationActivity.class, shadowOf(pending).getNextStartedActivity());
                assertEquals("邀请测试圈", text(chat, R.id.tv_title));
            }
        }
        assertTrue(has(circleRow(store, gid), "members", b) && has(circleRow(store, gid), "members", c));
        assertFalse(has(circleRow(store, gid), "members", d));
        // Accepting or refusing removes the invitation. The member screen then lists three people:
        // the owner, b and c.
        assertTrue(store.where("group_invitations", "GroupID", gid).isEmpty());
        final ListView members = (ListView) open(CircleGroupAllMemberActivity.class, new Intent().putExtra("groupId", "" + gid))
                .findViewById(R.id.city_container);
        TestSupport.waitFor(() -> rows(members) == 3);
    }
}
