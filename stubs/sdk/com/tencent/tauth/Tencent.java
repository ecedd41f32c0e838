// Stand-in for the QQ SDK's Tencent (that SDK isn't served): login always refuses.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Calls listener.onError at once and returns -1. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用", null));
        return -1;
    }
}
