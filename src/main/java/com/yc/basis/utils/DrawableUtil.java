/*
 * Sets a single compound drawable on a `TextView`, or loads a drawable through the application
 * context.
 */
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.base.BasisApplication;

/** Drawable helpers. */
public class DrawableUtil {
    public static void drawableLeft(TextView tv, int id) {
        // Passing 0 for the other three sides removes any drawable already set there.
        tv.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    public static void drawableBottom(TextView tv, int id) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, id);
    }

    public static Drawable getDrawable(int id) {
        // Relies on `BasisApplication.context` being set before the first call.
        return BasisApplication.context.getDrawable(id);
    }
}
