/*
 * Reports whether the device has a connected network, and whether that network is Wi-Fi. Both
 * checks read the active NetworkInfo through one shared private lookup.
 */
package com.galravo.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class StNetUtil {

    /**
     * @return 有已连接的网络时返回 true
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return 当前连接的是 WiFi 时返回 true
     */
    public static boolean isNetworkWiFi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which both public checks treat as not
        // connected rather than throwing.
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }
}
