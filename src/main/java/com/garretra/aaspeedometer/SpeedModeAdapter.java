/*
 * Supplies the rows of the speed-mode picker: nine entries, each an icon and a label, with a check
 * mark kept only on the row whose position equals the static viewMode. Items and ids are the
 * positions themselves, so a selected position can be used directly as a mode number.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretra.middletier.text.AppStrings;

class SpeedModeAdapter extends BaseAdapter {
    /**
     * Taken from the activity's system service once in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    final SpeedometerActivity speedometer; // NOPMD

    public SpeedModeAdapter(final SpeedometerActivity speedometer) {
        this.speedometer = speedometer;
        inflater = (LayoutInflater) speedometer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Both branches return 9, one row for each case 0 to 8 in getView.
        if (com.garretra.aaspeedometer.data.SpeedometerSettings.enableSpeedometer) {
            return 9;
        } else {
            return 9;
        }
    }

    public Object getItem(final int item) {
        return item;
    }

    public long getItemId(final int item) {
        return item;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        // A new row is inflated on every call, so each one starts from the layout's own check-mark
        // visibility before the test below.
        final View vi = inflater.inflate(LayoutIds.spinner_list_layout, null);
        final ImageView icon = (ImageView) vi.findViewById(ViewIds.icon);
        final TextView childName = (TextView) vi.findViewById(ViewIds.name);
        final ImageView checkImage = (ImageView) vi.findViewById(ViewIds.imageViewCheck);
        // The mark is only hidden here, never shown, which relies on the fresh inflate above; for
        // example with viewMode 2, rows 0, 1 and 3 to 8 lose the mark.
        if (SpeedometerActivity.viewMode != position) {
            checkImage.setVisibility(View.INVISIBLE);
        }
        // A position outside 0 to 8 matches no case and returns the row with the layout's default
        // text and icon.
        switch (position) {
            case 0:
                childName.setText(AppStrings
                        .getString(StringIds.classicLabel));
                icon.setImageResource(DrawableResources.ic_classic);
                break;
            case 1:
                childName.setText(AppStrings
                        .getString(StringIds.digitalLabel));
                icon.setImageResource(DrawableResources.ic_digital);
                break;
            case 2:
                childName.setText(AppStrings
                        .getString(StringIds.compassLabel));
                icon.setImageResource(DrawableResources.ic_compass);
                break;
            case 3:
                childName.setText(AppStrings
                        .getString(StringIds.mapLabel));
                icon.setImageResource(DrawableResources.ic_map_view);
                break;
            case 4:
                childName.setText(AppStrings
                        .getString(StringIds.simpleLabel));
                icon.setImageResource(DrawableResources.ic_simple);
                break;
            case 5:
                childName.setText(AppStrings
                        .getString(StringIds.arcLabel));
                icon.setImageResource(DrawableResources.ic_arc);
                break;
            case 6:
                childName.setText(AppStrings
                        .getString(StringIds.graphLabel));
                icon.setImageResource(DrawableResources.ic_graph);
                break;
            // Rows 7 and 8 reuse the graph and classic labels and icons, told apart only by the "
            // II" suffix.
            case 7:
                childName.setText(AppStrings
                        .getString(StringIds.graphLabel) + " II");
                icon.setImageResource(DrawableResources.ic_graph);
                break;
            case 8:
                childName.setText(AppStrings
                        .getString(StringIds.classicLabel) + " II");
                icon.setImageResource(DrawableResources.ic_classic);
                break;
        }
        return vi;
    }
}
