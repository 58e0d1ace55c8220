/*
 * Builds a UUID string from Build fields alone. One half comes from the hash of a 14-character
 * digit string of field lengths mod 10, the other from the hash of FINGERPRINT. Each half is an
 * int hash widened to long, and the result changes whenever those fields change, such as after a
 * system update.
 */
package com.example.admin.flycenterpro.utils;

import android.os.Build;

import java.util.UUID;

/*设备标识：由硬件信息生成的伪唯一 ID（无需权限），同一设备上保持不变
* */
public class DeviceUtil {

    public static String getUniquePsuedoID() {
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = "serial";
        if (Build.FINGERPRINT != null) {
            serial = Build.FINGERPRINT;
        }
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }
}
