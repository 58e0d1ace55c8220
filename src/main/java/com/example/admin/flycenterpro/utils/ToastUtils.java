/*
 * Shows a short toast using the application context, and does nothing for a null context.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.widget.Toast;

/*短提示
* */
public class ToastUtils {

    public static void showToast(Context context, String content) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }
}
