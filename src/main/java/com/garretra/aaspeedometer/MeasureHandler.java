/*
 * Processes each message from MeasureThread and SaveThread on the activity's handler thread. A
 * save message reloads the history list; a sample message either runs the dev-mode simulation or
 * reads the newest GPS fix, adds distance and a track point when the move qualifies, and updates
 * the time and value display. When speed or distance passes its target, it records the end time,
 * makes sure the final fix is a track point, stops sampling, plays the sound, starts the save and
 * restores the buttons. Everything it reads and writes is shared state on the activity.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.utility.TimeFormat;

class MeasureHandler extends Handler{

    final MeasureActivity activity;

    MeasureHandler(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Sent by SaveThread after a run is stored.
        if(msg.what==activity.updateMessage){
            activity.loadHistory();
        }
        else if(msg.what==activity.sampleMessage){
            if(AppConfig.devMode){
                activity.updateMeasurement();
            }
            else{
                // Before the first fix no sample is taken and the timer does not start.
                if(activity.currentLocation==null) {
                    return;
                }

                // Location speed is in metres per second.
                float speed = activity.currentLocation.getSpeed();
                long currentTimeMillis = System.currentTimeMillis();
                // The -1 left by resetMeasurement means this is the run's first sample with a fix.
                if(activity.startTime<0) {
                    activity.startTime=currentTimeMillis;
                }

                // Records whether this sample already added a track point, so reaching the target
                // does not add the same fix twice.
                boolean locationAdded=false;
                // The first fix of a run becomes the start point with distance 0.
                if(activity.lastLocation==null){
                    activity.lastLocation=activity.currentLocation;
                    SpeedReading reading=new SpeedReading();
                    reading.setSpeed(activity.currentLocation.getSpeed());
                    reading.setTimestamp(currentTimeMillis);
                    reading.setAltitude((float)activity.currentLocation.getAltitude());
                    reading.setLatitude(activity.currentLocation.getLatitude());
                    reading.setBearing(activity.currentLocation.getBearing());
                    reading.setLongitude(activity.currentLocation.getLongitude());
                    reading.setDistance(0);
                    activity.points.add(reading);
                    locationAdded=true;
                }
                // Below this speed, small moves within the GPS accuracy are ignored
                else if(activity.currentLocation.getSpeed()<13.8){
                    float distance=activity.currentLocation.distanceTo(activity.lastLocation);
                    // A move counts only beyond twice the reported accuracy: with 5 m accuracy a 7
                    // m jump is ignored and lastLocation stays, so later samples measure from the
                    // same point until the gap passes 10 m.
                    if(distance>activity.currentLocation.getAccuracy()*2){
                        activity.totalDistance +=distance;
                        activity.lastLocation=activity.currentLocation;
                        SpeedReading reading=new SpeedReading();
                        reading.setSpeed(speed);
                        reading.setTimestamp(currentTimeMillis);
                        reading.setAltitude((float)activity.currentLocation.getAltitude());
                        reading.setLatitude(activity.currentLocation.getLatitude());
                        reading.setBearing(activity.currentLocation.getBearing());
                        reading.setLongitude(activity.currentLocation.getLongitude());
                        reading.setDistance(activity.totalDistance);
                        activity.points.add(reading);
                        locationAdded=true;
                    }
                }
                else{
                    float distance=activity.currentLocation.distanceTo(activity.lastLocation);

                    if(distance>0) {
                        activity.totalDistance +=distance;
                        activity.lastLocation=activity.currentLocation;
                        SpeedReading reading=new SpeedReading();
                        reading.setSpeed(speed);
                        reading.setTimestamp(currentTimeMillis);
                        reading.setAltitude((float)activity.currentLocation.getAltitude());
                        reading.setLatitude(activity.currentLocation.getLatitude());
                        reading.setBearing(activity.currentLocation.getBearing());
                        reading.setLongitude(activity.currentLocation.getLongitude());
                        reading.setDistance(activity.totalDistance);
                        activity.points.add(reading);
                        locationAdded=true;
                    }
                }

                // The speed test compares the current fix's speed, converted for unitIndex, with
                // the target.
                if(activity.speedRadio.isChecked()){
                    Choice speedDistance= UnitConverter.toSpeedReading(speed, activity.unitIndex);
                    long diff=currentTimeMillis-activity.startTime;
                    float seconds=diff/1000F;
                    // After the target is reached the display keeps the final time and speed.
                    if(!activity.speedReached){
                        activity.timeView.setText(" "+TimeFormat.formatDouble(seconds));
                        activity.speedView.setText(" "+TimeFormat.formatDouble(speedDistance.getValue())+" "+speedDistance.getLabel());
                    }

                    // Strictly greater, and once per run because of speedReached.
                    if(speedDistance.getValue()>activity.targetSpeed&&!activity.speedReached){
                        activity.speedReached=true;

                        activity.endTime=currentTimeMillis;

                        // Makes the fix that reached the target the last track point even when it
                        // moved too little to be recorded above.
                        if(!locationAdded){
                            SpeedReading reading=new SpeedReading();
                            reading.setSpeed(speed);
                            reading.setTimestamp(currentTimeMillis);
                            reading.setAltitude((float)activity.currentLocation.getAltitude());
                            reading.setLatitude(activity.currentLocation.getLatitude());
                            reading.setBearing(activity.currentLocation.getBearing());
                            reading.setLongitude(activity.currentLocation.getLongitude());
                            reading.setDistance(activity.totalDistance);
                            activity.points.add(reading);
                        }
                        // Ends MeasureThread's loop; later queued samples no longer change the
                        // display because speedReached is set.
                        activity.stopped=true;

                        activity.player.start();

                        // Saves on a background thread, which posts the update message when done.
                        activity.startSaveThread();

                        activity.cancelButton.setVisibility(View.INVISIBLE);
                        activity.startButton.setVisibility(View.VISIBLE);
                        activity.startButton.setEnabled(true);
                        activity.speedRadio.setEnabled(true);
                        activity.distanceRadio.setEnabled(true);

                        // For the shake method, the listener is removed and both flags cleared, so
                        // the next start click registers again and takes a new baseline.
                        if(SpeedometerSettings.getStartTestMethod()==1){
                            if(activity.sensorManager!=null){
                                activity.sensorManager.unregisterListener(activity);
                                activity.baselineSet=false;
                                activity.shakeTriggered=false;
                            }
                        }
                    }
                }
                else{
                    long diff=currentTimeMillis-activity.startTime;
                    float seconds=diff/1000F;
                    // Distance is totalDistance in metres from distanceTo, converted for
                    // unitIndex.
                    Choice speedDistance=UnitConverter.toDistanceReading(activity.totalDistance, activity.unitIndex);
                    if(!activity.distanceReached){
                        activity.timeView.setText(" "+TimeFormat.formatDouble(seconds));
                        activity.speedView.setText(" "+TimeFormat.truncateString(speedDistance.getValue(), 4)+" "+speedDistance.getLabel());
                    }

                    // Strictly greater, and once per run because of distanceReached.
                    if(speedDistance.getValue()>activity.targetDistance&&!activity.distanceReached){
                        activity.endTime=currentTimeMillis;
                        activity.distanceReached=true;
                        // As in the speed branch, the final fix is kept as a track point.
                        if(!locationAdded){
                            SpeedReading reading=new SpeedReading();
                            reading.setSpeed(speed);
                            reading.setTimestamp(currentTimeMillis);
                            reading.setAltitude((float)activity.currentLocation.getAltitude());
                            reading.setLatitude(activity.currentLocation.getLatitude());
                            reading.setBearing(activity.currentLocation.getBearing());
                            reading.setLongitude(activity.currentLocation.getLongitude());
                            reading.setDistance(activity.totalDistance);
                            activity.points.add(reading);

                        }
                        activity.stopped=true;

                        activity.player.start();

                        activity.startSaveThread();

                        activity.cancelButton.setVisibility(View.INVISIBLE);
                        activity.startButton.setVisibility(View.VISIBLE);
                        activity.startButton.setEnabled(true);
                        activity.speedRadio.setEnabled(true);
                        activity.distanceRadio.setEnabled(true);

                        // Same shake reset as the speed branch.
                        if(SpeedometerSettings.getStartTestMethod()==1){
                            if(activity.sensorManager!=null){
                                activity.sensorManager.unregisterListener(activity);
                                activity.baselineSet=false;
                                activity.shakeTriggered=false;
                            }
                        }
                    }
                }
            }
        }
        super.handleMessage(msg);
    }
}
