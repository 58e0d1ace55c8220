/*
 * Checks the message home screen and the notices reached from it. Unread counters are seeded in
 * shared preferences before MainActivity starts, and the home shows them as badges. Opening the
 * pending or notice entries writes "0" back and hides the badges. Notice rows open a post, a
 * circle or a person depending on which row or which part of a row is tapped. A second test shows
 * that a logged-out user gets the login prompt instead of the content.
 */
package com.example.admin.flycenterpro.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.message.MessageNoticeActivity;
import com.example.admin.flycenterpro.activity.message.PendingThingsActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.pager.HomePagerNew;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message home with its stored counters, and the notices opening their targets. */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void messageHomeShowsCountersAndNoticesOpenTheirTargets() {
        // Only the side effect matters here: the stub server must be up before any screen loads
        // data.
        TestSupport.server();
        login("1");
        // Both counters are stored as strings; the home reads them when it opens and shows them
        // unchanged, as the "2" and "3" asserts below check.
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "daichuliCount", "2");
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "noticeCount", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_message).performClick();
        MessageHomeActivity home = follow(main, MessageHomeActivity.class);
        assertEquals("消息", text(home, R.id.tv_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_content).getVisibility());
        assertEquals("2", text(home, R.id.tv_pendingcount));
        assertEquals("3", text(home, R.id.tv_noticeCount));

        // Opening pending items starts PendingThingsActivity, writes "0" back to daichuliCount,
        // and hides the pending badge.
        home.findViewById(R.id.rl_dclsx).performClick();
        assertEquals(PendingThingsActivity.class.getName(), started(home));
        assertEquals("0", SharePreferenceUtils.getParam(home, "daichuliCount", "").toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_pendingcount).getVisibility());

        // Opening the notices clears noticeCount the same way.
        home.findViewById(R.id.rl_tzxx).performClick();
        assertEquals("0", SharePreferenceUtils.getParam(home, "noticeCount", "").toString());
        // with both counters read, the home tab's message badge goes away
        assertEquals(View.GONE, HomePagerNew.iv_tishitubiao2.getVisibility());
        final MessageNoticeActivity notices = follow(home, MessageNoticeActivity.class);
        assertEquals("通知信息", text(notices, R.id.tv_title));
        final ListView list = (ListView) notices.findViewById(R.id.lv_pending);
        // The notice list is filled from the server, so the test waits for its three rows.
        TestSupport.waitFor(() -> rows(list) == 3);
        assertEquals("飞行圈使用指南已更新", text(row(list, 0), R.id.tv_pinglunContent));

        // Row 1 leads to a post (xxId 2) and row 2 to a circle (cId "1"). Tapping row 2's
        // ll_personalinfo area instead opens that user's personal space.
        clickRow(list, 1);
        Intent post = shadowOf(notices).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("xxId", 0));
        clickRow(list, 2);
        Intent circle = shadowOf(notices).getNextStartedActivity();
        assertEquals(CircleSpaceActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("cId"));
        row(list, 2).findViewById(R.id.ll_personalinfo).performClick();
        Intent person = shadowOf(notices).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("tauserId"));

        // pull to refresh reads the notices again
        notices.onRefresh();
        // After the refresh the list again holds exactly three rows, not the old rows plus the new
        // ones.
        TestSupport.waitFor(() -> rows(list) == 3);
    }

    @Test
    public void messageHomeAsksToLogInWhenLoggedOut() {
        TestSupport.server();
        // Logging in as "0" leaves the app logged out, so the home hides ll_content and shows
        // rl_nologin.
        login("0");
        MessageHomeActivity home = open(MessageHomeActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_nologin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_content).getVisibility());
        home.findViewById(R.id.iv_gotologin).performClick();
        // LoginActivity is compared by its class name string.
        assertEquals("com.example.admin.flycenterpro.activity.LoginActivity", started(home));
    }
}
