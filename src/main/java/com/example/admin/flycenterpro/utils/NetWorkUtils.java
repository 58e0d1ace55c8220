/*
 * Reports whether the device has a connected active network, and whether that network is Wi-Fi.
 * Both checks share one lookup of the active NetworkInfo, which gives null for a null context or a
 * missing connectivity service.
 */
package com.example.admin.flycenterpro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*网络状态
* */
public class NetWorkUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // False when there is no active network or it is not in the connected state.
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为 Wi-Fi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
