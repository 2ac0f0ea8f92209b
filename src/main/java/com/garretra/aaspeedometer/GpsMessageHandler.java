/*
 * Moves work posted by other threads onto this handler's looper and applies it to
 * GPSManager.instance, choosing the action by msg.what. Messages that arrive while no GPSManager
 * exists are dropped. Codes 0, 6, 7 and 8 update the trip text and the floating overlay; codes 2
 * to 5 run location processing, speech and trip saving.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

class GpsMessageHandler extends Handler {

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates it, so
	 * that thread must have one.
	 */
	GpsMessageHandler() {

	}

	public void handleMessage(Message msg) {
		if (GPSManager.instance == null)
			return;
		// Code 0 copies the bundle's totalTime and currentTime into tripTime and tripTitle before
		// any view refreshes, so both refreshes read the new values. Exceptions from either
		// refresh are ignored.
		if (msg.what == 0) {
			GPSManager.instance.tripTime = msg.getData().getLong("totalTime");
			GPSManager.instance.tripTitle = msg.getData()
					.getString("currentTime");
			try {
				if (GPSManager.overlayShown && GPSManager.overlayView != null) {
					GPSManager.overlayView.refresh();
				}
				if (GPSManager.instance.listener != null) {
					GPSManager.instance.listener.refresh();
				}
			} catch (Exception e) {
			}

		} else if (msg.what == 2) {
			GPSManager.instance.processLocation();
		} else if (msg.what == 3) {
			GPSManager.instance.speakSpeed();
		} else if (msg.what == 4) {
			GPSManager.instance.saveTrip();
		} else if (msg.what == 5) {
			GPSManager.instance.speakDistance();
		} else if (msg.what == 7 || msg.what == 6) {
			// Code 7, and the code 6 that GpsTickTask repeats while the overlay is enabled, restore the
			// stored overlay position and size for the current orientation and show the overlay. The
			// size is also passed to the view so its drawing matches the window.
			if (GPSManager.instance.showOverlay()) {
				boolean isPortrait = GPSManager.instance.isPortrait();
				GPSManager.instance.layoutParams.x = SpeedometerSettings
						.getSpeedViewX(isPortrait);
				GPSManager.instance.layoutParams.y = SpeedometerSettings
						.getSpeedViewY(isPortrait);
				GPSManager.instance.layoutParams.width = SpeedometerSettings
						.getSpeedViewWidth(isPortrait);
				GPSManager.instance.layoutParams.height = SpeedometerSettings
						.getSpeedViewHeight(isPortrait);
				GPSManager.instance.windowManager.updateViewLayout(
						GPSManager.overlayView,
						GPSManager.instance.layoutParams);
				GPSManager.overlayView.updateSize(
						GPSManager.instance.layoutParams.width,
						GPSManager.instance.layoutParams.height);
				GPSManager.overlayView.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 8) {
			if (GPSManager.overlayView != null) {
				GPSManager.overlayView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
