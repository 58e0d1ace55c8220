/*
 * Covers the user's questions on the feedback screen, the pictures list and event registrations,
 * each against records seeded into the stub server's store. ask() writes a question record for
 * experience 1 and returns its id, which the delete test later counts by. The question tests check
 * both pager tabs, deleting through the long-press sheet, paging on after a delete, recovery from
 * a failed load and an empty refresh.
 */
package com.example.admin.flycenterpro.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FeedbackActivity;
import com.example.admin.flycenterpro.activity.MyActivityGameActivity;
import com.example.admin.flycenterpro.activity.MyPublishHomeActivity;
import com.example.admin.flycenterpro.activity.MyPublishImageActivity;
import com.example.admin.flycenterpro.activity.MySettingHomeActivity;
import com.example.admin.flycenterpro.fragment.MyAdviceSubmitFragment;
import com.demievil.library.RefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.api.OrderApi;

import static com.example.admin.flycenterpro.orders.OrderFixture.count;
import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.page;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.rows;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My questions, my pictures, my event registrations. */
@RunWith(AppTestRunner.class)
public class MyListsTest {

    /** A question on experience 1, stored as the experience screen's question form stores it. */
    static int ask(StubServer server, int user, String content, String reply) {
        // Each question is pinned to experience 1 and price entry 1 with type "咨询"; an empty reply
        // leaves it off the replied tab, while a non-empty one puts it there.
        JsonObject z = new JsonObject();
        z.addProperty("tiyan_id", 1);
        z.addProperty("Ty_jx_pirce_id", 1);
        z.addProperty("useid", user);
        z.addProperty("type", "咨询");
        z.addProperty("liuyan_leixing", "");
        z.addProperty("user_name", "飞行爱好者");
        z.addProperty("ly_content", content);
        z.addProperty("ly_time", "2026-12-12 10:00");
        z.addProperty("hf_content", reply);
        synchronized (server.store) {
            // insert is given ly_id as the key field, and its result is returned so callers can
            // look the question up by that id.
            return server.store.insert("exp_zixun", "ly_id", z);
        }
    }

