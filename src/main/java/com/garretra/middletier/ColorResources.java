/*
 * Exposes colour resource ids from this package's generated R.color as named static ints. The
 * values are resource ids, not ARGB colours, and must be resolved through Resources, for example
 * getColor, before drawing.
 */
package com.garretra.middletier;

public final class ColorResources {
	/*----------------------------------------------------
	//Color
	----------------------------------------------------*/


	/*
	---------------------------------------------------------------------------------------------
	google play services
	---------------------------------------------------------------------------------------------
	*/
	public static final int common_signin_btn_dark_text_default = R.color.common_signin_btn_dark_text_default;
	/**
	 * The dark and light button-text groups each have default, pressed, disabled and focused
	 * entries; the dark default sits just above.
	 */
	public static final int common_signin_btn_dark_text_pressed = R.color.common_signin_btn_dark_text_pressed;
	public static final int common_signin_btn_dark_text_disabled = R.color.common_signin_btn_dark_text_disabled;
	public static final int common_signin_btn_dark_text_focused = R.color.common_signin_btn_dark_text_focused;
	public static final int common_signin_btn_light_text_default = R.color.common_signin_btn_light_text_default;
	public static final int common_signin_btn_light_text_pressed = R.color.common_signin_btn_light_text_pressed;
	public static final int common_signin_btn_light_text_disabled = R.color.common_signin_btn_light_text_disabled;
	public static final int common_signin_btn_light_text_focused = R.color.common_signin_btn_light_text_focused;
	public static final int common_action_bar_splitter = R.color.common_action_bar_splitter;
	public static final int common_signin_btn_default_background = R.color.common_signin_btn_default_background;
	
	/**
	 * Entries from here are app colours outside the sign-in group, still taken from R.color.
	 */
	public static final int actionBarColor = R.color.actionBarColor;
	
	
	public static final int brightBlue = R.color.brightBlue;
	
	public static final int darkGrey = R.color.darkGrey;
	public static final int white = R.color.white;
	public static final int black = R.color.black;
	public static final int background = R.color.background;
	public static final int text = R.color.text;
	public static final int divider = R.color.divider;
	public static final int titleBar = R.color.titleBar;
	public static final int button_pressed = R.color.button_pressed;
	public static final int button_normal = R.color.button_normal;
	public static final int button_disabled = R.color.button_disabled;
	public static final int emerald_color = R.color.emerald_color;
	/**
	 * These two share their names with DrawableResources.common_signin_btn_text_dark and _light,
	 * but they point into R.color rather than R.drawable. Resource ids encode their type, so the
	 * ints differ and cannot be swapped.
	 */
	public static final int common_signin_btn_text_dark = R.color.common_signin_btn_text_dark;
	public static final int common_signin_btn_text_light = R.color.common_signin_btn_text_light;
}
