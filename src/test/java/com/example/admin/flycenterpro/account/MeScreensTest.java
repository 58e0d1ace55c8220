/*
 * Walks from the "me" tab into the profile, registration, push-settings, blacklist and about
 * screens. It then checks that each change reaches both the stub server's store and the tab
 * header. Navigation is done by clicking, then using ProfileTest.follow to build the next activity
 * from the intent that was sent. Results that Robolectric does not route between separately built
 * activities are handed back with receiveResult. AccountFixture provides the account and store,
 * and MySelfTabTest's meTab, me and name read the header.
 */
package com.example.admin.flycenterpro.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.MySettingAboutActivity;
import com.example.admin.flycenterpro.activity.MySettingHomeActivity;
import com.example.admin.flycenterpro.activity.MySettingPushActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.PhoneRegisterActivity;
import com.example.admin.flycenterpro.activity.UpdateLoginPassActivity;
import com.example.admin.flycenterpro.activity.UpdatePersonInfoActivity;
import com.example.admin.flycenterpro.activity.personalspace.BlackListActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.admin.flycenterpro.account.MySelfTabTest.me;
import static com.example.admin.flycenterpro.account.MySelfTabTest.meTab;
import static com.example.admin.flycenterpro.account.MySelfTabTest.name;
import static com.example.admin.flycenterpro.account.ProfileTest.follow;
import static com.example.admin.flycenterpro.account.ProfileTest.text;
import static com.example.admin.flycenterpro.account.SmsCodeTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's header, entry, about page and password fields. */
@RunWith(AppTestRunner.class)
public class MeScreensTest {

    @Test
    public void nicknameIsEditedFromTheProfileAndTheHeaderFollows() {
        // With the fixture in place, the tab header shows the account instead of the logged-out
        // text, so the profile entry opens PersonInfoActivity rather than LoginActivity.
        final AccountFixture a = new AccountFixture("123456");
        final MainActivity main = meTab();
        ImageView space = (ImageView) me(main, R.id.iv_personalspace);
        // Only checks that the personal-space icon has a drawable. It does not check which image
        // that is.
        assertNotNull(space.getDrawable());
        me(main, R.id.linear_userinfo).performClick();
        final PersonInfoActivity p = follow(main, PersonInfoActivity.class);
        // The profile fills its fields from a server call, so the nickname is polled until it
        // matches the stored value.
        TestSupport.waitFor(() -> a.str("user_nincheng").equals(text(p, R.id.tv_nickname)));

        p.findViewById(R.id.relative_nicheng).performClick();
        final UpdatePersonInfoActivity u = follow(p, UpdatePersonInfoActivity.class);
        assertEquals(a.str("user_nincheng"), text(u, R.id.et_inputText));
        set(u, R.id.et_inputText, "  ");
        u.findViewById(R.id.ll_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        set(u, R.id.et_inputText, "云端飞手");
        u.findViewById(R.id.ll_save).performClick();
        TestSupport.waitFor(u::isFinishing);
        // The editor reports RESULT_OK and the server row already holds the new nickname before
        // the profile is told anything.
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        assertEquals("云端飞手", a.str("user_nincheng"));

        // The editor and profile were built separately, so the editor's result is delivered to the
        // profile by hand. That delivery is what makes the profile reload, and then the main
        // header follows.
        shadowOf(p).receiveResult(new Intent(p, UpdatePersonInfoActivity.class), Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> "云端飞手".equals(text(p, R.id.tv_nickname)));
        TestSupport.waitFor(() -> "云端飞手".equals(name(main)));

        p.findViewById(R.id.relative_updatepass).performClick();
        UpdateLoginPassActivity pass = follow(p, UpdateLoginPassActivity.class);
        // All three fields of the password editor must mask input: class text with the password
        // variation.
        for (int id : new int[]{R.id.et_inputOldPass, R.id.et_inputNewPass, R.id.et_inputNewRepeat}) {
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    ((EditText) pass.findViewById(id)).getInputType());
        }
    }

