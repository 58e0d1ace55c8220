/*
 * Publishes posts from the release screen under Robolectric and checks what reaches the server.
 * publish fills title and content, then send taps the right-hand button and builds the circle
 * picker from the captured intent. send then chooses row 1 and taps 发布, confirms the success
 * dialog and hands RESULT_OK back so that both screens finish. pick adds images or a video through
 * the selector sheet and SpaceData.returnPicked. The tests read the stored post with
 * SpaceData.lastPostOf and the uploads table to check text, circle, pictures, video, and that a
 * leftover static isVideo flag does not turn a text post into a video post.
 */
package com.example.admin.flycenterpro.space;

import com.example.admin.flycenterpro.TestSupport;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.model.personalspace.PersonalReleaseModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the user's own space. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublishTest {

    /** Fills the release screen, picks circle 1 on the next screen and publishes. */
    static PersonalSpaceReleaseActivity publish(int me, String title, String text) {
        // setup() brings the screen fully up, so its fields exist before they are filled.
        PersonalSpaceReleaseActivity r = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.et_title)).setText(title);
        ((EditText) r.findViewById(R.id.et_content)).setText(text);
        return send(r);
    }

    /** Publishes what the release screen holds into circle 1. */
    static PersonalSpaceReleaseActivity send(PersonalSpaceReleaseActivity r) {
        r.findViewById(R.id.iv_rightmenu).performClick();
        // The picker is started for a result; its intent is needed both to build the picker and to
        // hand the result back at the end.
        ShadowActivity.IntentForResult next = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(SelectCircleShareActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("fabuShare", next.intent.getStringExtra("status"));

        final SelectCircleShareActivity pick = Robolectric.buildActivity(SelectCircleShareActivity.class, next.intent).setup().get();
        final ListView circles = pick.findViewById(R.id.city_container);
        // At least two rows are needed: row 0 is 个人空间 and row 1 the circle made by
        // SpaceData.circle, named SpaceData.CIRCLE.
        waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() >= 2);
        assertEquals("个人空间", SpaceData.text(SpaceData.listRow(circles, 0), R.id.tv_name));
        assertEquals(SpaceData.CIRCLE, SpaceData.text(SpaceData.listRow(circles, 1), R.id.tv_name));
        assertEquals("发 布", SpaceData.text(pick, R.id.tv_share));
        // Choosing row 1 is what puts the created circle into the post's quanitems.
        SpaceData.listRow(circles, 1).performClick();
        TestSupport.nextTap();
        pick.findViewById(R.id.tv_share).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发布成功，是否分享到微信等？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Pressing the dialog's positive button is what finishes the picker with RESULT_OK, as
        // checked right after.
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picker was built apart from the release screen, so its result is handed back by
        // hand, and the release screen then finishes.
        shadowOf(r).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(r.isFinishing());
        return r;
    }

    /** Chooses 图片 or 视频 on the release screen and returns the picked media to it. */
    static void pick(PersonalSpaceReleaseActivity r, int sheetRow, LocalMedia... picked) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        r.findViewById(R.id.iv_imageselector).performClick();
        // sheetRow picks the sheet's entry: the tests pass 0 for images and 1 for video.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sheetRow);
        // Idling the main looper lets the sheet click run before the picked media are handed back.
        shadowOf(Looper.getMainLooper()).idle();
        SpaceData.returnPicked(r, picked);
    }

    @Test
    public void textPostGoesToTheChosenCircle() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("发帖人");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);

        // A screen with no text and no media is refused with a toast before any picker is started.
        PersonalSpaceReleaseActivity empty = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        empty.findViewById(R.id.iv_rightmenu).performClick();
        assertEquals("内容或图片不能为空", ShadowToast.getTextOfLatestToast());

        publish(me, "试飞记", "今天试飞成功");
        JsonObject post = SpaceData.lastPostOf(me);
        assertEquals("试飞记", post.get("Title").getAsString());
        assertEquals("今天试飞成功", post.get("XXcontent").getAsString());
        // The first entry of quanitems is the circle chosen as row 1 in send.
        assertEquals(circle, post.getAsJsonArray("quanitems").get(0).getAsJsonObject().get("qunid").getAsInt());
    }

    @Test
    public void picturesAreUploadedWithThePost() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("晒图的人");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        PersonalSpaceReleaseActivity r = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.et_content)).setText("两张照片");
        // Two JPEG files are chosen through sheet row 0.
        pick(r, 0, SpaceData.media("a.jpg", "image/jpeg", 0), SpaceData.media("b.jpg", "image/jpeg", 0));
        assertTrue(SpaceData.visible(r, R.id.ll_selectPhoto));
        assertEquals(3, ((GridView) r.findViewById(R.id.gv_image)).getAdapter().getCount()); // two and the add cell

        send(r);
        JsonObject post = SpaceData.lastPostOf(me);
        assertEquals(2, post.getAsJsonArray("picitems").size());
        // Each picture's stored path must end in .jpg, and each must turn up in the uploads table,
        // which is waited for one file at a time.
        for (JsonElement pic : post.getAsJsonArray("picitems")) {
            final String name = pic.getAsJsonObject().get("path").getAsString();
            assertTrue(name.endsWith(".jpg"));
            waitFor(() -> SpaceData.row("uploads", "name", name) != null);
        }
    }

    @Test
    public void oneVideoIsCompressedAndUploadedWithThePost() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("拍视频的人");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceReleaseActivity r = Robolectric.buildActivity(PersonalSpaceReleaseActivity.class).setup().get();
        // Sheet row 1 chooses video, and one mp4 clip is returned.
        pick(r, 1, SpaceData.media("clip.mp4", "video/mp4", 5000));
        // The thumbnail is checked only after the 压缩完成 toast, once compression is done.
        waitFor(() -> "压缩完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SpaceData.visible(r, R.id.rl_video_thumb));

        send(r);
        JsonObject post = SpaceData.lastPostOf(me);
        final String video = post.get("VideoUrl").getAsString();
        assertTrue(video.endsWith(".mp4"));
        // Uploads are keyed by the bare file name, so the part of VideoUrl after the last slash is
        // looked up; a url ending /v/clip.mp4 gives clip.mp4.
        waitFor(() -> SpaceData.row("uploads", "name", video.substring(video.lastIndexOf('/') + 1)) != null);
        // A size above zero shows the uploaded file was not empty.
        assertTrue(SpaceData.row("uploads", "name", video.substring(video.lastIndexOf('/') + 1)).get("size").getAsInt() > 0);
    }

    @Test
    public void aTextPostAfterAVideoPostIsNotSentAsAVideo() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("先发过视频的人");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        PersonalReleaseModel.isVideo = true; // as an earlier video post leaves it

        publish(me, "", "这次只有文字");
        JsonObject post = SpaceData.lastPostOf(me);
        assertEquals("这次只有文字", post.get("XXcontent").getAsString());
        // An empty VideoUrl shows the stale flag did not attach a video to this post.
        assertEquals("", post.get("VideoUrl").getAsString());
    }
}
