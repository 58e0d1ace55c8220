/*
 * Stand-in for Mob SMSSDK's cn.smssdk.utils.SMSLog (the SDK is not served here): the SDK's logger,
 * writing to android.util.Log under the tag "SMSSDK".
 */
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {

    private static final SMSLog INSTANCE = new SMSLog();

    public static SMSLog getInstance() {
        return INSTANCE;
    }

    public int w(Throwable t) {
        return Log.w("SMSSDK", t);
    }

    public int w(String message) {
        return Log.w("SMSSDK", message);
    }
}
