/*
 * Single-method callback interface that is handed a new int value.
 */
package com.garretra.aaspeedometer.ui;

public interface IntCallback
{
	public  void onValueChanged(int value);		
}
