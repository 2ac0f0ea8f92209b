/*
 * Dismisses the dialog and then runs callback.onFinished, so the callback acts with the dialog
 * already closed; which button was pressed is ignored.
 */
package com.lorralix.android.transcommusdk;

import android.content.DialogInterface;

final class CallbackDismissListener implements DialogInterface.OnClickListener {

    private final FinishCallback callback;

    CallbackDismissListener(FinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onFinished();
    }
}
