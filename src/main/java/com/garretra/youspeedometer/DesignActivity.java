/*
 * Runs a designer for speedometer layouts. It reads a layout file from the design folder into a
 * SpeedometerLayout and builds one view per component on an AbsoluteLayout. The user can select,
 * move, resize, restyle, reorder, add and delete those components, and the layout is then written
 * back as XML. Each view's index must equal its component's position in the layout list, because
 * the selection, move and resize callbacks arrive with that index and look the component up by
 * position. The selectedComponents list and the backgroundSelected flag record what is picked, and
 * the modified flag decides whether new, open and back first ask to save. A map component is drawn
 * by one shared MapView inside mapContainer, placed under its frame view.
 */
package com.garretra.youspeedometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretra.aaspeedometer.AnimResources;
import com.garretra.aaspeedometer.BaseAdMapActivity;
import com.garretra.aaspeedometer.ColorResources;
import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.ui.BackgroundView;
import com.garretra.aaspeedometer.ui.CompactGaugeView;
import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.ComponentView;
import com.garretra.aaspeedometer.ui.ComponentViewListener;
import com.garretra.aaspeedometer.ui.CrosshairLabelView;
import com.garretra.aaspeedometer.ui.FrameComponentView;
import com.garretra.aaspeedometer.ui.GaugeView;
import com.garretra.aaspeedometer.ui.GpsSignalView;
import com.garretra.aaspeedometer.ui.GraphView2;
import com.garretra.aaspeedometer.ui.GridLinesView;
import com.garretra.aaspeedometer.ui.LevelView;
import com.garretra.aaspeedometer.ui.PositionOverlay;
import com.garretra.aaspeedometer.ui.SpeedometerLayout;
import com.garretra.aaspeedometer.ui.SpeedometerView2;
import com.garretra.aaspeedometer.ui.UnitView;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.DotView;
import com.garretra.middletier.ui.MessageDialog;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.FontCache;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParserException;

