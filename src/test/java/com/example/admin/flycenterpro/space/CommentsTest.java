/*
 * Drives a post's comment list against the fake server and checks the reply and delete rules. The
 * test seeds a post by another user and one comment from each side, logs in as the replier, opens
 * the list and waits for both rows. It then checks the outcome through toasts, hints, list rows
 * and the stored comment rows. comment() writes comments straight into the server store, and
 * rows() counts only comment rows in the list.
 */
package com.example.admin.flycenterpro.space;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpacePActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The comment list of a post: reply to a comment, delete your own. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentsTest {

    /**
     * Builds a top-level comment, with fxid and Beihf_hfid set to 0, and inserts it into the
     * "comments" table. It returns the hfid key that the store assigns to the new row.
     */
    static int comment(int xxid, int userId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("xxid", xxid);
        c.addProperty("fxid", 0);
        c.addProperty("user_id", userId);
        c.addProperty("hfcontent", text);
        c.addProperty("Beihf_hfid", 0);
        c.addProperty("time", "2026-12-17 08:00");
        // Holds the store's lock during the insert so it cannot interleave with other code that
        // synchronizes on the same store object.
        synchronized (SpaceData.server().store) {
            return SpaceData.server().store.insert("comments", "hfid", c);
        }
    }

    static int rows(PersonalSpacePActivity p) {
        ListView lv = p.findViewById(R.id.flyinfoListview);
        // Returns -1 until an adapter is set, so waitFor can tell "not loaded yet" from an empty
        // list. Header and footer views are subtracted: an adapter count of 4 with one header and
        // one footer gives 2 comment rows.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount() - lv.getHeaderViewsCount();
    }

    @Test
    public void replyToOthersButNotToYourselfAndDeleteYourOwn() {
        SpaceData.server();
        // Clears recorded dialogs so getLatestAlertDialog later returns the delete confirmation
        // from this test.
        ShadowAlertDialog.reset();
        int me = SpaceData.user("回复者");
        int other = SpaceData.user("评论者");
        int xx = SpaceData.post(other, "", "求推荐航校");
        int theirs = comment(xx, other, "自己顶一下");
        int mine = comment(xx, me, "我也想知道");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpacePActivity.class);
        i.putExtra("xxId", xx);
        i.putExtra("state", "personalSpace");
        final PersonalSpacePActivity p = Robolectric.buildActivity(PersonalSpacePActivity.class, i).setup().get();
        // The list shows the comments in insertion order: the other user's comment at row 0 and
        // the user's own comment at row 1.
        waitFor(() -> rows(p) == 2);
        assertEquals("评论列表", SpaceData.text(p, R.id.tv_title));
        ListView lv = p.findViewById(R.id.flyinfoListview);
        // Row 0 belongs to the other user, so its delete button is hidden.
        assertEquals(View.GONE, SpaceData.listRow(lv, 0).findViewById(R.id.tv_delete).getVisibility());

        // Row 1 is the user's own comment; tapping it shows a refusal toast instead of starting a
        // reply.
        lv.performItemClick(SpaceData.listRow(lv, 1), 1, 1);
        assertEquals("不能回复自己的评论", ShadowToast.getTextOfLatestToast());

        // Tapping another user's comment turns the input into a reply to that comment, shown by a
        // hint with their name.
        lv.performItemClick(SpaceData.listRow(lv, 0), 0, 0);
        EditText input = p.findViewById(R.id.et_inputcontent);
        assertEquals("回复 评论者: ", input.getHint().toString());
        input.setText("去东方飞行学院");
        p.findViewById(R.id.iv_submitcontent).performClick();
        // The reply is appended as a third row. Its stored row points at the replied comment
        // through Beihf_hfid, and the list shows it with the replied user's name.
        waitFor(() -> rows(p) == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = SpaceData.rows("comments", "Beihf_hfid", theirs);
        assertEquals("去东方飞行学院", stored.get(0).get("hfcontent").getAsString());
        assertEquals("回复 评论者 : 去东方飞行学院", SpaceData.text(SpaceData.listRow(lv, 2), R.id.tv_pinglunContent));

        // Deletes the user's own comment at row 1. The confirmation is accepted with
        // BUTTON_NEGATIVE, so the screen's delete action sits on that button.
        SpaceData.listRow(lv, 1).findViewById(R.id.tv_delete).performClick();
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> "删除评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(p));
        // The list drops back to two rows and the stored comment is gone.
        assertNull(SpaceData.row("comments", "hfid", mine));
    }
}
