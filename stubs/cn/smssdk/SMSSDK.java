/*
 * Stand-in for Mob SMSSDK's cn.smssdk.SMSSDK (the SDK is not served here). A plain stand-in that
 * lets the app run: getVerificationCode sends no SMS; it makes a 4-digit code for that zone and
 * phone number and writes it to the app's log (android.util.Log, tag "SMSSDK"). submitVerificationCode
 * accepts exactly that code. Results reach the registered EventHandlers' afterEvent on a worker
 * thread, as the SDK's do; a wrong code is RESULT_ERROR with a Throwable whose message is the
 * SDK's JSON error ({"status":468,"detail":...}).
 */
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {

    public static final String TAG = "SMSSDK";

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (!HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
                handler.onRegister();
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (HANDLERS.remove(handler)) {
                handler.onUnregister();
            }
        }
    }

    public static void unregisterAllEventHandler() {
        List<EventHandler> all;
        synchronized (HANDLERS) {
            all = new ArrayList<>(HANDLERS);
            HANDLERS.clear();
        }
        for (EventHandler h : all) {
            h.onUnregister();
        }
    }

    /** Makes a new code for this number and logs it instead of sending an SMS. */
    public static void getVerificationCode(String zone, String phone) {
        if (TextUtils.isEmpty(phone)) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "请填写正确的手机号码"));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (CODES) {
            CODES.put(key(zone, phone), code);
        }
        Log.i(TAG, "verification code for +" + zone + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** Completes when code is the one last made for this number (it is then used up). */
    public static void submitVerificationCode(String zone, String phone, String code) {
        boolean ok;
        synchronized (CODES) {
            String expected = CODES.get(key(zone, phone));
            ok = expected != null && expected.equals(code);
            if (ok) {
                CODES.remove(key(zone, phone));
            }
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", zone);
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "需要校验的验证码错误"));
        }
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static String key(String zone, String phone) {
        String z = zone == null ? "" : zone.replace("+", "").trim();
        return z + "/" + (phone == null ? "" : phone.trim());
    }

    private static void dispatch(final int event, final int result, final Object data) {
        final List<EventHandler> all;
        synchronized (HANDLERS) {
            all = new ArrayList<>(HANDLERS);
        }
        WORKER.execute(() -> {
            for (EventHandler h : all) {
                h.afterEvent(event, result, data);
            }
        });
    }
}
