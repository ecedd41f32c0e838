/*
 * Shared listener for the Tencent SDK login; onComplete and onError both fall through to onCancel.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.basis.entity.LoginEventEntity;

import org.greenrobot.eventbus.EventBus;

/** QQ login; no endpoint takes a QQ login, so every outcome posts LoginEventEntity "0". */
public class QqUtils implements IUiListener {
    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        // Creates a Tencent instance on each login, asks for the "all" scope, and passes the
        // shared instance as the listener.
        Tencent.createInstance("0", activity.getApplicationContext()).login(activity, "all", this);
    }

    @Override
    public void onComplete(Object o) {
        onCancel();
    }

    @Override
    public void onError(UiError e) {
        onCancel();
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
