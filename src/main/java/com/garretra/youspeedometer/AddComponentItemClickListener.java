/*
 * Handles a pick from the list of component types in the speedometer designer and builds the
 * matching on-screen component. Each pick creates a ComponentData and a view that share one
 * centred size and position. The view is styled through the activity, added to the activity's
 * AbsoluteLayout, and its data is appended to the speedometer's component list. The new component
 * is then selected and the design is flagged as modified. Rows 12 to 17 are first checked against
 * SpeedometerSettings.enableSpeedometer. The map row also places a MapView, which the activity
 * keeps for reuse.
 */
package com.garretra.youspeedometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.aaspeedometer.ui.BackgroundView;
import com.garretra.aaspeedometer.ui.ComponentData;
import com.garretra.aaspeedometer.ui.ComponentView;
import com.garretra.aaspeedometer.ui.CompactGaugeView;
import com.garretra.aaspeedometer.ui.CrosshairLabelView;
import com.garretra.aaspeedometer.ui.FrameComponentView;
import com.garretra.aaspeedometer.ui.GaugeView;
import com.garretra.aaspeedometer.ui.GpsSignalView;
import com.garretra.aaspeedometer.ui.GraphView2;
import com.garretra.aaspeedometer.ui.LevelView;
import com.garretra.aaspeedometer.ui.SpeedometerView2;
import com.garretra.aaspeedometer.ui.UnitView;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DrawingHelper;
import com.google.android.maps.MapView;

import java.text.SimpleDateFormat;
import java.util.Date;

class AddComponentItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so that helpers built from this listener can reach the designer and its
     * speedometer model.
     */
    final DesignActivity activity;
    /**
     * The chooser dialog; it is dismissed on every pick, including a blocked pick that adds
     * nothing.
     */
    private final AlertDialog dialog;

    AddComponentItemClickListener(DesignActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id) {

        // Dismissing first means the upgrade dialog or toast from a blocked pick is not shown on
        // top of the chooser.
        dialog.dismiss();

        DisplayMetrics dm = DrawingHelper.getDisplayMetrics(activity);
        // Every new component starts at 200 by 50 dp in pixels; at a density factor of 2 that is
        // 400 by 100 px.
        int componentWidth = (int) DrawingHelper.dpToPx(200f, activity);
        int componentHeight = (int) DrawingHelper.dpToPx(50f, activity);
        int maxWidth;
        int maxHeight;
        // orientation 0 is landscape: the long side is the width
        if (activity.speedometer.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Width and height come from the longer and shorter screen sides rather than from the
            // metrics as reported, so centring follows the speedometer's own orientation even if
            // the device is held the other way.
            maxWidth = Math.max(dm.widthPixels, dm.heightPixels);
            maxHeight = Math.min(dm.widthPixels, dm.heightPixels);
        } else {
            maxWidth = Math.min(dm.widthPixels, dm.heightPixels);
            maxHeight = Math.max(dm.widthPixels, dm.heightPixels);
        }
        // Centres the box with integer division. For 400 by 100 px on a 1280 by 720 landscape
        // screen: x = (1280 - 400) / 2 = 440 and y = (720 - 100) / 2 = 310. On a screen narrower
        // than the box, the offset goes negative.
        int componentX = (maxWidth - componentWidth) / 2;
        int componentY = (maxHeight - componentHeight) / 2;
        // The view's layout params and the stored ComponentData get identical geometry, so the
        // saved design matches what is drawn.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(componentWidth, componentHeight, componentX, componentY);
        ComponentData data = new ComponentData();
        data.setWidth(componentWidth);
        data.setHeight(componentHeight);
        data.setX(componentX);
        data.setY(componentY);

        // List positions do not always equal component type codes: 0 to 9 keep their number, but
        // 10 gives 13, 11 gives 15, 12 gives 10, 13 gives 12, 14 gives 11, 15 gives 14, and 16 and
        // 17 keep theirs.
        if (position == 0) {
            data.setComponentType(0);
            UnitView componentView = new UnitView(activity, params, data, true);
            // Unit setting 1 shows mph, 2 shows knot, and any other value falls back to km/h.
            if (SpeedometerSettings.getUnit() == 1)
                componentView.setUnit("mph");
            else if (SpeedometerSettings.getUnit() == 2) {
                componentView.setUnit("knot");
            } else
                componentView.setUnit("km/h");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            // The index is the list size before addComponent runs, so it equals the position this
            // data will have in the list, for example 3 when three components already exist.
            componentView.setIndex(activity.speedometer.getComponents().size());
            // Style is applied before the view is attached, and the data is appended last, after
            // the view is in the layout.
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 1) {
            data.setComponentType(1);
            UnitView componentView = new UnitView(activity, params, data, true);
            // Distance uses the same three-way unit choice: 1 gives mi, 2 gives nmi, and anything
            // else gives km.
            if (SpeedometerSettings.getUnit() == 1)
                componentView.setUnit("mi");
            else if (SpeedometerSettings.getUnit() == 2) {
                componentView.setUnit("nmi");
            } else
                componentView.setUnit("km");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 2) {
            data.setComponentType(2);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            // The preview shows the current wall-clock time as 24-hour HH:mm; "88:88" is passed as
            // the calc-size text of the same shape.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            componentView.setCalcSizeText("88:88");
            componentView.setText(sdf.format(new Date()));
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 3) {
            data.setComponentType(3);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            // A zeroed placeholder is shown, with "88:88:88" given as the calc-size text.
            componentView.setCalcSizeText("88:88:88");
            componentView.setText("00:00:00");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 4) {
            data.setComponentType(4);
            LevelView componentView = new LevelView(activity, params, data, true);
            // A fixed sample level of 55 is shown while designing.
            componentView.setLevel(55);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 5) {
            data.setComponentType(5);
            CrosshairLabelView componentView = new CrosshairLabelView(activity, params, data, true);
            // Only unit setting 1 switches this sample to feet; both the knot and km settings show
            // metres.
            if (SpeedometerSettings.getUnit() == 1)
                componentView.setText("88ft");
            else
                componentView.setText("88m");

            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 6) {
            data.setComponentType(6);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            // Both the calc-size text and the shown text are the fixed sample "SW".
            componentView.setCalcSizeText("SW");
            componentView.setText("SW");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 7) {
            data.setComponentType(7);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            componentView.setCalcSizeText("888");
            // This row and the next differ only in type code and sample text ("120" here, "80"
            // below); both use "888" as calc-size text.
            componentView.setText("120");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 8) {
            data.setComponentType(8);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            componentView.setCalcSizeText("888");
            componentView.setText("80");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 9) {
            data.setComponentType(9);
            GpsSignalView componentView = new GpsSignalView(activity, params, data, true);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 10) {
            // A free-text component is stored as type 13 and starts with the word "Text".
            data.setComponentType(13);
            ComponentView componentView = new ComponentView(activity, params, data, true);
            componentView.setCalcSizeText("Text");
            componentView.setText("Text");
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 11) {
            // Stored as type 15, using a BackgroundView.
            data.setComponentType(15);
            BackgroundView componentView = new BackgroundView(activity, params, data, true);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 12) {
            // When enableSpeedometer is set, this and the other gated rows (12 to 17) show the
            // upgrade dialog and return before anything is created. Layout refresh, selection and
            // the modified flag are skipped too.
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            data.setComponentType(10);
            GaugeView componentView = new GaugeView(activity, params, data, true);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 13) {
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            data.setComponentType(12);
            CompactGaugeView componentView = new CompactGaugeView(activity, params, data, true);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, componentView);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        } else if (position == 15) {
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            data.setComponentType(14);
            // Stored as type 14, the code ColorChangeListener looks for when it updates the
            // background colour.
            SpeedometerView2 speedometerView = new SpeedometerView2(activity, params, data, true);
            speedometerView.setLayoutParams(params);
            // A fixed sample speed of 140 is shown, labelled mph for unit setting 1 and km/h for
            // every other setting.
            if (SpeedometerSettings.getUnit() == 1) {
                speedometerView.updateSpeed(140f, "mph");
            } else {
                speedometerView.updateSpeed(140f, "km/h");
            }

            // Takes the speedometer's current background colour at creation; later changes reach
            // it through ColorChangeListener.
            speedometerView.setBackGroundColor(activity.speedometer.getBackgroundColor());
            // Gauge colours are read back from the fresh ComponentData, so they are whatever
            // defaults ComponentData starts with.
            speedometerView.setStartColor(data.getStartColor());
            speedometerView.setEndColor(data.getEndColor());
            speedometerView.setComponentViewListener(activity);
            speedometerView.setIndex(activity.speedometer.getComponents().size());
            activity.applyComponentStyle(data, speedometerView);
            activity.layout.addView(speedometerView);
            activity.speedometer.addComponent(data);

        } else if (position == 16) {
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            data.setComponentType(16);
            GraphView2 speedProfileView = new GraphView2(activity, params, data, true);
            speedProfileView.setLayoutParams(params);
            speedProfileView.setComponentViewListener(activity);
            speedProfileView.setIndex(activity.speedometer.getComponents().size());
            // Sample data is switched on so the empty graph has something to draw in the designer.
            speedProfileView.setShowSample(true);
            speedProfileView.setGraphColor(data.getGraphColor());
            activity.applyComponentStyle(data, speedProfileView);
            activity.layout.addView(speedProfileView);
            activity.speedometer.addComponent(data);
        } else if (position == 17) {
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            data.setComponentType(17);
            GraphView2 speedProfileView = new GraphView2(activity, params, data, true);
            // Differs from the row above only in this flag and the stored type 17.
            speedProfileView.setShowDistance(true);
            speedProfileView.setLayoutParams(params);
            speedProfileView.setComponentViewListener(activity);
            speedProfileView.setIndex(activity.speedometer.getComponents().size());
            speedProfileView.setShowSample(true);
            speedProfileView.setGraphColor(data.getGraphColor());
            activity.applyComponentStyle(data, speedProfileView);
            activity.layout.addView(speedProfileView);
            activity.speedometer.addComponent(data);
        } else if (position == 14) {
            if (SpeedometerSettings.enableSpeedometer) {
                activity.showUpgradeDialog();
                return;
            }
            // only one map may be placed on a speedometer
            if (activity.mapContainer != null) {
                Toast.makeText(activity, StringIds.one_map_only, Toast.LENGTH_LONG).show();
                return;
            }
            data.setComponentType(11);
            // A fresh container is built for each map placement, and its presence is what the
            // one-map check above tests.
            activity.mapContainer = new FrameLayout(activity);
            activity.mapContainer.setLayoutParams(params);
            // The MapView is created once and kept on the activity; later placements reuse it with
            // its zoom and controller as already set. It is non-clickable, and zoom 17 is applied
            // only when it is first created.
            if (activity.mapView == null) {
                activity.mapView = new MapView(activity, AppStrings.getString(StringIds.map_api_key));
                activity.mapView.setClickable(false);
                activity.mapController = activity.mapView.getController();
                activity.mapController.setZoom(17);
            }
            // Centres the map on the last GPS fix if one exists; with no fix the map keeps its
            // current centre.
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location loc = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null) {
                activity.showLocation(loc.getLatitude(), loc.getLongitude(), false, 0.0f);
            }


            FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            activity.mapView.setLayoutParams(mapParams);
            // The map goes in at index 0 so anything added to the container later sits above it.
            activity.mapContainer.addView(activity.mapView, 0);
            // The container is added to the layout before the FrameComponentView, so the component
            // view, with empty text, lies on top of the map. setFrameLayout ties it to the
            // container.
            activity.layout.addView(activity.mapContainer);
            FrameComponentView componentView = new FrameComponentView(activity, params, data, true);
            componentView.setLayoutParams(params);
            componentView.setComponentViewListener(activity);
            componentView.setIndex(activity.speedometer.getComponents().size());
            componentView.setText("");
            activity.applyComponentStyle(data, componentView);
            componentView.setFrameLayout(activity.mapContainer);
            activity.layout.addView(componentView);
            activity.speedometer.addComponent(data);
        }
        // Forces a redraw and re-layout so the newly added view appears at once.
        activity.layout.invalidate();
        activity.layout.requestLayout();
        // The new data is always last in the list, so size - 1 selects the component just added.
        int step = activity.speedometer.getComponents().size() - 1;
        activity.onComponentSelected(step);
        activity.modified = true;
    }
}
