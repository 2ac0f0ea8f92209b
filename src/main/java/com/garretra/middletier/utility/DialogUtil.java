/*
 * Alert dialog helpers. showAlertDialog builds a dialog from optional parts, shows it and tints
 * its title with the emerald_color resource through applyDialogColor. showViewDialog shows a bare
 * custom view. Both return the shown dialog, so callers can dismiss it or change flags such as
 * cancelable afterwards.
 */
package com.garretra.middletier.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.garretra.middletier.ColorResources;

public class DialogUtil {

	/**
	 * Builds, shows and returns an alert dialog. A null or "" title, message or button text leaves
	 * that part out, a null view adds none and icon Integer.MIN_VALUE means no icon.
	 */
	public static AlertDialog showAlertDialog(Context context, String title, String message,
			String positiveText, String negativeText, View view, int icon,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!StringUtil.isNullOrEmpty(title)) {
			builder.setTitle(title);
		}
		if (!StringUtil.isNullOrEmpty(message)) {
			builder.setMessage(message);
		}
		if (view != null) {
			builder.setView(view);
		}
		if (icon != Integer.MIN_VALUE) {
			builder.setIcon(icon);
		}
		if (!StringUtil.isNullOrEmpty(positiveText)) {
			// A listener whose button text is null or empty is dropped, because that button is
			// never added.
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (!StringUtil.isNullOrEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, negativeListener);
		}

		// Create, then show, then colour, in that order: the title and divider views can only be
		// found once the dialog is shown.
		AlertDialog dialog = builder.create();
		dialog.show();
		// Every dialog built here gets the same tint, read from the emerald_color resource.
		applyDialogColor(dialog, context.getResources().getColor(ColorResources.emerald_color));
		return dialog;
	}

	/**
	 * Shows view alone in a dialog without title or buttons and returns the dialog.
	 */
	public static AlertDialog showViewDialog(Context context, View view, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
				.setCancelable(cancelable).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Colours the title text and the line under the title of a shown dialog. Parts the platform's
	 * dialog layout does not have are skipped.
	 */
	public static void applyDialogColor(AlertDialog dialog, int color) {
		Resources resources = dialog.getContext().getResources();

		// getIdentifier returns 0 when the platform layout defines no such id, and the lookup is
		// skipped then.
		int titleId = resources.getIdentifier("alertTitle", "id", "android");
		View title = titleId != 0 ? dialog.findViewById(titleId) : null;
		// instanceof also rejects null, so a missing title view is passed over.
		if (title instanceof TextView) {
			((TextView) title).setTextColor(color);
		}

		// Same lookup for the divider. Here the background is coloured, not the text.
		int dividerId = resources.getIdentifier("titleDivider", "id", "android");
		View divider = dividerId != 0 ? dialog.findViewById(dividerId) : null;
		if (divider != null) {
			divider.setBackgroundColor(color);
		}
	}
}
