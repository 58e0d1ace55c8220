/*
 * Two tests. In the first, the player gets store URLs for a video and its picture, downloads the
 * video into Raldetix/download on external storage, and closes on its back button. In the second,
 * the trim prompt opens either the player or the trim screen; when the trim screen returns
 * RESULT_OK with a clip path, the prompt finishes with that same path as its own result.
 */
package com.example.admin.flycenterpro.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.VideoEditActivity;
import com.example.admin.flycenterpro.activity.VideoEditReadyActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player (a stand-in) and the trim prompt before publishing. */
@RunWith(AppTestRunner.class)
public class VideoTest {

    @Test
    public void playerDownloadsTheVideoAndItsBackButtonCloses() {
        StubServer server = TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("videoUrl", server.store.img("video1.mp4"));
        intent.putExtra("videoPicpath", server.store.img("video1.png"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        JCVideoPlayerStandard view = (JCVideoPlayerStandard) player.findViewById(R.id.jcvideo_detail);
        view.downloadButton.performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "Raldetix/download");
        // File.list() returns null when the folder does not exist, so this check needs the folder
        // created and holding at least one entry.
        assertTrue(folder.list().length > 0);

        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void trimPromptPlaysOrTrimsAndHandsTheClipBack() {
        TestSupport.server();
        // Only the path of this file is passed on; the test never writes it.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flight.mp4");
        // the trim prompt: play or trim, and the trimmed clip goes back to the caller
        Intent ready = new Intent(RuntimeEnvironment.getApplication(), VideoEditReadyActivity.class);
        ready.putExtra("videoPath", picked.getAbsolutePath());
        VideoEditReadyActivity prompt = Robolectric.buildActivity(VideoEditReadyActivity.class, ready).setup().get();
        // The play button starts VideoPlayerActivity without closing the prompt, which is used
        // again below.
        prompt.findViewById(R.id.iv_bofang).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        prompt.findViewById(R.id.tv_edit).performClick();
        Intent trim = shadowOf(prompt).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), trim.getComponent().getClassName());
        // RESULT_OK with a clipVideoPath extra is fed back as if the trim screen had finished.
        shadowOf(prompt).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("clipVideoPath", "/clip.mp4"));
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // The prompt relays the clip: it finishes with RESULT_OK and the same clipVideoPath extra
        // it received.
        assertEquals("/clip.mp4", shadowOf(prompt).getResultIntent().getStringExtra("clipVideoPath"));
    }
}
