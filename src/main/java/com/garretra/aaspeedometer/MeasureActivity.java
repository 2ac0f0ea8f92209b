/*
 * Runs timed acceleration tests: the time from standstill until GPS speed passes a target, or
 * until travelled distance passes a target. Setup asks for GPS fixes and shows a loading dialog
 * that uses isComplete as its check and onComplete and onTimeout as its callbacks. A start click,
 * or a shake after it, calls resetMeasurement, which starts MeasureThread; that thread posts
 * sample messages to MeasureHandler, which reads the latest fix, adds track points and checks the
 * target. On reaching it, stopped ends the thread and SaveThread writes the run to the database,
 * after which the handler reloads the history list. The helper classes share this activity's
 * package-private fields.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.Tick;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.CompletionCheck;
import com.garretra.middletier.ui.DoNotShowAgainDialog;
import com.garretra.middletier.ui.LoadingDialog;
import com.garretra.middletier.ui.LoadingListener;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.TimeFormat;

import java.util.ArrayList;

/**
 * Acts as its own sensor, GPS status and location listener and as the loading dialog's checker and
 * callback.
 */
public class MeasureActivity extends BaseAdActivity implements SensorEventListener, GpsStatus.Listener,
        LocationListener, CompletionCheck, LoadingListener {
    /**
     * A reading counts as a shake when its vector distance from the baseline, in the
     * accelerometer's m/s² units, is strictly above this.
     */
    private static float shakeThreshold = 2f;
    /**
     * Key given to DoNotShowAgainDialog in onComplete for the test instructions.
     */
    private static String accelerationInstructionMsgKey = "ACCELERATION_TEST_INSTRUCTION_MSG_KEY";

    LocationManager locationManager;

    MediaPlayer player;
    /**
     * Unit setting read in onCreate and passed to UnitConverter for each speed and distance
     * reading.
     */
    int unitIndex;

    /**
     * Track points of the current run: replaced by an empty list in resetMeasurement, filled by
     * MeasureHandler and saved under the session id.
     */
    ArrayList points;

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there and may update views.
     */
    Handler handler = new MeasureHandler(this);
    /**
     * MeasureThread loops while this is false; it is set when a target is reached and in finish,
     * onDestroy and onStop, and cleared only by resetMeasurement.
     */
    boolean stopped = false;
    /**
     * Whether the first accelerometer reading has been stored as the baseline.
     */
    boolean baselineSet = false;
    /**
     * Set once a shake has started a run so later shakes are ignored; MeasureHandler clears it
     * with baselineSet when a run ends.
     */
    boolean shakeTriggered =false;

    /**
     * Metres summed from GPS moves between recorded fixes; in dev mode it grows by 10 per sample
     * instead.
     */
    float totalDistance = 0;
    /**
     * Dev-mode sample counter, used as the raw speed reading.
     */
    private float tickCount = 0;
    /**
     * Set by the first location update; isComplete reports it.
     */
    private boolean gpsFixed = false;

    SensorManager sensorManager;
    Sensor accelerometer;
    private float baseX, baseY, baseZ;

    /**
     * currentLocation is the newest fix; lastLocation is the fix last recorded as a track point,
     * from which the next move is measured.
     */
    Location currentLocation, lastLocation;

    Button startButton, cancelButton;
    TextView testLabelView, speedLabelView, timeView, speedView;
    private TextView distanceUnitView, speedUnitView, historyLabelView;
    EditText speedInput, distanceInput;

    RadioButton distanceRadio, speedRadio;

    /**
     * resetMeasurement sets -1 so the handler's first GPS sample with a fix stamps the real start
     * time.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Reached flags make the finish steps run once per run and freeze the displayed time and
     * value.
     */
    boolean speedReached = false;
    boolean distanceReached = false;



    /**
     * Targets parsed by StartClickListener; finish parses the inputs again to store them in
     * settings.
     */
    float targetSpeed = 0;
    float targetDistance = 0;

    /**
     * Ticks from the database, in the same order as the history list rows.
     */
    ArrayList history;

    private LinearLayout zeroTo60Layout;


    String speedLabel, distanceLabel, timeLabel, enterSpeedMsg, enterDistanceMsg;
    private String mileLabel, kilometerLabel;
    private String kilometerLabelShort, miLabel, kphLabel, mphLabel;
    private String noGpsSignalMsg, gpsUnavailableMsg;
    private String untitledName;

    /**
     * Shown in initialize; closed by GpsStopClickListener or onTimeout.
     */
    LoadingDialog progressDialog;

    /**
     * Distinct codes MeasureHandler compares with msg.what: reload history after a save, or take
     * one sample.
     */
    int updateMessage = 3789;
    int sampleMessage = 3790;

    /**
     * Asks for GPS fixes, loads display strings and shows the GPS loading dialog; onCreate calls
     * it before any view is looked up.
     */
    private void initialize() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off only a toast is shown and no updates arrive, so gpsFixed stays false and
        // isComplete is false outside dev mode.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GpsStatus is refused from Android 12 on; the fix itself ends the wait.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                locationManager.addGpsStatusListener(this);
            // Minimum time and distance of 0 request every fix the provider gives.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } else {
            Toast.makeText(this, getResources().getString(StringIds.GPSUnAvailable), Toast.LENGTH_LONG).show();
        }
        Resources res = getResources();
        enterSpeedMsg = res.getString(StringIds.enterSpeed);
        enterDistanceMsg = res.getString(StringIds.enterDistance);
        mileLabel = res.getString(StringIds.mileLabel);
        kilometerLabel = res.getString(StringIds.kmLabel);
        noGpsSignalMsg = res.getString(StringIds.noGPSSignal);
        gpsUnavailableMsg = res.getString(StringIds.GPSUnAvailable);
        timeLabel = res.getString(StringIds.timeLabel2);
        speedLabel = res.getString(StringIds.speedLabel2);
        distanceLabel = res.getString(StringIds.distanceLabel);
        untitledName = res.getString(StringIds.untitled);

        mphLabel = res.getString(StringIds.mphLabel);
        kphLabel = res.getString(StringIds.kphLabel);


        miLabel = res.getString(StringIds.miLabel);
        kilometerLabelShort = res.getString(StringIds.kmLabel);

        // Cleared before the dialog is shown so it waits for a new fix.
        gpsFixed = false;
        progressDialog = new LoadingDialog(this);
        progressDialog.setChecker(this);
        progressDialog.setCallback(this);
        // The dialog's stop button is handled by GpsStopClickListener.
        progressDialog.show(AppStrings.getString(StringIds.loadingGPS), new GpsStopClickListener(this));
    }

    /**
     * Reads every stored measure and lists one date-time label per measure; runs from onResume
     * and, after each save, from the handler.
     */
    final void loadHistory() {
        DatabaseHelper helper=new DatabaseHelper(MeasureActivity.this);
        history=helper.getMeasures();

        ArrayList<String> labels=new ArrayList<String>();
        ListView listView=(ListView)findViewById(ViewIds.listViewHistory);

        for(int i=0;i<history.size();i++){
            Tick m=(Tick)history.get(i);
            labels.add(TimeFormat.formatDateTime(m.getTimestamp()));
        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this
                , android.R.layout.simple_list_item_1,android.R.id.text1,labels);
        listView.setAdapter(adapter);

        // The history heading is hidden when there are no measures, so an empty list shows no
        // title.
        if(history.size()==0){
            historyLabelView.setVisibility(View.INVISIBLE);
        }
        else{
            historyLabelView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on SaveThread: inserts a session from startTime to endTime, then one Tick with the
     * elapsed time and test label from the screen, then the run's track points.
     */
    final void saveMeasurement() {
        DatabaseHelper helper=new DatabaseHelper(MeasureActivity.this);
        // One id keys both the session row and the saved track points.
        int id=helper.getNextSessionId();
        String title=TimeFormat.formatDateTime(startTime)+"-"+TimeFormat.formatDateTime(endTime);
        helper.insertSession(id, startTime,endTime,title,untitledName,1,1);

        Tick m=new Tick();
        m.setId(helper.getNextMeasureId());
        // The time text set by the handler has a leading space; Float.parseFloat ignores
        // surrounding whitespace, so " 5.2" gives 5.2.
        if(distanceRadio.isChecked()){
            m.setTotalTime(Float.parseFloat((String)timeView.getText()));
            m.setLabel((String)testLabelView.getText());
        }

        // The session id is stored through setSessionId and also keys the track points below.
        m.setSessionId(id);

        m.setTimestamp(System.currentTimeMillis());

        // Stores the same fields as the distance branch; with the radios kept exclusive, one of
        // the two applies.
        if(speedRadio.isChecked()){
            m.setTotalTime(Float.parseFloat((String)timeView.getText()));
            m.setLabel((String)testLabelView.getText());
        }
        helper.insertMeasure(m);

        helper.saveTrackPoints(id, points);
    }

    // Simulated readings, used in dev mode instead of GPS fixes
    final void updateMeasurement() {

        // tickCount serves as the raw speed and totalDistance grows by 10 after each check, so the
        // third call sees speed 2 and distance 20 before conversion.
        if (speedRadio.isChecked()) {
            Choice speedDistance = UnitConverter.toSpeedReading(tickCount, unitIndex);
            long currentTimeMillis = System.currentTimeMillis();
            long difference = currentTimeMillis - startTime;
            float seconds = difference / 1000f;
            if (!speedReached) {
                timeView.setText(" " + TimeFormat.formatDouble(seconds));
                speedView.setText(" " + TimeFormat.formatDouble(speedDistance.getValue()) + " " + speedDistance.getLabel());
            }

            // Strictly greater, so a target of 60 needs a reading above 60; the flag keeps the
            // finish steps to one pass.
            if (speedDistance.getValue() > targetSpeed && !speedReached) {
                speedReached = true;
                endTime = currentTimeMillis;
                // Ends MeasureThread's loop after its current sleep.
                stopped = true;
                player.start();
                startSaveThread();
                cancelButton.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setEnabled(true);
                speedRadio.setEnabled(true);
                distanceRadio.setEnabled(true);
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long difference = currentTimeMillis - startTime;
            float seconds = difference / 1000f;
            Choice speedDistance = UnitConverter.toDistanceReadingFromSettings(totalDistance);
            if (!distanceReached) {
                timeView.setText(" " + TimeFormat.formatDouble(seconds));
                speedView.setText(" " + TimeFormat.truncateString(speedDistance.getValue(), 4) + " " + speedDistance.getLabel());
            }
            // Same finish steps as the speed branch, checked against the distance target.
            if (speedDistance.getValue() > targetDistance && !distanceReached) {
                endTime = currentTimeMillis;
                distanceReached = true;
                stopped = true;
                player.start();
                startSaveThread();
                cancelButton.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setEnabled(true);
                speedRadio.setEnabled(true);
                distanceRadio.setEnabled(true);
            }
        }
        tickCount++;
        totalDistance += 10;
    }

    /**
     * Saving goes to a separate thread, and the handler reloads history when that thread reports
     * back.
     */
    final void startSaveThread() {
        Thread thread = new SaveThread(this, "SavingThread");
        thread.start();
    }

    /**
     * Clears all per-run state and starts sampling; called by StartClickListener for the immediate
     * start method or by onSensorChanged on a shake.
     */
    final void resetMeasurement() {
        totalDistance = 0;
        tickCount = 0;
        lastLocation = null;
        startTime = -1;
        speedReached = false;
        distanceReached = false;
        // stopped must be false before the thread starts, or its loop would exit at once.
        stopped = false;
        points = new ArrayList();
        startMeasureThread();
        cancelButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        zeroTo60Layout.setVisibility(View.VISIBLE);
        // Radios stay disabled during a run; reaching a target enables them again.
        speedRadio.setEnabled(false);
        distanceRadio.setEnabled(false);
    }

    private void startMeasureThread() {
        Thread thread = new MeasureThread(this, "MeasureThread");
        thread.start();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // The first reading is the baseline; a later shake beyond the threshold starts the test
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first reading after registration becomes the baseline and is never itself a shake.
        if(!baselineSet){
            baseX=event.values[0];
            baseY=event.values[1];
            baseZ=event.values[2];
            baselineSet=true;
        }
        else{
            // Only start method 1 reacts to shakes, and only until one has started the run.
            if(SpeedometerSettings.getStartTestMethod()==1&&!shakeTriggered) {
                float diffX=event.values[0]- baseX;
                float diffY=event.values[1]- baseY;
                float diffZ=event.values[2]- baseZ;

                // Straight-line distance from the baseline: differences of 1.2, 1.6 and 0 give
                // 2.0, not above 2, while 2, 1 and 0 give about 2.24, which starts the run.
                double distance= Math.sqrt(diffX*diffX+diffY*diffY+diffZ*diffZ);

                if(distance>shakeThreshold){
                    resetMeasurement();
                    shakeTriggered=true;
                }
            }
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {

    }

    /**
     * Stores the newest fix for the next sample; the first fix sets gpsFixed, which makes
     * isComplete true.
     */
    @Override
    public void onLocationChanged(Location location) {

        this.currentLocation = location;
        if(!gpsFixed){
            gpsFixed=true;
            cancelButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Stops sampling, releases GPS, the screen-on flag, the sensor and the player, and stores the
     * chosen test type and both targets in settings.
     */
    @Override
    public void finish() {
        stopped=true;
        if(locationManager!=null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                locationManager.removeGpsStatusListener(this);
            locationManager.removeUpdates(this);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(sensorManager!=null){
            sensorManager.unregisterListener(this);
        }
        SpeedometerSettings.setMeasureTestSpeed(speedRadio.isChecked());

        try {
            // An empty or non-numeric field throws here, so that stored target stays as it was.
            targetSpeed = Float.parseFloat(speedInput.getText().toString());
            SpeedometerSettings.setMeasureTestEndSpeed(targetSpeed);

        } catch (Exception e) {

        }
        try {
            targetDistance = Float.parseFloat(distanceInput.getText().toString());
            SpeedometerSettings.setMeasureTestEndDistance(targetDistance);
        } catch (Exception e) {

        }
        if(player != null) {
            // A player error during release is caught so super.finish still runs.
            try {
                player.stop();
                player.reset();
                player.release();
            } catch (Exception err) {
            }
        }
        super.finish();
    }

    /**
     * A destroy without finish (a rotation, the system reclaiming the screen) releases GPS, the
     * sensor and the player as finish would.
     */
    @Override
    protected void onDestroy() {
        // When finishing, finish has already released these.
        if(!isFinishing()){
            stopped=true;
            if(locationManager!=null){
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                    locationManager.removeGpsStatusListener(this);
                locationManager.removeUpdates(this);
            }
            if(sensorManager!=null){
                sensorManager.unregisterListener(this);
            }
            if(player != null) {
                player.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_measure);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialize();
        startButton = (Button) findViewById(ViewIds.buttonStart);
        cancelButton = (Button) findViewById(ViewIds.buttonCancel);
        speedView = (TextView) findViewById(ViewIds.textViewSpeed);
        timeView = (TextView) findViewById(ViewIds.textViewTime1);
        historyLabelView=(TextView)findViewById(ViewIds.textViewHistory);
        testLabelView = (TextView) findViewById(ViewIds.textViewSpeedTestLabel);
        speedLabelView = (TextView) findViewById(ViewIds.textViewSpeedLabel);
        distanceInput = (EditText) findViewById(ViewIds.editTextDistance);
        speedInput = (EditText) findViewById(ViewIds.editTextSpeed);
        distanceUnitView = (TextView) findViewById(ViewIds.textViewDistanceUnit);
        speedUnitView = (TextView) findViewById(ViewIds.textViewSpeedUnit);
        unitIndex = SpeedometerSettings.getUnit();
        distanceUnitView.setText(" " + SpeedometerSettings.getDistanceLabel());
        speedUnitView.setText(" " + SpeedometerSettings.getSpeedLabel());

        speedRadio = (RadioButton) findViewById(ViewIds.radioSpeed);
        distanceRadio = (RadioButton) findViewById(ViewIds.radioDistance);
        zeroTo60Layout = (LinearLayout)findViewById(ViewIds.linearLayout0To60);
        // Hidden until resetMeasurement shows it at the start of a run.
        zeroTo60Layout.setVisibility(View.GONE);
        startButton.setOnClickListener(new StartClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        speedRadio.setOnCheckedChangeListener(new SpeedRadioListener(this));
        distanceRadio.setOnCheckedChangeListener(new DistanceRadioListener(this));
        // Both buttons start hidden; onComplete shows start once GPS is ready.
        cancelButton.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        player = MediaPlayer.create(this, RawIds.third_variation);

        setupAds();

        // Listeners are already attached, so a radio that changes to checked here also sets the
        // start button visible.
        speedRadio.setChecked(SpeedometerSettings.getMeasureTestSpeed());
        distanceRadio.setChecked(!SpeedometerSettings.getMeasureTestSpeed());
        speedInput.setText(""+SpeedometerSettings.getMeasureTestEndSpeed());
        distanceInput.setText(""+SpeedometerSettings.getMeasureTestEndDistance());
    }

    /**
     * Dev mode skips waiting for a fix.
     */
    @Override
    public boolean isComplete() {
        if(AppConfig.devMode){
            return true;
        }
        return gpsFixed;
    }

    /**
     * Loading-dialog callback when no fix arrived: stops location updates, hides both buttons,
     * closes the dialog and shows the no-signal message.
     */
    @Override
    public void onTimeout() {
        cancelButton.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        locationManager.removeUpdates(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            locationManager.removeGpsStatusListener(this);
        progressDialog.dismiss();

        MessageDialogs dialog=new MessageDialogs(this);
        dialog.showMessageWithListener(null, AppStrings.getString(StringIds.noGPSSignal)
                , AppStrings.getString(android.R.string.ok), new DialogDismissListener(this));


    }

    /**
     * Loading-dialog callback once isComplete holds: shows the start button and the test
     * instructions, which the user can turn off for later visits.
     */
    @Override
    public void onComplete() {
        cancelButton.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);

        DoNotShowAgainDialog dialog=new DoNotShowAgainDialog(accelerationInstructionMsgKey, this, false);
        dialog.setTitle(AppStrings.getString(StringIds.measureLabel));
        dialog.setMessage(AppStrings.getString(StringIds.accelerationTestInstructions));
        dialog.show(false);
    }

    /**
     * Leaving the screen ends sampling; onResume does not restart it.
     */
    @Override
    protected void onStop() {
        stopped=true;
        super.onStop();
    }

    /**
     * Reloads the history each time the screen comes back, so runs saved in the meantime appear,
     * and rebinds the row click listener.
     */
    @Override
    public void onResume() {
        loadHistory();
        ListView historyView=(ListView)findViewById(ViewIds.listViewHistory);
        historyView.setOnItemClickListener(new HistoryItemClickListener(this));
        super.onResume();
    }
}
