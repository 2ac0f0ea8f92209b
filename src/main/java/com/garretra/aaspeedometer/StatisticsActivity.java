/*
 * Shows the statistics of one recorded session and offers export, email, delete and track viewing
 * for it. onCreate reads the "sessionID" extra and loads the session, its statistics and its track
 * points. It then fills the labels and builds summaryText, the same lines that later become the
 * KML track description. Export builds a GPX or KML document with XmlWriter, writes it to external
 * storage and asks the media scanner to index it. Pressing Back saves the description box as the
 * session title, and every creation prunes old temp export files.
 */
package com.garretra.aaspeedometer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.Choice;
import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.Session;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.data.TripStats;
import com.garretra.aaspeedometer.database.DatabaseHelper;
import com.garretra.aaspeedometer.database.UnitConverter;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.MessageDialogs;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.TimeFormat;
import com.garretra.middletier.xml.XmlWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StatisticsActivity extends BaseAdActivity 
{   
	String sessionName;
	/**
	 * Set once in onCreate from the intent; every database call here uses it as the key.
	 */
	int sessionId;
	private TripStats sessionStats;
 
	private Session session;
	/**
	 * Assigned only when statistics exist; it holds one "label value" line per statistic, each
	 * ending in a newline.
	 */
	String summaryText;	
	/**
	 * A null result from the database hides the view, export and email buttons.
	 */
	ArrayList trackPoints;
	
	private String trackExportedMsg;
	String sdCardUnavailableMsg, emailClientUnavailableMsg, recordDeletedMsg;	
	private String rateAppMsg;	
		
	/**
	 * Epoch milliseconds of the last rate prompt, compared against the current time in
	 * shouldShowRatePrompt.
	 */
	long lastRatePromptTime;
	/**
	 * Matched in onActivityResult to decide whether to offer the rating dialog.
	 */
	int rateRequestCode = 1234;
	
	View resultView;

	/**
	 * Builds the whole document in memory first, then creates the folder tree if needed and writes
	 * the XML declaration followed by the content. The writer is closed in finally even when a
	 * write fails, and an IOException goes to the caller.
	 */
	final void writeExportFile(String path, String fileName, boolean saveAsGpx) throws IOException
	{				
		String contents = null;	

		if (saveAsGpx)
			contents = buildGpxContent();
		else
			contents = buildKmlContent();	

		//Make sure the directory exists 	        	 
		File myDirectory = new File(path);  	
		if (!myDirectory.exists()) 
		{  		
			myDirectory.mkdirs();  	

		}

		File logFile = new File(myDirectory, fileName);		 
		FileWriter logWriter = new FileWriter(logFile); 
		try {
			logWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			logWriter.write(contents);
		} finally {
			logWriter.close();
		}

		// Asks the media scanner to index the new file so other apps can find it.
		MediaScannerConnection.scanFile(this,
	            new String[] { logFile.getAbsolutePath() }, null,
	            new MediaScanCompletedListener(this));	
	}

	
	/**
	 * Writes only when external storage is mounted; otherwise a toast reports it. The file name
	 * carries a compact timestamp and ends in .gpx or .kml, under aaspeedometer/trackdata/ on that
	 * storage.
	 */
	final void exportTrack(boolean saveAsGpx)
	{				
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		Toast.makeText(this, sdCardUnavailableMsg, Toast.LENGTH_LONG).show();
    	}
    	else
    	{
			String fileName;
			File sdCard = Environment.getExternalStorageDirectory();
			String path = sdCard.getAbsolutePath()+"/aaspeedometer/trackdata/";
			
			if (saveAsGpx)
				fileName = "track-export-" + TimeFormat.formatCompactDate(new Date().getTime()) + ".gpx";
			else
				fileName = "track-export-" + TimeFormat.formatCompactDate(new Date().getTime()) + ".kml";
				
			try
			{
				writeExportFile(path, fileName, saveAsGpx);		
				
				final MessageDialogs msgDlg = new MessageDialogs(this);
				// The message text holds the placeholder XXXX, which is replaced by the full path
				// of the written file.
				msgDlg.showMessage(null, trackExportedMsg.replace("XXXX", path + fileName), AppStrings.getString(android.R.string.ok));
			}
			catch(Exception e)
			{
				// Any failure, including an IOException from writing, is only printed, and no
				// dialog appears in that case.
				e.printStackTrace();				
			}
					
    	}
	}
	
	/**
	 * Removes plain files older than ten days, judged by last-modified time, from the
	 * trackdata/temp folder; subfolders are left alone. Runs for every storage state except
	 * MEDIA_REMOVED.
	 */
	private void deleteOldTempFiles()
	{				
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
    	{
			File sdCard = Environment.getExternalStorageDirectory();
			String path = sdCard.getAbsolutePath()+"/aaspeedometer/trackdata/temp/";
			
			File dir = new File (path);
						    
			if (dir.exists())
			{
				File ff[] = dir.listFiles();
			
				//10 days
				long maxKeep = 1000 * 60 * 60 * 24 * 10;
				
				long time = System.currentTimeMillis();
				
				// maxKeep is 1000*60*60*24*10 = 864,000,000 ms, which still fits in an int. A file
				// last modified 11 days ago is 950,400,000 ms old and is deleted; one modified 9
				// days ago is kept.
				for (int i = 0; i < ff.length; i++)
				{
					if (ff[i].isFile() && time - ff[i].lastModified() > maxKeep)
					{		
						ff[i].delete();					
					}
				}
			}	
    	}
	}

	
	/**
	 * Returns false for any install at or before the release time. Otherwise it returns true once
	 * more than 1,209,600 seconds (14 days) have passed since lastRatePromptTime; the division
	 * converts the millisecond gap to seconds.
	 */
	final boolean shouldShowRatePrompt()
	{
		if (SpeedometerActivity.getInstallTime() <= SpeedometerActivity.getReleaseTime())
			return false;
		
		long seconds = (System.currentTimeMillis() - lastRatePromptTime) / 1000;
		
		if (seconds > 1209600)//14 days
			return true;
		else
			return false;
	}
	
	/**
	 * The dialog view holds the format radio buttons, and the listener gets radioKML so it can
	 * read the choice when OK is pressed.
	 */
	final void showFormatDialog()
	{
		final View view = View.inflate(this, LayoutIds.export_file_format, null);
		final RadioButton radioKML = (RadioButton) view.findViewById(ViewIds.radioKML);
		
		ExportFormatListener listener = new ExportFormatListener(this, radioKML);

		AlertDialog fileTypeDlg = DialogUtil.showAlertDialog(this, null, AppStrings.getString(StringIds.select_file_format), AppStrings.getString(android.R.string.ok),
				AppStrings.getString(android.R.string.cancel), view, Integer.MIN_VALUE, listener, new EmptyDialogListener(this));
	}

	
	/**
	 * All three conditions must hold: total use above 3,600,000 ms (one hour), first use more than
	 * 1,209,600,000 ms (14 days) ago, and the rating dialog still enabled in settings.
	 */
	private void showRatePrompt() 
	{		
		boolean displayPubDialog = false;
		
		if (SpeedometerActivity.getTotalUseTime(this) > 3600000 && //60 minutes
			System.currentTimeMillis() - SpeedometerActivity.getFirstUseTime(this) > 1209600000 && //14 days
			SpeedometerSettings.getShowRatingDialog())
			displayPubDialog = true;		
		
		if (displayPubDialog)
		{
			final View view = View.inflate(this, LayoutIds.three_buttons, null);
		
			final Button btnYes = (Button)view.findViewById(ViewIds.buttonYes);
			final Button btnNo = (Button)view.findViewById(ViewIds.buttonNo);		
			final Button btnLater = (Button)view.findViewById(ViewIds.buttonLater);		
	
			// The dialog has no buttons of its own. The three buttons in the inflated view are
			// wired after it exists, so each listener receives the dialog.
			final AlertDialog alertDialog = DialogUtil.showAlertDialog(StatisticsActivity.this, null, rateAppMsg, null, null, view, Integer.MIN_VALUE, null, null);
	
			btnYes.setOnClickListener(new YesClickListener(this, alertDialog));	
			btnNo.setOnClickListener(new DisableRatingListener(this, alertDialog));	
			btnLater.setOnClickListener(new ResetUsageTimeListener(this, alertDialog));	
		}
	}

	/**
	 * Reuses the format layout. The listener gets radioGPX from that view and the description box
	 * from the activity layout, so it sees the current, unsaved description.
	 */
	final void email()
	{		
		View view = View.inflate(this, LayoutIds.export_file_format, null);
		final RadioButton radioGPX = (RadioButton) view.findViewById(ViewIds.radioGPX);
		final EditText editTextDescription = (EditText) findViewById(ViewIds.editTextDescription);
		
		ExportTrackListener l = new ExportTrackListener(this, radioGPX, editTextDescription);
		EmptyDialogListener e = new EmptyDialogListener(this);
		AlertDialog emailDlg = DialogUtil.showAlertDialog(this, null, AppStrings.getString(StringIds.select_file_format), AppStrings.getString(android.R.string.ok),
				AppStrings.getString(android.R.string.cancel), view, Integer.MIN_VALUE, l, e);
	}
	
	/**
	 * Reloads the track points and the session from the database instead of using the fields. The
	 * document has a metadata name from the session name, one track named after the description
	 * box, and one segment with every point in stored order.
	 */
	private String buildGpxContent()
	{		
		DatabaseHelper db = new DatabaseHelper(this);
		
		ArrayList trackPoints = db.getTrackRecords(sessionId);
		Session session = db.getSession(sessionId, 0);
		EditText editTextDescription = (EditText) findViewById(ViewIds.editTextDescription);

		final XmlWriter kml = new XmlWriter();
		
		// writeTag opens an element whose name is followed by attribute name/value pairs; the
		// matching closeTag comes at the end.
		kml.writeTag(new String[] { "gpx","xmlns","http://www.topografix.com/GPX/1/1","version","1.1", "creator","aaspeedometer"});
		
		kml.openTag("metadata");
		kml.writeElement("name", session.getName());
		kml.closeTag("metadata");
		
		kml.openTag("trk");
		kml.writeElement("name", editTextDescription.getText().toString());
		kml.openTag("trkseg");
		
		for (int i = 0; i < trackPoints.size(); i++)
		{
			GpsFix point = (GpsFix) trackPoints.get(i);
						
			// GPX keeps longitude and latitude as attributes of trkpt; elevation and the UTC ISO
			// time are child elements.
			kml.writeTag(new String[] { "trkpt","lon", "" + point.getLongitude(), "lat", "" + point.getLatitude() });
			
		
			kml.writeElement("ele", "" + point.getAltitude());
			kml.writeElement("time", "" + TimeFormat.formatIsoUtc(point.getTime()));
			kml.closeTag("trkpt");
		}
		
		kml.closeTag("trkseg");
		kml.closeTag("trk");
		kml.closeTag("gpx");
		
		return kml.getXml();	
	}
	
	/**
	 * Builds a KML document with one shared line style and start and end placemarks when there are
	 * points. It ends with a track placemark whose line runs through every point and whose
	 * description is summaryText.
	 */
	private String buildKmlContent()
	{		
		DatabaseHelper db = new DatabaseHelper(this);
		
		ArrayList trackPoints = db.getTrackRecords(sessionId);
		Session session = db.getSession(sessionId, 0);
		EditText editTextDescription = (EditText) findViewById(ViewIds.editTextDescription);
		
		String info = "<![CDATA[\n";
				
		final XmlWriter kml = new XmlWriter();
	     	
		kml.writeTag(new String[] { "kml","xmlns","http://www.opengis.net/kml/2.2"});
		kml.openTag("Document");
		kml.writeElement("name", editTextDescription.getEditableText().toString());
		kml.writeTag(new String[] { "Style","id","redLineGreenPoly"});
		
		kml.openTag("LineStyle");
		// KML colours are aabbggrr hex, so 7f alpha with ff in the blue slot gives a
		// half-transparent blue line.
		kml.writeElement("color", "7fff0000"); //blue		
		kml.writeElement("width", "4");
		kml.closeTag("LineStyle");
		
		kml.openTag("PolyStyle");
		kml.writeElement("color", "7fff0000"); //blue
		kml.closeTag("PolyStyle");
		
		kml.closeTag("Style");
		
		// Start and end placemarks are written only for a non-empty track; with a single point
		// both sit at the same place.
		if (trackPoints.size() > 0)
		{
			GpsFix point = (GpsFix) trackPoints.get(0);
			
			info = info + AppStrings.getString(StringIds.latitudeLabel) + ": " + point.getLatitude() + "\n";
			info = info + AppStrings.getString(StringIds.longitudeLabel) + ": " + point.getLongitude() + "\n";
			info = info + "]]>";
			

			kml.openTag("Placemark");
			kml.writeElement("name", AppStrings.getString(StringIds.startPoint));					
			kml.writeElementWithEscape("description", info, false);
			kml.openTag("Point");
			kml.writeElement("coordinates", "" + point.getLongitude() + "," + point.getLatitude());
			kml.closeTag("Point");
			kml.closeTag("Placemark");
			
			
			point = (GpsFix) trackPoints.get(trackPoints.size() - 1);
			
			// info is rebuilt from scratch for the end point, since it still holds the start
			// point's CDATA block.
			info = "<![CDATA[\n";
			info = info + AppStrings.getString(StringIds.latitudeLabel) + ": " + point.getLatitude() + "\n";
			info = info + AppStrings.getString(StringIds.longitudeLabel) + ": " + point.getLongitude() + "\n";
			info = info + "]]>";

			kml.openTag("Placemark");
			kml.writeElement("name", AppStrings.getString(StringIds.endPoint));					
			kml.writeElementWithEscape("description", info, false);
			kml.openTag("Point");
			kml.writeElement("coordinates", "" + point.getLongitude() + "," + point.getLatitude());
			kml.closeTag("Point");
			kml.closeTag("Placemark");			
		}
		
		kml.openTag("Placemark");
		kml.writeElement("name", AppStrings.getString(StringIds.track));
		
		info = "<![CDATA[\n";
		info = info + summaryText;
		info = info + "]]>";
		
		kml.writeElementWithEscape("description", info, false);
		// Points the track placemark at the style defined above through its id.
		kml.writeElement("styleUrl", "#redLineGreenPoly");
				
		
		StringBuffer coordinates = new StringBuffer();	
		
		for (int i = 0; i < trackPoints.size(); i++)
		{
			GpsFix point = (GpsFix) trackPoints.get(i);
						
			// KML coordinates are longitude,latitude tuples separated by spaces, so two points
			// give "lon1,lat1 lon2,lat2 ". With no points the element is empty.
			coordinates.append(point.getLongitude() + "," + point.getLatitude() + " ");
		}
		
		kml.openTag("LineString");
		kml.writeElement("extrude", "1");
		kml.writeElement("tessellate", "1");
		// clampToGround places the line on the terrain, which is why no altitude is written into
		// the coordinates.
		kml.writeElement("altitudeMode", "clampToGround");
		
		kml.writeElement("coordinates", coordinates.toString());
		
		kml.closeTag("LineString");

		kml.closeTag("Placemark");
		
		kml.closeTag("Document");
		kml.closeTag("kml");
		
		return kml.getXml();	
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only the rating request code leads to the rate prompt; other results are ignored.
		if (requestCode == rateRequestCode)
		{
			showRatePrompt();
		}
	}
	
	
 	@Override
	public void onBackPressed() 
 	{
		// Saves the text in the description box as the session title before leaving, so the
		// session list shows it after its refresh.
		EditText editTextDescription = (EditText) findViewById(ViewIds.editTextDescription);		
		
		String description = editTextDescription.getText().toString();		
		DatabaseHelper db = new DatabaseHelper(this);
		
		db.updateSessionTitle(sessionId, description);	

		finish(); 
		super.onBackPressed();  
	}
	
 	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_statistics);

		Resources resources = this.getResources();
		recordDeletedMsg = resources.getString(StringIds.recordDeleted);		
		sdCardUnavailableMsg = resources.getString(StringIds.sdCardUnavailable);
		emailClientUnavailableMsg = resources.getString(StringIds.emailClientUnavailable);
		trackExportedMsg = resources.getString(StringIds.trackDataExportedTo);
		rateAppMsg = resources.getString(StringIds.rateAppMessage);

		
		Bundle bundle = this.getIntent().getExtras(); 
		
		// The caller must supply an int extra "sessionID"; the bundle is read without a fallback.
		sessionId = bundle.getInt("sessionID");
		
		DatabaseHelper db = new DatabaseHelper(this);
		// Statistics, session and track points are loaded once here; the export builders query
		// again on their own.
		sessionStats = db.getStatistics(sessionId);	  	 		
		session = db.getSession(sessionId, 0);		
		trackPoints = db.getTrackRecords(sessionId);
		
		ImageButton buttonDelete = (ImageButton) findViewById(ViewIds.buttonDelete);		
		ImageButton buttonViewTrack = (ImageButton) findViewById(ViewIds.buttonViewTrack);
		
		ImageButton buttonExport = (ImageButton) findViewById(ViewIds.buttonExport);
		buttonExport.setOnClickListener(new ExportClickListener(this));

		ImageButton buttonEmail = (ImageButton) findViewById(ViewIds.buttonEmail);
		buttonEmail.setOnClickListener(new EmailClickListener(this));
		
		
		// With no track points there is nothing to view, export or email, so those buttons are
		// hidden.
		if (trackPoints == null)
		{
			buttonViewTrack.setVisibility(View.GONE);
			buttonExport.setVisibility(View.GONE);
			buttonEmail.setVisibility(View.GONE);		
		}
		
 		// The delete listener gets the database helper and the three track buttons, so it can act
 		// on the record and change those buttons.
 		buttonDelete.setOnClickListener(new DeleteTrackClickListener(this, this, db, buttonViewTrack, buttonExport, buttonEmail));
		
		// With no statistics, the labels stay as laid out, summaryText stays null, and the
		// view-track and summary buttons get no listeners.
		if (sessionStats != null)		
		{
			// Same pattern and locale that the session list uses to parse session names.
			final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

			summaryText = "";
			
			TextView textStartTime = (TextView) findViewById(ViewIds.textStartTime);
			
			String startTime = sdf.format(new Date(sessionStats.getStartTime()));			
			textStartTime.setText(AppStrings.getString(StringIds.startTimeLabel) + " " + startTime);
			summaryText += AppStrings.getString(StringIds.startTimeLabel) + " " + startTime + "\n";
			
			TextView textEndTime = (TextView) findViewById(ViewIds.textEndTime);			
			String endTime = sdf.format(new Date(sessionStats.getEndTime()));			
			textEndTime.setText(AppStrings.getString(StringIds.endTimeLabel) + " " + endTime);
			summaryText += AppStrings.getString(StringIds.endTimeLabel) + " " + endTime + "\n";
			
			// Total time is end minus start, in milliseconds.
			Long totalTime = sessionStats.getEndTime() - sessionStats.getStartTime();	

			TextView textTotalTime = (TextView) findViewById(ViewIds.textTotalTime);			
			String _totalTime = TimeFormat.formatDuration(totalTime);			
			textTotalTime.setText(AppStrings.getString(StringIds.totalTimeLabel) + " " + _totalTime);
			summaryText += AppStrings.getString(StringIds.totalTimeLabel) + " " + _totalTime + "\n";


			TextView textStopTime = (TextView) findViewById(ViewIds.textStopTime);			
			String stoppedTime = TimeFormat.formatDuration(sessionStats.getTotalStopTime());			
			textStopTime.setText(AppStrings.getString(StringIds.stoppedTimeLabel) + " " + stoppedTime);
			summaryText += AppStrings.getString(StringIds.stoppedTimeLabel) + " " + stoppedTime + "\n";

			
			TextView textPauseTime = (TextView) findViewById(ViewIds.textPauseTime);			
			String pausedTime = TimeFormat.formatDuration(sessionStats.getPauseTime());			
			textPauseTime.setText(AppStrings.getString(StringIds.pausedTimeLabel) + " " + pausedTime);
			summaryText += AppStrings.getString(StringIds.pausedTimeLabel) + " " + pausedTime + "\n";
			
			
			TextView textMovingTime = (TextView) findViewById(ViewIds.textMovingTime);			
			// Moving time is total minus stopped minus paused. For example, 3,600,000 total,
			// 600,000 stopped and 300,000 paused give 2,700,000 ms, which is 45 minutes.
			String movingTime = TimeFormat.formatDuration(totalTime - sessionStats.getTotalStopTime() - sessionStats.getPauseTime());			
			textMovingTime.setText(AppStrings.getString(StringIds.movingTimeLabel) + " " + movingTime);
			summaryText += AppStrings.getString(StringIds.movingTimeLabel) + " " + movingTime + "\n";


			
			TextView textTotalDistance = (TextView) findViewById(ViewIds.textTotalDistance);
			// Distance and speeds are converted into the units chosen in settings; each Choice
			// carries the number and its unit label.
			Choice d = UnitConverter.toDistanceReadingFromSettings(sessionStats.getDistance());			
			String totalDistance = TimeFormat.truncateString(d.getValue(),4) + " " + d.getLabel();			
			summaryText += AppStrings.getString(StringIds.totalDistanceLabel) + " " + totalDistance + "\n";
			textTotalDistance.setText(AppStrings.getString(StringIds.totalDistanceLabel) + " " + totalDistance);


			TextView textMaxSpeed = (TextView) findViewById(ViewIds.textMaxSpeed);			
			d = UnitConverter.toSpeedReadingFromSettings(sessionStats.getMaxSpeed());			
			String maxSpeed = TimeFormat.truncateString(d.getValue(),4) + " " + d.getLabel();			
			textMaxSpeed.setText(AppStrings.getString(StringIds.maxSpeedLabel) + " " + maxSpeed);
			summaryText += AppStrings.getString(StringIds.maxSpeedLabel) + " " + maxSpeed + "\n";
			

			TextView textMovingAvgSpeed = (TextView) findViewById(ViewIds.textMovingAvgSpeed);			
			d = UnitConverter.toSpeedReadingFromSettings(sessionStats.getMovingAvgSpeed());			
			String movingAvgSpeed = TimeFormat.truncateString(d.getValue(),4) + " " + d.getLabel();			
			textMovingAvgSpeed.setText(AppStrings.getString(StringIds.movingAvgSpeedLabel) + " " + movingAvgSpeed);
			summaryText += AppStrings.getString(StringIds.movingAvgSpeedLabel) + " " + movingAvgSpeed + "\n";


			TextView textOverallAvgSpeed = (TextView) findViewById(ViewIds.textOverallAvgSpeed);			
			d = UnitConverter.toSpeedReadingFromSettings(sessionStats.getOverallAvgSpeed());			
			String overallAvgSpeed = TimeFormat.truncateString(d.getValue(),4) + " " + d.getLabel();			
			textOverallAvgSpeed.setText(AppStrings.getString(StringIds.overallAvgSpeedLabel) + " " + overallAvgSpeed);
			summaryText += AppStrings.getString(StringIds.overallAvgSpeedLabel) + " " + overallAvgSpeed + "\n";
					
			EditText editTextDescription = (EditText) findViewById(ViewIds.editTextDescription);
			// The description box starts with the stored title, and onBackPressed writes it back.
			editTextDescription.setText(session.getTitle());
			
			buttonViewTrack.setOnClickListener(new TrackStartClickListener(this));
						
			
			ImageButton buttonSummary = (ImageButton) findViewById(ViewIds.buttonSummary);
			buttonSummary.setOnClickListener(new SummaryClickListener(this));
			
		}
		
		// setupAds is inherited from BaseAdActivity.
		setupAds();
		
		// Runs on every creation of this screen, so old temp files are pruned each time statistics
		// are opened.
		deleteOldTempFiles();
	}
}
