/*
 * Send button of the crash-report prompt. It builds a mailto intent, sets a subject from the
 * package name and the error-report string, reads the crash file line by line into the body, and
 * lets the user choose an e-mail app.
 */
package com.garretra.aaspeedometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garretra.middletier.text.AppStrings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Builds an e-mail error report from the crash file and opens a chooser to send it.
 */
class ErrorReportSendListener implements DialogInterface.OnClickListener {
	final SpeedometerActivity owner;
	private final File file;
	ErrorReportSendListener(SpeedometerActivity owner, File file){
		this.owner = owner;
		this.file = file;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_SENDTO with a mailto URI limits the chooser to e-mail apps.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));

		PackageInfo pInfo = null;
		try {
			// A lookup failure only prints the trace and leaves pInfo null, which picks the
			// shorter subject below.
			pInfo = owner.getPackageManager().getPackageInfo(owner.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The subject is "<package name> <error-report string>", or the string alone when the
		// package lookup fails.
		if (pInfo != null)
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, pInfo.packageName + " " + AppStrings.getString(StringIds.error_report));
		else
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppStrings.getString(StringIds.error_report));

		// Collects the body; if reading fails, it keeps the lines read before the exception.
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips line endings, so "\n" is added back to each line; a file that
				// ends without a newline still gains one.
				sb.append(line + "\n");
			}
			br.close();
			// The file is deleted only after a full read, so a failed read keeps it for next time.
			file.delete();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The body is attached even when empty, for example when the file could not be opened.
		emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

		// The chooser title uses the same error-report string as the subject.
		owner.startActivity(Intent.createChooser(emailIntent, AppStrings.getString(StringIds.error_report)));
	}
}
