/*
 * Converts dip to whole pixels with the screen density, rounding half up: 10 dip at density 2.75
 * is 27.5 + 0.5 = 28.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;

/*通用换算
* */
public class CommonUtil {

    /**
     * dip 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
