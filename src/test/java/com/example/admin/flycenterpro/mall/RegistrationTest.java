package com.example.admin.flycenterpro.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.raldetix.mall.activity.registration.RegistrationActivity;
import com.raldetix.mall.activity.registration.RegistrationShowActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, job 5: an event page leads to its registration form; required fields, sex, insurance date, photos. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        assertEquals("女", ((TextView) reg.findViewById(R.id.tv_sex)).getText().toString());
        type(reg, R.id.et_contactphone, "13800000001");
        type(reg, R.id.et_identifynumber, "110101199001011234");
        type(reg, R.id.et_workcompany, company ? "蓝天通航" : "");
        type(reg, R.id.et_workcontent, "飞行员");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
    }

    static String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void formNeedsItsRequiredFieldsTheAgreementAndALogin() {
        StubServer server = TestSupport.server();
        RegistrationActivity reg = openForm(8);
        fillRequired(reg, false);
        reg.findViewById(R.id.iv_submit).performClick();
        TestSupport.settle(200);
        assertEquals("请检查必填项!", latestAlertMessage());
        assertNull(server.store.find("registrations", "HD_Id", 8));

        // without the agreement ticked the submit button does nothing
        ShadowAlertDialog.reset();
        type(reg, R.id.et_workcompany, "蓝天通航");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(false);
        reg.findViewById(R.id.iv_submit).performClick();
        TestSupport.settle(200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(server.store.find("registrations", "HD_Id", 8));

        // a guest is sent to log in from the event page
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", "0");
        RegistrationShowActivity page = Robolectric.buildActivity(RegistrationShowActivity.class,
                new Intent().putExtra("url", "about:blank").putExtra("activityId", 8)).setup().get();
        ShadowToast.reset();
        page.findViewById(R.id.tv_signup).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
