/*
 * Checks two rules of the home screens: the recent-posts section holds at most six items, and a
 * failed comment adds no row. A comment can fail in two ways, a server exception or an unknown
 * user, and each leaves its own toast. The comment route is replaced by a throwing one inside try,
 * and HomeApi.register restores it in finally before the store is checked.
 */
package com.example.admin.flycenterpro.home;

import android.widget.AdapterView;
import android.widget.EditText;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.api.HomeApi;

import static org.junit.Assert.assertEquals;

/** The rules the home jobs rest on: the recent-posts cut and the comment error path. */
@RunWith(AppTestRunner.class)
public class HomeRulesTest {

    @After
    public void undo() {
        HomeTests.undo();
    }

    @Test
    public void recentCirclePostsShowSixWhenMoreArrive() {
        StubServer server = TestSupport.server();
        // Adds seven posts, each with the circle entry and "YN_zhuanfa" field the feed reads. The
        // value HomeTests.add returns, the new "Xxid", is copied into "fxid".
        for (int i = 0; i < 7; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("UserName", "圈友" + i);
            post.addProperty("XXcontent", "最近发布 " + i);
            post.addProperty("YN_zhuanfa", "No");
            JsonArray quan = new JsonArray();
            JsonObject q = new JsonObject();
            q.addProperty("qunid", 686);
            quan.add(q);
            post.add("quanitems", quan);
            post.addProperty("fxid", HomeTests.add(server, "posts", "Xxid", post));
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdapterView<?> recent = (AdapterView<?>) main.findViewById(R.id.ll_circleKip);
        TestSupport.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0);
        // Seven new posts plus the seeded ones still give an adapter of exactly six.
        assertEquals(6, recent.getAdapter().getCount());
    }

    @Test
    public void aCommentTheServerCannotTakeSaysTheCommentFailed() {
        StubServer server = TestSupport.server();
        HomeTests.logIn(1);
        FlyInformationDetailActivity detail = FlyInformationDetailTest.open(3);
        // Counted before the route is replaced, so both failure paths can be checked against the
        // same number.
        int before = server.store.where("news_comments", "fxzx_id", 3).size();
        // With the route throwing, the page must show the server-error toast, not the plain
        // failure toast.
        server.route("FLYINFOADDCOMMON", req -> {
            throw new IllegalStateException("comments are down");
        });
        try {
            ((EditText) detail.findViewById(R.id.et_inputCommen)).setText("发不出去的评论");
            detail.findViewById(R.id.iv_submitcontent).performClick();
            TestSupport.waitFor(() -> "评论失败，服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HomeApi.register(server);
        }
        // Checked after the normal routes are back: the failed post left the comment count
        // unchanged.
        assertEquals(before, server.store.where("news_comments", "fxzx_id", 3).size());

        // a user the server does not know is refused
        HomeTests.logIn(999);
        detail = FlyInformationDetailTest.open(3);
        ((EditText) detail.findViewById(R.id.et_inputCommen)).setText("陌生人的评论");
        detail.findViewById(R.id.iv_submitcontent).performClick();
        TestSupport.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store.where("news_comments", "fxzx_id", 3).size());
    }
}
