package com.example.admin.flycenterpro.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the area-12 tests: a logged-in seed user, the "me" tab's entries, the lists' rows. */
final class OrderFixture {
    private OrderFixture() {
    }

    /** Logs user {@code id} of the seed in, as LoginActivity stores it. */
    static StubServer login(int id) {
        StubServer server = TestSupport.server();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putInt("userid", id)
                .putString("username", "user" + id).putString("headimage", "").putString("DTM", "dtm").commit();
        SharePreferenceUtils.setParam(ctx, "userid", id + "");
        MethodUtils.USERID = id;
        return server;
    }

    /** Taps an entry of the "me" tab and returns the screen it starts. */
    static Intent fromMeTab(int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_myself)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(entryId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page at {@code position} of a FragmentPagerAdapter on the pager {@code pagerId}. */
    static Fragment page(FragmentActivity host, int pagerId, int position) {
        return host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** Rows of a list (without its footer). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void waitForRows(final ListView list, final int n) {
        TestSupport.waitFor(() -> rows(list) == n);
    }

    static int count(StubServer server, String table, String field, Object value) {
        synchronized (server.store) {
            return server.store.where(table, field, value).size();
        }
    }
}
