/*
 * Handles the record button. It reads the design folder again, so a design saved or deleted in the
 * designer counts at once, and then picks one of three paths. With no design it only shows a
 * toast. While paused it resumes the running GPSManager and switches the buttons to the tracking
 * layout. Otherwise it calls activity.startRecording, which may wait for permissions and click
 * this button again through pendingButton once all are granted.
 */
package com.garretra.youspeedometer;

import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.GPSManager;
import com.garretra.aaspeedometer.StringIds;

import java.io.File;

class RecordClickListener implements View.OnClickListener {
    /**
     * Shares designFiles, paused and the buttons with the activity, which reads the same fields in
     * bindViews and startRecording.
     */
    final YouSpeedometerActivity activity;

    RecordClickListener(YouSpeedometerActivity owner) {this.activity = owner;}

    @Override
    public void onClick(View view) {
        // Called on every click rather than once, since designs can change while the screen is
        // open.
        File designDirectory=DesignActivity.getDesignDirectory();
        // listFiles returns null when the folder is missing or unreadable, so null and empty both
        // mean no saved speedometer.
        activity.designFiles=designDirectory.listFiles();
        if((activity.designFiles==null)||(activity.designFiles.length==0))
        {
            //Toast out you must have at least one speedometer saved
            Toast.makeText(activity,StringIds.no_speedometer,
                    Toast.LENGTH_SHORT).show();
        }
        else if(activity.paused)//Resume GPS tracking
        {
            // While paused, resume happens only if GPSManager exists and is tracking. Otherwise
            // the click does nothing.
            if(GPSManager.getInstance()!=null)
            {
                if(GPSManager.getInstance().isTracking())
                {
                    // The manager's pause flag and activity.paused are both cleared so
                    // refreshValues stops showing the paused status.
                    GPSManager.getInstance().setPaused(false);
                    // The same layout bindViews uses while tracking and not paused: pause and stop
                    // shown, record hidden.
                    activity.pauseButton.setVisibility(View.VISIBLE);
                    activity.recordButton.setVisibility(View.GONE);
                    activity.stopButton.setVisibility(View.VISIBLE);
                    activity.paused=false;
                }
            }
        }
        else
        {
            // Not paused and at least one design exists, so a new recording starts.
            activity.startRecording();
        }
    }
}
