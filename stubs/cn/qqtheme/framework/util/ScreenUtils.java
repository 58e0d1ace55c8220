/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.util.ScreenUtils (the library is not served
 * here): the screen's size in pixels.
 */
package cn.qqtheme.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int widthPixels(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int heightPixels(Context context) {
        return displayMetrics(context).heightPixels;
    }
}
