/*
 * Part of the colour picker stand-in: the OK button reports the picked colour.
 */
package net.margaritov.preference.colorpicker;

import android.view.View;

class ColorOkListener implements View.OnClickListener {

	final ColorPickerDialog owner;

	ColorOkListener(ColorPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.pick();
	}
}
