/*
 * Drives LoginActivity through phone, WeChat and QQ log-in against the stub server, then checks
 * where the screen goes and what ends up stored. Each test gets its server from
 * TestSupport.server() and builds a fresh activity. The phone tests call TestSupport.nextTap()
 * before pressing iv_login. The result is then read from several places: the next started intent,
 * the "LoginMessage" preferences, SharePreferenceUtils, the server's users table and RongIM's
 * current user. Because the log-in runs asynchronously, tests poll with TestSupport.waitFor before
 * asserting on its outcome.
 */
package com.example.admin.flycenterpro.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.PhoneRegisterActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and WeChat/QQ log-in through LoginActivity. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Builds a set-up LoginActivity and fills the country code "+86", phone and password without
     * pressing anything, so a caller can choose when to tap. MeScreensTest reuses it to log in a
     * freshly registered number.
     */
    static LoginActivity fill(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_countrynum)).setText("+86");
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        return login;
    }

    @Test
    public void rightPasswordStoresTheLoginAndReturnsToMain() {
        StubServer server = TestSupport.server();
        final LoginActivity login = fill("13800000001", "123456");
        TestSupport.nextTap();
        login.findViewById(R.id.iv_login).performClick();
        // Finishing is the signal that the log-in succeeded. Polling is needed because the server
        // reply comes back later than the click.
        TestSupport.waitFor(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The seeded row with user_id 1 supplies the expected DTM, so the test does not hard-code
        // that value.
        JsonObject user = server.store.find("users", "user_id", 1);
        android.content.SharedPreferences sp = login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        assertEquals(1, sp.getInt("userid", 0));
        assertEquals("飞行爱好者", sp.getString("username", ""));
        assertEquals(user.get("DTM").getAsString(), sp.getString("DTM", ""));
        // the password is kept only as the hash that the log-in sends
        assertEquals(AccountFixture.md5("+8613800000001123456"), sp.getString("password", ""));
        // The same user id is also readable through SharePreferenceUtils, and there it comes back
        // as a string.
        assertEquals("1", SharePreferenceUtils.getParam(login, "userid", "0"));
        // GETTOKEN's token is stored and connects the chat stand-in as this user
        TestSupport.waitFor(() -> SharePreferenceUtils.getParam(login, "token", "").toString().startsWith("1@"));
        // Both conditions are polled together because getCurrentUserInfo() can be null until the
        // chat connection finishes.
        TestSupport.waitFor(() -> RongIM.getInstance().getCurrentUserInfo() != null
                && "1".equals(RongIM.getInstance().getCurrentUserInfo().getUserId()));
        assertEquals("飞行爱好者", RongIM.getInstance().getCurrentUserInfo().getName());
    }

    @Test
    public void wrongPasswordShowsLoginFailedAndStoresNothing() {
        TestSupport.server();
        final LoginActivity login = fill("13800000001", "wrong-pass");
        TestSupport.nextTap();
        login.findViewById(R.id.iv_login).performClick();
        // A failed log-in gives only a toast, so the test waits for that text rather than for the
        // activity to finish.
        TestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Zero is the getInt default, so reading it back means no userid was written.
        assertEquals(0, login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
    }

    @Test
    public void emptyFieldsAreRefusedAndAnUnknownNumberIsOfferedRegistration() {
        TestSupport.server();
        LoginActivity login = fill("", "123456");
        TestSupport.nextTap();
        login.findViewById(R.id.iv_login).performClick();
        // An empty phone is refused at once with a toast and no server wait, so the assert follows
        // the click directly.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // nextTap is called again before every further press of iv_login in this test.
        TestSupport.nextTap();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.iv_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.nextTap();
        ((EditText) login.findViewById(R.id.et_username)).setText("13999999999");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.iv_login).performClick();
        // 13999999999 has no row in the server's users table, so the reply opens a dialog offering
        // registration instead of logging in.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的手机号还未注册，是否去注册?", shadowOf(offer).getMessage().toString());
        // Accepting the offer should start PhoneRegisterActivity; settle(0) lets that start happen
        // before the intent is read.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(0);
        assertEquals(PhoneRegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLogInCreatesTheAccountOnceAndReturnsToMain() {
        StubServer server = TestSupport.server();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wechat_login).performClick();
        TestSupport.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The WeChat account is found by its generated user_name. Its type "wx" and default
        // nickname show that it was created by this log-in.
        JsonObject user = server.store.find("users", "user_name", "uWxLocalUnion0001");
        assertEquals("wx", user.get("user_login_type").getAsString());
        assertEquals("微信用户", user.get("user_nincheng").getAsString());
        assertEquals(user.get("user_id").getAsInt(),
                login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
        assertEquals(user.get("DTM").getAsString(),
                login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getString("DTM", ""));

        // The users table is counted before a second WeChat log-in, which must reuse the row found
        // above instead of inserting a new one.
        int users = server.store.table("users").size();
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.wechat_login).performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(users, server.store.table("users").size());
    }

    @Test
    public void qqLogInWithNeedReturnGivesResultOkAndStartsNothing() {
        StubServer server = TestSupport.server();
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class);
        // With needReturn set, a successful log-in returns RESULT_OK to the caller and does not
        // start MainActivity.
        i.putExtra("needReturn", true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        TestSupport.waitFor(login::isFinishing);

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The stored userid is looked up on the server to prove that it belongs to a QQ-created
        // account.
        JsonObject user = server.store.find("users", "user_id",
                login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
        assertEquals("qq", user.get("user_login_type").getAsString());
    }

    @Test
    public void aReportedAccountIsToldSoAndNotLoggedIn() {
        TestSupport.server();
        // Phone 13800000003 with the correct password gets a refusal dialog, and the screen stays
        // open.
        final LoginActivity login = fill("13800000003", "123456");
        TestSupport.nextTap();
        login.findViewById(R.id.iv_login).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("对不起，你已被多次举报，此账号不能再继续使用。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(login.isFinishing());
    }
}
