/*
 * Keeps the Application in a static field and sets up ToastUtils once, before any activity starts.
 */
package com.rallalio.kazakh;

import android.app.Application;
import android.content.Context;

import com.rallalio.mylibrary.util.ToastUtils;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ToastUtils.init(this);
    }
}
