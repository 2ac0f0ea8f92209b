/*
 * Handler whose every message, whatever its content, makes SaveLocationActivity reload its
 * saved-location list on the handler's thread.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler 
{
	final SaveLocationActivity activity;
	
	RefreshHandler(SaveLocationActivity activity)
	{
		this.activity = activity;
	}
  @Override
  public void handleMessage(Message msg) {
	  activity.refreshList();  
  
    super.handleMessage(msg);
  }    	
};
