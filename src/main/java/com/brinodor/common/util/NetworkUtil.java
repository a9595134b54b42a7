/*
 * Reads the active network from ConnectivityManager. getNetworkType returns "WIFI", the mobile
 * subtype name for cellular connections, or null when there is no service, no connected network or
 * another transport. isNetworkConnected uses the application instance instead of a caller's
 * context, so BaseApplication.instance must be set first.
 */
package com.brinodor.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinodor.common.base.BaseApplication;

public class NetworkUtil {

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        String netType = null;
        if (info != null && info.isConnected()) {
            // A connected network of any other type, such as ethernet, also yields null.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = info.getSubtypeName();
            }
        }
        return netType;
    }


    public static boolean isNetworkConnected() {
        NetworkInfo ni = getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }


}
