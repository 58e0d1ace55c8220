/*
 * Drives FlyInformationDetailActivity through Robolectric against the StubServer returned by
 * TestSupport.server(), and checks both the page's views and the rows the server's store holds
 * after each tap. HomeTests.logIn is always called before open, so the user id is in place when
 * the activity is built and makes its first request. open returns only once the title has text, so
 * every assertion after it runs on a page whose detail response has been bound. Like, favourite
 * and comment are checked twice: once on the counter views and once as rows in the store.
 */
package com.example.admin.flycenterpro.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A news item's detail: like, favourite, comment, share, previous and next article. */
@RunWith(AppTestRunner.class)
public class FlyInformationDetailTest {

    /**
     * Builds the detail page for one news id and returns it only after its data has arrived.
     * setup() takes the activity through create, start and resume, which sends the detail request.
     * waitFor then polls until the title view is non-empty, so a caller never reads a half-filled
     * page.
     */
    static FlyInformationDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyInformationDetailActivity.class);
        intent.putExtra("fly_infomation_id", id);
        final FlyInformationDetailActivity detail = Robolectric.buildActivity(FlyInformationDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.tv_cooperTitle).length() > 0);
        return detail;
    }

    /**
     * Reads the current text of a TextView by id. Used for both header fields and counters such as
     * the like count.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the store rows whose field equals the value. The comment check uses it as a before
     * and after count, so it does not depend on how many comments the seed data holds.
     */
    static int rows(StubServer server, String table, String field, Object value) {
        return server.store.where(table, field, value).size();
    }

    @Test
    public void loggedInUserLikesFavouritesCommentsAndShares() {
        final StubServer server = TestSupport.server();
        HomeTests.logIn(1);
        final FlyInformationDetailActivity detail = open(2);
        assertEquals("通航机场建设提速", text(detail, R.id.tv_cooperTitle));
        assertEquals("发布方 : 环球低空", text(detail, R.id.tv_fabufang));
        // With no like yet, the like counter is hidden rather than showing zero.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_dianzan).getVisibility());

        detail.findViewById(R.id.iv_dianzan).performClick();
        TestSupport.waitFor(() -> "1".equals(text(detail, R.id.tv_dianzan)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_dianzan).getVisibility());
        // The store check proves the tap reached the server, not just the view: exactly one like
        // row exists for item 2 under the "Flyzixun" kind.
        assertEquals(1, HomeTests.countMarks(server, "likes", "Flyzixun", 2));

        detail.findViewById(R.id.iv_shoucang).performClick();
        TestSupport.waitFor(() -> "1".equals(text(detail, R.id.tv_shoucang)));
        assertEquals(1, HomeTests.countMarks(server, "collections", "fly_fxzx", 2));
        // 收藏时间: the time of the write is kept
        assertEquals(stubserver.Store.now().substring(0, 10), server.store.where("collections", "item_id", 2).get(0).get("SC_time").getAsString().substring(0, 10));

        // Counted before posting because the seed data may already hold comments for item 2. Both
        // the store and the counter must then read one more; with 2 seeded comments, both give 3.
        int comments = rows(server, "news_comments", "fxzx_id", 2);
        ((EditText) detail.findViewById(R.id.et_inputCommen)).setText("好文章");
        detail.findViewById(R.id.iv_submitcontent).performClick();
        // Posting is asynchronous, so the test waits for the success toast before reading the
        // store.
        TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(comments + 1, rows(server, "news_comments", "fxzx_id", 2));
        assertEquals((comments + 1) + "", text(detail, R.id.tv_pinglun));

        detail.findViewById(R.id.iv_share).performClick();
        // The share tap only has to open a ShareDialog; nothing is shared.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // a second like takes it back; a reopened page shows the stored states
        detail.findViewById(R.id.iv_dianzan).performClick();
        // A second tap on like removes it: the counter hides again and the store's like row for
        // item 2 is gone.
        TestSupport.waitFor(() -> detail.findViewById(R.id.tv_dianzan).getVisibility() == View.GONE);
        assertEquals(0, HomeTests.countMarks(server, "likes", "Flyzixun", 2));
        // A fresh page reads its state from the server, so the favourite set earlier still shows 1
        // even though the like was taken back.
        FlyInformationDetailActivity again = open(2);
        assertEquals("1", text(again, R.id.tv_shoucang));
    }

    @Test
    public void guestsAreSentToLogInAndEmptyCommentsAreRefused() {
        TestSupport.server();
        // User id 0 is handled as a guest: a favourite tap starts LoginActivity instead of writing
        // to the server.
        HomeTests.logIn(0);
        FlyInformationDetailActivity detail = open(1);
        detail.findViewById(R.id.iv_shoucang).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        HomeTests.logIn(1);
        detail = open(1);
        // An empty comment is refused before any request is made. The toast is therefore read at
        // once, with no wait.
        detail.findViewById(R.id.iv_submitcontent).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousAndNextArticlesStopAtTheEnds() {
        StubServer server = TestSupport.server();
        // the neighbours are the news of the same type in id order
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        // Collects the ids of every type-1 news item and sorts them ascending, giving the order
        // the previous and next links follow. The test needs at least two such items.
        for (JsonObject n : server.store.where("news", "type_id", 1)) {
            ids.add(n.get("fxzx_id").getAsInt());
        }
        java.util.Collections.sort(ids);
        FlyInformationDetailActivity first = open(ids.get(0));
        first.findViewById(R.id.tv_first).performClick();
        // On the first article, "previous" only shows a toast. The "next" link already names the
        // second article's title.
        assertEquals("已经是第一篇了", ShadowToast.getTextOfLatestToast());
        assertEquals(server.store.find("news", "fxzx_id", ids.get(1)).get("fxzx_title").getAsString(), text(first, R.id.tv_last));
        first.findViewById(R.id.tv_last).performClick();
        // Tapping "next" starts a new detail page whose extra holds the neighbour's id.
        assertEquals((int) ids.get(1), shadowOf(first).getNextStartedActivity().getIntExtra("fly_infomation_id", 0));

        FlyInformationDetailActivity last = open(ids.get(ids.size() - 1));
        last.findViewById(R.id.tv_last).performClick();
        assertEquals("已经是最后一篇了", ShadowToast.getTextOfLatestToast());
        // On the last article, "next" shows a toast and starts nothing.
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
