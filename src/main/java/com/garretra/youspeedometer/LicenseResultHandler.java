package com.garretra.youspeedometer;

import android.content.Intent;

import com.garretra.middletier.utility.SettingsHelper;
import com.google.android.a.a.m;

import java.util.UUID;

/**
 * Receives the license check result, dismisses the progress dialog on the UI
 * thread and either opens the speedometer or shows an error dialog.
 */
class LicenseResultHandler implements m {
	final EULAActivity activity;
	
    LicenseResultHandler(EULAActivity owner) {this.activity=owner;}
    
    /**
     * Result delivered when the application is allowed to run.
     */
    @Override
    public void a(final int reason) {
       // The dismiss is posted before isFinishing is checked, so the dialog goes away even when
       // the activity is closing.
       EULAActivity.handler.post(new DismissProgressTask(this));
        
        // We make an update to the UI in the UI thread because this class is
        // invoked
        // in another thread.
        if(!activity.isFinishing())
        {
	        // Create the secure unique ID
        	String sSecID64 = UUID.randomUUID().toString();
			
			// Write the secure ID into the preference file
        	SettingsHelper.setPreference(activity, "EFgtH&ujm", sSecID64);
			 			
			// Write the obfuscated secure ID into the preference file
        	String sSecIDHashed = activity
					.obfuscator
					.a(sSecID64,
							EULAActivity.publicKey); 
			// The random ID and its transformed form go under two separate preference keys.
			SettingsHelper.setPreference(activity, "BT%f#$DFojM", sSecIDHashed);
	        
	        
	        Intent youSpeedometerIntent = new Intent(
	        		activity.getBaseContext(),
					YouSpeedometerActivity.class);
	        
	        activity.startActivity(youSpeedometerIntent);
	        
	        // Finishing removes this screen, so Back from the speedometer does not return here.
	        activity.finish();
        }
    }
    
    /**
     * Result delivered when the application should not be allowed to run.
     */
    @Override
    public void b(final int reason) {
        EULAActivity.handler.post(new DismissErrorDialogTask(this));
        if(!activity.isFinishing())
        {
	        // Only this reason code falls back to an earlier license through isLicensed. Every
	        // other code shows its dialog.
	        if (reason == 291 ) 
	        {
				if(activity.isLicensed())
				{
					Intent youSpeedometerIntent = new Intent(activity.getBaseContext(),YouSpeedometerActivity.class);
					activity.startActivity(youSpeedometerIntent);
					activity.finish();
				}
				else
				{
					// The reason is passed as the dialog id, so each reason needs a dialog the
					// activity can create.
					activity.showDialog(reason);
				}
	        }
	        else
	        {
	        	activity.showDialog(reason);
	        }
        }
    }

	@Override
	public void c(int reason) {
		EULAActivity.handler.post(new DismissRetryDialogTask(this));
		
		// A license that isLicensed accepts opens the speedometer. Otherwise the dialog for this
		// reason is shown.
		if(activity.isLicensed())
		{
			Intent youSpeedometerIntent = new Intent(activity.getBaseContext(),YouSpeedometerActivity.class);
			activity.startActivity(youSpeedometerIntent);
			activity.finish();
		}
		else
		{
			activity.showDialog(reason);
		}
		
	}
}
