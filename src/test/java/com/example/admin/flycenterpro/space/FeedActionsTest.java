/*
 * Tests the actions on a row of a user's space feed: like, favourite, pin, delete, share, share to
 * circles and report. It also checks that a row is updated by the detail or comment screen that
 * was opened from it. Each test seeds users and posts on the fake server, logs in, and opens the
 * space with PersonalSpaceTest.open. It waits for feedCount before touching any row. row() maps a
 * post index to its list row, and operate() opens a row's menu dialog. Results are read from
 * visible counts, toasts, started intents and stored server rows.
 */
package com.example.admin.flycenterpro.space;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpacePActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.feedCount;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The actions on a feed row, and rows kept up to date by DetailOperateEvent. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedActionsTest {

    /**
     * List position 0 holds the space header, so post index 0 is list position 1. Posts are listed
     * newest first.
     */
    static View row(PersonalSpaceActivity a, int post) {
        return SpaceData.listRow((ListView) a.findViewById(R.id.lv_dongtai), post + 1);
    }

    /**
     * Taps the row's operate icon and returns the most recent dialog Robolectric recorded, which
     * is that menu. The tests call it again for each menu action.
     */
    static Dialog operate(PersonalSpaceActivity a, int post) {
        row(a, post).findViewById(R.id.iv_operate).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void likeAndFavouriteARow() {
        SpaceData.server();
        int me = SpaceData.user("点赞的人");
        int ta = SpaceData.user("被赞的人");
        int xx = SpaceData.post(ta, "标题", "值得一赞");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 1);

        // A like shows "1" on the row and stores a post_likes row holding the liker's id. A
        // favourite does the same with post_collects.
        row(a, 0).findViewById(R.id.rl_dianzan).performClick();
        waitFor(() -> "1".equals(SpaceData.text(row(a, 0), R.id.tv_dianzanCount)));
        assertEquals(me, SpaceData.row("post_likes", "Xxid", xx).get("userId").getAsInt());

        row(a, 0).findViewById(R.id.iv_shoucang).performClick();
        waitFor(() -> "1".equals(SpaceData.text(row(a, 0), R.id.tv_shoucangCount)));
        assertEquals(me, SpaceData.row("post_collects", "Xxid", xx).get("userId").getAsInt());

        // liked rows offer the cancel: a second tap takes the like back
        row(a, 0).findViewById(R.id.rl_dianzan).performClick();
        // After the like is taken back, the count view is hidden rather than showing "0", and the
        // stored like is gone.
        waitFor(() -> row(a, 0).findViewById(R.id.tv_dianzanCount).getVisibility() == View.GONE);
        assertNull(SpaceData.row("post_likes", "Xxid", xx));
    }

    @Test
    public void pinUnpinAndDeleteOwnRows() {
        SpaceData.server();
        int me = SpaceData.user("置顶的人");
        SpaceData.post(me, "", "旧的一条");
        int newer = SpaceData.post(me, "", "新的一条");
        // Assumes the store gives consecutive ids to consecutive posts; for example, 7 and 8 give
        // older = 7.
        final int older = newer - 1;
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(me);
        waitFor(() -> feedCount(a) == 2);
        // Newest first, so the newer post sits at row 0 before anything is pinned.
        assertEquals("新的一条", SpaceData.text(row(a, 0), R.id.tv_content));

        // Row 1 is the older post. On the user's own post the menu offers "置顶" (pin) and hides
        // report.
        Dialog menu = operate(a, 1);
        assertEquals("置顶", SpaceData.text(menu.findViewById(R.id.ll_totop), R.id.tv_totop));
        assertEquals(View.GONE, menu.findViewById(R.id.ll_jubao).getVisibility());
        menu.findViewById(R.id.ll_totop).performClick();
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pinning moves the older post to the top, shows its pin icon and stores ZhiDingstate "1".
        assertEquals("旧的一条", SpaceData.text(row(a, 0), R.id.tv_content));
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.iv_totopicon).getVisibility());
        assertEquals("1", SpaceData.row("posts", "Xxid", older).get("ZhiDingstate").getAsString());

        menu = operate(a, 0);
        // The pinned post now at row 0 offers "取消置顶" (unpin) instead.
        assertEquals("取消置顶", SpaceData.text(menu.findViewById(R.id.ll_totop), R.id.tv_totop));
        menu.findViewById(R.id.ll_totop).performClick();
        waitFor(() -> "取消置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // The feed already counts 2 before it reloads, so the wait also requires the newer post
        // back at row 0.
        waitFor(() -> feedCount(a) == 2 && "新的一条".equals(SpaceData.text(row(a, 0), R.id.tv_content)));

        // Deletes the newest post through its menu, with the confirmation accepted on
        // BUTTON_NEGATIVE. The feed and the header's total both drop to 1, and the stored post is
        // removed.
        operate(a, 0).findViewById(R.id.ll_delete).performClick();
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> "删除动态成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, feedCount(a));
        assertEquals("共发布(1条)", SpaceData.text(a, R.id.tv_fabuCount));
        assertNull(SpaceData.row("posts", "Xxid", newer));
    }

    @Test
    public void shareSheetShareToCirclesAndReportOpenFromTheRowMenu() {
        SpaceData.server();
        int me = SpaceData.user("看帖的人");
        int ta = SpaceData.user("发帖的人");
        int xx = SpaceData.post(ta, "好帖", "分享一下");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 1);

        // On another user's post, pin and delete are hidden.
        Dialog menu = operate(a, 0);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_totop).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_delete).getVisibility());
        // "Share all" opens a ShareDialog. Its copy button toasts and puts on the clipboard a link
        // ending in share/post/<id>.
        menu.findViewById(R.id.ll_shareAll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        sheet.findViewById(R.id.iv_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share/post/" + xx));

        // Each action reopens the menu through operate. Share to circles starts
        // SelectCircleShareActivity with the post id and status "infoPageShare".
        operate(a, 0).findViewById(R.id.re_circle).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCircleShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(xx, share.getIntExtra("xxId", 0));
        assertEquals("infoPageShare", share.getStringExtra("status"));

        // Report starts AccusationActivity with the post id.
        operate(a, 0).findViewById(R.id.ll_jubao).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(xx, report.getIntExtra("xxId", 0));
    }

    @Test
    public void detailAndCommentScreensUpdateTheRowTheyCameFrom() {
        SpaceData.server();
        int me = SpaceData.user("评论的人");
        int ta = SpaceData.user("楼主");
        SpaceData.post(ta, "", "第一条");
        SpaceData.post(ta, "", "第二条");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 2);

        // the comment screen opened from the second row counts its new comment on that row
        row(a, 1).findViewById(R.id.rl_pinglun).performClick();
        // Robolectric only records started activities, so the comment and detail screens are built
        // here from the recorded intents.
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalSpacePActivity.class.getName(), comments.getComponent().getClassName());
        final PersonalSpacePActivity p = Robolectric.buildActivity(PersonalSpacePActivity.class, comments).setup().get();
        ((EditText) p.findViewById(R.id.et_inputcontent)).setText("沙发");
        p.findViewById(R.id.iv_submitcontent).performClick();
        // Only row 1's comment count changes, and row 0's count stays hidden. This shows the
        // update reaches only the row the screen came from.
        waitFor(() -> "1".equals(SpaceData.text(row(a, 1), R.id.tv_pinglunCount)));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_pinglunCount).getVisibility());

        // the detail opened by tapping the first row reports its like back to that row
        ListView lv = a.findViewById(R.id.lv_dongtai);
        // Position 1 is the first post because the header takes position 0. Newest first means
        // that row is "第二条".
        lv.performItemClick(row(a, 0), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        final PersonalSpaceDetailActivity d = Robolectric.buildActivity(PersonalSpaceDetailActivity.class, detail).setup().get();
        waitFor(() -> "第二条".equals(SpaceData.text(d, R.id.tv_content)));
        d.findViewById(R.id.iv_dianzan).performClick();
        // The like made on the detail screen shows on row 0 only, and row 1's like count stays
        // hidden.
        waitFor(() -> "1".equals(SpaceData.text(row(a, 0), R.id.tv_dianzanCount)));
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.tv_dianzanCount).getVisibility());
    }
}
