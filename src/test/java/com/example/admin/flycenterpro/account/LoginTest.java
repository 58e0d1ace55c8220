package com.example.admin.flycenterpro.account;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4's log-in test: phone log-in through LoginActivity against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
        login.findViewById(R.id.iv_login).performClick();
        TestSupport.waitFor(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = server.store.find("users", "user_id", 1);
        android.content.SharedPreferences sp = login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        assertEquals(1, sp.getInt("userid", 0));
        assertEquals("飞行爱好者", sp.getString("username", ""));
        assertEquals(user.get("DTM").getAsString(), sp.getString("DTM", ""));
        assertEquals("1", SharePreferenceUtils.getParam(login, "userid", "0"));
        // GETTOKEN's token is stored for the chat connection
        TestSupport.waitFor(() -> !"".equals(SharePreferenceUtils.getParam(login, "token", "")));
        assertTrue(SharePreferenceUtils.getParam(login, "token", "").toString().startsWith("token-1-"));
    }

    @Test
    public void wrongPasswordShowsLoginFailedAndStoresNothing() {
        TestSupport.server();
        final LoginActivity login = fill("13800000001", "wrong-pass");
        login.findViewById(R.id.iv_login).performClick();
        TestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, login.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
    }
}
