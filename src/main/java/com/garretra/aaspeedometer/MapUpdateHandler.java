/*
 * Needs FindLocationActivity.instance to be set whenever a message arrives, since it is read
 * without a null check.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;

/**
 * Runs updateMap on this handler's thread for each message the poll thread posts.
 */
class MapUpdateHandler extends Handler {

	public void handleMessage(Message msg) {
		FindLocationActivity.instance.updateMap();
		super.handleMessage(msg);
	}
}
