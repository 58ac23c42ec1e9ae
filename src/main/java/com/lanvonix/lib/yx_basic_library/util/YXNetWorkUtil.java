/*
 * Answers connectivity questions from ConnectivityManager: whether any network reports CONNECTED,
 * and whether the active, available network is mobile or Wi-Fi. Both type checks share
 * getAvailableNetWorkInfo, which turns a missing, unavailable or failing lookup into null, so they
 * then return false. Each public method rejects a null context with IllegalArgumentException.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class YXNetWorkUtil {

    /**
     * 判断当前是否有可用网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Scans all networks, so a connected network that is not the active one still counts.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // Only CONNECTED counts; CONNECTING or SUSPENDED networks do not.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前网络是否为2G或3G网络
     *
     * @param context
     * @return
     */
    public static boolean is2G3G(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        NetworkInfo networkINfo = getAvailableNetWorkInfo(context);
        // Any mobile-type network returns true; the mobile generation is not checked.
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络是否为Wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        NetworkInfo networkINfo = getAvailableNetWorkInfo(context);
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前可用的联网信息
     *
     * @param context
     * @return
     */
    private static NetworkInfo getAvailableNetWorkInfo(Context context) {
        NetworkInfo activeNetInfo = null;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An active network that reports itself unavailable is treated the same as none.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            activeNetInfo = null;
        }

        return activeNetInfo;
    }
}
