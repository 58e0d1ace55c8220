/*
 * Walks the forgot-password, change-login-phone and bind-phone screens, each of which sends an SMS
 * code and then checks it. Codes are read back from log entries tagged SMSSDK: smsCode waits for
 * one, lastCode returns the newest for a number. Each test tries refused inputs, then a wrong
 * code, then requests a fresh code and submits it. The result is read from the account row through
 * AccountFixture.str, with passwords compared as AccountFixture.md5 of user name plus password.
 */
package com.example.admin.flycenterpro.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.ForgetPasswordActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.UpdateBindPhoneActivity;
import com.example.admin.flycenterpro.activity.UpdateLoginPhoneActivity;
import com.example.admin.flycenterpro.activity.UpdateLoginPhoneTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that check an SMS code (forgot password, change login phone, bind phone). */
@RunWith(AppTestRunner.class)
public class SmsCodeTest {

    /** The code the SMS stand-in wrote to the log for this number. */
    static String smsCode(final String phone) {
        // The wait and the return each call lastCode, so a code logged in between is the one
        // returned.
        TestSupport.waitFor(() -> lastCode(phone) != null);
        return lastCode(phone);
    }

    /**
     * Scans every SMSSDK entry and overwrites the match each time, so the latest wins; null if
     * none names the number. The code is the trimmed text after the last colon: a message ending
     * in 13800000001:4821 gives 4821.
     */
    static String lastCode(String phone) {
        String code = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        for (ShadowLog.LogItem item : logs) {
            if (item.msg != null && item.msg.contains(phone + ":")) {
                code = item.msg.substring(item.msg.lastIndexOf(':') + 1).trim();
            }
        }
        return code;
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Drops the first three characters, turning +8613800000001 into 13800000001, so the country
     * code can be typed separately.
     */
    static String bare(AccountFixture a) {
        return a.userName.substring(3);
    }

    @Test
    public void forgotPasswordChecksTheFieldsAndTheCodeThenStoresTheNewPassword() {
        final AccountFixture a = new AccountFixture("123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        final ForgetPasswordActivity f = ProfileTest.follow(login, ForgetPasswordActivity.class);
        set(f, R.id.et_countrynum, "+86");
        set(f, R.id.et_phoneoremail, bare(a));
        f.findViewById(R.id.tv_getchecknum).performClick();
        String code = smsCode(bare(a));

        // Each row is code, password, confirmation and expected toast: empty code, a
        // three-character password below the 6 to 16 range, and mismatched passwords. These are
        // refused before any request, so the toast is read at once.
        String[][] refused = {
                {"", "pass1234", "pass1234", "验证码不能为空"},
                {code, "abc", "abc", "密码要在6-16个字符之间"},
                {code, "pass1234", "pass9999", "两次密码不一致"},
        };
        for (String[] r : refused) {
            set(f, R.id.et_checknum, r[0]);
            set(f, R.id.et_password, r[1]);
            set(f, R.id.et_confirmpassword, r[2]);
            f.findViewById(R.id.iv_resetpassword).performClick();
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        set(f, R.id.et_checknum, code.equals("0000") ? "1111" : "0000");
        set(f, R.id.et_password, "pass1234");
        set(f, R.id.et_confirmpassword, "pass1234");
        // The code field holds 1111 or 0000, whichever differs from the real code, so the refusal
        // arrives later and is awaited.
        f.findViewById(R.id.iv_resetpassword).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        f.findViewById(R.id.tv_getchecknum).performClick();
        // Waits until the newest logged code differs from the first, so the stale one is not
        // submitted.
        TestSupport.waitFor(() -> lastCode(bare(a)) != null && !lastCode(bare(a)).equals(code));
        set(f, R.id.et_checknum, lastCode(bare(a)));
        f.findViewById(R.id.iv_resetpassword).performClick();
        // For example md5 of +8613800000001pass1234.
        TestSupport.waitFor(() -> AccountFixture.md5(a.userName + "pass1234").equals(a.str("password")));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("找回密码成功,去登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void forgotPasswordForAnUnknownNumberOffersRegistration() {
        // Only the server is started; no account exists for the number typed below.
        TestSupport.server();
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        set(f, R.id.et_countrynum, "+86");
        set(f, R.id.et_phoneoremail, "13999990000");
        f.findViewById(R.id.tv_getchecknum).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("手机号不存在,请前往注册界面注册账号",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void changingTheLoginPhoneRefusesTheSameNumberThenMovesTheLogin() {
        final AccountFixture a = new AccountFixture("123456");
        PersonInfoActivity p = ProfileTest.openProfile(a);
        p.findViewById(R.id.relative_phonenum).performClick();
        UpdateLoginPhoneTipActivity tip = ProfileTest.follow(p, UpdateLoginPhoneTipActivity.class);
        tip.findViewById(R.id.tv_change).performClick();
        final UpdateLoginPhoneActivity u = ProfileTest.follow(tip, UpdateLoginPhoneActivity.class);

        set(u, R.id.et_countrynum, "+86");
        set(u, R.id.et_inputNewPhone, bare(a));
        // The current number is refused on the screen, without a request.
        u.findViewById(R.id.tv_send).performClick();
        assertEquals("请更换其他手机号，该手机号和前手机号一致", ShadowToast.getTextOfLatestToast());

        set(u, R.id.et_inputNewPhone, "13800000002");
        // The server reports this number as already bound, so the refusal comes back
        // asynchronously.
        u.findViewById(R.id.tv_send).performClick();
        TestSupport.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        // Swaps the first three digits for 137 to get a different number: 13800000001 becomes
        // 13700000001.
        final String newBare = "137" + bare(a).substring(3);
        set(u, R.id.et_inputNewPhone, newBare);
        u.findViewById(R.id.tv_send).performClick();
        set(u, R.id.et_inputSMS, smsCode(newBare));
        set(u, R.id.et_inputNewPass, "newpass1");
        u.findViewById(R.id.tv_done).performClick();
        TestSupport.waitFor(u::isFinishing);
        assertEquals("+86" + newBare, a.str("user_name"));
        // The stored password is md5 of the new user name plus the new password.
        assertEquals(AccountFixture.md5("+86" + newBare + "newpass1"), a.str("password"));
        // Finishing also closes the tip screen that led here.
        assertTrue(tip.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingAPhoneChecksTheNumberAndShowsSmsErrors() {
        final AccountFixture a = new AccountFixture("123456");
        final UpdateBindPhoneActivity b = Robolectric.buildActivity(UpdateBindPhoneActivity.class).setup().get();
        set(b, R.id.et_countrynum, "+86");
        set(b, R.id.et_newPhonenum, "12ab");
        b.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入格式正确的手机号", ShadowToast.getTextOfLatestToast());

        final String number = "136" + bare(a).substring(3);
        set(b, R.id.et_newPhonenum, number);
        b.findViewById(R.id.tv_send).performClick();
        String code = smsCode(number);
        set(b, R.id.et_yanzhengma, code.equals("0000") ? "1111" : "0000");
        // The code typed differs from the real one, chosen as in the forgot-password test.
        b.findViewById(R.id.rl_bind).performClick();
        // the Handler's Callback shows the SDK's own error text before the screen's own toast
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast searches every toast shown, not only the latest, which the screen's own
        // toast has replaced.
        assertTrue(ShadowToast.showedToast("需要校验的验证码错误"));

        b.findViewById(R.id.tv_send).performClick();
        TestSupport.waitFor(() -> lastCode(number) != null && !lastCode(number).equals(code));
        // the right code, typed with a trailing space
        set(b, R.id.et_yanzhengma, lastCode(number) + " ");
        b.findViewById(R.id.rl_bind).performClick();
        TestSupport.waitFor(b::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // Binding sets the phone field only; the login name stays as it was.
        assertEquals("+86" + number, a.str("phone"));
        assertFalse(("+86" + number).equals(a.str("user_name")));
    }
}
