/*
 * Part of the colour picker stand-in: shows the new colour while a channel slider moves.
 */
package net.margaritov.preference.colorpicker;

import android.widget.SeekBar;

class ChannelChangeListener implements SeekBar.OnSeekBarChangeListener {

	final ColorPickerDialog owner;

	ChannelChangeListener(ColorPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.showColor();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
