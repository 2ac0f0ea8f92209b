/*
 * Supplies the 18 rows of the component chooser, one label per position, in the order that
 * AddComponentItemClickListener's position branches expect. Rows 12 to 17 pass their label through
 * the activity's appendProLabel; these are the same rows that are blocked when enableSpeedometer
 * is set.
 */
package com.garretra.youspeedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.middletier.text.AppStrings;

class ComponentTypeAdapter extends BaseAdapter {

    final DesignActivity activity;
    private LayoutInflater inflater;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Must stay equal to the row count, because item view types run from 0 to 17 and each has to
     * be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 18;
    }

    /**
     * Adding a row means raising this count and getViewTypeCount together, and adding matching
     * cases here and in AddComponentItemClickListener.
     */
    @Override
    public int getCount() {
        return 18;
    }

    /**
     * The item is just the boxed position; the click listener works from the position alone.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public ComponentTypeAdapter(DesignActivity activity) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);

        ViewHolder holder;
        // A new row is inflated only when nothing is recycled, and the TextView found in it is
        // cached in a ViewHolder tag. Recycled rows reuse that cached TextView without another
        // lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutIds.speed_item, null);
            holder.textView = (TextView) convertView.findViewById(ViewIds.textViewType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // list positions, matching the choices handled by AddComponentItemClickListener
        switch (type) {
            case 0:
                holder.textView.setText(AppStrings.getString(StringIds.speedLabel2));
                break;
            case 1:
                holder.textView.setText(AppStrings.getString(StringIds.distanceLabel2));
                break;
            case 2:
                holder.textView.setText(AppStrings.getString(StringIds.timeLabel2));
                break;
            case 3:
                holder.textView.setText(AppStrings.getString(StringIds.elapsedTimeLabel));
                break;
            case 4:
                holder.textView.setText(AppStrings.getString(StringIds.batteryLevelLabel));
                break;
            case 5:
                holder.textView.setText(AppStrings.getString(StringIds.accuracyLabel));
                break;
            case 6:
                holder.textView.setText(AppStrings.getString(StringIds.moving_direction));
                break;
            case 7:
                holder.textView.setText(AppStrings.getString(StringIds.maxSpeedLabel3));
                break;
            case 8:
                holder.textView.setText(AppStrings.getString(StringIds.avg_speed));
                break;
            case 9:
                holder.textView.setText(AppStrings.getString(StringIds.gps_strength));
                break;
            case 10:
                holder.textView.setText(AppStrings.getString(StringIds.text));
                break;
            case 11:
                holder.textView.setText(AppStrings.getString(StringIds.rectangle));
                break;
            case 12:
                // Rows 12 and 13 share one base label, told apart by the appended " I" or " II".
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.analog_speedometer) + " I"));
                break;
            case 13:
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.analog_speedometer) + " II"));
                break;
            case 14:
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.map)));
                break;
            case 15:
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.flash_speedometer)));
                break;
            case 16:
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.speedProfileLabel)));
                break;
            case 17:
                holder.textView.setText(activity.appendProLabel(AppStrings.getString(StringIds.distanceProfileLabel)));
                break;
        }

        return convertView;
    }
}