    @Test
    public void aNewPhoneRegistersAndThenLogsIn() {
        // A one-element array lets the lambda at the waitFor below store the found row, since a
        // lambda can only capture effectively final locals.
        final JsonObject[] created = new JsonObject[1];
        final MainActivity main = meTab();
        me(main, R.id.linear_userinfo).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        final PhoneRegisterActivity r = follow(login, PhoneRegisterActivity.class);
        assertEquals("手机号注册", text(r, R.id.tv_title));
        set(r, R.id.et_countrynum, "+86");
        set(r, R.id.et_phoneoremail, "13800000001");
        r.findViewById(R.id.tv_getchecknum).performClick();
        // 13800000001 already has an account, so asking for a code is refused with "already
        // registered" and no code is sent.
        TestSupport.waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));

        // Builds an 11-digit number from "135" and the last 8 digits of nanoTime, zero-padded. For
        // example, ...0004321 gives "13500004321". This keeps repeated runs from hitting an
        // existing row.
        final String phone = "135" + String.format("%08d", (int) (System.nanoTime() % 100000000L));
        set(r, R.id.et_phoneoremail, phone);
        r.findViewById(R.id.tv_getchecknum).performClick();
        set(r, R.id.et_checknum, SmsCodeTest.smsCode(phone));
        TextView countdown = (TextView) r.findViewById(R.id.tv_getchecknum);
        // While the countdown runs, the button text ends in "S" and its colour becomes
        // R.color.textColor.
        TestSupport.waitFor(() -> countdown.getText().toString().endsWith("S"));
        assertEquals(r.getResources().getColor(R.color.textColor), countdown.getCurrentTextColor());
        set(r, R.id.et_password, "fly2026");
        set(r, R.id.et_confirmpassword, "fly2026");
        r.findViewById(R.id.iv_resetpassword).performClick();
        // The new row is keyed by country code plus phone. The assignment inside the lambda keeps
        // the found row in created[0] for the asserts that follow.
        TestSupport.waitFor(() -> (created[0] = TestSupport.server().store.find("users", "user_name", "+86" + phone)) != null);
        // The server stores the same hash shape as log-in: "+86" + phone + "fly2026".
        assertEquals(AccountFixture.md5("+86" + phone + "fly2026"), created[0].get("password").getAsString());
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册成功,去登录", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the registration screen. The new credentials are
        // then used on a fresh LoginActivity.
        TestSupport.waitFor(r::isFinishing);

        final LoginActivity again = LoginTest.fill(phone, "fly2026");
        TestSupport.nextTap();
        again.findViewById(R.id.iv_login).performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(created[0].get("user_id").getAsInt(),
                again.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
    }

    @Test
    public void pushSwitchesShowAndStoreTheNoticeSettings() {
        AccountFixture a = new AccountFixture("123456");
        MainActivity main = meTab();
        me(main, R.id.rl_setting).performClick();
        MySettingHomeActivity s = follow(main, MySettingHomeActivity.class);
        s.findViewById(R.id.relative_pushsetting).performClick();
        MySettingPushActivity push = follow(s, MySettingPushActivity.class);
        // The five switches are checked against defaults in this order: on, off, off, on, off.
        int[] ids = {R.id.sw_daichuli, R.id.sw_pinglun, R.id.sw_dianzan, R.id.sw_tongzhi, R.id.sw_sixin};
        boolean[] on = {true, false, false, true, false};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(on[i], ((CompoundButton) push.findViewById(ids[i])).isChecked());
        }
        push.findViewById(R.id.sw_pinglun).performClick();
        push.findViewById(R.id.sw_tongzhi).performClick();
        // After flipping sw_pinglun on and sw_tongzhi off, all five states are saved under
        // "notice_" plus the user id. Each state is written as "Yes" when on and empty when off,
        // joined by "|", which gives "Yes|Yes|||".
        assertEquals("Yes|Yes|||", SharePreferenceUtils.getParam(push, "notice_" + a.id, ""));

        s.findViewById(R.id.relative_pushsetting).performClick();
        // Reopening the screen shows that the switches are read back from the saved string, not
        // from defaults.
        MySettingPushActivity again = follow(s, MySettingPushActivity.class);
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_pinglun)).isChecked());
        assertTrue(!((CompoundButton) again.findViewById(R.id.sw_tongzhi)).isChecked());
    }

    @Test
    public void blacklistShowsTheBlockedUserAndRemovesThem() {
        final AccountFixture a = new AccountFixture("123456");
        JsonObject b = new JsonObject();
        b.addProperty("user_id", a.id);
        b.addProperty("target_id", 2);
        // The store's lock is held around both the insert and the later query of the blacklist
        // table.
        synchronized (a.server.store) {
            a.server.store.insert("blacklist", "id", b);
        }
        MainActivity main = meTab();
        me(main, R.id.rl_setting).performClick();
        MySettingHomeActivity s = follow(main, MySettingHomeActivity.class);
        s.findViewById(R.id.relative_blacklist).performClick();
        final BlackListActivity list = follow(s, BlackListActivity.class);
        assertEquals("黑名单", text(list, R.id.tv_title));
        final ListView rows = (ListView) list.findViewById(R.id.lv_result);
        // The list is filled asynchronously, so the test waits for an adapter that holds exactly
        // the one inserted row for target 2.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("低空小王", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());

        // The long-click listener is called directly with a null view. Confirming its dialog
        // removes the entry, and the empty-state view becomes visible.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.findViewById(R.id.relative_error).getVisibility() == android.view.View.VISIBLE);
        synchronized (a.server.store) {
            assertTrue(a.server.store.where("blacklist", "user_id", a.id).isEmpty());
        }
    }

    @Test
    public void theHeaderFollowsALogOutAndAForeverFhPush() {
        new AccountFixture("123456");
        MainActivity main = meTab();
        me(main, R.id.rl_setting).performClick();
        MySettingHomeActivity s = follow(main, MySettingHomeActivity.class);
        s.findViewById(R.id.relative_aboutflycenter).performClick();
        MySettingAboutActivity about = follow(s, MySettingAboutActivity.class);
        // Reads the about page's version label and checks that the new-version icon has a
        // drawable.
        assertEquals("V 1.0", text(about, R.id.tv_version));
        assertNotNull(((ImageView) about.findViewById(R.id.iv_newversion)).getDrawable());

        // Logging out from the settings screen updates the still-open MainActivity header with no
        // settle in between.
        s.findViewById(R.id.iv_exit).performClick();
        assertEquals("未登录，请点击登录", name(main));

        // A second fixture and a new MainActivity put a logged-in header back before the push is
        // sent.
        AccountFixture b = new AccountFixture("123456");
        MainActivity main2 = meTab();
        assertEquals(b.str("user_nincheng"), name(main2));
        // A push message whose loginstate is "ForeverFH" also drops the header to the logged-out
        // text.
        PushReceiverTest.push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"loginstate\":\"ForeverFH\"}");
        assertEquals("未登录，请点击登录", name(main2));
    }
}
