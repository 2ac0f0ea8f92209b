/*
 * Wraps EULAActivity.showLicenseDialog with a fixed id as a Runnable, so the dialog can be posted
 * to run later.
 */
package com.garretra.youspeedometer;

/**
 * Shows a licence result dialog on the UI thread.
 */
class LicenseDialogRunnable implements Runnable {
	final EULAActivity activity;
	private final int id;

	LicenseDialogRunnable(EULAActivity owner, int id) {this.activity=owner; this.id=id;}

	@Override
	public void run() {
		activity.showLicenseDialog(id);
	}
}
