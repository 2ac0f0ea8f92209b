/*
 * Runnable that holds a final reference to one FloatingSpeedView.
 */
package com.garretra.aaspeedometer.ui;

class RedrawRunnable implements Runnable
{
	
	final FloatingSpeedView view;	

	RedrawRunnable(FloatingSpeedView view)
	{
		this.view=view;
	}

	@Override
	public void run() 
	{		 			
    }
}
