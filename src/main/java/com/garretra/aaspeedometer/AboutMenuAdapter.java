/*
 * Shows the about screen's menu list as rows. Each row is inflated from the about_menu_item layout
 * and filled with its entry's label and image resource. Every call reads AboutUsActivity.menuItems
 * directly, so the row count and contents follow that list at the moment the list view asks.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretra.middletier.ui.MenuItem;

public class AboutMenuAdapter extends BaseAdapter
{

    final AboutUsActivity activity;
    private LayoutInflater inflater;

    public AboutMenuAdapter(AboutUsActivity activity)
    {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // The row count is the live size of the activity's list, so an empty list shows no rows.
        return activity.menuItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cView = inflater.inflate(LayoutIds.about_menu_item, null);
        ImageView imageView = (ImageView) cView.findViewById(ViewIds.imageMenu);
        TextView text = (TextView) cView.findViewById(ViewIds.textViewName);
        text.setText(((MenuItem) activity.menuItems.get(position)).getLabel());
        // The MenuItem's getItemId value is used as a drawable resource id for the row icon.
        imageView.setImageResource(((MenuItem) activity.menuItems.get(position)).getItemId());
        return cView;
    }

}
