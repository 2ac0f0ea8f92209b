/*
 * Opens the device's email chooser with a message to the developer contact address. The subject is
 * built from the package name and the installed version name. If the package lookup fails, the
 * mail is still offered, just without a subject. If no app can handle the chooser, a short toast
 * says email is unavailable.
 */
package com.garretra.aaspeedometer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.garretra.middletier.text.AppStrings;

class ContactEmailListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    ContactEmailListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"contact@developer.example"});
        try
        {
            PackageInfo pInfo = activity
                    .getPackageManager().getPackageInfo(
                            activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            String version = pInfo.versionName;
            // The subject is the package name, one space, then versionName from the PackageManager
            // lookup.
            i.putExtra(Intent.EXTRA_SUBJECT, activity
                    .getPackageName()
                    + " " + version);

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        try
        {
            activity.startActivity(Intent.createChooser(i,
                    AppStrings.getString(StringIds.email)+ "..."));
        } catch (ActivityNotFoundException ex)
        {
            Toast.makeText(activity, AppStrings.getString(StringIds.email_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
