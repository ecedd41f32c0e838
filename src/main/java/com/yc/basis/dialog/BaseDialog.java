/*
 * Base for dialogs with no title and no window background; subclasses build their content in
 * initView, which the constructor calls.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Frameless dialog; the layout draws its background. */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // requestWindowFeature must run before any content is set, so it comes before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs during construction, so subclass fields with declaration initialisers are not yet
        // assigned here.
        initView();
    }

    protected abstract void initView();

    public void setWidth() {
        getWindow().setLayout(-1, -2);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * Shows or dismisses only when the state differs, so repeated calls change nothing.
     */
    public void myShow() {
        if (!isShowing()) show();
    }

    public void myDismiss() {
        if (isShowing()) dismiss();
    }
}
