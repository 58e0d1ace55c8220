/*
 * A single end-to-end test takes the video library from its empty state through adding a video and
 * back. It picks a clip file, gives it a title, uploads it to the stub server, then reopens the
 * library and the video's detail screen. library() is the shared way in and is called twice, so
 * the second list is loaded fresh from the server. The stored video row is removed in finally, so
 * later tests that share the server store do not see it even when an assertion fails.
 */
package com.example.admin.flycenterpro.orders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyVideoDetailActivity;
import com.example.admin.flycenterpro.activity.MyPublishHomeActivity;
import com.example.admin.flycenterpro.activity.MyPublishVideoActivity;
import com.example.admin.flycenterpro.activity.SelectVideoModeActivity;
import com.example.admin.flycenterpro.activity.UploadVideoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的发布 → 视频库: add a video (pick, title, upload), list it, open it. */
@RunWith(AppTestRunner.class)
public class VideoLibraryTest {

    /**
     * Each call builds a new main screen through fromMeTab, then follows the "my publish" entry
     * and its video-library entry. Each screen is checked by open before it is built.
     */
    static MyPublishVideoActivity library() {
        MyPublishHomeActivity home = open(MyPublishHomeActivity.class, fromMeTab(R.id.relative_mypublish));
        home.findViewById(R.id.rl_videoLibrary).performClick();
        return open(MyPublishVideoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anUploadedVideoShowsInMyLibraryAndOpensItsDetail() throws Exception {
        StubServer server = login(2);
        final MyPublishVideoActivity empty = library();
        // The first load ends with relative_error visible, which the test treats as the empty
        // library; waiting for it ensures loading has finished before add is tapped.
        TestSupport.waitFor(() -> empty.findViewById(R.id.relative_error).getVisibility() == View.VISIBLE);
        assertEquals("我的视频", ((TextView) empty.findViewById(R.id.tv_title)).getText().toString());

        empty.findViewById(R.id.tv_add).performClick();
        SelectVideoModeActivity mode = open(SelectVideoModeActivity.class, shadowOf(empty).getNextStartedActivity());
        mode.findViewById(R.id.iv_pickVideo).performClick();
        // The picker is started for a result, so its answer must be delivered by hand through
        // receiveResult, using this same intent.
        ShadowActivity.IntentForResult picker = shadowOf(mode).getNextStartedActivityForResult();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flight.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Eight bytes are written; the file the server serves back is later checked against
            // this length.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The picked clip comes back as a file Uri, and the mode screen then starts the upload
        // screen checked next.
        shadowOf(mode).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        final UploadVideoActivity upload = open(UploadVideoActivity.class, shadowOf(mode).getNextStartedActivity());
        ((EditText) upload.findViewById(R.id.et_title)).setText("我的首飞");
        upload.findViewById(R.id.tv_first).performClick();
        // The upload screen finishes itself once the upload is done, so the test waits for
        // isFinishing before reading the toast and the store.
        TestSupport.waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored row is found by the title typed above. This same object is removed in
        // finally.
        JsonObject stored = server.store.find("videos", "sp_name", "我的首飞");
        try {
            assertEquals(2, stored.get("user_id").getAsInt());
            // the server serves the uploaded file itself under its name
            assertEquals(8, new java.net.URL(server.store.img(stored.get("sp_path").getAsString())).openStream().readAllBytes().length);
            final MyPublishVideoActivity mine = library();
            final ListView list = mine.findViewById(R.id.publishimageListview);
            TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the video and the footer
            assertEquals("我的首飞", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
            // The item click passes no view, only position 0, the uploaded video, because the
            // footer comes after it.
            list.performItemClick(null, 0, 0);
            Intent next = shadowOf(mine).getNextStartedActivity();
            final FlyVideoDetailActivity video = Robolectric.buildActivity(FlyVideoDetailActivity.class, next).setup().get();
            TestSupport.waitFor(() -> "我的首飞".equals(((TextView) video.findViewById(R.id.tv_flyname)).getText().toString()));
            // A missing extra would read as the default 0, so a positive value shows that the
            // detail screen got a real video id.
            assertTrue(next.getIntExtra("fly_video_id", 0) > 0);
        } finally {
            // The cleanup runs even when an assertion above fails.
            server.store.table("videos").remove(stored);
        }
    }
}
