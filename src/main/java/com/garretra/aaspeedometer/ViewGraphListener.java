package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

/**
 * Opens TestGraphActivity for the measure on screen.
 */
class ViewGraphListener implements android.view.View.OnClickListener{
	private final MeasureDetailActivity context;
	final MeasureDetailActivity activity;

	ViewGraphListener(MeasureDetailActivity activity1, MeasureDetailActivity measuredetailactivity)
	{
		super();
		activity = activity1;
		context=measuredetailactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(context,TestGraphActivity.class);
		// Uses the same "measureID" key this activity reads. The value is the measure's index.
		intent.putExtra("measureID", activity.measure.getId());
		activity.startActivity(intent);
	}

}
