/*
 * Shows short toasts from anywhere with the application context kept by init, which must run
 * first, as MyApplication does.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context;
    public static void init(Context context) { ToastUtils.context = context.getApplicationContext(); }
    public static void show(String message) { Toast.makeText(context, message, Toast.LENGTH_SHORT).show(); }
}
