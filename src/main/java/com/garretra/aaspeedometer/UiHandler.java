/*
 * Runs timer messages on the handler's thread, holding the activity weakly and doing nothing once
 * it is gone. msgUpdateControls matches record, stop, pause and indicator visibility to
 * GPSManager's tracking and paused state, blinks the indicator, and auto-hides the button bar
 * after a run of ticks with a GPS fix. msgUpdateStatus redraws the clock and, while tracking, a
 * colour-coded satellite count. Other message codes are ignored.
 */
package com.garretra.aaspeedometer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretra.middletier.ui.HUDTextView;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Handles timer ticks: msgUpdateControls updates the recording controls, msgUpdateStatus
 * updates the clock and satellite status.
 */
class UiHandler extends Handler {// NOPMD
    /**
     * Counts qualifying ticks toward hiding the buttons; it lives in this handler, not the
     * activity, and is not reset when the condition fails, so earlier ticks still count.
     */
    private int tickCount = 0;
    private final WeakReference activityRef;


    UiHandler(final SpeedometerActivity workActivity) {
        super();
        activityRef = new WeakReference(workActivity);
    }

    @Override
    public void handleMessage(final Message msg) {
        // Null once the activity has been collected, in which case the message is dropped.
        final SpeedometerActivity speedometer = (SpeedometerActivity) activityRef.get();

        if (speedometer != null) {
            if (msg.what == SpeedometerActivity.msgUpdateControls) {
                // Recording controls show only while tracking and not paused; while paused, stop
                // stays next to record (resume). Visibility is changed only when it differs.
                if (GPSManager.getInstance() != null && GPSManager.getInstance().isTracking() && !GPSManager.getInstance().isPaused())
                {
                    if (speedometer.recordButton.getVisibility() == View.VISIBLE) {
                        speedometer.recordButton.setVisibility(View.GONE);
                    }
                    if (speedometer.stopButton.getVisibility() != View.VISIBLE) {
                        speedometer.stopButton.setVisibility(View.VISIBLE);
                    }
                    if (speedometer.pauseButton.getVisibility() != View.VISIBLE) {
                        speedometer.pauseButton.setVisibility(View.VISIBLE);
                    }
                    // With flashing turned off in settings the indicator stays visible; otherwise
                    // it follows lastTickTime parity, visible on even ticks and invisible on odd,
                    // so it blinks every tick.
                    if (com.garretra.aaspeedometer.data.SpeedometerSettings.getStopFlashingRecording()) {
                        speedometer.recordingIndicator.setVisibility(View.VISIBLE);
                    } else if (((speedometer.lastTickTime % 2) == 0)) {
                        speedometer.recordingIndicator.setVisibility(View.VISIBLE);
                    } else {
                        speedometer.recordingIndicator.setVisibility(View.INVISIBLE);
                    }

                    // tickCount advances only while the buttons show and GPS has a fix. Starting
                    // from 0, the seventh such tick hides the buttons, goes fullscreen and
                    // resets the count.
                    if (speedometer.isButtonsLayoutVisible() && GPSManager.getInstance().hasGpsFix()) {
                        // Trace: ticks one to six raise the count from 0 to 6 because 0 to 5 are
                        // not above 5; on tick seven 6 > 5 holds.
                        if (tickCount > 5) {
                            speedometer.hideButtonsLayout();
                            speedometer.setFullscreenFlag();
                            tickCount = 0;
                        } else {
                            tickCount++;
                        }

                    }


                    // lastTickTime advances only in this branch, so the blink phase holds still
                    // while idle or paused.
                    speedometer.lastTickTime = speedometer.lastTickTime + 1;
                } else {
                    // Reached when not tracking, when paused, or when GPSManager is missing: the
                    // indicator is removed from layout and record returns.
                    speedometer.recordingIndicator
                            .setVisibility(View.GONE);

                    if (speedometer.recordButton.getVisibility() != View.VISIBLE) {
                        speedometer.recordButton.setVisibility(View.VISIBLE);
                    }
                    // speedometer.paused is the activity's own field, separate from
                    // GPSManager.isPaused; stop is hidden only when it is false.
                    if (speedometer.stopButton.getVisibility() == View.VISIBLE && !speedometer.paused) {
                        speedometer.stopButton.setVisibility(View.GONE);
                    }
                    if (speedometer.pauseButton.getVisibility() == View.VISIBLE) {
                        speedometer.pauseButton.setVisibility(View.GONE);
                    }

                }
            } else if (msg.what == SpeedometerActivity.msgUpdateStatus) {
                // The clock is recoloured, reset and given the HUD flag on every status tick,
                // using the current time formatted by the static timeFormat.
                final HUDTextView timeLabel = (HUDTextView) speedometer
                        .findViewById(ViewIds.textViewTime);
                timeLabel
                        .setTextColor(com.garretra.aaspeedometer.data.SpeedometerSettings
                                .getSpeedometerTextColor());
                timeLabel.setText(SpeedometerActivity.timeFormat
                        .format(new Date()));
                timeLabel.setHud(SpeedometerActivity.hudMode);
                final TextView satelliteLabel = (TextView) speedometer.findViewById(ViewIds.textViewSatellite);
                final ImageView satelliteImageView = (ImageView) speedometer.findViewById(ViewIds.satelliteImageView);
                if (GPSManager.getInstance() != null && GPSManager.getInstance().isTracking()) {
                    satelliteLabel.setVisibility(View.VISIBLE);
                    satelliteImageView.setVisibility(View.VISIBLE);
                    int satelliteCount = GPSManager.getInstance().getSatellitesInFix();
                    // The icon and label are redrawn only when the count differs from
                    // lastSatelliteCount, the last count shown.
                    if (satelliteCount != SpeedometerActivity.lastSatelliteCount) {// only update when the satellite count changed

                        // Thresholds: 12 or more is green, 9 to 11 yellow, anything lower red; for
                        // example 10 satellites give the yellow icon and yellow text.
                        if (satelliteCount >= 12) {
                            satelliteImageView
                                    .setImageResource(DrawableResources.ic_satellite_green);
                            satelliteLabel
                                    .setTextColor(SpeedometerActivity.colorGreen);
                        } else if (satelliteCount >= 9) {
                            satelliteImageView
                                    .setImageResource(DrawableResources.ic_satellite_yellow);
                            satelliteLabel
                                    .setTextColor(SpeedometerActivity.colorYellow);
                        } else {
                            satelliteImageView
                                    .setImageResource(DrawableResources.ic_satellite_red);
                            satelliteLabel
                                    .setTextColor(SpeedometerActivity.colorRed);
                        }
                        satelliteLabel.setText(satelliteCount + "");
                        // lastSatelliteCount is static and is only written here, so it keeps its
                        // value while tracking is off.
                        SpeedometerActivity.lastSatelliteCount = satelliteCount;
                    }
                } else {
                    satelliteLabel.setVisibility(View.GONE);
                    satelliteImageView.setVisibility(View.GONE);
                }

            }
        }


    }
}
