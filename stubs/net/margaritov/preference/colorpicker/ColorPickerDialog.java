/*
 * Stand-in for the colour picker's dialog (net.margaritov.preference.colorpicker.ColorPickerDialog):
 * a small dialog built in code with a preview of the old and the new colour, one slider per
 * channel (alpha only when shown) and an OK button that reports the new colour to the listener.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends Dialog {

	private final SeekBar[] sliders = new SeekBar[4];
	private final View newColorView;
	private OnColorChangedListener listener;

	/** The colour picker's listener. */
	public interface OnColorChangedListener {

		/** The user picked color (ARGB). */
		void onColorChanged(int color);
	}

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);

		LinearLayout preview = new LinearLayout(context);
		View oldColorView = new View(context);
		oldColorView.setBackgroundColor(initialColor);
		newColorView = new View(context);
		newColorView.setBackgroundColor(initialColor);
		preview.addView(oldColorView, new LinearLayout.LayoutParams(0, dp(48), 1));
		preview.addView(newColorView, new LinearLayout.LayoutParams(0, dp(48), 1));
		layout.addView(preview);

		// Alpha, red, green, blue: each slider is tinted with the channel it sets.
		int[] tints = { Color.GRAY, Color.RED, Color.GREEN, Color.BLUE };
		int[] values = { Color.alpha(initialColor), Color.red(initialColor),
				Color.green(initialColor), Color.blue(initialColor) };
		// The library picks hue on a bar and saturation and value on a square; these four channel
		// sliders stand in for both.
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setProgress(values[i]);
			sliders[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
			sliders[i].setThumbTintList(ColorStateList.valueOf(tints[i]));
			sliders[i].setOnSeekBarChangeListener(new ChannelChangeListener(this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = pad;
			layout.addView(sliders[i], params);
		}

		// The library has no OK button: a tap on its new-colour panel reports the colour.
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new ColorOkListener(this));
		layout.addView(ok);
		setContentView(layout);
	}

	/**
	 * Sets the listener told of the picked colour.
	 */
	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the alpha slider. A hidden slider keeps the initial alpha.
	 */
	public void setAlphaSliderVisible(boolean visible) {
		// Here alpha shows until hidden; the library's dialog starts with its alpha panel hidden.
		sliders[0].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	int getColor() {
		return Color.argb(sliders[0].getProgress(), sliders[1].getProgress(),
				sliders[2].getProgress(), sliders[3].getProgress());
	}

	void showColor() {
		newColorView.setBackgroundColor(getColor());
	}

	/**
	 * Reports the colour to the listener, if any, and closes.
	 */
	void pick() {
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		dismiss();
	}

	private int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
