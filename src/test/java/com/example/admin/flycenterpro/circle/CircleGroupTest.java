/*
 * Robolectric tests for a circle's or group's info screen, reached from its group chat, seen as
 * the owner, as a member and through the manager screens, against the stub server's Store. Each
 * test logs a user in, creates a fresh row with CircleTesting.circle, opens the info screen with
 * infoFromChat, then drives dialogs and follow-on screens with alert, press, follow and tap. Each
 * checks both what the screen shows and what changed in the stored row. A "Quan" row gives the
 * circle titles and buttons, and a "Qun" row gives the group ones. photo writes a small PNG that
 * the gallery result hands to the screen.
 */
package com.example.admin.flycenterpro.circle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.AddManagerActivity;
import com.example.admin.flycenterpro.activity.CircleGroupAllMemberActivity;
import com.example.admin.flycenterpro.activity.CircleGroupInfoActivity;
import com.example.admin.flycenterpro.activity.CircleIntroduceActivity;
import com.example.admin.flycenterpro.activity.CircleSetManagerActivity;
import com.example.admin.flycenterpro.activity.CircleTransferActivity;
import com.example.admin.flycenterpro.activity.CreateInvateFriendActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ChatConversationActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import stubserver.Store;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle's info screen by role, its members and its managers. */
@RunWith(AppTestRunner.class)
public class CircleGroupTest {

    private static File photo() {
        try {
            // The file goes in the default temp directory with a ".png" suffix, which the upload
            // test later expects at the end of GroupPic.
            File f = File.createTempFile("circle", ".png");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the 8 by 8 image.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before returning so the whole image is on disk when the picker
            // result points at it.
            out.close();
            return f;
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so callers need no throws
            // clause and the test fails at this point.
            throw new IllegalStateException(e);
        }
    }

    private static CircleGroupInfoActivity infoFromChat(int gid, String name) {
        ChatConversationActivity chat = open(ChatConversationActivity.class, groupChat(gid, name));
        assertEquals(name, text(chat, R.id.tv_title));
        chat.findViewById(R.id.iv_rightmenu).performClick();
        // The chat's menu button starts the info screen, and follow opens that started intent as a
        // live activity.
        final CircleGroupInfoActivity info = follow(chat, CircleGroupInfoActivity.class);
        // A circle's title changes from the default group title once its data loads. A group keeps
        // that title, so for a group the wait ends when the member grid has an adapter instead.
        TestSupport.waitFor(() -> !"群信息".equals(text(info, R.id.tv_title))
                || ((GridView) info.findViewById(R.id.gv_groupmember)).getAdapter() != null);
        return info;
    }

    private static void rename(CircleGroupInfoActivity info, String name) {
        info.findViewById(R.id.linear_groupName).performClick();
        AlertDialog dlg = alert();
        ((EditText) dlg.findViewById(R.id.et_updateName)).setText(name);
        // The dialog's confirm view submits whatever name was typed, including an empty one.
        dlg.findViewById(R.id.tv_queding).performClick();
    }

    @Test
    public void ownerRenamesSwitchesPrivateEditsIntroAndUsesChatSettings() {
        final Store store = TestSupport.server().store;
        login("1");
        final int gid = circle(store, "信息测试圈", "Quan", 1, new int[]{}, new int[]{1, 2, 3});
        final CircleGroupInfoActivity info = infoFromChat(gid, "信息测试圈");
        assertEquals("圈子信息", text(info, R.id.tv_title));
        assertEquals("转交权限", text(info, R.id.tv_deleteAndExit));
        assertEquals("全部成员( 3 )", text(info, R.id.tv_allGroupMembers));

        // An empty name is refused on the device with a toast, and no request is made.
        rename(info, "");
        assertEquals("圈子名称不能为空", toast());
        // The server refuses a name another circle already uses, so the stored name stays
        // unchanged.
        rename(info, "北京飞友");
        TestSupport.waitFor(() -> "该圈名已被使用".equals(toast()));
        assertEquals("信息测试圈", circleRow(store, gid).get("GroupName").getAsString());
        rename(info, "信息测试圈二");
        TestSupport.waitFor(() -> "信息测试圈二".equals(text(info, R.id.tv_groupName)));
        assertEquals("信息测试圈二", circleRow(store, gid).get("GroupName").getAsString());

        ((CheckBox) info.findViewById(R.id.cb_privateCircle)).setChecked(true);
        // Ticking the box sends the private flag at once, and the stored YNPrivate switches to
        // "YPrivate".
        TestSupport.waitFor(() -> "YPrivate".equals(circleRow(store, gid).get("YNPrivate").getAsString()));

        info.findViewById(R.id.linear_groupIntro).performClick();
        Intent introIntent = shadowOf(info).peekNextStartedActivity();
        // The owner's intro screen is opened with identity true. follow then starts that screen
        // from the same intent.
        assertTrue(introIntent.getBooleanExtra("identity", false));
        final CircleIntroduceActivity intro = follow(info, CircleIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.et_inputIntro)).setText("周末一起飞");
        tap(intro.findViewById(R.id.Massage_save));
        // Saving finishes the intro screen, and its result intent carries the new text back as
        // "content".
        TestSupport.waitFor(intro::isFinishing);
        assertEquals("周末一起飞", circleRow(store, gid).get("GroupContent").getAsString());
        assertEquals("周末一起飞", shadowOf(intro).getResultIntent().getStringExtra("content"));

