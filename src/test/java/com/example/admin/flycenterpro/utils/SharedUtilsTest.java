/*
 * Tests the shared utilities the screens depend on. URL constants are the stub server's base URL
 * plus an endpoint name, and OkHttpClientManager.getAsyn delivers replies and errors on the main
 * looper's thread. MD5.encode must give fixed hex strings, isMobileNO must accept only
 * phone-length digit strings, and TimerUtils.isFastClick is stepped with Robolectric's shadow
 * clock. SharePreferenceUtils must return values typed by the default that is passed in. The async
 * test adds its own echo route to the stub server.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.os.Looper;

import com.example.admin.flycenterpro.TestSupport;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: server URLs, async replies, password hashing, tap throttling, stored log-in. */
@RunWith(AppTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void urlsAreBuiltOnTheBaseUrlSetting() {
        StubServer server = TestSupport.server();
        assertEquals(server.baseUrl(), StringUtils.BASEURL);
        assertEquals(server.baseUrl() + "USERLOGIN", StringUtils.USERLOGIN);
        assertEquals(server.baseUrl() + "MYORDER", StringUtils.MYORDER);
    }

    @Test
    public void asyncGetDeliversReplyAndErrorOnTheMainThread() {
        StubServer server = TestSupport.server();
        // The route echoes the word query parameter back in a JSON body.
        server.route("SHAREDECHO", req -> "{\"status\":200,\"echo\":\"" + req.p("word") + "\"}");
        // Atomic references carry results from the callbacks to the test's checks, whichever
        // thread the callbacks run on.
        final AtomicReference<String> reply = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        final AtomicReference<Thread> replyThread = new AtomicReference<>();
        final AtomicReference<Thread> errorThread = new AtomicReference<>();

        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "SHAREDECHO?word=hello", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                error.set(e);
            }

            @Override
            public void onResponse(String response) {
                replyThread.set(Thread.currentThread());
                reply.set(response);
            }
        });
        // Waits for either outcome, so a failure shows up in the next assertion instead of as a
        // timeout.
        TestSupport.waitFor(() -> reply.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals("{\"status\":200,\"echo\":\"hello\"}", reply.get());
        // onResponse must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), replyThread.get());

        // an endpoint the server does not have answers 404: the caller gets onError, on the main thread
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "NOSUCHENDPOINT", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                errorThread.set(Thread.currentThread());
                error.set(e);
            }

            @Override
            public void onResponse(String response) {
                reply.set("unexpected " + response);
            }
        });
        TestSupport.waitFor(() -> error.get() != null);
        assertSame(Looper.getMainLooper().getThread(), errorThread.get());
        // reply is unchanged, which shows that the second callback's onResponse never ran.
        assertEquals("{\"status\":200,\"echo\":\"hello\"}", reply.get());
    }

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc"));
        // The output stays 32 characters long, keeping its leading zeros.
        assertEquals("0000000018e6137ac2caab16074784a6", MD5.encode("jk8ssl"));
        // the log-in sends MD5(area code + phone + password); UTF-8 for any other text
        assertEquals("eb64d0899ad7b7564880a2ab99f93389", MD5.encode("+8613800000001" + "123456"));
        // Non-ASCII text is hashed from its UTF-8 bytes.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.encode("中文"));
    }

    @Test
    public void isMobileNoTakesDigitsOnlyOfPhoneLength() {
        // Eleven digits pass. Empty text, a letter in place of a digit, and only four digits all
        // fail.
        assertTrue(MethodUtils.isMobileNO("13800000001"));
        assertFalse(MethodUtils.isMobileNO(""));
        assertFalse(MethodUtils.isMobileNO("1380000000a"));
        assertFalse(MethodUtils.isMobileNO("1234"));
    }

    @Test
    public void isFastClickLetsOneTapThroughPerSecond() {
        // Trace from t=0: true at 0, false at 500, false at 999, true at 1000, false at 1200.
        // Calls that return false do not restart the one-second window, otherwise 1000 would be
        // only 500 after the last call and would fail.
        assertTrue(TimerUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(TimerUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(TimerUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(TimerUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertFalse(TimerUtils.isFastClick());
    }

    @Test
    public void preferencesRoundTripByTypeOfDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With nothing stored yet, the string default is returned.
        assertEquals("0", SharePreferenceUtils.getParam(ctx, "userid", "0"));
        SharePreferenceUtils.setParam(ctx, "userid", "12");
        SharePreferenceUtils.setParam(ctx, "count", 3);
        SharePreferenceUtils.setParam(ctx, "first", true);
        assertEquals("12", SharePreferenceUtils.getParam(ctx, "userid", "0").toString());
        // An int default gives back the stored int, and a boolean default gives back the stored
        // boolean.
        assertEquals(3, SharePreferenceUtils.getParam(ctx, "count", 0));
        assertEquals(true, SharePreferenceUtils.getParam(ctx, "first", false));
    }
}
