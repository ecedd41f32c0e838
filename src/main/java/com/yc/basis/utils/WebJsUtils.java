package com.yc.basis.utils;

import android.app.Activity;

/** The page's JS "Android" object (no methods). */
public class WebJsUtils {
    public WebJsUtils(Activity activity) {
    }
}
