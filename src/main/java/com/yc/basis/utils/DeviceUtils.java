/*
 * Converts dp to pixels with the application's display density.
 */
package com.yc.basis.utils;

import com.yc.basis.base.BasisApplication;

/** Screen units. */
public class DeviceUtils {
    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28.
        return (int) (dp * BasisApplication.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
