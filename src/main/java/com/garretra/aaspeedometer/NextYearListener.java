/*
 * Moves SessionListActivity to January of the following year, whatever month was shown, then
 * reloads its session list.
 */
package com.garretra.aaspeedometer;

import android.view.View;

class NextYearListener implements View.OnClickListener {
	final SessionListActivity activity;

	NextYearListener(SessionListActivity sessionListActivity) {
		this.activity = sessionListActivity;
	}

	@Override
	public void onClick(View v) {					
		activity.year++;
		activity.month = 1;
		activity.refreshSessionList();		    		
	}

};
