/*
 * Adapter from the newer GnssStatus callback to GPSManager's older GpsStatus event codes, built
 * with the manager it reports to.
 */
package com.garretra.aaspeedometer;

import android.annotation.TargetApi;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.os.Build;

/**
 * GnssStatus events for GPSManager, where GpsStatus is no longer delivered: the first fix and each
 * satellite report go through onGpsStatusChanged, and the satellites used in the fix are counted
 * here.
 */
@TargetApi(Build.VERSION_CODES.N)
class GnssStatusListener extends GnssStatus.Callback {
	final GPSManager manager;
	GnssStatusListener(GPSManager manager){
		this.manager = manager;
	}
	@Override
	public void onFirstFix(int ttffMillis) {
		manager.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
	}
	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		// The event is forwarded before the count is updated, so any read of satellitesInFix
		// inside onGpsStatusChanged sees the previous report's count.
		manager.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		// Example: 12 satellites reported with 7 used in the fix makes satellitesInFix 7; each
		// report replaces the value and never adds to it.
		int used = 0;
		for (int i = 0; i < status.getSatelliteCount(); i++) {
			if (status.usedInFix(i))
				used++;
		}
		manager.satellitesInFix = used;
	}
}
