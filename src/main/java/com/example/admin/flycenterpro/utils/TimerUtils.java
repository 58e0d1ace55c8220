/*
 * Throttles clicks process-wide: a single static timestamp is shared by every caller, so an
 * allowed click anywhere blocks all calls for one second.
 */
package com.example.admin.flycenterpro.utils;

import android.os.SystemClock;

/*防止连续点击：距上次放行的点击不足一秒时不放行
* */
public class TimerUtils {
    // 两次点击按钮之间的最小间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static boolean clicked;

    /**
     * @return true 时本次点击放行（并记下时间）；距上次放行不足一秒时返回 false。
     * 时钟回拨（如时钟被重置）时视为新的开始，放行。
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = SystemClock.uptimeMillis();
        long elapsed = curClickTime - lastClickTime;
        // clicked covers the first call, while lastClickTime is still 0. Example: allowed at 5000,
        // then a call at 5600 gives 600 and is refused, and one at 6000 gives 1000 and is allowed.
        if (!clicked || elapsed >= MIN_CLICK_DELAY_TIME || elapsed <= 0) {
            clicked = true;
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
