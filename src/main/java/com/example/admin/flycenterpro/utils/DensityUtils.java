/*
 * Pixel helpers: dp to px with rounding (3 dp at density 1.5 is 4.5 + 0.5, so 5), screen height,
 * and a view's bottom edge on screen.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.view.View;

/*尺寸换算与屏幕位置
* */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕高度（px）
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 控件底边在屏幕上的纵坐标（px）
     */
    public static int getScreenViewBottomHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location[1] is the view's top edge on screen; adding getHeight gives the bottom, and
        // getHeight is 0 until the view has been laid out.
        return location[1] + view.getHeight();
    }
}
