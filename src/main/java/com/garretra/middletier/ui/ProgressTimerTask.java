/*
 * Runs on the Timer's background thread and only forwards each tick as an empty Message to the
 * owner's handler, which does all the work.
 */
package com.garretra.middletier.ui;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final LoadingDialog owner;
	ProgressTimerTask (LoadingDialog owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = Message.obtain(owner.handler);
		owner.handler.sendMessage(message);

	}
}
