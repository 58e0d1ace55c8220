/*
 * Sends push broadcasts into the app and checks what the receiver does with each action. Every
 * test goes through push, which sends one broadcast with a JSON extras string and settles before
 * the assertions. A loginstate message logs the user out and starts DialogActivity; a received
 * notification raises counters and the home badge; an opened one starts MessageHomeActivity. The
 * tests share app-wide state: SharedPreferences, the static MethodUtils.ISLOGOUT flag and the
 * static badge view HomePagerNew.iv_tishitubiao2.
 */
package com.example.admin.flycenterpro.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.application.DialogActivity;
import com.example.admin.flycenterpro.pager.HomePagerNew;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push broadcasts reach MyReceiver through the manifest. */
@RunWith(AppTestRunner.class)
public class PushReceiverTest {

    /**
     * Category and package are both the app's package name, and setPackage keeps the broadcast
     * inside this app. The extras go under JPushInterface.EXTRA_EXTRA as the raw JSON string the
     * test wrote.
     */
    static void push(String action, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(action);
        i.addCategory(app.getPackageName());
        i.setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(i);
        TestSupport.settle(0);
    }

    @Test
    public void loggedOutElsewhereClearsTheLoginAndShowsTheDialog() {
        new AccountFixture("123456");
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static and outlives a test, so it is reset here to make the later assertion
        // prove this push set it.
        MethodUtils.ISLOGOUT = false;
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"loginstate\":\"noLogin\"}");
        // Logout must clear both stores: the int userid in LoginMessage and the string userid of
        // SharePreferenceUtils, which becomes "0".
        assertEquals(0, app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
        assertEquals("0", SharePreferenceUtils.getParam(app, "userid", ""));
        assertTrue(MethodUtils.ISLOGOUT);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("drop", dialog.getStringExtra("status"));

        // The first push logged the account out, so it is set up again before the second
        // loginstate value.
        new AccountFixture("123456");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"loginstate\":\"ForeverFH\"}");
        assertEquals("accustion", shadowOf(app).getNextStartedActivity().getStringExtra("status"));
        assertEquals("0", SharePreferenceUtils.getParam(app, "userid", ""));
    }

    @Test
    public void notificationsRaiseTheCountersAndTheHomeBadgeOnlyWhenLoggedIn() {
        new AccountFixture("123456");
        Application app = RuntimeEnvironment.getApplication();
        // Built so the static badge view exists before the notifications arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"DaiChuListate\":\"Yes\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"TongZhistate\":\"Yes\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"TongZhistate\":\"Yes\"}");
        // One DaiChuListate push and two TongZhistate pushes give counts 1 and 2, and the badge
        // shows their sum, 3.
        assertEquals("1", SharePreferenceUtils.getParam(app, "daichuliCount", "0"));
        assertEquals("2", SharePreferenceUtils.getParam(app, "noticeCount", "0"));
        assertEquals(View.VISIBLE, HomePagerNew.iv_tishitubiao2.getVisibility());
        assertEquals("3", HomePagerNew.iv_tishitubiao2.getText().toString());

        // A userid of "0" counts as logged out, so the next notification must leave noticeCount at
        // 2.
        SharePreferenceUtils.setParam(app, "userid", "0");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"TongZhistate\":\"Yes\"}");
        assertEquals("2", SharePreferenceUtils.getParam(app, "noticeCount", "0"));
    }

    @Test
    public void openingANotificationOpensTheMessageHome() {
        new AccountFixture("123456");
        Application app = RuntimeEnvironment.getApplication();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"TongZhistate\":\"Yes\"}");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("{\"TongZhistate\":\"Yes\"}", open.getStringExtra(JPushInterface.EXTRA_EXTRA));

        SharePreferenceUtils.setParam(app, "userid", "0");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"TongZhistate\":\"Yes\"}");
        // The first start was already taken off the queue, so null means the logged-out push
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
