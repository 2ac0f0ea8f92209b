/*
 * List adapter that fills each row of the session list from a map of strings, reusing the recycled
 * row when the list passes one in.
 */
package com.garretra.aaspeedometer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionListAdapter extends SimpleAdapter {
	
	private Context context;

	public SessionListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated only when there is no recycled view to reuse.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(LayoutIds.session_list_row, null);
		}

		// Items must be HashMap<String,String>; other map types fail this cast.
		HashMap<String,String> pair = (HashMap<String,String>)getItem(position);

		String textTitle = pair.get("Name");
		// The Name entry goes to text2 and Title to text1, and a missing key shows as empty text.
		String textDesc = pair.get("Title");

		if (textTitle == null) textTitle = "";
		if (textDesc == null) textDesc = "";
		
		TextView text2 = (TextView) view.findViewById(ViewIds.text2);
		text2.setText(textTitle);
		TextView text1 = (TextView) view.findViewById(ViewIds.text1);
		text1.setText(textDesc);
		
		return view;
	}
}
