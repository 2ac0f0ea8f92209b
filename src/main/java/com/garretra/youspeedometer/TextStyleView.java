/*
 * Builds the component_settings view once in the constructor and shows it in a dialog on demand.
 * Each row opens its own editor: colour rows go through showColorPicker, the text row through a
 * text input, and the font row is a spinner fed by FontSpinnerAdapter with the asset fonts listed
 * in fontNames. The caller sets the listener and the current values with the setters and
 * selectFont, hides the rows it needs to, and then calls showDialog. The row listeners hold this
 * object and the value shown is kept in fields such as text and fontPosition.
 */
package com.garretra.youspeedometer;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.ui.DotView;
import com.garretra.middletier.utility.DialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The designer's style dialog (component_settings): text colour, font, text, start and end colours
 * and graph colour. Every choice goes to the listener at once; the rows a component type has no use
 * for are hidden by the caller.
 */
class TextStyleView
{
	/**
	 * Used to inflate the view, list the assets and build the colour picker and dialog.
	 */
	private final Context context;
	private final String title;
	private final View view;
	private final Spinner fontSpinner;
	/**
	 * Receives every change as soon as it is made; the caller sets it through setListener before
	 * showing the dialog.
	 */
	SettingsCallback listener;
	/**
	 * Font files in the spinner's order. Position 0 is "", the platform font.
	 */
	String[] fontNames;
	/**
	 * The position of the font shown, which the spinner need not report.
	 */
	int fontPosition;
	/**
	 * The text last set through setText, kept alongside the label that shows it.
	 */
	String text;
	DotView textColorDot;
	DotView startColorDot;
	DotView endColorDot;
	DotView graphColorDot;
	TextView textView;

	/**
	 * Every view and listener is bound here, so the setters and hide methods can be called before
	 * showDialog.
	 */
	TextStyleView(Context context,String title)
	{
		this.context=context;
		this.title=title;
		view=View.inflate(context,LayoutIds.component_settings,null);
		textColorDot=(DotView)view.findViewById(ViewIds.dotViewTextColor);
		startColorDot=(DotView)view.findViewById(ViewIds.dotViewStartColor);
		endColorDot=(DotView)view.findViewById(ViewIds.dotViewEndColor);
		graphColorDot=(DotView)view.findViewById(ViewIds.dotViewGraphColor);
		textView=(TextView)view.findViewById(ViewIds.textViewText);
		// Each row listener gets this object and reaches the dot views, text and listener through
		// it.
		view.findViewById(ViewIds.relativeLayoutTextColor).setOnClickListener(new OpenColorPickerListener(this));
		view.findViewById(ViewIds.relativeLayoutText).setOnClickListener(new TextInputOpenListener(this,context));
		view.findViewById(ViewIds.relativeLayoutStartColor).setOnClickListener(new SecondaryColorOpenListener(this));
		view.findViewById(ViewIds.relativeLayoutEndColor).setOnClickListener(new TertiaryColorOpenListener(this));
		view.findViewById(ViewIds.relativeLayoutGraphColor).setOnClickListener(new QuaternaryColorOpenListener(this));

		// Filled before the adapter is made, because FontSpinnerAdapter reads fontNames for every
		// row it draws.
		fontNames=listFonts(context.getAssets());
		fontSpinner=(Spinner)view.findViewById(ViewIds.spinnerFont);
		FontSpinnerAdapter adapter=new FontSpinnerAdapter(this,context,
				android.R.layout.simple_spinner_item,fontNames,context.getAssets());
		// The dropdown rows use the platform dropdown layout; both layouts are TextViews, which
		// the adapter's casts need.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSpinner.setAdapter(adapter);
		fontSpinner.setOnItemSelectedListener(new ItemSelectListener(this));
	}

	/**
	 * "" first, then every .ttf file at the top of the assets, sorted by name.
	 */
	private static String[] listFonts(AssetManager assets)
	{
		ArrayList fonts=new ArrayList();
		fonts.add("");
		try {
			// list("") returns the names at the top of the assets; they are sorted so the spinner
			// order stays the same from one start to the next.
			String[] files=assets.list("");
			Arrays.sort(files);
			for(int i=0;i<files.length;i++)
			{
				// For example "akashi.ttf" is kept, while "fonts/a.ttf" or "notes.txt" are not.
				if(files[i].endsWith(".ttf") && files[i].indexOf('/')<0)
					fonts.add(files[i]);
			}
		} catch (IOException e) {
			// On a read failure only "" remains, so the spinner offers just the platform font.
			e.printStackTrace();
		}
		return (String[])fonts.toArray(new String[fonts.size()]);
	}

	/**
	 * The file name without its extension, for example "akashi" for "akashi.ttf".
	 */
	String getTypeFaceName(String fontFile)
	{
		// dot>0 keeps a name that starts with its only dot whole, so ".ttf" stays ".ttf";
		// "a.b.ttf" becomes "a.b".
		int dot=fontFile.lastIndexOf('.');
		return dot>0?fontFile.substring(0,dot):fontFile;
	}

	/**
	 * The colour arrives through colorListener rather than a return value; alphaSlider chooses
	 * whether transparency can be picked.
	 */
	void showColorPicker(int color,boolean alphaSlider,net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener colorListener)
	{
		net.margaritov.preference.colorpicker.ColorPickerDialog cp = new net.margaritov.preference.colorpicker.ColorPickerDialog(context, color);
		cp.setOnColorChangedListener(colorListener);
		cp.setAlphaSliderVisible(alphaSlider);
		cp.show();
	}

	void setListener(SettingsCallback listener)
	{
		this.listener=listener;
	}

	void setTextColor(int color)
	{
		textColorDot.setColor(color);
	}

	void setStartColor(int color)
	{
		startColorDot.setColor(color);
	}

	void setEndColor(int color)
	{
		endColorDot.setColor(color);
	}

	void setGraphColor(int color)
	{
		graphColorDot.setColor(color);
	}

	void setText(String text)
	{
		this.text=text;
		textView.setText(text);
	}

	/**
	 * A file not in the list shows position 0.
	 */
	void selectFont(String fontFile)
	{
		// indexOf gives -1 for a name not in the list, and Math.max turns that into 0; "" also
		// maps to 0.
		fontPosition=Math.max(Arrays.asList(fontNames).indexOf(fontFile),0);
		// fontPosition is set before the spinner is told, so it holds the position even if the
		// spinner reports nothing.
		fontSpinner.setSelection(fontPosition);
	}

	void hideText()
	{
		// The divider under the text row is hidden with it, so no stray line remains.
		view.findViewById(ViewIds.relativeLayoutText).setVisibility(View.GONE);
		view.findViewById(ViewIds.textDivider).setVisibility(View.GONE);
	}

	void hideFont()
	{
		view.findViewById(ViewIds.linearLayoutFont).setVisibility(View.GONE);
	}

	/**
	 * The start and end colours share one row group and are hidden together.
	 */
	void hideStartColor()
	{
		view.findViewById(ViewIds.linearLayoutStartColor).setVisibility(View.GONE);
	}

	void hideGraphColor()
	{
		view.findViewById(ViewIds.linearLayoutGraphColor).setVisibility(View.GONE);
	}

	void showDialog()
	{
		// The dialog has only an OK button and no listener, since every change was already passed
		// on as it was made.
		DialogUtil.showAlertDialog(context,title,null,AppStrings.getString(android.R.string.ok),null,
				view,Integer.MIN_VALUE,null,null);
	}
}
