/*
 * Backs up and restores the app's database file, started from two image buttons. onCreate loads
 * all message and label strings into fields before it wires the buttons to listener objects, and
 * backupDatabase and restoreDatabase report each outcome with one long toast that uses these
 * fields. Export copies AppConfig.dbPath to AppConfig.dbFile and creates AppConfig.backupDir if it
 * is missing. Import copies dbFile into a ".tmp" file next to the live database, then deletes the
 * live file and renames the copy into its place.
 */
package com.garretra.aaspeedometer;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garretra.aaspeedometer.data.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseActivity extends BaseAdActivity {  

	private String importFailedMsg;
	private String importSuccessMsg;

	String stopSpeedometerMsg;

	String overwriteConfirmMsg;

	String overwriteWarningMsg;
	String sdCardUnavailableMsg;
	String importLabel;
	String exportLabel;

	private String exportFailedMsg; 
	private String exportSuccessMsg;
	String okLabel, cancelLabel;	
	
	// Copies the database into the backup location
	final void backupDatabase(){
		 
		try{
			
		   	  InputStream myInput = new FileInputStream(AppConfig.dbPath);
		   	     
		   	  File backupDirFile=new File(AppConfig.backupDir);
		   	  if (!backupDirFile.exists()){
		   		backupDirFile.mkdirs();
		   	  }
		   	  
		   	  OutputStream myOutput = new FileOutputStream(AppConfig.dbFile);

		   	  // transfer bytes from the inputfile to the outputfile
		   	  byte[] buffer = new byte[1024];
		   	  int length;
		   	  // read returns -1 at end of stream, which ends the loop; a 2500-byte database is
		   	  // written as 1024, 1024 and 452 bytes.
		   	  while ((length = myInput.read(buffer))>0){
		   	  myOutput.write(buffer, 0, length);
		   	  }

		   	  //Close the streams
		   	  myOutput.flush();
		   	  myOutput.close();
		   	  myInput.close();
	     
		   	}catch (FileNotFoundException fe){
		   		Toast.makeText(this, exportFailedMsg, Toast.LENGTH_LONG).show();
		   		return;
		   	}catch (IOException io){
		   		Toast.makeText(this, exportFailedMsg, Toast.LENGTH_LONG).show();
		   		return;
		   	} 
		   	
		   	Toast.makeText(this, exportSuccessMsg, Toast.LENGTH_LONG).show();
	  }
	  
	  // Restores the database from the backup via a temporary file
	  final void restoreDatabase(){
			 String state = Environment.getExternalStorageState();
			 // Only MEDIA_REMOVED stops the import here; any other state still tries the copy, and
			 // a missing backup file ends in the FileNotFoundException branch.
			 if (state.equals(Environment.MEDIA_REMOVED)) {
				Toast.makeText(this, sdCardUnavailableMsg, Toast.LENGTH_LONG).show();
			 }else{
                // The copy sits in the same directory as the database, so the later rename stays
                // within one directory.
                String tmp = AppConfig.dbPath + ".tmp";
				OutputStream myOutput = null;
				InputStream myInput = null;
				try{
				  // Both streams start as null, so the finally block can tell which ones were
				  // opened before a failure.
				  myOutput = new FileOutputStream(tmp);
			   	  myInput = new FileInputStream(AppConfig.dbFile);

			   	  // transfer bytes from the inputfile to the outputfile
			   	  byte[] buffer = new byte[1024];
			   	  int length;
			   	  while ((length = myInput.read(buffer)) > 0){
			   	    myOutput.write(buffer, 0, length);
			   	  }//end while

			   	  //Close the streams
			   	  myOutput.flush();
			   	  myOutput.close();
			   	  myInput.close();
			   	
			   	  File newFile = new File(tmp);
			   	  File oldFile = new File(AppConfig.dbPath);
			   	  // The live database is deleted only after the whole backup has been copied, so a
			   	  // failed copy leaves it untouched; if the delete fails, the original also stays
			   	  // and the import is reported as failed.
			   	  if (oldFile.delete()){
					   // A failed rename leaves no database at dbPath, so it is no success.
					   if (!newFile.renameTo(oldFile)){
						   Toast.makeText(this, importFailedMsg, Toast.LENGTH_LONG).show();
						   return;
					   }
			   	  }else{
                      Toast.makeText(this, importFailedMsg, Toast.LENGTH_LONG).show();
			   	    return;
			   	  }

                   
			   	}catch (FileNotFoundException fe){
                    Toast.makeText(this, importFailedMsg, Toast.LENGTH_LONG).show();
			   		return;
			   	}catch (IOException io){
                    Toast.makeText(this, importFailedMsg, Toast.LENGTH_LONG).show();
			   		return;
			   	}finally{
			   		// Closes the streams that a failed copy left open.
			   		try{
			   			if (myOutput != null) myOutput.close();
			   			if (myInput != null) myInput.close();
			   		}catch (IOException io){
			   		}
			   	}
			   	// Reached only when the copy, the delete and the rename all succeeded, because
			   	// every failure path returns first.
			   	Toast.makeText(this, importSuccessMsg, Toast.LENGTH_LONG).show();
		  	}
	  }

	
	  @Override
		public void onBackPressed() {
			finish();
			super.onBackPressed();
		}
	  
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, or they find no buttons.
		setContentView(LayoutIds.activity_database);

		
		// Every message used by the backup and restore toasts is loaded here, before the buttons
		// can trigger either method.
		Resources resources = this.getResources();
		importFailedMsg = resources.getString(StringIds.importUnsuccessful);
		importSuccessMsg = resources.getString(StringIds.importSuccessful);
		stopSpeedometerMsg = resources.getString(StringIds.speedometerNeedStop2);

		 
		overwriteConfirmMsg = resources.getString(StringIds.overwriteDatabaseOnSD);
		overwriteWarningMsg = resources.getString(StringIds.overwriteDatabaseWithSD);
		sdCardUnavailableMsg = resources.getString(StringIds.sdCardUnavailable);

		importLabel = resources.getString(StringIds.importDatabaseLabel);
		exportLabel = resources.getString(StringIds.exportDatabaseLabel);

		  exportFailedMsg = resources.getString(StringIds.exportUnsuccessful);
		  exportSuccessMsg = resources.getString(StringIds.exportSuccessful);

		  okLabel = resources.getString(android.R.string.ok);
		  cancelLabel = resources.getString(android.R.string.cancel);



		ImageButton exportBtn = (ImageButton) this.findViewById(ViewIds.imageButtonExportDB);
		ImageButton importBtn = (ImageButton) this.findViewById(ViewIds.imageButtonImportDB);

		  // Each listener receives this activity, so it can reach the package-visible backup and
		  // restore methods and strings.
		  exportBtn.setOnClickListener(new DatabaseBackupListener(this));
		  importBtn.setOnClickListener(new DatabaseRestoreListener(this));


		setupAds();
		
}

}
