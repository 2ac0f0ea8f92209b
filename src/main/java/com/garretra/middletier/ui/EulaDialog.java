/*
 * Shows a non-cancelable agreement dialog whose HTML text comes from a raw resource, until the
 * user accepts it. Acceptance is stored as a boolean under eulaKey in default shared preferences.
 * shouldShow reads that value, and show does nothing once it is true. EulaAcceptListener writes
 * the key, and EulaDeclineListener finishes the activity.
 */
package com.garretra.middletier.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.garretra.middletier.ColorResources;
import com.garretra.middletier.EulaResources;
import com.garretra.middletier.StringResources;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.DrawingHelper;
import com.garretra.middletier.utility.RawResourceReader;

public class EulaDialog {
	Activity activity;
	EulaListener listener;
	
	private String keyPrefix = "eula_";
	/**
	 * The key joins the prefix with a fixed suffix; changing the suffix yields a new key, so
	 * everyone who accepted earlier is asked again.
	 */
	final String eulaKey = keyPrefix + "20130601";

	public EulaDialog(Activity activity) {
		this.activity = activity;
		// An activity that wants to hear about acceptance implements EulaListener.
		if (activity instanceof EulaListener) {
			this.listener = (EulaListener) activity;
		}
	}
	
	public boolean shouldShow(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		boolean hasAccepted = prefs.getBoolean(eulaKey, false);	
		
		return !hasAccepted;
	}

	public void show() {
		if(this.shouldShow()){
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this.activity);

			// Read as one string and rendered as HTML below, with LinkMovementMethod making its
			// links respond to taps.
			String eulaText = RawResourceReader.readRawResource(activity, EulaResources.eula2);
			TextView paragraph = new TextView(activity);

			paragraph.setText(Html.fromHtml(eulaText));
			paragraph.setMovementMethod(LinkMovementMethod.getInstance());

			paragraph.setClickable(true);
			
			// 10 dp converted to pixels for the current density; the bottom padding is twice that.
			int padding = (int) DrawingHelper.dpToPx(10.0f, activity);
			paragraph.setPadding(padding, padding, padding, 2*padding);

			// The title and button labels come through AppStrings, so AppStrings.init must have
			// run; with setCancelable(false), only the two buttons close the dialog.
			AlertDialog builder = new AlertDialog.Builder(activity)
					.setTitle(
							AppStrings
									.getString(StringResources.welcome))
					.setCancelable(false).setView(paragraph)
					.setPositiveButton(AppStrings.getString(android.R.string.ok),
							new EulaAcceptListener(this, prefs))
					.setNegativeButton(AppStrings.getString(android.R.string.cancel),
							new EulaDeclineListener(this)).create();

			builder.show();
			
	        DialogUtil.applyDialogColor(builder, activity.getResources().getColor(ColorResources.emerald_color));

		}

	}

}
