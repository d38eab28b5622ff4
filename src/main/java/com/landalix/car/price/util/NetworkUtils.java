/*
 * Answers connectivity questions about the current default network through ConnectivityManager. It
 * keeps no state. INSTANCE is built once in the static block, and both checks are static and never
 * use it.
 */
package com.landalix.car.price.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtils {

    public static final NetworkUtils INSTANCE;

    private NetworkUtils() {
    }

    // True when the active network is connected, whatever its type.
    public static boolean isNetworkAvailable(Context context) {
        // The context must be non-null. Any context works because only a system service is fetched
        // from it.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, for example in airplane mode, getActiveNetworkInfo is null and
        // the answer is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    // True only when the active network is a connected Wi-Fi network.
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Any connected network that is not Wi-Fi, such as mobile data, gives false here while
        // isNetworkAvailable gives true.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static {
        INSTANCE = new NetworkUtils();
    }
}
