/*
 * Shows a dialog of HTML text read from a raw resource, at most once per app version. Whether it
 * has been shown is tracked by a boolean preference keyed by PREFIX plus the app's versionCode.
 * shouldShow and markShown both build that key from the package's own PackageInfo. showWhatsNew
 * checks shouldShow but never calls markShown, so the dialog appears again on each call until the
 * caller calls markShown for the running version.
 */
package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.garretra.middletier.ColorResources;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.RawResourceReader;

public class WhatsNewDialog {
private Context context;
public static String PREFIX = "whatsnew_";
/**
 * Holds the dialog most recently created by showWhatsNew.
 */
private AlertDialog dialog;

public WhatsNewDialog(Context context) {
	this.context = context;
}

private PackageInfo getPackageInfo() {
	PackageInfo packageInfo = null;
	try {
		packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	return packageInfo;
}

public void showWhatsNew(String header, String positiveButtonText, int textIdRawFolder, DialogInterface.OnClickListener clickHandler) {
	if(shouldShow()) {
		String whatsNew = RawResourceReader.readRawResource(context, textIdRawFolder);
		// readRawResource ends every line with "\n", so each source line becomes its own
		// paragraph: text read back as "a\nb\n" becomes "a<br/><br/>b<br/><br/>".
		whatsNew= whatsNew.replace("\n", "<br/><br/>");
		TextView textView = new TextView(context);
		textView.setText(Html.fromHtml(whatsNew));
		// LinkMovementMethod makes links in the rendered HTML clickable inside the TextView.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setClickable(true);
		// 10 dp padding with double at the bottom. At 320 dpi padding is 20 px and the bottom is 40 px.
		int padding = (int)DrawingHelper.dpToPx(10, context);
		textView.setPadding(padding,padding,padding,padding * 2);
		
		dialog = new AlertDialog.Builder(context) 
		.setTitle(header)
		.setView(textView)
		.setPositiveButton(positiveButtonText,clickHandler)
		.create();
		dialog.show();
		DialogUtil.applyDialogColor(dialog, context.getResources().getColor(ColorResources.emerald_color));
	}


}


public boolean shouldShow()
{
PackageInfo packageInfo = getPackageInfo();
	// For versionCode 12 the key is "whatsnew_12". A key that was never written reads as false, so
	// each new version shows the dialog again.
	String key = PREFIX + packageInfo.versionCode;
	boolean locked = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	return !locked;
}

public void markShown() {
	PackageInfo packageInfo = null;
	try {
		packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
	} catch (PackageManager.NameNotFoundException e) {
	}

	String key = PREFIX + packageInfo.versionCode;
	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	editor.putBoolean(key, true);
	editor.commit();	
}
}
