/*
 * Shows a rating dialog built from an inflated layout holding five star image buttons, plus a
 * cancel button, and records in the default shared preferences that the user has rated. Each star
 * button gets its own StarListener, which holds this object and the created AlertDialog. markRated
 * writes true under the key given at construction. The Context, app name and key are set only by
 * the three-argument constructor, so an instance from the no-argument constructor has no Context
 * for either method.
 */
package com.garretra.middletier.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import com.garretra.middletier.ColorResources;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.LayoutResources;
import com.garretra.middletier.StringResources;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DialogUtil;

public class RatingDialog {
private String ratedKey;
Context context;
String appName;

public RatingDialog() {
	
}

public RatingDialog(Context context, String appName, String ratedKey) {
	this.context = context;
	this.appName = appName;
	this.ratedKey = ratedKey;
}

/**
 * Callable only from this package. commit() writes synchronously, so the flag is stored before the
 * method returns.
 */
final void markRated() {
	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	editor.putBoolean(ratedKey, true);
	editor.commit();
}

public void showRatingDialog() {
	View dialogView = View.inflate(context, LayoutResources.rating_dialog, null);
	
	final AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setCancelable(true);
	
	if(dialogView != null) {
		builder.setView(dialogView);
	}
	
	builder.setTitle(AppStrings.getString(StringResources.rate));
	builder.setMessage(AppStrings.getString(StringResources.your_rating));
	builder.setCancelable(true);
	builder.setNegativeButton(AppStrings.getString(android.R.string.cancel), new CancelListener(this));

	// The dialog is created before the star listeners are attached, because each listener is given
	// this dialog instance.
	final AlertDialog dialog = builder.create();
	
	
	ImageButton oneStar = (ImageButton) dialogView.findViewById(IdResources.imageButton1Star);
	ImageButton twoStars = (ImageButton) dialogView.findViewById(IdResources.imageButton2Star);
	ImageButton threeStars = (ImageButton) dialogView.findViewById(IdResources.imageButton3Star);
	ImageButton fourStars = (ImageButton) dialogView.findViewById(IdResources.imageButton4Star);
	ImageButton fiveStars = (ImageButton) dialogView.findViewById(IdResources.imageButton5Star);
	
	oneStar.setOnClickListener(new StarListener(this, dialog));
	twoStars.setOnClickListener(new StarListener(this, dialog));
	threeStars.setOnClickListener(new StarListener(this, dialog));
	fourStars.setOnClickListener(new StarListener(this, dialog));
	fiveStars.setOnClickListener(new StarListener(this, dialog));
	
	// Colour is applied after show(), once the dialog has built its views.
	dialog.show();
	DialogUtil.applyDialogColor(dialog, context.getResources().getColor(ColorResources.emerald_color));
}
}
