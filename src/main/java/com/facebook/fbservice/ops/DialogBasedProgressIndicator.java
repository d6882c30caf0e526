/*
 * Lazily builds one indeterminate, non-cancelable progress dialog, then shows or dismisses it; the
 * same dialog is reused across show calls.
 */
package com.facebook.fbservice.ops;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a message in a progress dialog while an operation runs.
 */
public class DialogBasedProgressIndicator {
    private final Context context;
    private final int messageResId;
    private ProgressDialog dialog;

    public DialogBasedProgressIndicator(Context context, int messageResId) {
        this.context = context;
        this.messageResId = messageResId;
    }

    public void show() {
        // Built on the first show only, so the message is read from resources only then.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(messageResId));
            dialog.setIndeterminate(true);
            // Not cancelable: back cannot dismiss it, so hide must be called.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void hide() {
        // hide before any show, or after the dialog is already dismissed, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
