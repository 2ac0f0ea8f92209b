/*
 * Shows a two-button alert through DialogUtil.showAlertDialog, using the Context given at
 * construction. The two overloads differ only in how the negative-button handler is chosen.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.garretra.middletier.utility.DialogUtil;

public class MessageDialog {
Context context;

public MessageDialog(Context context) {
	this.context = context;
}

public void showMessage(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveHandler)
{
	// When the caller gives no negative handler, a NoOpListener fills that slot, so the negative
	// button gets a handler that does nothing.
	DialogUtil.showAlertDialog(context, title, message, positiveText, negativeText, null,
			Integer.MIN_VALUE, positiveHandler, new NoOpListener(this));
}

public void showMessage(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveHandler, DialogInterface.OnClickListener negativeHandler)
{
	DialogUtil.showAlertDialog(context, title, message, positiveText, negativeText, null,
			Integer.MIN_VALUE, positiveHandler, negativeHandler);
}

}
