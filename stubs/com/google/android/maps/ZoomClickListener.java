/*
 * Part of the Google Maps v1 stand-in: the click listener of MapView's built-in zoom buttons.
 */
package com.google.android.maps;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {

	final MapView owner;
	private final boolean zoomIn;

	ZoomClickListener(MapView owner, boolean zoomIn) {
		this.owner = owner;
		this.zoomIn = zoomIn;
	}

	@Override
	public void onClick(View view) {
		if (zoomIn) {
			owner.getController().zoomIn();
		} else {
			owner.getController().zoomOut();
		}
	}
}
