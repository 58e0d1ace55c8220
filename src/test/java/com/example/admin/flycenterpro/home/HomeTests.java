package com.example.admin.flycenterpro.home;

import android.content.Context;

import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Helpers of the home-area tests: logging in as the app stores it, counting likes and favourites. */
final class HomeTests {
    private HomeTests() {
    }

    /** As LoginActivity stores a log-in (0 = logged out). */
    static void logIn(int userId) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit().putInt("userid", userId).commit();
        SharePreferenceUtils.setParam(app, "userid", userId + "");
    }

    /** Rows of a likes or favourites table that mark one item. */
    static int countMarks(StubServer server, String table, String toType, int id) {
        int n = 0;
        for (JsonObject r : server.store.table(table)) {
            if (r.get("to_type").getAsString().equals(toType) && r.get("item_id").getAsInt() == id) {
                n++;
            }
        }
        return n;
    }
}
