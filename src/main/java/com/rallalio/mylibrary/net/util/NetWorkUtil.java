/*
 * Reports whether an active network exists and is connected; no active network gives false.
 */
package com.rallalio.mylibrary.net.util;

import android.content.Context;
import android.net.*;

public class NetWorkUtil {

    public static boolean currentNetConn(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
