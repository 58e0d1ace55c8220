package com.example.admin.flycenterpro.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.SelectVideoModeActivity;
import com.example.admin.flycenterpro.activity.UploadVideoActivity;
import com.example.admin.flycenterpro.model.VideoInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording or picking a video for the upload screen. */
@RunWith(AppTestRunner.class)
public class VideoPickTest {

    @Test
    public void pickedOrRecordedVideoGoesToTheUploadScreen() {
        TestSupport.server();
        SelectVideoModeActivity select = Robolectric.buildActivity(SelectVideoModeActivity.class).setup().get();
        select.findViewById(R.id.iv_pickVideo).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        // The picked file is never written; only its path travels through the result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flight.mp4");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent upload = shadowOf(select).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        VideoInfoModel info = (VideoInfoModel) upload.getSerializableExtra("videoinfo");
        assertEquals(picked.getAbsolutePath(), info.getVideo_data());
        // The generated name must be android, then 14 digits, then anything, ending in .mp4.
        assertTrue(info.getVideo_name().matches("android\\d{14}.*\\.mp4"));

        // recording asks the camera for a file under FlyCenter/Video
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // The camera feature was switched on just above, so this click runs on a device that
        // reports a camera.
        select.findViewById(R.id.iv_newVideo).performClick();
        Intent record = shadowOf(select).getNextStartedActivity();
        assertEquals("android.media.action.VIDEO_CAPTURE", record.getAction());
        // EXTRA_OUTPUT holds the URI the camera is asked to write to, and its path must name a
        // file starting with android inside FlyCenter/Video.
        assertTrue(((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().contains("/FlyCenter/Video/android"));
    }
}
