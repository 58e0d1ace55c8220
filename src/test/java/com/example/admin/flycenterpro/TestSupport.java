package com.example.admin.flycenterpro;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the in-process backend stand-in, and waiting for its replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server for this JVM; the app's base-URL setting points at it. */
    public static StubServer server() {
        try {
            return StubServer.startForTests();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the next tap through TimerUtils' one-second double-tap guard, whatever an earlier test
     * left in it (its last tap is static and outlives each test's clock): moves the clock on until
     * the guard lets a tap through, then a second more.
     */
    public static void nextTap() {
        while (!com.example.admin.flycenterpro.utils.TimerUtils.isFastClick()) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100));
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100));
    }

    /** Lets pending network replies arrive and be handled, for a fixed short time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            main.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        main.idle();
    }

    /** Lets the app's requests still under way arrive and be handled. */
    public static void arrive() {
        com.squareup.okhttp.Dispatcher calls;
        try {
            java.lang.reflect.Field client = com.example.admin.flycenterpro.utils.OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            calls = ((com.squareup.okhttp.OkHttpClient)
                    client.get(com.example.admin.flycenterpro.utils.OkHttpClientManager.getInstance())).getDispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long end = System.currentTimeMillis() + 10000;
        do {
            settle(10);
        } while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.currentTimeMillis() < end);
    }

    /**
     * After each test (AppTestRunner calls it): lets the requests under way arrive, puts the
     * stand-in's store back to its seed and lets the SMS stand-in forget the test's screens, as
     * their onDestroy would; the event bus starts afresh.
     */
    public static void drain() {
        arrive();
        server().reseed();
        cn.smssdk.SMSSDK.unregisterAllEventHandler();
        // As in a new process: the screens a test leaves open stay subscribed and would take the
        // next test's sticky events.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
