/*
 * Dialog button listener that only dismisses the dialog; showMessage uses it for its OK button.
 */
package com.lorralix.android.transcommusdk;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
