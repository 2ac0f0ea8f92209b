/*
 * Wrappers that show a one-button alert through DialogUtil.showAlertDialog and return the dialog
 * it creates. They differ only in the OK handler and, for showNonDimmedMessage, in leaving the
 * screen behind the dialog undimmed.
 */
package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.garretra.middletier.utility.DialogUtil;

public class MessageDialogs {
	Context context;

	public MessageDialogs(Context context) {
		this.context = context;
	}

	public AlertDialog showMessage(String title, String message, String okText) {
		// NoOpClickListener gives the OK button an empty handler, so pressing it only closes the
		// alert.
		return DialogUtil.showAlertDialog(context, title, message,
				okText, null, null, Integer.MIN_VALUE,
				new NoOpClickListener(this), null);

	}

	public AlertDialog showMessageWithListener(String title, String message,
			String okText, DialogInterface.OnClickListener positiveListener) {
		return DialogUtil.showAlertDialog(context, title, message,
				okText, null, null, Integer.MIN_VALUE,
				positiveListener, null);

	}

	public AlertDialog showNonDimmedMessage(String title, String message,
			String okText, DialogInterface.OnClickListener positiveListener) {
		AlertDialog dialog = DialogUtil.showAlertDialog(context, title, message,
				okText, null, null, Integer.MIN_VALUE,
				positiveListener, null);

		// Clearing FLAG_DIM_BEHIND on the window keeps the content behind the dialog at full
		// brightness.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return dialog;

	}

}
