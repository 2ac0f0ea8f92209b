/*
 * Shows a set of ringtone options with OK and Cancel, and keeps the current choice in
 * selectedRingtone. The constructor stores the starting choice and then calls initView. initView
 * inflates the layout, attaches one listener object to each button and checks the radio button
 * that matches the choice. The listeners for the first six options call playRingtone with indexes
 * 0 to 5, which previews a sound and records the index; the two extra options write
 * Integer.MAX_VALUE or Integer.MIN_VALUE directly and play nothing. OK reports selectedRingtone to
 * selectionListener and then dismisses the dialog, while Cancel only dismisses it.
 */
package com.garretra.aaspeedometer.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.aaspeedometer.data.AppConfig;

public class RingtonePickerDialog extends Dialog {

	private final String className = this.getClass().getName();

	private RadioButton ringtone1Button;
	private RadioButton ringtone2Button;
	private RadioButton ringtone3Button;
	private RadioButton ringtone4Button;
	private RadioButton ringtone5Button;
	private RadioButton ringtone6Button;
	private RadioButton ringtone7Button;

	private RadioButton ringtone100Button;
	private RadioButton ringtone1000Button;
	
	private Button okButton;
	private Button cancelButton;

	/**
	 * Package-private so that the click listeners can read and write it directly. initView leaves
	 * it at 0 to 6, Integer.MAX_VALUE or Integer.MIN_VALUE.
	 */
	int selectedRingtone;
	private int speedLimit;

	/**
	 * Read by OkClickListener; it stays null until setSelectionListener is called.
	 */
	IntCallback selectionListener;
	
	/**
	 * selectedRingtone must be assigned before initView runs, because initView reads it to choose
	 * the checked button. Since initView runs here, every button field is filled before the caller
	 * gets the dialog.
	 */
	public RingtonePickerDialog(Context context, int selectedRingtone, int speedLimit) {
		super(context);
		this.selectedRingtone = selectedRingtone;
		this.speedLimit = speedLimit;

		initView();		
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The casts below assume that these ids name RadioButton and Button widgets in the
		// inflated layout; any other widget type would throw ClassCastException during
		// construction.
		View view = inflater.inflate(LayoutIds.dialog_ringtone_picker, null);
		this.setContentView(view);	
		
		this.setTitle(StringIds.dialogRingtonePicker);
		
		ringtone1Button = (RadioButton)view.findViewById(ViewIds.radioRingtone1);
		ringtone2Button = (RadioButton)view.findViewById(ViewIds.radioRingtone2);
		ringtone3Button = (RadioButton)view.findViewById(ViewIds.radioRingtone3);
		ringtone4Button = (RadioButton)view.findViewById(ViewIds.radioRingtone4);
		ringtone5Button = (RadioButton)view.findViewById(ViewIds.radioRingtone5);
		ringtone6Button = (RadioButton)view.findViewById(ViewIds.radioRingtone6);
		ringtone7Button = (RadioButton)view.findViewById(ViewIds.radioRingtone7);
		ringtone100Button = (RadioButton)view.findViewById(ViewIds.radioRingtone100);
		ringtone1000Button = (RadioButton)view.findViewById(ViewIds.radioRingtone1000);

		okButton = (Button)view.findViewById(ViewIds.buttonOK);
		cancelButton = (Button)view.findViewById(ViewIds.buttonCancel);
		
		// Each listener receives this dialog so that it can change selectedRingtone, call
		// playRingtone or dismiss.
		okButton.setOnClickListener(new OkClickListener(this) );
		cancelButton.setOnClickListener(new CancelClickListener(this) );

		ringtone1Button.setOnClickListener(new Ringtone1ClickListener(this));
		ringtone2Button.setOnClickListener(new Ringtone2ClickListener(this));
		ringtone3Button.setOnClickListener(new Ringtone3ClickListener(this));
		ringtone4Button.setOnClickListener(new Ringtone4ClickListener(this));
		ringtone5Button.setOnClickListener(new Ringtone5ClickListener(this));
		ringtone6Button.setOnClickListener(new Ringtone6ClickListener(this));
		ringtone7Button.setOnClickListener(new Ringtone7ClickListener(this));
		ringtone100Button.setOnClickListener(new Ringtone100ClickListener(this));
		ringtone1000Button.setOnClickListener(new Ringtone1000ClickListener(this));

		// Button n stands for index n-1, so a stored 3 checks ringtone4Button. setChecked does not
		// fire OnClickListener, so no preview plays while the dialog opens.
		if (selectedRingtone == 0) {
			ringtone1Button.setChecked(true);
		} else if (selectedRingtone == 1) {
			ringtone2Button.setChecked(true);
		} else if (selectedRingtone == 2) {
			ringtone3Button.setChecked(true);
		} else if (selectedRingtone == 3) {
			ringtone4Button.setChecked(true);
		} else if (selectedRingtone == 4) {
			ringtone5Button.setChecked(true);
		} else if (selectedRingtone == 5) {
			ringtone6Button.setChecked(true);
		} else if (selectedRingtone == 6) {
			ringtone7Button.setChecked(true);
		} else if (selectedRingtone == Integer.MAX_VALUE) {
			ringtone100Button.setChecked(true);
		} else if (selectedRingtone == Integer.MIN_VALUE) {
			ringtone1000Button.setChecked(true);
		} else {
			// Unrecognised value: fall back to the last option
			selectedRingtone = Integer.MIN_VALUE;
			ringtone1000Button.setChecked(true);
		}

	}

	/**
	 * Plays and records the index only when it differs from selectedRingtone. For example, with
	 * selectedRingtone 2, playRingtone(4) plays sound 4 and stores 4; a second playRingtone(4)
	 * does nothing. After a sentinel option is picked, any indexed option plays again.
	 */
	void playRingtone(int ringtone) {

		if (selectedRingtone != ringtone) {
			int soundResource = AppConfig.getSoundResource(ringtone);
			// MediaPlayer.create returns null when it cannot prepare the resource; the index is
			// still stored in that case, so the choice holds even with no sound.
			MediaPlayer mp= MediaPlayer.create(this.getContext(), soundResource);
			if (mp != null) {
				mp.start();
			}
			selectedRingtone = ringtone;
		}
	}
	
	/**
	 * Must be called before the user can press OK, because OkClickListener calls onValueChanged on
	 * this field unconditionally.
	 */
	public void setSelectionListener(IntCallback callback) {
		selectionListener = callback;
	}
}
