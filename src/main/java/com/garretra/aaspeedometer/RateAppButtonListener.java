package com.garretra.aaspeedometer;

import android.view.View;

import com.garretra.middletier.ui.RatingDialog;

class RateAppButtonListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    RateAppButtonListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Shows the rating dialog for this app's own package, using the key "rating_key".
        String packagename = activity.getPackageName();
        RatingDialog rDialog = new RatingDialog(
                activity, packagename, "rating_key");
        rDialog.showRatingDialog();
    }
}
