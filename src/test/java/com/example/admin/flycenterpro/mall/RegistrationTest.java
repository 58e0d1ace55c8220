/*
 * Covers event registration starting from the event page. openForm opens the page as user 1 with a
 * blank url, taps sign up, and builds the form from the intent it launched, checking both titles.
 * fillRequired fills name, sex, phone, ID number, an optional company and the work content, and
 * ticks the agreement. The company flag lets one test leave a required field empty. The tests read
 * the stub server's registrations table by event id (HD_Id) and the latest alert message.
 */
package com.example.admin.flycenterpro.mall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldetix.mall.activity.registration.RegistrationActivity;
import com.raldetix.mall.activity.registration.RegistrationShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event page leads to its registration form; required fields, sex, insurance date, photos. */
@RunWith(AppTestRunner.class)
public class RegistrationTest {

    /**
     * The activityId extra goes from the event page into the form and becomes the HD_Id that the
     * stored registration is found by; for example, openForm(7) is later found with HD_Id 7.
     */
    static RegistrationActivity openForm(int activityId) {
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", "1");
        Intent show = new Intent().putExtra("url", "about:blank").putExtra("activityId", activityId).putExtra("isBack", false);
        RegistrationShowActivity page = Robolectric.buildActivity(RegistrationShowActivity.class, show).setup().get();
        assertEquals("活动详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.tv_signup).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), form.getComponent().getClassName());
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, form).setup().get();
        assertEquals("报名", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        return reg;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void fillRequired(RegistrationActivity reg, boolean company) {
        type(reg, R.id.et_name, "张三");
        reg.findViewById(R.id.tv_sex).performClick();
        // Item 1 of the sex dialog should set the field to 女, which is asserted after settle(0)
        // runs the click's work.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        assertEquals("女", ((TextView) reg.findViewById(R.id.tv_sex)).getText().toString());
        type(reg, R.id.et_contactphone, "13800000001");
        type(reg, R.id.et_identifynumber, "110101199001011234");
        // With company false the company field is left blank, which the required-field test relies
        // on to get its check-fields alert.
        type(reg, R.id.et_workcompany, company ? "蓝天通航" : "");
        type(reg, R.id.et_workcontent, "飞行员");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
    }

    /**
     * Returns null instead of failing when no alert has been shown, so a wait can call it before
     * the submit has answered.
     */
    static String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void eventRegistrationIsSentWithDateAndPhoto() throws Exception {
        StubServer server = TestSupport.server();
        final RegistrationActivity reg = openForm(7);
        fillRequired(reg, true);

        reg.findViewById(R.id.tv_safetime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 5 is June. Only the year prefix is asserted
        // here. The exact text is later compared with the stored Policy_YXtime.
        date.updateDate(2030, 5, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(0);
        String safetime = ((TextView) reg.findViewById(R.id.tv_safetime)).getText().toString();
        assertTrue(safetime, safetime.startsWith("2030-"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = (GridView) reg.findViewById(R.id.gv_image);
        // The empty grid holds only the add cell, at position 0.
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        Intent picker = shadowOf(reg).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(reg).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        TestSupport.settle(0);
        // One photo plus the add cell gives a count of 2.
        assertEquals(2, grid.getAdapter().getCount());

        reg.findViewById(R.id.iv_submit).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(latestAlertMessage()));
        // The stored row holds the typed name, the chosen sex, the company and the same insurance
        // date text shown on the form.
        JsonObject row = server.store.find("registrations", "HD_Id", 7);
        assertEquals("张三", row.get("BM_userZSname").getAsString());
        assertEquals("女", row.get("BM_UserSex").getAsString());
        assertEquals("蓝天通航", row.get("BM_szCompanyName").getAsString());
        assertEquals(safetime, row.get("Policy_YXtime").getAsString());
        String pic = row.get("PicpathStr").getAsString();
        assertTrue(pic.endsWith(".png"));
        // The picture name links to an uploaded_pics row tagged with the Registration module.
        assertEquals("Registration", server.store.find("uploaded_pics", "picname", pic).get("fileModule").getAsString());

        // Confirming the success alert finishes the form with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(0);
        assertTrue(reg.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
    }

    @Test
    public void formNeedsItsRequiredFieldsTheAgreementAndALogin() {
        StubServer server = TestSupport.server();
        RegistrationActivity reg = openForm(8);
        fillRequired(reg, false);
        reg.findViewById(R.id.iv_submit).performClick();
        // settle(200) lets pending work run before the alert and the store are checked, so the
        // null lookup is not read too early.
        TestSupport.settle(200);
        assertEquals("请检查必填项!", latestAlertMessage());
        assertNull(server.store.find("registrations", "HD_Id", 8));

        // without the agreement ticked the submit button does nothing
        ShadowAlertDialog.reset();
        // The company is now filled, so the unticked agreement is the only thing missing.
        type(reg, R.id.et_workcompany, "蓝天通航");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(false);
        reg.findViewById(R.id.iv_submit).performClick();
        TestSupport.settle(200);
        // The reset above means a null latest alert proves that this submit showed none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(server.store.find("registrations", "HD_Id", 8));

        // a guest is sent to log in from the event page
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", "0");
        // The userid "0" preference makes this page act as a guest.
        RegistrationShowActivity page = Robolectric.buildActivity(RegistrationShowActivity.class,
                new Intent().putExtra("url", "about:blank").putExtra("activityId", 8)).setup().get();
        // Resetting means the login toast checked next can only come from this click.
        ShadowToast.reset();
        page.findViewById(R.id.tv_signup).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
