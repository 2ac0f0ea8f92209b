/*
 * Starts a test from the start button: it checks and stores the target for the checked radio, sets
 * the result labels, then either begins sampling at once or registers the accelerometer so that a
 * shake begins it.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.StringUtil;

class StartClickListener implements View.OnClickListener{

    final MeasureActivity activity;

    StartClickListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The speed test runs when the speed radio is checked; otherwise the distance test runs.
        if(activity.speedRadio.isChecked()) {
            if(StringUtil.isNullOrEmpty(activity.speedInput.getText().toString())){
                Toast.makeText(activity, activity.enterSpeedMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            // A blank or non-numeric field shows a message instead. "60" gives the label "0 - 60.0 "
            // because a float prints with a decimal.
            try {
                activity.targetSpeed = Float.parseFloat(activity.speedInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(activity, activity.enterSpeedMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            String label= "0 - "+activity.targetSpeed+" "+SpeedometerSettings.getSpeedLabel()+" "+activity.timeLabel;
            activity.testLabelView.setText(label);
            activity.speedLabelView.setText(activity.speedLabel+":");
        }
        else{
            if(StringUtil.isNullOrEmpty(activity.distanceInput.getText().toString())){
                Toast.makeText(activity, activity.enterDistanceMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            // Same parsing rule as speed: "0.25" gives the label "0 - 0.25 " followed by the
            // distance unit and time label.
            try {
                activity.targetDistance = Float.parseFloat(activity.distanceInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(activity, activity.enterDistanceMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            String label= "0 - "+activity.targetDistance+" "+SpeedometerSettings.getDistanceLabel()+" "+activity.timeLabel;
            activity.testLabelView.setText(label);
            activity.speedLabelView.setText(activity.distanceLabel);
        }
        // Stays disabled until a run reaches its target; a rejected input returns earlier and
        // leaves it enabled.
        activity.startButton.setEnabled(false);
        // Method 0 starts sampling at once; any other value registers the accelerometer, but
        // onSensorChanged starts a run only when the method is 1.
        if(SpeedometerSettings.getStartTestMethod()== 0) {
            activity.resetMeasurement();
        }
        else{
            // Wait for a shake of the device to start the test
            activity.sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
            activity.accelerometer = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The last argument is the sampling period in microseconds, so 10000 asks for a
            // reading about every 10 ms.
            activity.sensorManager.registerListener(activity,activity.accelerometer,10000);
        }
    }
}
