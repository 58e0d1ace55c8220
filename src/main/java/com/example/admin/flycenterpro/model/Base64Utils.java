/*
 * Converts text to and from Base64 using UTF-8 bytes. Both methods return null for null input or
 * when the conversion fails.
 */
package com.example.admin.flycenterpro.model;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/*Base64 编码/解码（UTF-8 文本，不换行）
* */
public class Base64Utils {

    // 编码
    public static String getBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // 解码
    public static String getFromBase64(String s) {
        if (s == null) {
            return null;
        }
        try {
            // DEFAULT decoding accepts input with or without line breaks. Malformed Base64 throws
            // IllegalArgumentException, which is caught here and turned into null.
            return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
