/*
 * Shows a short toast from any thread.
 */
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.base.BasisApplication;

/** Short toasts from any thread. */
public class Toaster {
    public static void toast(String msg) {
        // Null or empty messages are dropped without showing anything.
        if (DataUtils.isEmpty(msg)) return;
        Runnable r = () -> Toast.makeText(BasisApplication.context, msg, Toast.LENGTH_SHORT).show();
        // On the main thread the toast is shown immediately; from any other thread it is posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
