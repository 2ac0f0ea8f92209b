/*
 * Lists the recorded sessions of one calendar month and opens the statistics screen for the
 * session tapped. The month and year fields choose the month. refreshSessionList turns them into a
 * millisecond range, queries the database, stores the result in sessions and builds one row per
 * session, so row positions and sessions indices stay in step for onListItemClick. The four arrow
 * listeners receive this activity, and the list is rebuilt on restart. The language from settings
 * is applied before the layout is inflated and again after each configuration change. A banner ad
 * is added only when the settings flag allows it.
 */
package com.garretra.aaspeedometer;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garretra.aaspeedometer.data.AppConfig;
import com.garretra.aaspeedometer.data.Session;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.ui.SessionListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SessionListActivity extends ListActivity {


    /**
     * month is 1-based (January is 1), unlike Calendar.MONTH, and year is the full calendar year.
     */
    int month, year;
    /**
     * Session objects in the same order as the adapter rows, so a list position indexes this list
     * directly.
     */
    private ArrayList sessions;
    /**
     * Stays null unless the ad flag was set in onCreate, which is why the pause and resume
     * handlers check it.
     */
    private AdView adView;

    /**
     * Builds the range from midnight on day 1 of the selected month to midnight on day 1 of the
     * next month, sets the header labels and replaces the list adapter.
     */
    final void refreshSessionList() {
        String name;
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

        Calendar c = Calendar.getInstance();
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.clear(Calendar.MILLISECOND);

        c.set(Calendar.HOUR_OF_DAY, 0);

        c.set(Calendar.YEAR, year);

        // Converts the 1-based month to Calendar's 0-based field. For month 12 this sets 11, and
        // the add below rolls the end bound into January of year + 1.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        ((TextView) findViewById(ViewIds.textYear)).setText("" + year);

        // The month name is formatted in the resources' configuration locale, while the timestamps
        // parsed below always use Locale.US.
        String monthName = new SimpleDateFormat("MMMM", getApplicationContext().getResources().getConfiguration().locale).format(c.getTime());

        ((TextView) findViewById(ViewIds.textMonth)).setText(monthName);

        // Both bounds are epoch milliseconds in the device time zone.
        long startTime = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        long endTime = c.getTimeInMillis();

        DatabaseHelper db = new DatabaseHelper(this);
        sessions = db.getSessions(startTime, endTime, 0);

        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        for (int i = 0; i < sessions.size(); i++) {
            Map<String, String> v;
            Session session = (Session) sessions.get(i);
            // The name holds "start - end" timestamps
            String[] codeList = session.getName().split("-");


            String duration = "";

            try {
                // Each half must match MM/dd/yyyy HH:mm:ss. That pattern has no hyphens, so the
                // split cuts only at the separator. A start of 10:00:00 and an end of 10:45:30 on
                // the same day give 2730 seconds, shown as 45:30. If parsing fails, the duration
                // stays empty and the row still appears.
                Date sessionStart = sdf.parse(codeList[0].trim());
                Date sessionEnd = sdf.parse(codeList[1].trim());
                duration = DateUtils.formatElapsedTime((sessionEnd.getTime() - sessionStart.getTime()) / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            v = new HashMap<String, String>();
            // The first text line is the name and the second is the duration; this goes to text1
            // and the title goes to text2.
            name = session.getName() + "\n" + duration;
            v.put("Name", name);
            v.put("Title", session.getTitle());

            data.add(v);

        }

        SessionListAdapter sessionAdapter = new SessionListAdapter(getApplicationContext(), data,
                LayoutIds.session_list_row,
                new String[]{"Name", "Title"},
                new int[]{ViewIds.text1, ViewIds.text2});

        setListAdapter(sessionAdapter);
    }

    public void setAppLocale(String localeCode) {
        Locale locale;

        // "-1" selects the device default locale.
        if (localeCode.equals("-1"))
            locale = Locale.getDefault();
        else {
            locale = new Locale(localeCode);
            // Locale(String) treats the whole string as a language, so the two Chinese codes are
            // mapped to the predefined locales that carry a country.
            if (localeCode.equals("zh_TW"))
                locale = Locale.TAIWAN;
            else if (localeCode.equals("zh_CN"))
                locale = Locale.CHINA;
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        // Changes the shared Resources configuration, so later string and layout lookups through
        // these resources use the new locale.
        resources.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Applies the chosen language again, because the new configuration replaces the locale set
        // earlier.
        setAppLocale(SpeedometerSettings.getLanguage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView so the inflated layout picks up localized strings.
        setAppLocale(SpeedometerSettings.getLanguage());
        setContentView(LayoutIds.activity_session_list);
        Calendar c = Calendar.getInstance();//Today

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;


        // The list is filled for the current month before the buttons are wired.
        refreshSessionList();

        ImageButton btnNextYear = (ImageButton) findViewById(ViewIds.imageButtonNextYear);
        ImageButton btnPrevYear = (ImageButton) findViewById(ViewIds.imageButtonPrevYear);
        ImageButton btnNextMonth = (ImageButton) findViewById(ViewIds.imageButtonNextMonth);
        ImageButton btnPrevMonth = (ImageButton) findViewById(ViewIds.imageButtonPrevMonth);

        btnNextYear.setOnClickListener(new NextYearListener(this));
        btnPrevYear.setOnClickListener(new PreviousYearListener(this));
        btnNextMonth.setOnClickListener(new NextMonthListener(this));
        btnPrevMonth.setOnClickListener(new PreviousMonthListener(this));


        if (SpeedometerSettings.enableSpeedometer) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);

            LinearLayout layout = (LinearLayout) findViewById(ViewIds.layoutAds);
            layout.addView(adView);

            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();

            adView.loadAd(adRequest);
        }

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // position maps straight into sessions because the rows were added in the same order.
        Session session = (Session) sessions.get(position);

        int sessionId = session.getId();

        Intent synopsisIntent = new Intent(getBaseContext(), StatisticsActivity.class);

        // StatisticsActivity reads this extra under the same "sessionID" key in its onCreate.
        synopsisIntent.putExtra("sessionID", sessionId);

        startActivity(synopsisIntent);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();

    }


    @Override
    protected void onRestart() {
        // Rebuilds the list on return from another activity, so a title saved there or a session
        // deleted there shows up.
        refreshSessionList();

        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }

    }


}
