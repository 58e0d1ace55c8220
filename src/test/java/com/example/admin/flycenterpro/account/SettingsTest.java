/*
 * Drives the settings home and about screens by clicks and checks toasts, started intents and
 * loaded pages. The cache test writes a file before the home screen is built; the page tests
 * follow each click's started intent into MySettingInfoActivity through assertPage. The version
 * test edits a row of the server's app_versions table and restores it in a finally block, so later
 * tests see the seeded value.
 */
package com.example.admin.flycenterpro.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.MySettingAboutActivity;
import com.example.admin.flycenterpro.activity.MySettingHomeActivity;
import com.example.admin.flycenterpro.activity.MySettingInfoActivity;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Casts to TextView, so an id of any other view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        new AccountFixture("123456");
        Application app = RuntimeEnvironment.getApplication();
        // The file must exist before the screen is built; 4096 bytes is 4.0 KB, and only that
        // prefix is checked so the unit text is not pinned.
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pic.cache"));
        out.write(new byte[4096]);
        out.close();
        MySettingHomeActivity s = Robolectric.buildActivity(MySettingHomeActivity.class).setup().get();
        assertTrue(text(s, R.id.tv_cache).startsWith("4.0"));
        s.findViewById(R.id.relative_clearcache).performClick();
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(s, R.id.tv_cache));
        assertEquals(0, app.getCacheDir().list().length);
        // A second clear on the now empty cache takes the other branch and shows a different
        // toast.
        s.findViewById(R.id.relative_clearcache).performClick();
        assertEquals("已经没有缓存了呢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingTheAppSendsItsDownloadPage() {
        new AccountFixture("123456");
        MySettingHomeActivity s = Robolectric.buildActivity(MySettingHomeActivity.class).setup().get();
        s.findViewById(R.id.relative_tuijian).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT; its text must end with
        // StringUtils.TUIJIANURL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(StringUtils.TUIJIANURL));
    }

    @Test
    public void faqAndLegalPagesLoadTheServersPage() {
        // No account is created; these pages only need the server.
        TestSupport.server();
        MySettingHomeActivity s = Robolectric.buildActivity(MySettingHomeActivity.class).setup().get();
        s.findViewById(R.id.relative_problems).performClick();
        assertPage(shadowOf(s).getNextStartedActivity(), "常见问题", "Question");

        s.findViewById(R.id.relative_aboutflycenter).performClick();
        // The about screen is built from the intent the home screen started, so it gets the extras
        // a real launch would.
        MySettingAboutActivity about = Robolectric.buildActivity(MySettingAboutActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.relative_lawer).performClick();
        assertPage(shadowOf(about).getNextStartedActivity(), "法律声明", "Legal");
        about.findViewById(R.id.relative_contactus).performClick();
        assertPage(shadowOf(about).getNextStartedActivity(), "联系我们", "Contact");
    }

    /**
     * Builds the info page from a captured intent, checks its title, then waits for the WebView's
     * first load. For type Legal the expected URL is StringUtils.BASEURL followed by
     * SETTINGPAGE?Type=Legal.
     */
    static void assertPage(Intent intent, String title, String type) {
        final MySettingInfoActivity page = Robolectric.buildActivity(MySettingInfoActivity.class, intent).setup().get();
        assertEquals(title, text(page, R.id.tv_title));
        final WebView web = (WebView) page.findViewById(R.id.wv_content);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(StringUtils.BASEURL + "SETTINGPAGE?Type=" + type, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void versionCheckOffersTheUpdateOrSaysUpToDate() throws Exception {
        // Holds the first app_versions row so its version can be changed in place and put back
        // later.
        JsonObject latest = TestSupport.server().store.table("app_versions").get(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final MySettingAboutActivity about = Robolectric.buildActivity(MySettingAboutActivity.class).setup().get();
        // The icon turns visible only once the version check has returned.
        TestSupport.waitFor(() -> about.findViewById(R.id.iv_newversion).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.relative_checkupdate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请升级APP至版本2.0.1", shadowOf(dialog).getTitle().toString());

        // The edit and the later restore both hold the store's monitor.
        synchronized (TestSupport.server().store) {
            latest.addProperty("version", "0");
        }
        // The finally block restores the version even if an assertion fails, since the row is
        // shared with later tests.
        try {
            final MySettingAboutActivity again = Robolectric.buildActivity(MySettingAboutActivity.class).setup().get();
            // INVISIBLE may already hold before the response lands, so waitFor cannot prove
            // arrival; arrive() is called before checking instead.
            TestSupport.arrive();
            assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_newversion).getVisibility());
            again.findViewById(R.id.relative_checkupdate).performClick();
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (TestSupport.server().store) {
                latest.addProperty("version", "2");
            }
        }
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogIn() {
        new AccountFixture("123456");
        MySettingHomeActivity s = Robolectric.buildActivity(MySettingHomeActivity.class).setup().get();
        s.findViewById(R.id.iv_exit).performClick();
        // Logging out finishes the home screen, zeroes the stored int userid and starts
        // LoginActivity.
        assertTrue(s.isFinishing());
        assertEquals(0, s.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getInt("userid", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
