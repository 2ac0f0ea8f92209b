/*
 * Holds one integer constant per named animation, with values rising by one in declaration order;
 * the class has no state or behaviour beyond these constants.
 */
package com.garretra.aaspeedometer;

public final class AnimResources
{
	public static final int fade_out = 2130968576;
	public static final int rotate_0_90 = 2130968577;
	public static final int rotate_360 = 2130968578;
	public static final int slide_in_bottom = 2130968579;
	public static final int slide_in_left = 2130968580;
	public static final int slide_in_right = 2130968581;
	public static final int slide_in_top = 2130968582;
	public static final int slide_out_bottom = 2130968583;
	public static final int slide_out_left = 2130968584;
	public static final int slide_out_right = 2130968585;
	public static final int slide_out_top = 2130968586;
	public static final int zoom_out = 2130968587;

	/**
	 * The constructor does nothing, since every member is static.
	 */
	public AnimResources()
	{
	}

}
