/*
 * Checks a video's detail screen first for a guest and then for user 1. The guest sees the title,
 * author and related grid, is asked to log in before favouriting, and may still like. The
 * logged-in user's like on the same video takes that like back, and the favourite is stored.
 * Tapping a related video replaces this screen with that video's detail. openVideo builds the
 * screen and waits until both the title and the related grid are filled.
 */
package com.example.admin.flycenterpro.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's detail: likes, favourites, related videos. */
@RunWith(AppTestRunner.class)
public class VideoDetailTest {

    static FlyVideoDetailActivity openVideo(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyVideoDetailActivity.class);
        intent.putExtra("fly_video_id", id);
        final FlyVideoDetailActivity video = Robolectric.buildActivity(FlyVideoDetailActivity.class, intent).setup().get();
        // Both the title and the grid's adapter arrive after loading, so the screen is returned
        // only once each of them is present.
        TestSupport.waitFor(() -> ((TextView) video.findViewById(R.id.tv_flyname)).getText().length() > 0
                && ((GridView) video.findViewById(R.id.gv_aboutVideo)).getAdapter() != null);
        return video;
    }

    @Test
    public void videoDetailLikesFavouritesAndOpensARelatedVideo() {
        StubServer server = TestSupport.server();
        HomeTests.logIn(0);
        FlyVideoDetailActivity guest = openVideo(1);
        assertEquals("塞斯纳172起降教学", ((TextView) guest.findViewById(R.id.tv_flyname)).getText().toString());
        assertEquals("飞行教员老张", ((TextView) guest.findViewById(R.id.tv_username)).getText().toString());
        GridView related = (GridView) guest.findViewById(R.id.gv_aboutVideo);
        // The grid holds one fewer entry than the rows in the videos table: with N stored videos
        // it shows N − 1.
        assertEquals(server.store.table("videos").size() - 1, related.getAdapter().getCount());
        // a guest's favourite asks to log in first
        guest.findViewById(R.id.iv_shoucang).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录不能收藏您喜欢的栏目，去登录？", shadowOf(ask).getMessage().toString());
        // likes go by device, favourites by the logged-in user
        guest.findViewById(R.id.iv_dianzan).performClick();
        TestSupport.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // countMarks counts likes rows whose to_type is Shipinkun and whose item_id is 1; there is
        // one row after the guest's like.
        assertEquals(1, HomeTests.countMarks(server, "likes", "Shipinkun", 1));

        HomeTests.logIn(1);
        FlyVideoDetailActivity video = openVideo(1);
        TestSupport.arrive();
        // The guest's like from the same device is found, so this click removes it and the count
        // falls back to 0.
        video.findViewById(R.id.iv_dianzan).performClick();
        TestSupport.waitFor(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, HomeTests.countMarks(server, "likes", "Shipinkun", 1));
        video.findViewById(R.id.iv_shoucang).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, HomeTests.countMarks(server, "collections", "fly_sp", 1));

        related = (GridView) video.findViewById(R.id.gv_aboutVideo);
        related.performItemClick(null, 0, 0);
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(FlyVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fly_video_id", 0));
        // Opening the related video also finishes this screen, so the new detail takes its place.
        assertTrue(video.isFinishing());
    }
}
