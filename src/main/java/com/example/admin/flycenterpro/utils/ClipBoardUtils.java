/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", replacing the current
 * clip; nothing happens when the clipboard service is missing.
 */
package com.example.admin.flycenterpro.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/*剪贴板
* */
public class ClipBoardUtils {

    /**
     * 把文字复制到系统剪贴板
     */
    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
