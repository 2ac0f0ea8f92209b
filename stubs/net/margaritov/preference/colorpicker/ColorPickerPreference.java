/*
 * Stand-in for the colour picker library's preference (net.margaritov.preference.colorpicker.
 * ColorPickerPreference), named by the settings XML: a click opens the picker dialog at the
 * stored colour, and the colour it reports is stored as an int under the preference's key.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;

public class ColorPickerPreference extends Preference implements ColorPickerDialog.OnColorChangedListener {

	private int defaultColor;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		defaultColor = Color.parseColor(a.getString(index));
		return defaultColor;
	}

	@Override
	protected void onClick() {
		ColorPickerDialog dialog = new ColorPickerDialog(getContext(), getPersistedInt(defaultColor));
		dialog.setOnColorChangedListener(this);
		dialog.show();
	}

	@Override
	public void onColorChanged(int color) {
		// Unlike the library, this only stores the colour: no change listener is told and no
		// preview is redrawn.
		persistInt(color);
	}
}
