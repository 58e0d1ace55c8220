/*
 * Tests MainActivity's "me" tab: its header text, where each entry leads with and without a login,
 * and how a MySelfRefreshEvent makes it re-read the "LoginMessage" preferences. The static helpers
 * meTab, me and name are shared with MeScreensTest. meTab builds MainActivity and switches to the
 * tab. me finds a view inside the MySelfPagerNew fragment. name reads the header's user-name text.
 */
package com.example.admin.flycenterpro.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyCircleShareActivity;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.MySettingHomeActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.pager.MySelfPagerNew;
import com.example.admin.flycenterpro.utils.MethodUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of MainActivity. */
@RunWith(AppTestRunner.class)
public class MySelfTabTest {

    /**
     * Starts the stub server, builds MainActivity and checks rb_myself so the "me" page is shown.
     * settle(0) runs before returning so callers find that page.
     */
    static MainActivity meTab() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_myself)).setChecked(true);
        TestSupport.settle(0);
        return main;
    }

    /** A view of the "me" page (other tabs use some of the same ids). */
    static View me(MainActivity main, int id) {
        // Searches only the MySelfPagerNew fragment, because other tabs use some of the same view
        // ids. If that page is missing, the lookup fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySelfPagerNew) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no \"me\" page");
    }

    static String name(MainActivity main) {
        return ((TextView) me(main, R.id.tv_username)).getText().toString();
    }

    @Test
    public void loggedOutEveryEntryAsksForLogInWithRequest100() {
        TestSupport.server();
        final MainActivity main = meTab();
        assertEquals("未登录，请点击登录", name(main));
        int[] entries = {R.id.linear_userinfo, R.id.rl_setting, R.id.rl_message, R.id.tv_seeAllOrder,
                R.id.tv_daifukuan, R.id.tv_seeAllFight, R.id.tv_c_base, R.id.tv_c_goods, R.id.relative_mycircle,
                R.id.relative_activitygame, R.id.relative_mypublish, R.id.iv_personalspace, R.id.tv_backmoney};
        // Every listed entry, clicked while logged out, must start LoginActivity for a result with
        // request code 100 and nothing else.
        for (int id : entries) {
            me(main, id).performClick();
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(100, next.requestCode);
        }
        // the help entry needs no log-in: FLYCIRCLEHOWUSE names the page to open
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the log-in screens started above
        }
        me(main, R.id.relative_helps).performClick();
        // The help entry starts its screen only after a server reply, so the test polls instead of
        // reading at once.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(FlyCircleShareActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").length() > 0);
    }

    @Test
    public void loggedInTheHeaderShowsTheAccountAndEntriesOpenTheirScreens() {
        AccountFixture a = new AccountFixture("123456");
        // USERID is cleared first, so the later assert proves the tab set it from the stored
        // login.
        MethodUtils.USERID = 0;
        MainActivity main = meTab();
        assertEquals(a.str("user_nincheng"), name(main));
        assertEquals(a.id, MethodUtils.USERID);

        me(main, R.id.linear_userinfo).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        assertEquals(a.id, info.intent.getIntExtra("userid", 0));
        // A logged-in profile click carries the user id and uses request code 200, unlike the 100
        // used for log-in.
        assertEquals(200, info.requestCode);

        me(main, R.id.rl_setting).performClick();
        assertEquals(MySettingHomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me(main, R.id.tv_daifahuo).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        // The order screen is named by class string. tv_daifahuo opens it at index 2.
        assertEquals("com.raldetix.mall.activity.MyOrderActivity", orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("index", 0));
    }

    @Test
    public void aRefreshEventReReadsTheHeaderAfterALogInChange() {
        AccountFixture a = new AccountFixture("123456");
        MainActivity main = meTab();
        // Only the preference is changed. The header keeps the old name until the event makes it
        // re-read.
        main.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putString("username", "新昵称").commit();
        EventBus.getDefault().post(new MySelfRefreshEvent());
        TestSupport.settle(0);
        assertEquals("新昵称", name(main));

        // Clearing "LoginMessage" and posting the event brings back the logged-out text.
        main.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().clear().commit();
        EventBus.getDefault().post(new MySelfRefreshEvent());
        TestSupport.settle(0);
        assertEquals("未登录，请点击登录", name(main));
    }

    @Test
    public void phoneLogInFromTheTabStoresTheLoginAndTheNewMainShowsIt() {
        TestSupport.server();
        MainActivity main = meTab();
        me(main, R.id.linear_userinfo).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        // Builds LoginActivity with the exact intent the tab sent, so any extras in it reach the
        // log-in screen.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_countrynum)).setText("+86");
        ((android.widget.EditText) login.findViewById(R.id.et_username)).setText("13800000002");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("654321");
        TestSupport.nextTap();
        login.findViewById(R.id.iv_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The intent LoginActivity sent is used to build a new MainActivity. Its header must show
        // the account for 13800000002, read from storage.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        ((RadioButton) fresh.findViewById(R.id.rb_myself)).setChecked(true);
        TestSupport.settle(0);
        assertEquals("低空小王", name(fresh));
    }
}