public class DesignActivity extends BaseAdMapActivity implements
		ComponentViewListener, SettingsCallback {
	/**
	 * Holds the component views and the map container. A child added later draws over one added
	 * earlier, so child order is the stacking order.
	 */
	AbsoluteLayout layout;
	/**
	 * The file picked in onCreate or from the file list; loadSpeedometer reads from it.
	 */
	File speedometerFile;
	/**
	 * The layout model being edited. loadSpeedometer and newSpeedometer each replace it with a
	 * fresh instance.
	 */
	SpeedometerLayout speedometer;
	/**
	 * The selected ComponentData entries, in the order they were picked. Single-component edits
	 * act on the first entry.
	 */
	private ArrayList selectedComponents;
	private static int unselectedBorderColor=Color.WHITE;
	private static int selectedBorderColor=0xFFDD4E42;
	/**
	 * Background view behind every component. Its border colour shows whether the background
	 * itself is selected.
	 */
	GridLinesView gridLines;
	TextView nameView;
	/**
	 * Created once by addMapView and reused for every later map component; only the container
	 * around it is rebuilt.
	 */
	MapView mapView;
	MapController mapController;
	/**
	 * Null whenever no map component is on screen.
	 */
	FrameLayout mapContainer;
	private boolean designMode=true;
	/**
	 * Set by every edit and cleared by a successful save, a load and a new layout. It decides
	 * whether leaving or opening another layout first asks to save.
	 */
	boolean modified=false;
	/**
	 * The last dialog opened by openOverflow; null until the first one opens.
	 */
	AlertDialog overflowDialog=null;
	
	/**
	 * True while the background, not a component, is the target of the settings button.
	 */
	private boolean backgroundSelected=false;
	Handler handler=new Handler();

	/**
	 * Centres the map on the given position and moves the marker there. It does nothing before
	 * addMapView has created the map.
	 */
	final void showLocation(double latitude, double longitude,boolean hasHeading,float heading)
	{
		// GeoPoint takes whole microdegrees, so the degrees are multiplied by a million and
		// truncated. For example, 48.1371 becomes 48137100 and -0.5 becomes -500000.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		if(mapView!=null)
		{
			mapView.invalidate();
			mapController = mapView.getController();
			mapController.animateTo(point);

			List<Overlay> mapOverlays = mapView.getOverlays();
			// In this class overlays are only ever added here, and only one of them, so the
			// overlay at index 0 is the marker from an earlier call. It is updated in place
			// instead of adding a second marker.
			if (mapOverlays.size() > 0) {
				PositionOverlay positionOverlay = (PositionOverlay) mapOverlays.get(0);
				positionOverlay.setLatitude(latitude);
				positionOverlay.setLongitude(longitude);
				positionOverlay.setHasHeading(hasHeading);
				positionOverlay.setHeading(heading);
				mapView.invalidate();
			} else {
				PositionOverlay positionOverlay = new PositionOverlay(this);
				positionOverlay.setLatitude(latitude);
				positionOverlay.setLongitude(longitude);
				positionOverlay.setHasHeading(hasHeading);
				positionOverlay.setHeading(heading);
				mapOverlays.add(positionOverlay);
				mapView.invalidate();
			}
		}
	}
	
	/**
	 * Wraps the map in a new FrameLayout placed by the component's params and appends it to the
	 * layout. The MapView itself is built once, at zoom 17, and then reused. It must already have
	 * been removed from any earlier container, which removeComponentViews, newSpeedometer and
	 * deleteComponent all do, since a view can have only one parent.
	 */
	private void addMapView(AbsoluteLayout.LayoutParams params)
	{

		mapContainer = new FrameLayout(this);
		mapContainer.setLayoutParams(params);
		if (mapView == null) {
			mapView = new MapView(this,
					AppStrings.getString(StringIds.map_api_key));
			mapView.setClickable(false);
			mapController = mapView.getController();
			mapController.setZoom(17);
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// This may be null when no GPS fix is cached; the map then keeps whatever centre it had.
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			showLocation(location.getLatitude(), location.getLongitude(),false,0);
		}
		FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mapView.setLayoutParams(mapParams);
		mapContainer.addView(mapView, 0);
		// The container goes to the end of the child list. Callers add the frame view straight
		// afterwards, so the frame lies on top of the map.
		layout.addView(mapContainer);
	}
	
	/**
	 * Ties the view to its component data and copies the stored colours and font file onto the
	 * view.
	 */
	void applyComponentStyle(ComponentData c, ComponentView view)
	{
		c.setView(view);
		view.setTextColor(c.getTextColor());
		view.setBackgroundColor(c.getBackgroundColor());
		view.setTypeFace(FontCache.loadFont(getAssets(), c.getFontFile(), Typeface.DEFAULT));
	}
	
	/**
	 * Shows or hides the whole toolbar and the name label for preview mode. When showing, it calls
	 * updateButtonVisibility last, so the buttons that depend on orientation return to their
	 * proper state rather than all staying visible.
	 */
	private void setButtonsVisible(boolean visible)
	{
		final ImageButton add=(ImageButton)findViewById(ViewIds.imageButtonAdd);
		final ImageButton cross=(ImageButton)findViewById(ViewIds.imageButtonCross);
		final ImageButton rotation=(ImageButton)findViewById(ViewIds.imageButtonRotation);
		final ImageButton settings=(ImageButton)findViewById(ViewIds.imageButtonSettings);
		final ImageButton openFile=(ImageButton)findViewById(ViewIds.imageButtonOpenFile);
		final ImageButton save=(ImageButton)findViewById(ViewIds.imageButtonSave);
		final ImageButton addFile=(ImageButton)findViewById(ViewIds.imageButtonAddFile);
		final ImageButton toggleMenu=(ImageButton)findViewById(ViewIds.imageButtonToggleMenu);
		final ImageButton more=(ImageButton)findViewById(ViewIds.imageButtonOverflow);
		final ImageButton deleteFile=(ImageButton)findViewById(ViewIds.imageButtonDeleteFile);
		final ImageButton help=(ImageButton)findViewById(ViewIds.imageButtonHelp);
		final ImageButton sendToBack=(ImageButton)findViewById(ViewIds.imageButtonSendToBack);
		if(visible)
		{
			add.setVisibility(View.VISIBLE);
			cross.setVisibility(View.VISIBLE);
			rotation.setVisibility(View.VISIBLE);
			settings.setVisibility(View.VISIBLE);
			openFile.setVisibility(View.VISIBLE);
			save.setVisibility(View.VISIBLE);
			addFile.setVisibility(View.VISIBLE);
			toggleMenu.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);
			deleteFile.setVisibility(View.VISIBLE);
			help.setVisibility(View.VISIBLE);
			sendToBack.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			
			updateButtonVisibility();
		}
		else
		{
			add.setVisibility(View.GONE);
			cross.setVisibility(View.GONE);
			rotation.setVisibility(View.GONE);
			settings.setVisibility(View.GONE);
			openFile.setVisibility(View.GONE);
			save.setVisibility(View.GONE);
			addFile.setVisibility(View.GONE);
			toggleMenu.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			deleteFile.setVisibility(View.GONE);
			help.setVisibility(View.GONE);
			sendToBack.setVisibility(View.GONE);
			
			nameView.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns the YouSpeedometer/Design folder on external storage and creates it when it does not
	 * exist yet. Every layout file is kept there.
	 */
	public static File getDesignDirectory()
	{

		File folder=new File(Environment.getExternalStorageDirectory(),"YouSpeedometer/Design");
		if(!folder.exists())
			folder.mkdirs();
		return folder;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.activity_design);
		layout=(AbsoluteLayout)findViewById(ViewIds.topLayout);
		nameView=(TextView)findViewById(ViewIds.textViewSpeedometerName);
		gridLines=(GridLinesView)findViewById(ViewIds.gridLinesView);
		gridLines.setOnClickListener(new SpeedometerSelectListener(this));
		
		// listFiles returns null if the folder cannot be listed, so the null check must come
		// before the length check.
		File[] initFiles=getDesignDirectory().listFiles();
		speedometer=new SpeedometerLayout();
		if(initFiles != null && initFiles.length > 0)
		{
			// Opens the file whose name matches the saved selection. If none matches, it keeps the
			// first entry in the order listFiles returned.
			String selectedFileName=SpeedometerSettings.getSelectedViewFile();
			speedometerFile=initFiles[0];
			for(int i=0;i<initFiles.length;i++)
			{
				if(initFiles[i].getName().equals(selectedFileName))
				{
					speedometerFile=initFiles[i];
				}
			}
			loadSpeedometer();
		}
		else
		{
			gridLines.setBackgroundColor(speedometer.getBackgroundColor());
			gridLines.setDesignMode(true);
			setRequestedOrientation(speedometer.getOrientation());
			selectedComponents=new ArrayList();
			backgroundSelected=false;
			nameView.setText(speedometer.getName());
			updateButtonVisibility();
		}
		initAds();
		
		// This is the same flag that makes addSpeedometer show the upgrade dialog instead of
		// starting a new layout.
		if(SpeedometerSettings.enableSpeedometer)
		{
			final ImageButton openFile=(ImageButton)findViewById(ViewIds.imageButtonOpenFile);
			openFile.setVisibility(View.GONE);
		}
	}

/**
 * Opens the colour picker without its alpha slider, so the colours chosen there have no
 * transparency control.
 */
protected void showColorPicker(int currentColor,net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener onColorChangedListener)
{
	net.margaritov.preference.colorpicker.ColorPickerDialog cp = new net.margaritov.preference.colorpicker.ColorPickerDialog(this, currentColor);
	cp.setOnColorChangedListener(onColorChangedListener);
	cp.setAlphaSliderVisible(false);
	cp.show();
}
	/**
	 * Detaches the current component views and the map container from the screen. The component
	 * list itself is left alone. The MapView is taken out of its container so that addMapView can
	 * put it into a new one.
	 */
	private void removeComponentViews()
	{
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			layout.removeView(c.getView());
		}
		if (mapContainer != null && mapView != null) {
			mapContainer.removeView(mapView);
			layout.removeView(mapContainer);
			mapContainer=null;
		}
	}
	
	/**
	 * Removes the old views while the old model is still referenced, then loads speedometerFile
	 * into a new model and builds one view per component. Each view gets its list position as its
	 * index and this activity as its listener. Types 10, 11, 12, 14, 16 and 17 get no view here
	 * while enableSpeedometer is set, but they stay in the list. Selection, name, orientation and
	 * button state are reset only after a successful parse.
	 */
	final void loadSpeedometer()
	{

		try {
			removeComponentViews();
			speedometer=new SpeedometerLayout();
			speedometer.load(speedometerFile.getAbsolutePath());
			speedometer.setFile(speedometerFile);
			
			for(int i=0;i<speedometer.getComponents().size();i++)
			{
				
				ComponentData c=(ComponentData)speedometer.getComponents().get(i);
		    	// The AbsoluteLayout params take width, height, x and y, in that order, straight
		    	// from the stored component.
		    	AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(c.getWidth(),c.getHeight(),c.getX(),c.getY());
				// The type numbers match the labels that settings shows: 0 is speed, 1 distance, 2
				// clock time, 3 elapsed time, and so on through 17, the distance profile.
				if(c.getComponentType()==0)
				{
					UnitView speed=new UnitView(this,params,c,true);
				// The unit setting picks the label: 1 gives mph, 2 gives knot, and any other value
				// gives km/h.
				if(SpeedometerSettings.getUnit()==1)	
					speed.setUnit("mph");
				else if(SpeedometerSettings.getUnit()==2)	
					speed.setUnit("knot");
				else
					speed.setUnit("km/h");
					speed.setLayoutParams(params);
					speed.setComponentViewListener(this);
					speed.setIndex(i);
					layout.addView(speed);
					c.setView(speed);
					applyComponentStyle(c,speed);
				}
				else if(c.getComponentType()==1)
				{
					UnitView distance=new UnitView(this,params,c,true);
					if(SpeedometerSettings.getUnit()==1)	
						distance.setUnit("mi");
					else if(SpeedometerSettings.getUnit()==2)	
						distance.setUnit("nmi");
					else
						distance.setUnit("km");
					distance.setLayoutParams(params);
					distance.setComponentViewListener(this);
					distance.setIndex(i);
					layout.addView(distance);
					applyComponentStyle(c,distance);
				}
				else if(c.getComponentType()==2)
				{
					ComponentView time=new ComponentView(this,params,c,true);
					// Text components show a fixed sample in design mode. setCalcSizeText receives
					// a string of the same length made of 8s or the fixed text.
					time.setText(new SimpleDateFormat("HH:mm").format(new Date()));
					time.setCalcSizeText("88:88");
					time.setLayoutParams(params);
					time.setComponentViewListener(this);
					time.setIndex(i);
					layout.addView(time);
					applyComponentStyle(c,time);
				}
				else if(c.getComponentType()==3)
				{
					ComponentView elapsedTime=new ComponentView(this,params,c,true);
					elapsedTime.setText("00:00:00");
					elapsedTime.setCalcSizeText("88:88:88");
					elapsedTime.setLayoutParams(params);
					elapsedTime.setComponentViewListener(this);
					elapsedTime.setIndex(i);
					layout.addView(elapsedTime);
					applyComponentStyle(c,elapsedTime);
				}
				else if(c.getComponentType()==4)
				{
					LevelView level=new LevelView(this,params,c,true);
					// The level and GPS views show sample values of 55 and 2 while designing.
					level.setLevel(55);
					level.setLayoutParams(params);
					level.setComponentViewListener(this);
					level.setIndex(i);
					layout.addView(level);
					applyComponentStyle(c,level);
				}
				else if(c.getComponentType()==5)
				{
					CrosshairLabelView accuracy=new CrosshairLabelView(this,params,c,true);
					// Only unit setting 1 shows feet; the knot setting falls through to metres.
					if(SpeedometerSettings.getUnit()==1)	
						accuracy.setText("88ft");
					else
						accuracy.setText("88m");
					accuracy.setLayoutParams(params);
					accuracy.setComponentViewListener(this);
					accuracy.setIndex(i);
					layout.addView(accuracy);
					applyComponentStyle(c,accuracy);
				}
				else if(c.getComponentType()==6)
				{
					ComponentView direction=new ComponentView(this,params,c,true);
					direction.setText("SW");
					direction.setCalcSizeText("SW");
					direction.setLayoutParams(params);
					direction.setComponentViewListener(this);
					direction.setIndex(i);
					layout.addView(direction);
					applyComponentStyle(c,direction);
				}	
				else if(c.getComponentType()==7)
				{
					ComponentView distance=new ComponentView(this,params,c,true);
					distance.setText("120");
					distance.setCalcSizeText("888");
					distance.setLayoutParams(params);
					distance.setComponentViewListener(this);
					distance.setIndex(i);
					layout.addView(distance);
					applyComponentStyle(c,distance);
				}	
				else if(c.getComponentType()==8)
				{
					ComponentView maxSpeed=new ComponentView(this,params,c,true);
					maxSpeed.setText("80");
					maxSpeed.setCalcSizeText("888");
					maxSpeed.setLayoutParams(params);
					maxSpeed.setComponentViewListener(this);
					maxSpeed.setIndex(i);
					layout.addView(maxSpeed);
					applyComponentStyle(c,maxSpeed);
				}
				else if(c.getComponentType()==9)
				{
					GpsSignalView gps=new GpsSignalView(this,params,c,true);
					gps.setLayoutParams(params);
					gps.setComponentViewListener(this);
					gps.setIndex(i);
					gps.setLevel(2);
					layout.addView(gps);
					applyComponentStyle(c,gps);
				}
				else if(c.getComponentType()==10)
				{
					// When enableSpeedometer is set, this component gets no view. That is why
					// clearSelection, preview and sendToBack skip entries whose view is null.
					if(SpeedometerSettings.enableSpeedometer==false)
					{
						GaugeView gauge=new GaugeView(this,params,c,true);
						gauge.setLayoutParams(params);
						gauge.setComponentViewListener(this);
						gauge.setIndex(i);
						layout.addView(gauge);
						applyComponentStyle(c,gauge);
					}
				}
				else if(c.getComponentType()==12)
				{
					if(SpeedometerSettings.enableSpeedometer==false)
					{
						CompactGaugeView gauge=new CompactGaugeView(this,params,c,true);
						gauge.setLayoutParams(params);
						gauge.setComponentViewListener(this);
						gauge.setIndex(i);
						layout.addView(gauge);
						applyComponentStyle(c,gauge);
					}
				}
				else if(c.getComponentType()==14)
				{
					if(SpeedometerSettings.enableSpeedometer==false)
					{
						SpeedometerView2 gauge=new SpeedometerView2(this,params,c,true);
						gauge.setLayoutParams(params);
						gauge.setComponentViewListener(this);
						// The gauge shows a sample speed of 140, in mph only for unit setting 1
						// and in km/h otherwise.
						if(SpeedometerSettings.getUnit()==1)	
							gauge.updateSpeed(140, "mph");
						else
							gauge.updateSpeed(140, "km/h");
						// The gauge is given the layout's background colour as well as its own
						// start and end colours.
						gauge.setBackGroundColor(speedometer.getBackgroundColor());
						gauge.setStartColor(c.getStartColor());
						gauge.setEndColor(c.getEndColor());
						gauge.setIndex(i);
						layout.addView(gauge);
						applyComponentStyle(c,gauge);
					}
				}
				else if(c.getComponentType()==16)
				{
					if(SpeedometerSettings.enableSpeedometer==false)
					{
						GraphView2 gauge=new GraphView2(this,params,c,true);
						gauge.setLayoutParams(params);
						gauge.setComponentViewListener(this);
						gauge.setIndex(i);
						gauge.setShowSample(true);
						gauge.setGraphColor(c.getGraphColor());
						layout.addView(gauge);
						applyComponentStyle(c,gauge);
					}
				}
				else if(c.getComponentType()==17)
				{
					if(SpeedometerSettings.enableSpeedometer==false)
					{
						GraphView2 gauge=new GraphView2(this,params,c,true);
						// Type 17 is built exactly like type 16, except that setShowDistance is
						// turned on.
						gauge.setShowDistance(true);
						gauge.setLayoutParams(params);
						gauge.setComponentViewListener(this);
						gauge.setIndex(i);
						gauge.setShowSample(true);
						gauge.setGraphColor(c.getGraphColor());
						layout.addView(gauge);
						applyComponentStyle(c,gauge);
					}
				}
				else if(c.getComponentType()==11)
				{

					if (SpeedometerSettings.enableSpeedometer == false) {
						// The map container is added before the frame view, so the frame draws
						// over the map. setFrameLayout then links the frame to that container.
						addMapView(params);
						FrameComponentView frame = new FrameComponentView(this, params,c, true);
						frame.setText("");
						frame.setLayoutParams(params);
						frame.setComponentViewListener(this);
						frame.setIndex(i);
						layout.addView(frame);

						applyComponentStyle(c, frame);
						frame.setFrameLayout(mapContainer);
					}
				}	
				else if(c.getComponentType()==13)
				{
					ComponentView text=new ComponentView(this,params,c,true);
					text.setText(c.getText());
					text.setCalcSizeText(c.getText()); 
					text.setLayoutParams(params);
					text.setComponentViewListener(this);
					text.setIndex(i);
					layout.addView(text);
					applyComponentStyle(c,text);
				}
				else if(c.getComponentType()==15)
				{
					BackgroundView bv=new BackgroundView(this,params,c,true);
					bv.setLayoutParams(params);
					bv.setComponentViewListener(this);
					bv.setIndex(i);
					layout.addView(bv);
					applyComponentStyle(c,bv);
				}
			}

			layout.invalidate();
			layout.requestLayout();
			
			gridLines.setBackgroundColor(speedometer.getBackgroundColor());
			gridLines.setDesignMode(true);
			
			setRequestedOrientation(speedometer.getOrientation());
			selectedComponents=new ArrayList();
			backgroundSelected=false;
			nameView.setText(speedometer.getName());
			updateButtonVisibility();
			// modified is cleared only on this success path; the catch blocks reach the same reset
			// through newSpeedometer.
			modified=false;
		} catch (XmlPullParserException e) {	
			e.printStackTrace();
			// The old views are gone already, so an unreadable file leaves a new, empty layout.
			newSpeedometer();
		} catch (IOException e) {	
			e.printStackTrace();
			newSpeedometer();
		}
		
		
	}
	/**
	 * Adds the localised pro-only note in brackets, for example "Map" becomes "Map (" + that
	 * string + ")".
	 */
	String appendProLabel(String name)
	{
		return name + " (" + AppStrings.getString(StringIds.pro_only) +  ")";
	}
	
	/**
	 * In landscape, the rotate, open, add, delete and help buttons sit on the toolbar and the
	 * overflow button is hidden. In every other orientation those five are hidden and the overflow
	 * button shows them in a dialog instead.
	 */
	private void updateButtonVisibility()
	{
		final ImageButton rotation=(ImageButton)findViewById(ViewIds.imageButtonRotation);
		final ImageButton openFile=(ImageButton)findViewById(ViewIds.imageButtonOpenFile);
		final ImageButton addFile=(ImageButton)findViewById(ViewIds.imageButtonAddFile);
		final ImageButton more=(ImageButton)findViewById(ViewIds.imageButtonOverflow);
		final ImageButton deleteFile=(ImageButton)findViewById(ViewIds.imageButtonDeleteFile);
		final ImageButton help=(ImageButton)findViewById(ViewIds.imageButtonHelp);
	if(speedometer.getOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	{
		more.setVisibility(View.GONE);
		rotation.setVisibility(View.VISIBLE);
		openFile.setVisibility(View.VISIBLE);
		addFile.setVisibility(View.VISIBLE);
		deleteFile.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
	}
	else
	{
		more.setVisibility(View.VISIBLE);
		rotation.setVisibility(View.GONE);
		openFile.setVisibility(View.GONE);
		addFile.setVisibility(View.GONE);
		deleteFile.setVisibility(View.GONE);
		help.setVisibility(View.GONE);
	}
	}
	final void showUpgradeDialog() {
	new MessageDialog(this).showMessage(null,
			AppStrings.getString(StringIds.full_version_feature), AppStrings
					.getString(StringIds.upgrade), AppStrings
					.getString(android.R.string.cancel),
					new UpgradeClickListener(this));
	}
	/**
	 * Returns true as soon as any selected component has the given type, and false for an empty
	 * selection.
	 */
	private boolean containsComponentType(int type)
	{
		boolean result=false;
		for(int i=0;i<selectedComponents.size();i++)
		{
			ComponentData c=(ComponentData)selectedComponents.get(i);
			if(c.getComponentType()==type)
			{
				result=true;
				break;
			}
		}
		return result;
	}
	/**
	 * Clears the screen the same way removeComponentViews does, then shows a default layout with
	 * no file and resets selection and the modified flag. A later save therefore writes to a new
	 * file.
	 */
	final void newSpeedometer()
	{
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			layout.removeView(c.getView());
		}
		if (mapContainer != null && mapView != null) {
			mapContainer.removeView(mapView);
			layout.removeView(mapContainer);
			mapContainer=null;
		}
		layout.invalidate();
		layout.requestLayout();
		speedometer=new SpeedometerLayout();
		gridLines.setBackgroundColor(speedometer.getBackgroundColor());
		setRequestedOrientation(speedometer.getOrientation());
		selectedComponents=new ArrayList();
		backgroundSelected=false;
		nameView.setText(speedometer.getName());
		updateButtonVisibility();
		modified=false;
	}
	
	/**
	 * Lists the saved designs by the names stored inside each file. If there are no files, no
	 * dialog opens. Each file is parsed just to read its name, so a file that fails to parse is
	 * still listed under the name of a default layout. Row i of the list matches initFiles[i],
	 * which is passed to the click listener.
	 */
	final void openSpeedometer()
	{
		File[] initFiles=getDesignDirectory().listFiles();
		if(initFiles == null || initFiles.length == 0)
		{
			return;
		}
		View view = View.inflate(this, LayoutIds.file_list, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		if (view != null) {
			builder.setView(view);
		}
		AlertDialog fileListDialog = builder.create();
		listView = (ListView) view.findViewById(ViewIds.listViewFiles);
		String[] fileNames=new String[initFiles.length];
		for(int i=0;i<initFiles.length;i++)
		{
			SpeedometerLayout sl=new SpeedometerLayout();
			try {
				sl.load(initFiles[i].getAbsolutePath());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileNames[i]=sl.getName();
		}
		ListAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, fileNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DesignFileSelectListener(this,fileListDialog,initFiles));
		fileListDialog.show();
	}
	/**
	 * Points at the list in whichever dialog opened last, either the file list or the component
	 * list.
	 */
	private ListView listView;
	/**
	 * Reports to the map base class that no route is drawn.
	 */
	protected boolean isRouteDisplayed() {	
		return false;
	}		
	
	/**
	 * A step of -1 selects the background and drops every component selection. Any other step
	 * toggles the component at that list position: it is added with the highlighted border if
	 * absent and removed otherwise. For example, tapping component 2 twice leaves it unselected. A
	 * step outside the list still clears the background selection.
	 */
	@Override
	public void onComponentSelected(int step) {
		if(step==-1)
		{
			clearSelection();
			backgroundSelected=true;
			gridLines.setBorderColor(selectedBorderColor);
		}
		else
		{
			if(backgroundSelected)
			{
				gridLines.setBorderColor(unselectedBorderColor);
				backgroundSelected=false;
			}

			for(int i=0;i<speedometer.getComponents().size();i++)
			{
				ComponentData c=(ComponentData)speedometer.getComponents().get(i);
				if(i==step)
				{
					if(!selectedComponents.contains(c))
					{
						selectedComponents.add(c);
						c.getView().setBorderColor(selectedBorderColor);
					}
					else
					{
						selectedComponents.remove(c);
						c.getView().setBorderColor(unselectedBorderColor);
					}
				}
			}
		}
	}	
	
	/**
	 * Applies the drag offset to every other selected component and stores their new x and y. The
	 * component at step itself is not moved here. For example, with dX 10 and dY -5, another
	 * selected component at (100, 40) moves to (110, 35).
	 */
	@Override
	public void onComponentMoved(int step, int dX, int dY) {	
		modified=true;
		ComponentData c=(ComponentData)speedometer.getComponents().get(step);
		if(c.getComponentType()==11)
		{

			// The map sits in its own container, so the container is given the frame view's params
			// to stay aligned with the frame.
			mapContainer.setLayoutParams(c.getView().getParams());
			mapContainer.invalidate();
		}
		
		// Dragging an unselected component adds it to the selection, so it moves together with
		// whatever was already selected.
		if(!selectedComponents.contains(c))
		{
			selectedComponents.add(c);
			c.getView().setBorderColor(selectedBorderColor);
		}
		
		for(int i=0;i<selectedComponents.size();i++)
		{
			ComponentData selected=(ComponentData)selectedComponents.get(i);
			// The dragged view is recognised by its index, which is why indices must stay equal to
			// list positions.
			if(selected.getView().getIndex()!=step)
			{
				AbsoluteLayout.LayoutParams params=selected.getView().getParams();
				params.x+=dX;
				params.y+=dY;
				selected.getView().setLayoutParams(params);
				selected.setX(params.x);
				selected.setY(params.y);
				if(selected.getComponentType()==11)
				{

					mapContainer.setLayoutParams(selected.getView().getParams());
					mapContainer.invalidate();
				}
			}
		}
	}		
	
	/**
	 * Only components whose font actually differs are changed; picking the font they already use
	 * leaves modified as it was.
	 */
	@Override
	public void onFontSelected(String fileName) {
		
		for(int i=0;i<selectedComponents.size();i++)
		{
			ComponentData c=(ComponentData)selectedComponents.get(i);
			if(!c.getFontFile().equals(fileName))
			{
				c.setFontFile(fileName);
				c.getView().setTypeFace(FontCache.loadFont(getAssets(), fileName, Typeface.DEFAULT));
				modified=true;
			}

		}
	}

	/**
	 * Acts on the first selected component only. settings offers the text field only when exactly
	 * one text component is selected. The size text is set and the text size refreshed before the
	 * text itself is shown.
	 */
	@Override
	public void onTextEntered(String text) {
		ComponentData c=(ComponentData)selectedComponents.get(0);
		c.setText(text);
		c.getView().setCalcSizeText(text);
		c.getView().refreshTextSize();
		c.getView().setText(text);
		modified=true;
	}

	/**
	 * Unlike a move, a resize affects only the component at step; other selected components keep
	 * their size.
	 */
	@Override
	public void onComponentResized(int step, int dX, int dY) {
		modified=true;
		ComponentData c=(ComponentData)speedometer.getComponents().get(step);
		if(c.getComponentType()==11)
		{
			mapContainer.setLayoutParams(c.getView().getParams());
			mapContainer.invalidate();
		}
		if(!selectedComponents.contains(c))
		{
			selectedComponents.add(c);
			c.getView().setBorderColor(selectedBorderColor);
		}
	
		
	}
	
	/**
	 * Opens the list of component types; AddComponentItemClickListener receives the chosen row
	 * together with the dialog.
	 */
	public void addComponent(View view)
	{
		View v = View.inflate(this, LayoutIds.component_list,null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		if (v != null) {
			builder.setView(v);
		}
		AlertDialog listDialog = builder.create();
		listView = (ListView) v.findViewById(ViewIds.listViewComponents);
		ListAdapter adapter = new ComponentTypeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddComponentItemClickListener(this,listDialog));
		listDialog.show();
	}
	
	/**
	 * If enableSpeedometer is set, this shows the upgrade dialog. If there are unsaved edits, it
	 * first asks whether to save. Otherwise it starts a new layout at once.
	 */
	public void addSpeedometer(View view) {
		if(SpeedometerSettings.enableSpeedometer)
			showUpgradeDialog();
		else
		{
			if(modified)
			{
				new MessageDialog(this).showMessage(null,
						AppStrings.getString(StringIds.save_changes_question), 
						AppStrings.getString(android.R.string.ok),
						AppStrings.getString(android.R.string.cancel), 
								new SaveDesignListener(this),new CancelDesignListener(this));
			}
			else
				newSpeedometer();
		}
	}
	
	/**
	 * Resets every border, including the background's, and empties the selection. Components
	 * without a view are skipped.
	 */
	public void clearSelection()
	{
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			if(c.getView()!=null)c.getView().setBorderColor(unselectedBorderColor);
		}
		gridLines.setBorderColor(unselectedBorderColor);
		backgroundSelected=false;
		selectedComponents.clear();						
	}

	/**
	 * Sets the text colour on every selected component; modified is set only if at least one
	 * component is selected.
	 */
	@Override
	public void onPrimaryColorChanged(int color) {
		for(int i=0;i<selectedComponents.size();i++)
		{
			ComponentData c=(ComponentData)selectedComponents.get(i);
			c.setTextColor(color);
			c.getView().setTextColor(color);
			modified=true;
		}
	}

	/**
	 * The first selected component is cast to SpeedometerView2. settings offers this colour only
	 * when a single type 14 component is selected.
	 */
	@Override
	public void onSecondaryColorChanged(int color) {
		ComponentData c =(ComponentData)selectedComponents.get(0);
		c.setStartColor(color);
		((SpeedometerView2)c.getView()).setStartColor(color);
		modified=true;
	}

	
	@Override
	public void onTertiaryColorChanged(int color) {
		ComponentData c =(ComponentData)selectedComponents.get(0);
		c.setEndColor(color);
		((SpeedometerView2)c.getView()).setEndColor(color);
		modified=true;
	}
	
	
	/**
	 * The graph colour is offered only for a single type 16 or 17 component, whose view is a
	 * GraphView2.
	 */
	@Override
	public void onQuaternaryColorChanged(int color) {
		ComponentData c =(ComponentData)selectedComponents.get(0);
		c.setGraphColor(color);
		((GraphView2)c.getView()).setGraphColor(color);
		modified=true;
	}

	/**
	 * Writes the whole layout as XML, replacing the file's contents. The finally block closes the
	 * writer even when the write throws. The toast and the clearing of modified happen only if no
	 * IOException occurred, so a failed save leaves the edits marked unsaved.
	 */
	public void save(View view) {
		if(speedometer!=null)
		{
			try
			{
				if(speedometer.getFile()==null)
				{
					// A new layout gets a random name such as "<uuid>.xml". The name shown to the
					// user comes from the XML, not from the file name.
					File outFile=new File(getDesignDirectory(),UUID.randomUUID().toString() + ".xml");
					speedometer.setFile(outFile);
				}
				BufferedWriter bw=new BufferedWriter(new FileWriter(speedometer.getFile()));
				try
				{
					bw.write(speedometer.toXml());
				}
				finally
				{
					bw.close();
				}
				Toast.makeText(this,AppStrings.getString(StringIds.speedometer_saved),Toast.LENGTH_SHORT).show();
				modified=false;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void sendToBack(View view)
	{
		if(selectedComponents.size()==0)
		{
			Toast.makeText(this,AppStrings.getString(StringIds.no_comp_selected),Toast.LENGTH_SHORT).show();
			return;
		}
		
		removeComponentViews();
		
		// Each selected component is moved to the front of the list in turn, so the last one
		// selected ends up first. For example, a list X, A, Y, B with A then B selected becomes A,
		// X, Y, B and then B, A, X, Y.
		for(int i=0;i<selectedComponents.size();i++)
		{
			ComponentData c=(ComponentData)selectedComponents.get(i);
			speedometer.getComponents().remove(c);
			speedometer.getComponents().add(0,c);
		}
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			// The views are removed and re-added in list order because a later child of the
			// AbsoluteLayout draws over an earlier one. Renumbering each index keeps it equal to
			// the list position that onComponentSelected and onComponentMoved look up. Gauge, map
			// and graph types loaded while enableSpeedometer is set have no view and keep only
			// their place.
			if(c.getView()==null)
				continue;
			c.getView().setIndex(i);
			// removeComponentViews dropped the old map container, so a new one is built here. It
			// is added just before the frame view, which keeps the map under its frame in the new
			// order.
			if(c.getComponentType()==11)
			{
				addMapView(c.getView().getParams());
				((FrameComponentView)c.getView()).setFrameLayout(mapContainer);
			}
			layout.addView(c.getView());
		}

		
		layout.invalidate();
		layout.requestLayout();
		
		modified=true;
	}
	/**
	 * Switches between landscape and portrait. Any orientation other than landscape, unspecified
	 * included, switches to landscape. The toolbar is then updated because its layout depends on
	 * orientation.
	 */
	public void changeRotation(View view) {
		if(speedometer.getOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			speedometer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setRequestedOrientation(speedometer.getOrientation());	
		}
		else
		{
			speedometer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setRequestedOrientation(speedometer.getOrientation());	
		}
		
		updateButtonVisibility();

		modified=true;
	}
	
	/**
	 * When the background is selected, this opens a dialog for the background colour and the
	 * layout name. Otherwise it opens the style dialog for the selection. Which fields that dialog
	 * shows depends on how many components are selected and what types they are.
	 */
	public void settings(View view) {
		if(backgroundSelected)
		{	
			final View settingsView = View.inflate(this, LayoutIds.speedometer_settings,null);
			DotView background=(DotView)settingsView.findViewById(ViewIds.dotViewBackgroundColor);
			background.setColor(speedometer.getBackgroundColor());
			TextView name=(TextView)settingsView.findViewById(ViewIds.textViewSpeedometerName2);
			name.setText(speedometer.getName());
			
			RelativeLayout backgroundSelector=(RelativeLayout)settingsView.findViewById(ViewIds.relativeLayoutBackgroundColor);
			backgroundSelector.setOnClickListener(new ColorPickerOpenListener(this,background));
			
			RelativeLayout nameSelector=(RelativeLayout)settingsView.findViewById(ViewIds.relativeLayoutSpeedometerName);
			nameSelector.setOnClickListener(new TextEditClickListener(this,name));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle(AppStrings.getString(StringIds.speedometer));
			if (settingsView != null) {
				builder.setView(settingsView);
			}
			AlertDialog settingsDialog = builder.create();
			settingsDialog.show();	
			DialogUtil.applyDialogColor(settingsDialog,getResources().getColor(ColorResources.emerald_color));
			return;
		}
		if(selectedComponents.size()==0)
		{
			Toast.makeText(this,AppStrings.getString(StringIds.no_comp_selected),Toast.LENGTH_SHORT).show();
			return;
		}
		ComponentData c =(ComponentData)selectedComponents.get(0);
		String componentName=null;
		// The title names the component only when exactly one is selected; with several selected
		// it stays null.
		if(selectedComponents.size()==1)
		{
			switch(c.getComponentType())
				{
				case 0:
					componentName=AppStrings.getString(StringIds.speedLabel2);
					break;
				case 1:
					componentName=AppStrings.getString(StringIds.distanceLabel2);
					break;
				case 2:
					componentName=AppStrings.getString(StringIds.timeLabel2);
					break;
				case 3:
					componentName=AppStrings.getString(StringIds.elapsedTimeLabel);
					break;
				case 4:
					componentName=AppStrings.getString(StringIds.batteryLevelLabel);
					break;
				case 5:
					componentName=AppStrings.getString(StringIds.accuracyLabel);
					break;
				case 6:
					componentName=AppStrings.getString(StringIds.directionLabel);
					break;
				case 7:
					componentName=AppStrings.getString(StringIds.maxSpeedLabel3);
					break;
				case 8:
					componentName=AppStrings.getString(StringIds.avg_speed);
					break;
				case 9:
					componentName=AppStrings.getString(StringIds.gps_strength);
					break;
				case 10:
					componentName=AppStrings.getString(StringIds.analog_speedometer) + " I";
					break;
				case 11:
					componentName=AppStrings.getString(StringIds.map);
					break;
				case 12:
					componentName=AppStrings.getString(StringIds.analog_speedometer) + " II";
					break;
				case 13:
					componentName=AppStrings.getString(StringIds.text);
					break;
				case 14:
					componentName=AppStrings.getString(StringIds.flash_speedometer);
					break;
				case 15:
					componentName=AppStrings.getString(StringIds.rectangle);
					break;
				case 16:
					componentName=AppStrings.getString(StringIds.speedProfileLabel);
					break;
				case 17:
					componentName=AppStrings.getString(StringIds.distanceProfileLabel);
					break;
				}
		}
		TextStyleView textStyle=new TextStyleView(this,componentName);
		textStyle.setTextColor(c.getTextColor());
		textStyle.selectFont(c.getFontFile());
		// The text field appears only for a single type 13 component, and it is pre-filled with
		// that component's stored text.
		if(selectedComponents.size()>1 || c.getComponentType()!=13)
			textStyle.hideText();
		else
			textStyle.setText(c.getText());
		
		// If any selected component is a rectangle (type 15), the font choice is hidden for the
		// whole selection.
		if(containsComponentType(15))
		{
			textStyle.hideFont();
		}
		// Start and end colours are offered only for a single type 14 component. For example,
		// selecting one flash speedometer and one text component hides them.
		if(selectedComponents.size()>1 || c.getComponentType()!=14)
		{
			textStyle.hideStartColor();
		}
		else
		{
			textStyle.setStartColor(c.getStartColor());
			textStyle.setEndColor(c.getEndColor());
		}
		
		if(selectedComponents.size()>1 || !(c.getComponentType()==16 ||
				c.getComponentType()==17))
		{
			textStyle.hideGraphColor();
		}
		else
		{
			textStyle.setGraphColor(c.getGraphColor());
		}
		
		
		textStyle.setListener(this);
		textStyle.showDialog();

	}

	/**
	 * Removes each selected component's view and its data. If the component is a map, the
	 * container is removed as well, while the MapView object is kept for reuse.
	 * updateComponentIndices is called once the list has shrunk, because the callbacks look
	 * components up by list position. Finally the selection is emptied.
	 */
	public void deleteComponent(View view) {
		if(selectedComponents.size()==0)
		{
			Toast.makeText(this,AppStrings.getString(StringIds.no_comp_selected),Toast.LENGTH_SHORT).show();
			return;
		}
		for(int i=0;i< selectedComponents.size();i++)
		{
			ComponentData c=(ComponentData)selectedComponents.get(i);
			layout.removeView(c.getView());
			speedometer.getComponents().remove(c);
			if (c.getComponentType() == 11 && mapContainer != null) {
				mapContainer.removeView(mapView);
				layout.removeView(mapContainer);
				mapContainer=null;
			}
		}
		speedometer.updateComponentIndices();
		layout.invalidate();
		layout.requestLayout();
		selectedComponents.clear();
		modified=true;
		
	}

	
	/**
	 * Asks for confirmation first; OK goes to LoadFirstDesignListener and cancel to
	 * NoOpDialogListener.
	 */
	public void deleteSpeedometer(View view) {
		new MessageDialog(this).showMessage(null,
				AppStrings.getString(StringIds.delete_speedometer_question), 
				AppStrings.getString(android.R.string.ok),
				AppStrings.getString(android.R.string.cancel), 
						new LoadFirstDesignListener(this),new NoOpDialogListener(this));
	}	

	public void help(View view) {
		final Intent intent=new Intent(this,DesignHelpActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Builds the overflow dialog that holds the five buttons hidden in portrait. Each button gets
	 * a listener bound to this activity, and the dialog is kept in overflowDialog.
	 */
	public void openOverflow(View view) {
		final View overflowView = View.inflate(this, LayoutIds.design_overflow_menu,null);
		final ImageButton rotation=(ImageButton)overflowView.findViewById(ViewIds.imageButtonRotation);
		final ImageButton openFile=(ImageButton)overflowView.findViewById(ViewIds.imageButtonOpenFile);
		final ImageButton addFile=(ImageButton)overflowView.findViewById(ViewIds.imageButtonAddFile);
		final ImageButton deleteFile=(ImageButton)overflowView.findViewById(ViewIds.imageButtonDeleteFile);
		final ImageButton help=(ImageButton)overflowView.findViewById(ViewIds.imageButtonHelp);
		
		rotation.setOnClickListener(new RotationDismissListener(this));
		openFile.setOnClickListener(new OpenSpeedometerListener(this));
		addFile.setOnClickListener(new AddSpeedometerListener(this));
		deleteFile.setOnClickListener(new DeleteSpeedometerListener(this));
		help.setOnClickListener(new HelpListener(this));
		overflowDialog=DialogUtil.showViewDialog(this,overflowView,true);
	}
	
	/**
	 * With unsaved edits, the user is asked whether to save before leaving. Otherwise RESULT_OK is
	 * set with an empty intent before the activity closes.
	 */
	@Override
	public void onBackPressed() {
		if(modified)
		{
			new MessageDialog(this).showMessage(null,
					AppStrings.getString(StringIds.save_changes_question), 
					AppStrings.getString(android.R.string.ok),
					AppStrings.getString(android.R.string.cancel), 
							new SaveAndFinishClickListener(this),new FinishClickListener(this));
				}
		else
		{
			Intent returnIntent = new Intent();
			setResult(RESULT_OK,returnIntent);	
			super.onBackPressed();
		}
	}

	
	/**
	 * Asks whether to save unsaved edits before the file list opens; with no edits, the list opens
	 * directly.
	 */
	public void openSpeedometer(View view) {
		if(modified)
		{
		new MessageDialog(this).showMessage(null,
				AppStrings.getString(StringIds.save_changes_question), 
				AppStrings.getString(android.R.string.ok),
				AppStrings.getString(android.R.string.cancel), 
						new SaveAndOpenClickListener(this),new OpenSpeedometerClickListener(this));
		}
		else
			openSpeedometer();
	}
	
	/**
	 * Switches every component view with a view, and the background, between design mode and
	 * preview. The button icon is swapped and the toolbar is shown only in design mode.
	 */
	public void preview(View view) {
		designMode=!designMode;
		for(int i=0;i<speedometer.getComponents().size();i++)
		{
			ComponentData c=(ComponentData)speedometer.getComponents().get(i);
			if(c.getView()!=null)c.getView().setDesignMode(designMode);
		}		
		gridLines.setDesignMode(designMode);
		
		ImageButton button=(ImageButton)view;
		button.setImageResource(designMode?DrawableResources.ic_preview:DrawableResources.ic_preview_pressed);
		setButtonsVisible(designMode);
	}
	
	/**
	 * Hiding starts the slide-out and lets HideOnAnimationEndListener act on the layout when it
	 * ends. Showing makes the layout visible before starting the slide-in, so the animation can be
	 * seen. The arrow icon is flipped to match.
	 */
	public void toggleMenu(View view) {
		final LinearLayout buttonLayout=(LinearLayout)findViewById(ViewIds.layoutButtons);
		
		if(buttonLayout.getVisibility()==View.VISIBLE)
		{	
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),AnimResources.slide_out_top);
			animation.setAnimationListener(new HideOnAnimationEndListener(this,buttonLayout));
			buttonLayout.startAnimation(animation);

			ImageButton button=(ImageButton)view;
			button.setImageResource(DrawableResources.down_arrow_selector);
		}
		else
		{
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),AnimResources.slide_in_top);
			animation.setAnimationListener(new ShowOnAnimationEndListener(this));
			buttonLayout.setVisibility(View.VISIBLE);
			buttonLayout.startAnimation(animation);

			
			ImageButton button=(ImageButton)view;
			button.setImageResource(DrawableResources.up_arrow_selector);
		}
		
	}	
	
}
