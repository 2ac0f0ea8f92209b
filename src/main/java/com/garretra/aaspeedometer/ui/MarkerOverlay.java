/*
 * Keeps a list of OverlayItems for a Google Maps ItemizedOverlay and shows a dialog with an item's
 * title and snippet when it is tapped. addMarker only appends to the list; refresh must be called
 * afterwards so populate() makes the base overlay read the items back through size() and
 * createItem.
 */
package com.garretra.aaspeedometer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends ItemizedOverlay
{
	private List markers = new ArrayList();
	
	private Context context;
	
	public MarkerOverlay(Drawable pointMarker, Context context)
	{
		// boundCenterBottom anchors the bottom centre of the marker image on each point.
		super(boundCenterBottom(pointMarker));
		
		this.context = context;
	}
	
	public void refresh()
	{
		populate();
	}
	
	public void addMarker(GeoPoint location, String description, String address)
	{
	    OverlayItem overlayitem = new OverlayItem(location, description, address);		   
	    
	    markers.add(overlayitem);		  
	}

	@Override
	protected OverlayItem createItem(int i)
	{
		return (OverlayItem)markers.get(i);		  
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{		
		super.draw(canvas, mapView, shadow);
	}

	@Override
	protected boolean onTap(int index)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		
		dialog.setTitle(((OverlayItem)markers.get(index)).getTitle());
		
		dialog.setMessage(((OverlayItem)markers.get(index)).getSnippet());
		// The OK listener holds this overlay but does nothing on click, so the button just closes
		// the dialog.
		dialog.setPositiveButton(context.getResources().getString(
						android.R.string.ok), new TapDialogListener(this));
		
		dialog.show();
		
		return super.onTap(index);
	}

	@Override
	public int size()
	{
		  return markers.size();
	}	
}
