package com.example.admin.flycenterpro.home;

import android.content.Context;

import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Helpers of the home-area tests: logging in as the app stores it, counting likes and favourites. */
public final class HomeTests {
    private HomeTests() {
    }

    private static final List<Object[]> added = new ArrayList<>();

    /** Adds a row for one test; undo() takes it out again so other areas' tests see their own rows. */
    public static int add(StubServer server, String table, String idField, JsonObject row) {
        added.add(new Object[]{server, table, row});
        return server.store.insert(table, idField, row);
    }

    /** Takes out the rows added by add(). */
    public static void undo() {
        for (Object[] a : added) {
            ((StubServer) a[0]).store.table((String) a[1]).remove(a[2]);
        }
        added.clear();
    }

    /** As LoginActivity stores a log-in (0 = logged out). */
    public static void logIn(int userId) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putInt("userid", userId).commit();
        SharePreferenceUtils.setParam(app, "userid", userId + "");
    }

    /** Rows of a likes or favourites table that mark one item. */
    public static int countMarks(StubServer server, String table, String toType, int id) {
        int n = 0;
        for (JsonObject r : server.store.table(table)) {
            if (r.get("to_type").getAsString().equals(toType) && r.get("item_id").getAsInt() == id) {
                n++;
            }
        }
        return n;
    }
}