    /**
     * Both feedback tabs show their rows in a ListView with the same id inside the fragment's
     * view.
     */
    static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.flyzixunListview);
    }

    @Test
    public void questionsAreListedFromTheFeedbackScreenAndDeleted() {
        StubServer server = login(1);
        int open = ask(server, 1, "可以带相机上飞机吗？", "");
        ask(server, 1, "雨天能飞吗？", "雨天停飞，可改期。");
        // User 2's question must stay out of user 1's list, so the submitted tab expects two rows,
        // not three.
        ask(server, 2, "别人的问题", "");

        MySettingHomeActivity settings = open(MySettingHomeActivity.class, fromMeTab(R.id.rl_setting));
        settings.findViewById(R.id.relative_advices).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity());

        ListView submitted = list(page(feedback, R.id.vp_advice, 0));
        waitForRows(submitted, 2);
        // Newest first: the question asked second heads the list.
        assertEquals("雨天能飞吗？", text(row(submitted, 0), R.id.tv_content));
        assertEquals("可以带相机上飞机吗？", text(row(submitted, 1), R.id.tv_content));

        // tv_repeat switches to the pager's second page, which lists only questions that have a
        // reply.
        feedback.findViewById(R.id.tv_repeat).performClick();
        ListView replied = list(page(feedback, R.id.vp_advice, 1));
        waitForRows(replied, 1);
        assertEquals("回复 : 雨天停飞，可改期。", text(row(replied, 0), R.id.tv_repeat));

        // long-press the unanswered one, confirm: the server drops it
        submitted.getOnItemLongClickListener().onItemLongClick(submitted, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // open holds the id of the unanswered question, so a count of zero means the server
        // removed that record.
        assertEquals(0, count(server, "exp_zixun", "ly_id", open));
        // With one row left, position 1 is the footer, and the long-press there must return false
        // and open no sheet.
        assertEquals(1, rows(submitted));
        // a long-press on the footer ("加载更多") is not a question
        assertFalse(submitted.getOnItemLongClickListener().onItemLongClick(submitted, null, 1, 1));
    }

    @Test
    public void questionsLoadOnPastADeleteAndTheSpinnersStop() {
        StubServer server = login(1);
        // Eleven questions overflow a ten-row page: the first page holds 问题11 down to 问题2, and 问题1
        // waits on the second.
        for (int n = 1; n <= 11; n++) {
            ask(server, 1, "问题" + n, "");
        }
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        Fragment page = page(feedback, R.id.vp_advice, 0);
        ListView submitted = list(page);
        waitForRows(submitted, 10);
        // Deleting 问题11 leaves ten on the server, so 问题1 now sits at index 9 of the first page; a
        // load that skipped ten rows would miss it.
        MyOrdersTest.deleteRow(submitted, 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // a failed load puts the footer back
        server.route("MYASKQUESTION", req -> {
            // Every MYASKQUESTION request now throws, so the next footer load fails.
            throw new IllegalStateException("down");
        });
        try {
            submitted.findViewById(R.id.text_more).performClick();
            TestSupport.arrive();
        } finally {
            // Registering the order API again in finally restores the real route even if the click
            // or the wait throws, so the later loads in this test succeed.
            OrderApi.register(server);
        }
        // After the failure the footer must be clickable again, with its spinner hidden.
        assertEquals(View.VISIBLE, submitted.findViewById(R.id.text_more).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.load_progress_bar).getVisibility());

        // the next load brings the oldest question, which the delete moved onto the first page
        submitted.findViewById(R.id.text_more).performClick();
        // The list is back at ten rows, the nine left from the first page plus 问题1 at the end.
        waitForRows(submitted, 10);
        assertEquals("问题1", text(row(submitted, 9), R.id.tv_content));
        submitted.findViewById(R.id.text_more).performClick();
        // A further press finds nothing more, and the footer reports the end.
        assertEquals("数据已加载完毕", text(submitted, R.id.text_more));

        // a refresh that finds nothing stops its spinner
        synchronized (server.store) {
            // With the table empty, the refresh comes back with no rows.
            server.store.table("exp_zixun").clear();
        }
        RefreshLayout refresh = (RefreshLayout) page.getView().findViewById(R.id.swipe_refresh_widget);
        // The spinner is switched on by hand and onRefresh is called directly, so the check below
        // shows that the fragment turns it off itself when the result is empty.
        refresh.setRefreshing(true);
        ((MyAdviceSubmitFragment) page).onRefresh();
        TestSupport.waitFor(() -> "很抱歉，暂无更多内容呢~".equals(text(page.getView(), R.id.tv_error)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void myPicturesPageByTen() {
        login(1);
        MyPublishHomeActivity home = open(MyPublishHomeActivity.class, fromMeTab(R.id.relative_mypublish));
        home.findViewById(R.id.rl_imageLibrary).performClick();
        MyPublishImageActivity pictures = open(MyPublishImageActivity.class, shadowOf(home).getNextStartedActivity());
        ListView list = (ListView) pictures.findViewById(R.id.publishimageListview);
        // Pictures come ten to a page, newest first: 航拍作品12 is on top, and the second page adds
        // the last two, ending at 航拍作品1.
        waitForRows(list, 10);
        assertEquals("航拍作品12", text(row(list, 0), R.id.tv_title));
        list.findViewById(R.id.text_more).performClick();
        waitForRows(list, 12);
        assertEquals("航拍作品1", text(row(list, 11), R.id.tv_title));
        list.findViewById(R.id.text_more).performClick();
        // A third press finds no more pictures.
        assertEquals("数据已加载完毕", text(list, R.id.text_more));
    }

    @Test
    public void eventRegistrationsShowUnderMyEvents() {
        StubServer server = login(1);
        // a registration as the event sign-up form stores it
        JsonObject b = new JsonObject();
        // User and event ids are stored as strings, as the sign-up form stores them.
        b.addProperty("userID", "1");
        b.addProperty("HD_Id", "1");
        b.addProperty("BM_userZSname", "张三");
        b.addProperty("BM_time", "2026-12-15 09:00");
        synchronized (server.store) {
            server.store.insert("registrations", "BM_Id", b);
        }
        MyActivityGameActivity events = open(MyActivityGameActivity.class, fromMeTab(R.id.relative_activitygame));
        ListView list = (ListView) events.findViewById(R.id.lv_register);
        waitForRows(list, 1);
        // The event name and the date span come from event 1's own record, since the registration
        // holds neither; only the submit time comes from BM_time.
        assertEquals("2026低空飞行嘉年华", text(row(list, 0), R.id.tv_FlyBaseName));
        assertEquals("2026-12-20 至 2026-12-22", text(row(list, 0), R.id.tv_timespace));
        assertEquals("提交时间:2026-12-15 09:00", text(row(list, 0), R.id.tv_timesubmit));
    }
}
