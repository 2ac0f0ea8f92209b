/*
 * Names two raw resource ids, which can be read as streams through Resources.openRawResource.
 */
package com.garretra.middletier;

public final class EulaResources {
	public static final int eula = R.raw.eula;
	public static final int eula2 = R.raw.eula2;
}