        // mute and pin go to the chat SDK's conversation
        ((CheckBox) info.findViewById(R.id.cb_messageNo)).setChecked(true);
        ((CheckBox) info.findViewById(R.id.cb_conversationTop)).setChecked(true);
        // The conversation is read from the chat SDK by group type and the circle id as a string,
        // after both boxes are ticked.
        Conversation chat = RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, gid + "");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, chat.getNotificationStatus());
        assertTrue(chat.isTop());

        // a new picture from the gallery: its name goes to the circle, its data is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.linear_groupImage).performClick();
        shadowOf(alert()).clickOnItem(1);
        // The main looper is idled so the work posted by the dialog click runs and starts the
        // picker.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = photo();
        // receiveResult delivers the picker's result intent, holding one local image, back to the
        // info screen.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(
                Collections.singletonList(new LocalMedia(photo.getPath(), 0, PictureMimeType.ofImage(), "image/png"))));
        // The wait ends only when GroupPic ends in ".png" and a group_images record with that same
        // name exists, which shows the upload reached the server.
        TestSupport.waitFor(() -> circleRow(store, gid).get("GroupPic").getAsString().endsWith(".png")
                && store.find("group_images", "picname", circleRow(store, gid).get("GroupPic").getAsString()) != null);

        info.findViewById(R.id.linear_clearRecord).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "清除成功".equals(toast()));
    }

    @Test
    public void ownerDissolvesAGroupAndAMemberLeavesACircle() {
        final Store store = TestSupport.server().store;
        login("1");
        // The last array lists the members: here users 1 and 2, with user 1 logged in as owner.
        final int group = circle(store, "解散测试群", "Qun", 1, new int[]{}, new int[]{1, 2});
        final CircleGroupInfoActivity owner = infoFromChat(group, "解散测试群");
        assertEquals("群信息", text(owner, R.id.tv_title));
        assertEquals("解散群聊", text(owner, R.id.tv_deleteAndExit));
        owner.findViewById(R.id.tv_deleteAndExit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Dissolving deletes the circle's row outright, and the owner's screen finishes and
        // returns to MainActivity.
        TestSupport.waitFor(() -> circleRow(store, group) == null);
        TestSupport.waitFor(owner::isFinishing);
        assertEquals(MainActivity.class.getName(), started(owner));

        login("3");
        // User 3 is logged in as a member and not the owner, so the bottom button offers to leave.
        final int gid = circle(store, "退出测试圈", "Quan", 1, new int[]{}, new int[]{1, 3});
        final CircleGroupInfoActivity member = infoFromChat(gid, "退出测试圈");
        assertEquals("退出圈子", text(member, R.id.tv_deleteAndExit));
        member.findViewById(R.id.tv_deleteAndExit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Leaving takes user 3 out of the stored members array but leaves the circle in place.
        TestSupport.waitFor(() -> !has(circleRow(store, gid), "members", 3));
        TestSupport.waitFor(member::isFinishing);
    }

    @Test
    public void membersListFilterAddAndRemove() {
        final Store store = TestSupport.server().store;
        login("1");
        final int gid = circle(store, "成员测试圈", "Quan", 1, new int[]{}, new int[]{1, 2});
        // Follow links are seeded so user 1 has friends who can be invited.
        follows(store, 1, 2, 3);

        final CircleGroupAllMemberActivity all = open(CircleGroupAllMemberActivity.class, new Intent().putExtra("groupId", gid + ""));
        final ListView list = (ListView) all.findViewById(R.id.city_container);
        TestSupport.waitFor(() -> rows(list) == 2);
        ((EditText) all.findViewById(R.id.et_search)).setText("低空");
        assertEquals(1, rows(list));
        clickRow(list, 0);
        Intent space = shadowOf(all).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("2", space.getStringExtra("tauserId"));

        // invite from the info screen's member grid: the friend who is not a member yet
        final CircleGroupInfoActivity info = infoFromChat(gid, "成员测试圈");
        GridView grid = (GridView) info.findViewById(R.id.gv_groupmember);
        // Four cells means the two members plus an add cell at index 2 and a remove cell at index
        // 3.
        assertEquals(4, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.linear_addorremove).performClick();
        final CreateInvateFriendActivity add = follow(info, CreateInvateFriendActivity.class);
        final ListView addList = (ListView) add.findViewById(R.id.city_container);
        // The invite list shows user 1's follows minus the one already in the circle.
        TestSupport.waitFor(() -> rows(addList) == followCount(store, 1) - 1);
        friendRow(addList, 3).findViewById(R.id.rl_addManager).performClick();
        tap(add.findViewById(R.id.ll_rightmenu));
        TestSupport.waitFor(() -> alert() != null && alertMessage().contains("邀请已发送"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        boolean invited = false;
        // The invitation may be one of several for this circle, so any record with userId 3
        // counts.
        for (JsonObject inv : store.where("group_invitations", "GroupID", gid)) {
            invited |= inv.get("userId").getAsInt() == 3;
        }
        assertTrue(invited);

        // remove
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.linear_addorremove).performClick();
        final CreateInvateFriendActivity remove = follow(info, CreateInvateFriendActivity.class);
        assertEquals("移除成员", text(remove, R.id.tv_title));
        final ListView removeList = (ListView) remove.findViewById(R.id.city_container);
        // Only one member can be removed, since the owner is not offered.
        TestSupport.waitFor(() -> rows(removeList) == 1);
        row(removeList, 0).findViewById(R.id.rl_addManager).performClick();
        tap(remove.findViewById(R.id.ll_rightmenu));
        TestSupport.waitFor(remove::isFinishing);
        assertEquals("移除成功", toast());
        // RESULT_OK tells the info screen that its members changed.
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());
        assertFalse(has(circleRow(store, gid), "members", 2));
    }

    @Test
    public void managersAddRemoveAndOwnershipTransfer() {
        final Store store = TestSupport.server().store;
        login("1");
        final int gid = circle(store, "管理测试圈", "Quan", 1, new int[]{}, new int[]{1, 2, 3});
        final CircleGroupInfoActivity info = infoFromChat(gid, "管理测试圈");
        info.findViewById(R.id.linear_setManager).performClick();
        final CircleSetManagerActivity managers = follow(info, CircleSetManagerActivity.class);
        final ListView list = (ListView) managers.findViewById(R.id.city_container);
        TestSupport.waitFor(() -> rows(list) == 1);
        // The counter starts at zero of two managers because no admins were seeded.
        assertEquals("管理员(0/2)", text(managers, R.id.tv_letter));

        row(list, 0).findViewById(R.id.rl_addManager).performClick();
        // The intent is peeked, not taken, so the test can later deliver AddManagerActivity's
        // result against it.
        Intent addIntent = shadowOf(managers).peekNextStartedActivity();
        final AddManagerActivity add = follow(managers, AddManagerActivity.class);
        final ListView candidates = (ListView) add.findViewById(R.id.city_container);
        TestSupport.waitFor(() -> rows(candidates) == 2);
        // Ticking one candidate moves the confirm label's counter to 1 of 2.
        row(candidates, 0).findViewById(R.id.cb_isChecked).performClick();
        assertEquals("确定(1/2)", text(add, R.id.tv_jumporconfirm));
        tap(add.findViewById(R.id.ll_rightmenu));
        TestSupport.waitFor(add::isFinishing);
        assertTrue(has(circleRow(store, gid), "admins", 2));
        // The add screen's RESULT_OK is delivered to the managers screen, which reloads and shows
        // one manager.
        shadowOf(managers).receiveResult(addIntent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "管理员(1/2)".equals(text(managers, R.id.tv_letter)));

        // The right menu switches the list into edit mode, and its label changes to the done text.
        tap(managers.findViewById(R.id.ll_rightmenu));
        assertEquals("完成", text(managers, R.id.tv_edit));
        // a refused removal (the circle is gone on the server) keeps the admin in the list
        final JsonObject row = circleRow(store, gid);
        synchronized (store) {
            // With the circle row gone the server refuses the removal, so the failure toast
            // appears and the list keeps its two rows.
            store.table("circles").remove(row);
        }
        row(list, 0).findViewById(R.id.iv_identy1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "移除管理员失败".equals(toast()));
        assertEquals(2, rows(list));
        synchronized (store) {
            // The same row object goes back into the table so the second removal succeeds against
            // the real circle.
            store.table("circles").add(row);
        }
        row(list, 0).findViewById(R.id.iv_identy1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "移除管理员成功".equals(toast()));
        assertFalse(has(circleRow(store, gid), "admins", 2));

        // transfer: the owner's button on the info screen
        info.findViewById(R.id.tv_deleteAndExit).performClick();
        final CircleTransferActivity transfer = follow(info, CircleTransferActivity.class);
        final ListView members = (ListView) transfer.findViewById(R.id.city_container);
        // Three members give two rows, because the owner is not offered as a target, and row 1 is
        // user 3.
        TestSupport.waitFor(() -> rows(members) == 2);
        clickRow(members, 1);
        assertTrue(alertMessage().contains("确定将权限转交给"));
        press(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> circleRow(store, gid).get("qunzhu").getAsInt() == 3);
        // After the owner field changes to 3, a success alert appears, and confirming it finishes
        // the transfer screen with RESULT_OK.
        TestSupport.waitFor(() -> "转交成功".equals(alertMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(transfer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
    }
}
