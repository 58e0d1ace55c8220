/*
 * Two tests drive PersonalSpaceReleaseActivity's media sources: photos and videos from the camera
 * screen, and a picked long video sent through the trim screens before it is published. Each
 * result is passed back by hand with receiveResult. The chain goes camera to release screen, or
 * trim screen to ready screen to release screen. Both video paths wait for the "压缩完成" toast before
 * checking the screen or publishing. Each test starts its own server data, user and login through
 * SpaceData.
 */
package com.example.admin.flycenterpro.space;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.JCCameraActivity;
import com.example.admin.flycenterpro.activity.VideoEditActivity;
import com.example.admin.flycenterpro.activity.VideoEditReadyActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish screen's 拍摄 (camera stand-in) and 裁剪 of a long video. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CameraAndTrimTest {

    /** Taps 拍摄 on the release screen and the camera screen's button; hands its result back. */
    static ShadowActivity.IntentForResult shoot(PersonalSpaceReleaseActivity r, int button) {
        // The camera entry must be started for a result with request code 800. The helper asserts
        // this along with the target class before building the camera screen.
        r.findViewById(R.id.iv_takephoto).performClick();
        ShadowActivity.IntentForResult cam = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(JCCameraActivity.class.getName(), cam.intent.getComponent().getClassName());
        assertEquals(800, cam.requestCode);
        JCCameraActivity camera = Robolectric.buildActivity(JCCameraActivity.class, cam.intent).setup().get();
        camera.findViewById(button).performClick();
        // Tapping either camera button finishes the camera screen at once, so no waiting is needed
        // here.
        assertTrue(camera.isFinishing());
        // The camera replies with result code 101, not RESULT_OK, and that same code is passed on
        // below.
        assertEquals(101, shadowOf(camera).getResultCode());
        // A separately built Robolectric activity does not hand its result to another one, so it
        // is delivered here with the original request intent.
        shadowOf(r).receiveResult(cam.intent, 101, shadowOf(camera).getResultIntent());
        return cam;
    }

    @Test
    public void aPhotoAndAVideoFromTheCameraComeBackToThePublishScreen() {
        SpaceData.server();
        int me = SpaceData.user("拍照的人");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // The permissions are granted before any release screen is built, so the camera path is
        // not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        PersonalSpaceReleaseActivity r = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        // In this test, tv_first yields a photo and tv_second yields a video.
        shoot(r, R.id.tv_first);
        assertTrue(SpaceData.visible(r, R.id.ll_selectPhoto));
        assertEquals(2, ((GridView) r.findViewById(R.id.gv_image)).getAdapter().getCount()); // the photo and the add cell

        // A second, fresh release screen is used for the video, so the photo just added does not
        // mix with it.
        final PersonalSpaceReleaseActivity v = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        shoot(v, R.id.tv_second);
        // The video result is compressed asynchronously, and the thumbnail is checked only after
        // the toast that marks the end.
        waitFor(() -> "压缩完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SpaceData.visible(v, R.id.rl_video_thumb));
    }

    @Test
    public void aVideoOverTenSecondsIsTrimmedThenPublished() {
        SpaceData.server();
        // Clearing earlier dialogs keeps "latest dialog" lookups in this test from picking up one
        // left by another test.
        ShadowAlertDialog.reset();
        int me = SpaceData.user("剪视频的人");
        // Unlike the first test, this one goes on to publish, and it creates a circle for the user
        // before logging in.
        SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceReleaseActivity r = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        // Picking this video leads to a for-result start with request code 200, asserted next.
        PublishTest.pick(r, 1, SpaceData.media("long.mp4", "video/mp4", 30000));
        ShadowActivity.IntentForResult toReady = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(200, toReady.requestCode);
        VideoEditReadyActivity ready = Robolectric.buildActivity(VideoEditReadyActivity.class, toReady.intent).setup().get();
        ready.findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(ready).getNextStartedActivityForResult();
        assertEquals(VideoEditActivity.class.getName(), toEdit.intent.getComponent().getClassName());

        final VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, toEdit.intent).setup().get();
        assertEquals("视频裁剪", SpaceData.text(edit, R.id.tv_title));
        edit.findViewById(R.id.tv_first).performClick();
        // The trim runs asynchronously, so the test waits for the edit screen to finish before
        // reading its result.
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The trimmed clip's path comes back in clipVideoPath and must name an existing file.
        assertTrue(new File(shadowOf(edit).getResultIntent().getStringExtra("clipVideoPath")).isFile());
        // The result travels back up the chain by hand: edit to ready, and ready finishes as soon
        // as it receives it.
        shadowOf(ready).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(ready.isFinishing());
        // The ready screen's own result then goes to the release screen, which compresses the clip
        // before publishing is allowed.
        shadowOf(r).receiveResult(toReady.intent, Activity.RESULT_OK, shadowOf(ready).getResultIntent());
        waitFor(() -> "压缩完成".equals(ShadowToast.getTextOfLatestToast()));

        PublishTest.send(r);
        JsonObject post = SpaceData.lastPostOf(me);
        // The published post is the user's latest one, and its video URL must end in .mp4.
        assertTrue(post.get("VideoUrl").getAsString().endsWith(".mp4"));
    }
}
