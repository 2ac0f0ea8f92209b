/*
 * A TimerTask that, on each run, posts numbered messages to the static GPSManager.handler. Codes 0
 * (only while a trip is running) and 2 are sent on every run. Codes 3, 5, 6 and 4 are sent only
 * when their interval has passed, and each interval is measured from its own last*Time field. The
 * run also updates manager.stopping according to the settings.
 */
package com.garretra.aaspeedometer;

import android.os.Bundle;
import android.os.Message;

import com.garretra.aaspeedometer.data.SpeedometerSettings;

import java.util.Date;
import java.util.TimerTask;

class GpsTickTask extends TimerTask {
	final GPSManager manager;
    /**
     * Send times are in epoch milliseconds, and 0 means never sent. The first run therefore sends
     * messages 3, 5 and 4 at once, while message 6 only records a start time.
     */
    long lastSpeedSpeechTime = 0;
    long lastDistanceSpeechTime = 0;
    long lastTripSaveTime = 0;
    long lastOverlayShowTime = 0;
            	
	GpsTickTask(GPSManager manager){
		super();
		this.manager = manager;
	}
            	
	@Override
	public void run() {  
    	// A tripStartTime of -1 means no trip is running. Elapsed time leaves out paused time: a
    	// trip started 600000 ms ago with 100000 ms paused gives a totalTime of 500000.
    	if(manager.tripStartTime!=-1){
    		manager.tripTitle = manager.timeFormat.format(new Date());
    		long totalTime = System.currentTimeMillis()-manager.tripStartTime-manager.totalPausedTime;
    		Message msg = Message.obtain(GPSManager.handler,0);
    		Bundle bundle = new Bundle();
    		bundle.putLong("totalTime", totalTime);
    		bundle.putString("currentTime", manager.tripTitle);
    		msg.setData(bundle);
    		GPSManager.handler.sendMessage(msg);
    	}        		   
    	
        Message locationMsg = Message.obtain(GPSManager.handler,2);
        GPSManager.handler.sendMessage(locationMsg);
        
        long currentTime = System.currentTimeMillis();
        int speedSpeechFreq = SpeedometerSettings.getSpeechSpeedFreq();
		int distanceSpeechFreq = SpeedometerSettings.getSpeechDistanceFreq();
		
		// Frequencies are in seconds. With speedSpeechFreq = 10, message 3 goes out once more than
		// 10000 ms have passed, rounded up to the next tick.
		if(currentTime-lastSpeedSpeechTime>speedSpeechFreq*1000){
        	Message speedSpeechMsg = Message.obtain(GPSManager.handler,3);
            GPSManager.handler.sendMessage(speedSpeechMsg);
            lastSpeedSpeechTime = currentTime;                
        }
		
		if(currentTime-lastDistanceSpeechTime>distanceSpeechFreq*1000){
        	Message distanceSpeechMsg = Message.obtain(GPSManager.handler,5);
            GPSManager.handler.sendMessage(distanceSpeechMsg);

            // On the first distance send, if the two frequencies differ by less than 5 s, the next
            // send is shifted 5 s later. For example, with both at 10 s, speed is next due after
            // t+10000 and distance after t+15000.
            if(lastDistanceSpeechTime==0
            		&&Math.abs(speedSpeechFreq-distanceSpeechFreq)<5){
            	lastDistanceSpeechTime = currentTime+5000;
            }
            else{
            	lastDistanceSpeechTime = currentTime;
            }
        }
		
		if(manager.isOverlayEnabled()){
			// in overlay mode, message 6 is sent every 15 minutes, skipping the first interval
			if(currentTime-lastOverlayShowTime>60*15*1000){
				if(lastOverlayShowTime==0){
					lastOverlayShowTime = currentTime;
				}
				else{
					Message overlayShowMsg = Message.obtain(GPSManager.handler,6);
	            	GPSManager.handler.sendMessage(overlayShowMsg);
	            	lastOverlayShowTime = currentTime;
				}
			}
		}
        
        // Message 4 is sent whenever more than 20000 ms have passed since the last one, so with
        // the first run it goes out immediately.
        if(currentTime-lastTripSaveTime>20*1000){
        	Message tripSaveMsg = Message.obtain(GPSManager.handler,4);
            GPSManager.handler.sendMessage(tripSaveMsg);
            lastTripSaveTime = currentTime;
        }
        // With isWikispeediaSpeedLimit on, stopping alternates between true and false on each run.
        // With it off, stopping is set to true on every run.
        if(SpeedometerSettings.isWikispeediaSpeedLimit()
			&&manager.stopping){
        	manager.stopping = false;
		}
		else{
			manager.stopping = true;
		}
		              
    }
}
