/*
 * Click handler usable from any Activity. It builds a plain-text ACTION_SEND intent whose subject
 * is the check_this_out text and whose body is the store URL for the owner's package name.
 */
package com.garretra.aaspeedometer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garretra.middletier.text.AppStrings;

/**
 * Shares a link to the app's store page through any app that takes text.
 */
public class ShareClickListener implements View.OnClickListener {
	final Activity owner;
	public ShareClickListener(Activity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppStrings.getString(StringIds.check_this_out));
		shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + owner.getPackageName());
		// createChooser shows the app picker on every share instead of a remembered default,
		// titled with the share_app text.
		owner.startActivity(Intent.createChooser(shareIntent, AppStrings.getString(StringIds.share_app)));
	}
}
