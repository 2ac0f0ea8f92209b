/*
 * Discard button of the crash-report prompt; the result of delete is ignored, so a file that
 * cannot be deleted stays and no error shows.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the crash file, so the report is not offered again.
 */
class ErrorReportDiscardListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final File file;
	ErrorReportDiscardListener(SpeedometerActivity owner, File file){
		this.owner = owner;
		this.file = file;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		file.delete();
	}
}
