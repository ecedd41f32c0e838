package com.yc.baking;

import android.content.Context;

import com.yc.basis.base.BasisApplication;

/**
 * The Application: keeps the context that HttpData reads when it loads; BasisApplication hands it
 * to the basis layer.
 */
public class MyApp extends BasisApplication {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
