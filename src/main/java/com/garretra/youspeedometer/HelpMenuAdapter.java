/*
 * Supplies a fixed list of twelve help rows to DesignHelpActivity, each row pairing a localized
 * label from AppStrings with an icon. The adapter holds no data of its own: getItem and getItemId
 * both return the position itself. getView maps each position to its label and icon through a
 * switch. Every row is inflated fresh from about_menu_item with its next-arrow image hidden.
 */
package com.garretra.youspeedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretra.aaspeedometer.DrawableResources;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;

public class HelpMenuAdapter extends BaseAdapter {
    final DesignHelpActivity activity;
    /**
     * Obtained once from the activity's system services in the constructor and reused for every
     * row.
     */
    private LayoutInflater inflater;

    public HelpMenuAdapter(DesignHelpActivity theActivity)
    {
        activity = theActivity;
        inflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Must match the number of numbered cases in getView; positions 0 to 11 each have a label
        // and an icon.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // The position doubles as the item, so callers get a boxed Integer back rather than a data
        // object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored and a new row is inflated on every call; with no
        // parent passed, the root's layout parameters are not applied at inflation.
        View itemLayout=inflater.inflate(LayoutIds.about_menu_item,null);
        ImageView imageMenu=(ImageView)itemLayout.findViewById(ViewIds.imageMenu);
        ImageView imageNext=(ImageView)itemLayout.findViewById(ViewIds.imageButtonNext);
        // The shared row layout includes a next arrow, which help rows never show.
        imageNext.setVisibility(View.GONE);
        TextView textName=(TextView)itemLayout.findViewById(ViewIds.textViewName);
        // For example, position 3 yields the delete_component label with the cross icon, and
        // position 11 the delete_speedometer label with the delete-file icon.
        switch(position)
        {
            case 0:
                textName.setText(AppStrings.getString(StringIds.show_menu));
                imageMenu.setImageResource(DrawableResources.ic_down_arrow);
                break;
            case 1:
                textName.setText(AppStrings.getString(StringIds.hide_menu));
                imageMenu.setImageResource(DrawableResources.ic_up_arrow);
                break;
            case 2:
                textName.setText(AppStrings.getString(StringIds.add_component));
                imageMenu.setImageResource(DrawableResources.ic_add);
                break;
            case 3:
                textName.setText(AppStrings.getString(StringIds.delete_component));
                imageMenu.setImageResource(DrawableResources.ic_cross);
                break;
            case 4:
                textName.setText(AppStrings.getString(StringIds.send_to_back));
                imageMenu.setImageResource(DrawableResources.ic_send_back);
                break;
            case 5:
                textName.setText(AppStrings.getString(StringIds.settings));
                imageMenu.setImageResource(DrawableResources.ic_settings2);
                break;
            case 6:
                textName.setText(AppStrings.getString(StringIds.preview_speedometer));
                imageMenu.setImageResource(DrawableResources.ic_preview);
                break;
            case 7:
                textName.setText(AppStrings.getString(StringIds.save_changes));
                imageMenu.setImageResource(DrawableResources.ic_save);
                break;
            case 8:
                textName.setText(AppStrings.getString(StringIds.change_orientation));
                imageMenu.setImageResource(DrawableResources.ic_rotation);
                break;
            case 9:
                textName.setText(AppStrings.getString(StringIds.open_speedometer));
                imageMenu.setImageResource(DrawableResources.ic_file_folder);
                break;
            case 10:
                textName.setText(AppStrings.getString(StringIds.new_speedometer));
                imageMenu.setImageResource(DrawableResources.ic_add_file);
                break;
            case 11:
                textName.setText(AppStrings.getString(StringIds.delete_speedometer));
                imageMenu.setImageResource(DrawableResources.ic_delete_file);
                break;
            // Reached only if getCount is raised above twelve without adding a case; the row then
            // shows an empty label with the up-arrow icon.
            default:
                textName.setText("");
                imageMenu.setImageResource(DrawableResources.ic_up_arrow);
        }
        return itemLayout;
    }
}
