/*
 * Holds one integer constant per named color or sign-in button text state; the 25 values fill one
 * unbroken run with no repeats, though they are declared out of numeric order, so line order says
 * nothing about value order.
 */
package com.garretra.aaspeedometer;

public final class ColorResources
{
	public static final int actionBarColor = 2131296266;
	public static final int brightBlue = 2131296267;
	public static final int background = 2131296271;
	public static final int black = 2131296270;
	public static final int common_action_bar_splitter = 2131296265;
	/**
	 * In both the dark and the light sign-in text sets, values rise in the order default, pressed,
	 * disabled, focused, not in the order the lines appear.
	 */
	public static final int common_signin_btn_dark_text_default = 2131296256;
	public static final int common_signin_btn_dark_text_disabled = 2131296258;
	public static final int common_signin_btn_dark_text_focused = 2131296259;
	public static final int common_signin_btn_dark_text_pressed = 2131296257;
	public static final int common_signin_btn_default_background = 2131296264;
	public static final int common_signin_btn_light_text_default = 2131296260;
	public static final int common_signin_btn_light_text_disabled = 2131296262;
	public static final int common_signin_btn_light_text_focused = 2131296263;
	public static final int common_signin_btn_light_text_pressed = 2131296261;
	public static final int common_signin_btn_text_dark = 2131296279;
	public static final int common_signin_btn_text_light = 2131296280;
	public static final int darkGrey = 2131296268;
	public static final int white = 2131296269;
	public static final int divider = 2131296273;
	public static final int emerald_color = 2131296278;	
	public static final int text = 2131296272;
	public static final int titleBar = 2131296274;
	/**
	 * The three button states run backwards by value: pressed is lowest and disabled highest.
	 */
	public static final int button_disabled = 2131296277;
	public static final int button_normal = 2131296276;
	public static final int button_pressed = 2131296275;

	public ColorResources()
	{
	}

}
