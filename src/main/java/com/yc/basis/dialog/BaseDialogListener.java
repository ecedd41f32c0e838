package com.yc.basis.dialog;

/** Called when a dialog's OK is pressed. */
public interface BaseDialogListener {
    void ok(Object t);
}
