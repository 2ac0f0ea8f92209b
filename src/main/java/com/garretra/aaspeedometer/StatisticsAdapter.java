/*
 * Presents the activity's statisticsLines as a list of plain text rows, one row per string, with
 * every row disabled so taps do nothing.
 */
package com.garretra.aaspeedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StatisticsAdapter extends BaseAdapter{
	final MeasureDetailActivity activity;
	private LayoutInflater inflater;
	
	public StatisticsAdapter(MeasureDetailActivity activity)
	{
		super();
		this.activity = activity;
		inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount()
	{
		return activity.statisticsLines.size();
	}

	public Object getItem(int index)
	{
		// Returns the position itself rather than the line text; getView reads the text directly.
		return Integer.valueOf(index);
	}

	public long getItemId(int index)
	{
		return index;
	}

	public boolean isEnabled(int index)
	{
		return false;
	}

	public View getView(int index, View view, ViewGroup 
			parent)
	{
		// Inflates a new text_item row on each call; the recycled view argument is ignored.
		View row = inflater.inflate(LayoutIds.text_item,
				null);
		TextView tvStatisticsItem = (TextView)row.findViewById(ViewIds.textViewItem);
		tvStatisticsItem.setText((CharSequence)activity.statisticsLines.get(index));
		return row;
	}
}
