/*
 * Receives each timer tick for a LoadingDialog on the handler's thread and decides whether to
 * finish, time out or wait for the next tick.
 */
package com.garretra.middletier.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoadingHandler extends Handler {
	final LoadingDialog owner;
	
	LoadingHandler(LoadingDialog owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ticks queued before the timer was cancelled arrive after the wait has ended.
		if(!owner.timerRunning) return;
		if(owner.checker.isComplete()){
			owner.timer.cancel();
			owner.callback.onComplete();
			// dismiss also clears timerRunning and cancels the timer again, which Timer permits.
			owner.dismiss();
		}else{
			long elapsedTime = System.currentTimeMillis()
					- owner.startTime;
			// Integer division truncates to whole seconds, and the strict comparison means a
			// 60-second timeout fires once 61 whole seconds have passed: 60999 ms gives 60, not
			// over, while 61000 ms gives 61.
			elapsedTime = elapsedTime/1000;
			if(elapsedTime>owner.timeoutSeconds){
				owner.timer.cancel();
				// The dialog stays open after a timeout; only the image is hidden, leaving the
				// status text and cancel button.
				owner.timerRunning = false;
				owner.imageView.setVisibility(View.GONE);
				owner.callback.onTimeout();
			}
		}

	}
}
