package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

/**
 * The basis layer's Application: keeps the application context that the basis utilities read.
 */
public class BasisApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
