/*
 * Compound title bar that inflates a layout holding a title text, an icon and a menu button, then
 * applies the optional barTitle and iconSrc attributes from XML. getMenuButton exposes the menu
 * button so callers can attach a listener. iconSrc is a drawable path that is resolved to a
 * resource id by file name at runtime.
 */
package com.garretra.middletier.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretra.middletier.IdResources;
import com.garretra.middletier.LayoutResources;
import com.garretra.middletier.R;

public class TitleBar extends LinearLayout {

	private TextView titleView;
	private ImageView iconView;
	private Context context;
	private ImageButton menuButton;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent and then added as a child, so findViewById on this layout
		// finds the views inside it.
		View view = inflater.inflate(LayoutResources.title_bar, null);
		this.addView(view);
		titleView = (TextView) findViewById(IdResources.textViewTitle);
		iconView = (ImageView) findViewById(IdResources.imageViewIcon);
		this.setMenuButton((ImageButton) findViewById(IdResources.menuButton));
		// context must be set here, before setIconSrc below uses it; both setters run only after
		// the views are looked up.
		this.context = context;

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.com_garretra_middletier_ui_TitleBar);
		CharSequence s = a
				.getString(R.styleable.com_garretra_middletier_ui_TitleBar_barTitle);
		if (s != null) {
			this.setTitle(s.toString());
		}
		
		s = a.getString(R.styleable.com_garretra_middletier_ui_TitleBar_iconSrc);
		if (s != null){
			this.setIconSrc(s.toString());
		}

		// recycle releases the TypedArray, so it must not be read afterwards.
		a.recycle();
	}

	private void setMenuButton(ImageButton menuButton) {
		this.menuButton = menuButton;

	}

	public ImageButton getMenuButton() {
		return menuButton;
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	// Resolves a drawable path to its resource id by the file name without extension
	public void setIconSrc(String icon) {
		// For "res/drawable/logo.png" this keeps "logo.png" and then "logo"; a name without a dot
		// makes indexOf return -1, and substring throws.
		String s = icon.substring(icon.lastIndexOf("/") + 1);
		s = s.substring(0, s.indexOf("."));
		String packageName = context.getApplicationContext().getPackageName();
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getApplicationContext().getResources()
				.getIdentifier(s, "drawable", packageName);
		this.setIcon(id);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
