/*
 * Shows an alert holding a single text field prefilled from defaultInput, with the title, message
 * and buttons handled by DialogUtil.showAlertDialog. getText reads the entry back, and it needs
 * show to have run first because editText is created there.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garretra.middletier.utility.DialogUtil;

public class InputDialog {
	Context context;

	public InputDialog(Context context) {
		this.context = context;
	}

	/**
	 * Replaced on each show, so getText reads the most recent dialog's field.
	 */
	EditText editText;

	public String getText() {
		return editText.getText().toString();
	}

	public void show(String title, String message, String positiveText,
			String negativeText, String defaultInput,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			TextWatcher textWatcher) {
		editText = new EditText(context);
		editText.setText(defaultInput);
		if (textWatcher != null) {
			editText.addTextChangedListener(textWatcher);
		}
		
		DialogUtil.showAlertDialog(context, title, message, positiveText, negativeText,
				editText, Integer.MIN_VALUE, positiveListener, negativeListener);
	}

}
