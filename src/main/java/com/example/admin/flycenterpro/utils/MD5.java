/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters; null is hashed like the
 * empty string, so both give the same result.
 */
package com.example.admin.flycenterpro.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*MD5 摘要：32 位小写十六进制
* */
public class MD5 {

    public static String encode(String string) {
        if (string == null) {
            string = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                int i = b & 0xff;
                // toHexString drops a leading zero, so bytes below 0x10 get one added: 0x0a
                // becomes "0a", keeping two characters per byte.
                if (i < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(i));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
