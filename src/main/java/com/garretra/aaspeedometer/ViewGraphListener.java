/*
 * Opens TestGraphActivity for the shown measurement, passing its id under "measureID"; the button
 * is visible only when fixes loaded, so measure is then set.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;

class ViewGraphListener implements View.OnClickListener{
	private final MeasureDetailActivity context;
	final MeasureDetailActivity activity;

	ViewGraphListener(MeasureDetailActivity activity, MeasureDetailActivity context)
	{
		super();
		this.activity = activity;
		this.context=context;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(context,TestGraphActivity.class);
		intent.putExtra("measureID", activity.measure.getId());
		activity.startActivity(intent);
	}

}
