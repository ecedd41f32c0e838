package com.yc.basis.satusbar;

import android.view.View;

/** For screens drawn under the status bar. */
public class StatusBarUtil {
    /** Pads the view's top (and grows a fixed height) by the status bar height. */
    public static void setStatusBarHeight(View view) {
        if (view == null) return;
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) view.getLayoutParams().height += h;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }
}
