/*
 * Drives the post detail screen under Robolectric against data built through SpaceData. In the
 * first test a reader likes, favourites and comments on another user's post, then opens the likers
 * list. The second checks the right-hand menu's entries on the user's own post and on someone
 * else's, and the third opens an id with no post. Each test first calls SpaceData.server(), makes
 * users and posts, logs one user in and opens the screen through open(). What the screen sent is
 * then read back from the server's tables with SpaceData.row.
 */
package com.example.admin.flycenterpro.space;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.personalspace.FollowSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostDetailTest {

    /**
     * Builds the launch intent: the post id as an int extra xxId, state personalSpace and position
     * 1. setup() runs create, start and resume before the activity is returned, so its loads have
     * already been started.
     */
    static PersonalSpaceDetailActivity open(int xxId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceDetailActivity.class);
        i.putExtra("xxId", xxId);
        i.putExtra("state", "personalSpace");
        i.putExtra("position", 1);
        return Robolectric.buildActivity(PersonalSpaceDetailActivity.class, i).setup().get();
    }

    @Test
    public void likeFavouriteCommentAndLikers() {
        SpaceData.server();
        int me = SpaceData.user("读者");
        int ta = SpaceData.user("作者乙");
        int xx = SpaceData.post(ta, "周末飞行", "天气很好");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceDetailActivity d = open(xx);
        // The content comes from a server load, so the checks below wait for it instead of
        // asserting right after open.
        waitFor(() -> "天气很好".equals(SpaceData.text(d, R.id.tv_content)));
        assertEquals("帖子详情", SpaceData.text(d, R.id.tv_allmembers));
        assertEquals("周末飞行", SpaceData.text(d, R.id.tv_title));
        assertEquals("作者乙", SpaceData.text(d, R.id.tv_username));
        // Before any like the likers strip is hidden; the like below must make it visible.
        assertEquals(View.GONE, d.findViewById(R.id.rl_dianzanPart).getVisibility());
        // the screen loads the post twice (onCreate and onResume): let the second load land too,
        // so that it can't overwrite the reload that follows the like
        TestSupport.arrive();

        d.findViewById(R.id.iv_dianzan).performClick();
        // The count reads 1 and the strip appears only after the reload that follows the like has
        // landed.
        waitFor(() -> "1".equals(SpaceData.text(d, R.id.tv_dianzan)) && SpaceData.visible(d, R.id.rl_dianzanPart));
        // The like row is stored under the liking user, me, not under the author ta.
        assertEquals(me, SpaceData.row("post_likes", "Xxid", xx).get("userId").getAsInt());

        d.findViewById(R.id.iv_shoucang).performClick();
        waitFor(() -> "1".equals(SpaceData.text(d, R.id.tv_shoucang)));
        assertEquals(me, SpaceData.row("post_collects", "Xxid", xx).get("userId").getAsInt());
        // Only the first ten characters of the two stamps are compared, so the test does not
        // depend on the exact moment the collect was stored.
        assertEquals(stubserver.Store.now().substring(0, 10), SpaceData.row("post_collects", "Xxid", xx).get("SC_time").getAsString().substring(0, 10));

        // an empty comment is refused on the screen; a real one is stored and counted
        d.findViewById(R.id.iv_submitcontent).performClick();
        // No wait here: the refusal of an empty comment comes from the screen itself, not from a
        // server reply.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_inputCommen)).setText("同去 & 同乐");
        // The text holds an ampersand, and the stored comment must come back with it unchanged.
        d.findViewById(R.id.iv_submitcontent).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", SpaceData.text(d, R.id.tv_pinglun));
        // Comments are looked up by the lower-case key xxid, unlike the Xxid of the like and
        // collect tables.
        JsonObject c = SpaceData.row("comments", "xxid", xx);
        assertEquals("同去 & 同乐", c.get("hfcontent").getAsString());
        assertEquals(me, c.get("user_id").getAsInt());

        // the likers list
        d.findViewById(R.id.rl_dianzanPart).performClick();
        // Clicking the strip only starts the likers screen, so its intent is caught and the screen
        // is built from it with type DianZanList.
        Intent likers = shadowOf(d).getNextStartedActivity();
        assertEquals("DianZanList", likers.getStringExtra("type"));
        FollowSpaceActivity list = Robolectric.buildActivity(FollowSpaceActivity.class, likers).setup().get();
        assertEquals("Ta们都点了赞", SpaceData.text(list, R.id.tv_title));
        // Row 0 is the reader, the only user who liked the post.
        assertEquals("读者", SpaceData.text(SpaceData.listRow((ListView) list.findViewById(R.id.lv_result), 0), R.id.tv_name));
    }

    @Test
    public void menuFollowsTheStateOfThePost() {
        SpaceData.server();
        int me = SpaceData.user("菜单用户");
        int other = SpaceData.user("别人");
        // Both posts have empty titles and are told apart by their content, which is what the
        // waits match on.
        int mine = SpaceData.post(me, "", "我的帖子");
        int theirs = SpaceData.post(other, "", "别人的帖子");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);

        final PersonalSpaceDetailActivity own = open(mine);
        waitFor(() -> "我的帖子".equals(SpaceData.text(own, R.id.tv_content)));
        // the second load (onResume) would put back the state from before the top
        TestSupport.arrive();
        own.findViewById(R.id.rl_rightmenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On the user's own post the menu offers 置顶 and 删除 and hides 举报.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_totop).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_jubao).getVisibility());
        menu.findViewById(R.id.ll_totop).performClick();
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        own.findViewById(R.id.rl_rightmenu).performClick();
        // The reopened menu shows the label flipped to 取消置顶; this relies on the onResume load
        // having landed before the top, so it cannot restore the old state.
        assertEquals("取消置顶", SpaceData.text(ShadowDialog.getLatestDialog(), R.id.tv_totop));

        // The second screen is opened in the same test, and the latest dialog is then this
        // screen's menu.
        final PersonalSpaceDetailActivity foreign = open(theirs);
        waitFor(() -> "别人的帖子".equals(SpaceData.text(foreign, R.id.tv_content)));
        foreign.findViewById(R.id.rl_rightmenu).performClick();
        menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.ll_totop).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_jubao).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_shareAll).getVisibility());
    }

    @Test
    public void aDeletedPostShowsTheErrorLayer() {
        SpaceData.server();
        SpaceData.login(RuntimeEnvironment.getApplication(), SpaceData.user("迟到的人"));
        // 888888 is an id no post in this test was created under, so the load finds nothing.
        final PersonalSpaceDetailActivity d = open(888888);
        waitFor(() -> SpaceData.visible(d, R.id.relative_error));
        // The menu is hidden as well, so no action is offered on a post that isn't there.
        assertTrue(d.findViewById(R.id.rl_rightmenu).getVisibility() == View.GONE);
    }
}
