/*
 * Checks that links in the seed data reach the stub server. A post's share URL answers over HTTP
 * with an HTML page. A video link plays from the server's base URL, and its download adds one file
 * to the download folder. A second test opens a post's detail screen and checks that the likers
 * list holds as many rows as the like count shown.
 */
package com.example.admin.flycenterpro.circle;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.activity.personalspace.FollowSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubserver.StubServer;

import static com.example.admin.flycenterpro.circle.CircleTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seed's addresses reach the server; a seed post's likers match its count. */
@RunWith(AppTestRunner.class)
public class SeedLinksTest {

    @Test
    public void seedVideoDownloadsAndSharePageAnswers() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = CircleFeedTest.openCircleTab("1");
        // The post is taken from the feed adapter at the position CircleFeedTest.indexOf gives for
        // 1.
        PersonalSpaceModel.ItemsBean post = (PersonalSpaceModel.ItemsBean) CircleFeedTest.feed(main).getAdapter().getItem(CircleFeedTest.indexOf(main, 1));
        // Opens a real HTTP connection to the share URL, so the stub server must be serving it.
        HttpURLConnection share = (HttpURLConnection) new URL(post.getShareUrl()).openConnection();
        assertEquals(200, share.getResponseCode());
        assertTrue(share.getContentType().startsWith("text/html"));

        CircleFeedTest.row(main, CircleFeedTest.indexOf(main, 3)).findViewById(R.id.iv_video_thumb).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        // The video URL must start with the stub server's base URL, so playback and download stay
        // local.
        assertTrue(play.getStringExtra("videoUrl").startsWith(server.baseUrl()));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Raldetix/download");
        // Files from earlier runs may already be in the folder, so the count is taken first and
        // the test expects exactly one more.
        int before = folder.exists() ? folder.list().length : 0;
        // Clears the last toast so an older "下载成功" cannot satisfy the wait below.
        ShadowToast.reset();
        ((JCVideoPlayerStandard) player.findViewById(R.id.jcvideo_detail)).downloadButton.performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, folder.list().length);
    }

    @Test
    public void seedPostShowsAsManyLikersAsItsCount() {
        TestSupport.server();
        CircleTesting.login("2");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceDetailActivity.class);
        // Opens post 1's detail directly, with the extras the detail screen reads.
        i.putExtra("xxId", 1).putExtra("state", "personalSpace").putExtra("position", 1);
        PersonalSpaceDetailActivity d = Robolectric.buildActivity(PersonalSpaceDetailActivity.class, i).setup().get();
        // the likers' part shows once the post's likers have come
        TestSupport.waitFor(() -> !text(d, R.id.tv_dianzan).isEmpty() && !text(d, R.id.tv_dianzanCount).isEmpty());
        // tv_dianzan holds the like count as a number; it must be above zero, or the list check
        // would prove nothing.
        int count = Integer.parseInt(text(d, R.id.tv_dianzan));
        assertTrue(count > 0);
        d.findViewById(R.id.rl_dianzanPart).performClick();
        // Tapping the likers part starts the likers list. Its adapter count must equal the count
        // shown on the post.
        FollowSpaceActivity list = Robolectric.buildActivity(FollowSpaceActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_result);
        assertEquals(count, rows.getAdapter().getCount());
    }
}
