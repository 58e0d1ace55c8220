/*
 * Checks PersonInfoActivity and the editors it opens: sex, email, address, password, birthday and
 * avatar. Each change must reach the stub server's users row and then the profile. openProfile
 * builds the profile for an AccountFixture and waits for it to load. follow builds whichever
 * screen was started from the intent sent. receiveResult hands an editor's result back to the
 * profile. The password-field helper fill fills the three fields and presses save.
 */
package com.example.admin.flycenterpro.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.UpdateAddressActivity;
import com.example.admin.flycenterpro.activity.UpdateEmailActivity;
import com.example.admin.flycenterpro.activity.UpdateLoginPassActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen and the editors it opens. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * The profile is built with the fixture's userid. It is only returned once the nickname
     * matches the server, so later asserts see loaded data.
     */
    static PersonInfoActivity openProfile(AccountFixture a) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        i.putExtra("userid", a.id);
        final PersonInfoActivity p = Robolectric.buildActivity(PersonInfoActivity.class, i).setup().get();
        TestSupport.waitFor(() -> a.str("user_nincheng").equals(text(p, R.id.tv_nickname)));
        return p;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen the activity asked for, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void profileShowsTheStoredAccountAndASexChangeShowsOnReload() {
        final AccountFixture a = new AccountFixture("123456");
        final PersonInfoActivity p = openProfile(a);
        assertEquals(a.userName, text(p, R.id.tv_username));
        assertEquals("old@example.com", text(p, R.id.tv_email));
        assertEquals("男", text(p, R.id.tv_sex));

        p.findViewById(R.id.relative_sex).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sex sheet is "女". The server row and the label both change to it.
        shadowOf(sheet).clickOnItem(1);
        TestSupport.waitFor(() -> "女".equals(text(p, R.id.tv_sex)));
        assertEquals("女", a.str("user_sex"));
    }

    @Test
    public void emailEditorSavesAndTheProfileReloadsIt() {
        final AccountFixture a = new AccountFixture("123456");
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_email).performClick();
        final UpdateEmailActivity e = follow(p, UpdateEmailActivity.class);
        assertEquals("old@example.com", text(e, R.id.et_inputText));
        ((EditText) e.findViewById(R.id.et_inputText)).setText("new+pilot@example.com");
        // Before saving, the editor's save label reads "修改".
        assertEquals("修改", text(e, R.id.tv_save));
        e.findViewById(R.id.ll_save).performClick();
        TestSupport.waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals("new+pilot@example.com", a.str("user_email"));

        shadowOf(p).receiveResult(new Intent(p, UpdateEmailActivity.class), Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> "new+pilot@example.com".equals(text(p, R.id.tv_email)));
    }

    @Test
    public void addressNeedsARegionThenSavesRegionAndText() {
        final AccountFixture a = new AccountFixture("123456");
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_address).performClick();
        final UpdateAddressActivity u = follow(p, UpdateAddressActivity.class);
        ((EditText) u.findViewById(R.id.et_inputText)).setText("科技园 8 号");
        u.findViewById(R.id.ll_save).performClick();
        // Saving with text but no region is refused with a toast, and the editor stays open.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        assertFalse(u.isFinishing());

        // region picker: 广东省 → 深圳市 → 南山区
        u.findViewById(R.id.tv_filter_address).performClick();
        ListView list = (ListView) u.findViewById(R.id.lv_filter);
        // In the picker, positions 2, 2 and 1 at the province, city and district levels give
        // "广东省深圳市南山区". They are saved as the ids joined by "|": "2|202|20201".
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(1);
        assertEquals("广东省深圳市南山区", text(u, R.id.tv_filter_address));
        u.findViewById(R.id.ll_save).performClick();
        TestSupport.waitFor(u::isFinishing);
        assertEquals("2|202|20201", a.str("ProvineCityCountyID"));
        assertEquals("科技园 8 号", a.str("addressArea"));

        shadowOf(p).receiveResult(new Intent(p, UpdateAddressActivity.class), Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> "广东省深圳市南山区".equals(text(p, R.id.tv_address)));
    }

    @Test
    public void passwordChangeChecksTheFieldsSavesTheNewMd5AndLogsOut() {
        final AccountFixture a = new AccountFixture("123456");
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_updatepass).performClick();
        final UpdateLoginPassActivity u = follow(p, UpdateLoginPassActivity.class);
        String[][] refused = {
                {"", "abcd", "abcd", "旧密码不能为空"},
                {"123456", "abc", "abc", "新密码要在4-16个字符之间"},
                {"123456", "abcd", "abce", "两次输入密码不一致"},
                {"654321", "abcd", "abcd", "请输入正确的原始密码"},
        };
        // Each row holds the old, new and repeated password and the expected toast. The rows cover
        // an empty old password, a 3-character new one outside 4-16, a mismatched repeat and a
        // wrong original. None of them closes the editor.
        for (String[] r : refused) {
            fill(u, r[0], r[1], r[2]);
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        fill(u, "123456", "newpass1", "newpass1");
        TestSupport.waitFor(u::isFinishing);
        // The new hash is userName followed by the new password. After a successful change both
        // screens finish, userid is cleared to 0, and LoginActivity is started.
        assertEquals(AccountFixture.md5(a.userName + "newpass1"), a.str("password"));
        assertTrue(p.isFinishing());
        assertEquals(0, u.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServerToo() {
        final AccountFixture a = new AccountFixture("123456");
        // the stored copy on the phone is stale: the server still checks the old password
        a.server.store.find("users", "user_id", a.id).addProperty("password", AccountFixture.md5(a.userName + "other1"));
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_updatepass).performClick();
        final UpdateLoginPassActivity u = follow(p, UpdateLoginPassActivity.class);
        fill(u, "123456", "newpass1", "newpass1");
        TestSupport.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A server refusal shows "修改失败" and leaves the editor open.
        assertFalse(u.isFinishing());
    }

    /**
     * Fills old, new and repeat, then presses save, so each call is one full attempt.
     */
    static void fill(UpdateLoginPassActivity u, String old, String nw, String rep) {
        ((EditText) u.findViewById(R.id.et_inputOldPass)).setText(old);
        ((EditText) u.findViewById(R.id.et_inputNewPass)).setText(nw);
        ((EditText) u.findViewById(R.id.et_inputNewRepeat)).setText(rep);
        u.findViewById(R.id.ll_save).performClick();
    }

    @Test
    public void birthdayPickedInTheDialogIsSavedAndShown() {
        final AccountFixture a = new AccountFixture("123456");
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_birthday).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the saved date becomes
        // "1992-03-03".
        dialog.updateDate(1992, 2, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "1992-03-03".equals(a.str("user_shengri")));
        TestSupport.waitFor(() -> "1992-03-03".equals(text(p, R.id.tv_birth)));
    }

    @Test
    public void avatarFromTheAlbumIsSavedUploadedAndKeptForTheHeader() throws Exception {
        final AccountFixture a = new AccountFixture("123456");
        // Read access to storage is granted first, as the album path is taken after that
        // permission is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final PersonInfoActivity p = openProfile(a);
        p.findViewById(R.id.relative_touxiang).performClick();
        // Item 1 of the avatar sheet opens the album picker for a result. settle(0) lets it start
        // before its intent is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        Intent picker = shadowOf(p).getNextStartedActivityForResult().intent;

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 40x40 PNG into the cache, so the path handed back as the picker result
        // names a file that can be read.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));

        // The chain is polled step by step. First the row's avatar name ends in ".png". Then an
        // upload with that picname exists. Finally the "headimage" preference ends with "/img/"
        // plus that name.
        TestSupport.waitFor(() -> a.str("user_touxing").endsWith(".png"));
        final String name = a.str("user_touxing");
        TestSupport.waitFor(() -> a.server.store.find("uploads", "picname", name) != null);
        TestSupport.waitFor(() -> p.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE)
                .getString("headimage", "").endsWith("/img/" + name));
    }
}
