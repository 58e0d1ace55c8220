/*
 * Stand-in for UMeng's com.umeng.analytics.MobclickAgent (the SDK is not served here): page
 * statistics are not collected; the calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
