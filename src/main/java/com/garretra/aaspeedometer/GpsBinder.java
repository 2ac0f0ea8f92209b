/*
 * Binder that carries a GPSManager reference in its manager field.
 */
package com.garretra.aaspeedometer;

import android.os.Binder;

public class GpsBinder extends Binder {
	final GPSManager manager;
	
	public GpsBinder(GPSManager manager){
		super();
		this.manager = manager;
	}
}
