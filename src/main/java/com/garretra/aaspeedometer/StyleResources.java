/*
 * Declares no constants; it has only an empty public constructor.
 */
package com.garretra.aaspeedometer;

public final class StyleResources
{
	public StyleResources()
	{
	}

}
