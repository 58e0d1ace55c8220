/*
 * Creates a user row in the stub server's users table and records it as the logged-in user. The
 * constructor inserts the row while holding the store's lock. It then writes the id, nickname,
 * hashed password and DTM into the LoginMessage preferences, the SharePreferenceUtils userid and
 * the MethodUtils statics. It needs a Robolectric application already running. str reads fields of
 * the same JSON under the same lock.
 */
package com.example.admin.flycenterpro.account;

import android.content.Context;
import android.os.SystemClock;

import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

/** A fresh phone account in the stand-in server's users table, logged in as the app stores it. */
final class AccountFixture {
    /**
     * Static, so it keeps counting across tests in one JVM and each fixture gets a different
     * nickname number.
     */
    static int seq = 0;

    final StubServer server = TestSupport.server();
    final JsonObject user = new JsonObject();
    final int id;
    final String userName;

    AccountFixture(String password) {
        // Eight zero-padded digits from nanoTime modulo 10^8. For example, nanoTime ending in
        // 12345 gives "+8613900012345".
        userName = "+86139" + String.format("%08d", (int) (System.nanoTime() % 100000000L));
        user.addProperty("user_name", userName);
        // Lowercase hex MD5 of the user name followed by the password. The same value is saved to
        // preferences below.
        user.addProperty("password", md5(userName + password));
        user.addProperty("user_nincheng", "测试用户" + (++seq));
        user.addProperty("user_touxing", "");
        user.addProperty("user_sex", "男");
        user.addProperty("user_shengri", "1990-1-1");
        user.addProperty("user_email", "old@example.com");
        user.addProperty("phone", userName);
        user.addProperty("address", "待输入");
        user.addProperty("addressArea", "待输入");
        user.addProperty("ProvineCityCountyID", "");
        user.addProperty("user_login_type", "phone");
        user.addProperty("state", "normal");
        user.addProperty("DTM", "dtm-test");
        synchronized (server.store) {
            id = server.store.insert("users", "user_id", user);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit()
                .putInt("userid", id).putString("username", str("user_nincheng"))
                .putString("password", md5(userName + password)).putString("headimage", "").putString("DTM", "dtm-test").commit();
        SharePreferenceUtils.setParam(ctx, "userid", id + "");
        // what the "me" tab copies from the stored login
        MethodUtils.USERID = id;
        MethodUtils.DTM = "dtm-test";
    }

    String str(String field) {
        synchronized (server.store) {
            return user.get(field).getAsString();
        }
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                // Formatter treats a negative byte as unsigned for %x, so each of the 16 bytes
                // gives exactly two digits, 32 characters in all.
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
