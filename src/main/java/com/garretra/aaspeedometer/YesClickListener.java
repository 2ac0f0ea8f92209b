/*
 * Yes button of a StatisticsActivity prompt. It turns the rating prompt off in settings, closes
 * the prompt and opens a RatingDialog for this package.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.ui.RatingDialog;

class YesClickListener implements View.OnClickListener
{
	final StatisticsActivity activity;
	private final AlertDialog dialog;

	YesClickListener(StatisticsActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		// The prompt is not shown again; the rating dialog takes over, using the same key as the
		// About screen.
		SpeedometerSettings.setShowRatingDialog(false);
		// The prompt is dismissed before the rating dialog is built, so the two never show at
		// once.
		dialog.dismiss();
		new RatingDialog(activity, activity.getPackageName(), "rating_key").showRatingDialog();
	}
}
