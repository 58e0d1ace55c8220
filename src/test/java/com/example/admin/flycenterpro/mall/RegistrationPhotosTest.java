/*
 * Registers for event 9 with two photos, then checks that the server kept both images and that the
 * user's registration list shows the submit date. It reuses RegistrationTest's openForm,
 * fillRequired and latestAlertMessage. The picker is faked with two PNGs of widths 40 and 41, so
 * each image fetched back from the server can be matched to its place by width. The class runs in
 * native graphics mode, so decoding the served bytes gives real bitmap dimensions.
 */
package com.example.admin.flycenterpro.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.MyActivityGameActivity;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldetix.mall.activity.registration.RegistrationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under the start command's graphics mode, a registration with two
 * photos is sent, the server serves the photos it got, and 我的报名 shows when it was sent.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationPhotosTest {

    @Test
    public void twoPhotosAreSentAndServedAndTheSubmitTimeShows() throws Exception {
        StubServer server = TestSupport.server();
        // Event 9 is the HD_Id that the stored registration is found by below.
        RegistrationActivity reg = RegistrationTest.openForm(9);
        RegistrationTest.fillRequired(reg, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((GridView) reg.findViewById(R.id.gv_image)).performItemClick(null, 0, 0);
        // Item 1 of the chooser is the album entry. settle(0) lets the picker launch be recorded
        // before it is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        Intent picker = shadowOf(reg).getNextStartedActivityForResult().intent;
        List<LocalMedia> photos = new ArrayList<LocalMedia>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(photo);
            // The width is 40 + i, so photo 0 is 40 wide and photo 1 is 41 wide. That is what
            // tells the served images apart.
            Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            photos.add(media);
        }
        // Both media go back in one picker result, so a single pick adds the two photos.
        shadowOf(reg).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
        TestSupport.settle(0);

        reg.findViewById(R.id.iv_submit).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(RegistrationTest.latestAlertMessage()));
        JsonObject row = server.store.find("registrations", "HD_Id", 9);
        // PicpathStr holds the names joined by "|". split takes a regex, so the bar has to be
        // escaped.
        String[] names = row.get("PicpathStr").getAsString().split("\\|");
        assertEquals(2, names.length);
        for (int i = 0; i < 2; i++) {
            // store.img gives a URL the stub serves for a stored name. Decoding width 40 + i at
            // index i shows that the names keep the order in which the photos were picked.
            InputStream in = new URL(server.store.img(names[i])).openStream();
            Bitmap served = BitmapFactory.decodeStream(in);
            in.close();
            assertEquals(40 + i, served.getWidth());
        }

        // The registration list screen is opened as user 1 by setting the static
        // MethodUtils.USERID field.
        MethodUtils.USERID = 1;
        MyActivityGameActivity mine = Robolectric.buildActivity(MyActivityGameActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_register);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // All row times are joined with ';', so if no row matches, the assertion message shows
        // every time that was displayed.
        String shown = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_timesubmit)).getText() + ";";
        }
        // Only the first 10 characters of Store.now(), the date part, are compared, so the time of
        // day does not matter.
        assertTrue(shown, shown.contains("提交时间:" + Store.now().substring(0, 10)));
    }
}
