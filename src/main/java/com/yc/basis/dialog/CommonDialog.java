/*
 * Confirmation dialog with a message, an OK button and a cancel button; OK closes the dialog and
 * then notifies the listener with null.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/** Message, cancel and OK (closes, then listener.ok(null)). */
public class CommonDialog extends BaseDialog {
    private TextView desc, ok;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        desc = findViewById(R.id.tv_dialog_common_desc);
        ok = findViewById(R.id.tv_dialog_common_ok);
        ok.setOnClickListener(v -> {
            // Dismisses before notifying, so the dialog is already closed when ok runs.
            myDismiss();
            // Without a listener, OK only closes the dialog.
            if (listener != null) listener.ok(null);
        });
        findViewById(R.id.tv_dialog_common_cancel).setOnClickListener(v -> myDismiss());
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
