/*
 * Moves SessionListActivity to January of the previous year, not the same month, then reloads its
 * session list.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class PreviousYearListener implements View.OnClickListener {
	final SessionListActivity activity;

	PreviousYearListener(SessionListActivity sessionListActivity) {
		this.activity = sessionListActivity;
	}

	@Override
	public void onClick(View v) {					
		activity.year--;
		activity.month = 1;
		activity.refreshSessionList();		    		
	}

};
