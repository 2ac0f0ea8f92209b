/*
 * Gives each raw resource name a fixed int id; these are compile-time constants, copied into every
 * class that reads them.
 */
package com.garretra.aaspeedometer;

// Resource ids of the app's raw resources.
public final class RawIds {
	/**
	 * The 12 values run from 2131099648 to 2131099659 with no gap, in name order.
	 */
	public final static int arpeggio_ascending=2131099648;
	public final static int arpeggio_variation=2131099649;
	public final static int echo_ascending=2131099650;
	public final static int eula=2131099651;
	public final static int eula2=2131099652;
	public final static int fifth_ascending=2131099653;
	public final static int octave_ascending=2131099654;
	public final static int scale_ascending=2131099655;
	public final static int third_ascending=2131099656;
	public final static int third_variation=2131099657;
	public final static int translation=2131099658;
	public final static int whatsnew = 2131099659;
}
