/*
 * Drives the experience booking screen under Robolectric against the test server's store. One test
 * checks the prefilled aircraft, base and fee, then clicks submit once per validation step until a
 * booking goes through, and checks the stored row and the confirm dialog. The other test opens an
 * experience id with no prefill and checks that submitting still books nothing. Store rows are
 * read only inside a block synchronized on the store.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The experience booking form (FLYEXPGETYUYUEDATA prefill, the form's checks, FLYEXPYUYUEINSERT). */
@RunWith(AppTestRunner.class)
public class ExperienceBookingTest {

    /**
     * Returns the displayed text of the view with this id as a String; the view must be a TextView
     * or a subclass such as EditText, or the cast throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingFormIsPrefilledCheckedAndStored() {
        Store store = TestSupport.server().store;
        // as the experience detail's consult button opens it
        Intent next = new Intent().putExtra("fly_tiyan_id", 1).putExtra("jixing_id", 1);
        // The extras match what the detail screen's consult button sends. setup() takes the
        // activity through its create, start and resume callbacks before anything is asserted.
        final FlyExperienceQueryActivity q = Robolectric.buildActivity(FlyExperienceQueryActivity.class, next).setup().get();
        // A non-empty aircraft field marks the prefill as arrived, and the three asserts below
        // rely on it.
        TestSupport.waitFor(() -> text(q, R.id.et_tiyanjixing).length() > 0);
        assertEquals("塞斯纳172", text(q, R.id.et_tiyanjixing));
        assertEquals("顺义通航基地", text(q, R.id.et_tiyanjidi));
        assertEquals("1980元/人", text(q, R.id.et_tiyan_fee));

        // The same submit view is clicked after each field change, and each click is expected to
        // stop at the first failing check. The toast therefore moves from empty name to empty
        // phone to malformed phone, as with "1390a".
        View submit = q.findViewById(R.id.iv_submit);
        submit.performClick();
        assertEquals("姓名不允许为空", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.et_your_name)).setText("赵飞");
        submit.performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.et_telNum)).setText("1390a");
        submit.performClick();
        assertEquals("请输入真实有效的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) q.findViewById(R.id.et_telNum)).setText("13912345678");
        ((EditText) q.findViewById(R.id.et_tiyan_people)).setText("2");
        // With a name, an 11-digit phone and 2 people, the click passes every check. The showing
        // dialog is the point after which the test expects the row to exist.
        submit.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("我们会尽快安排工作人员在三个工作日内与您取得联系",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The lock keeps this read from overlapping other code that synchronizes on the same
        // store. The sex field is never filled in here, so the asserted "男" must come from the
        // screen itself.
        synchronized (store) {
            JsonObject row = store.find("exp_bookings", "zx_phone", "13912345678");
            assertNotNull(row);
            assertEquals("赵飞", row.get("zx_name").getAsString());
            assertEquals("男", row.get("zx_sex").getAsString());
            assertEquals("2", row.get("tyyanrens").getAsString());
        }
        // The success toast and the finishing activity are expected only after the dialog's
        // positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(50);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(q.isFinishing());
    }

    @Test
    public void unknownExperienceCannotBePrefilled() {
        Store store = TestSupport.server().store;
        // The test treats id 99 as unknown, so the prefill is expected to end in the fetch-failure
        // toast instead of filled fields.
        FlyExperienceQueryActivity q = Robolectric.buildActivity(FlyExperienceQueryActivity.class,
                new Intent().putExtra("fly_tiyan_id", 99).putExtra("jixing_id", 1)).setup().get();
        TestSupport.waitFor(() -> "获取体验信息失败".equals(ShadowToast.getTextOfLatestToast()));

        // submitting the unfilled form says so again and books nothing
        ShadowToast.reset();
        ((EditText) q.findViewById(R.id.et_your_name)).setText("赵飞");
        ((EditText) q.findViewById(R.id.et_telNum)).setText("13912345678");
        // Toasts were reset just above, so the same failure toast seen after this click comes from
        // the submit and not from the load.
        q.findViewById(R.id.iv_submit).performClick();
        TestSupport.arrive();
        TestSupport.settle(10);
        assertEquals("获取体验信息失败", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            // No row under this phone shows the submit stopped before anything was stored.
            assertNull(store.find("exp_bookings", "zx_phone", "13912345678"));
        }
    }
}
