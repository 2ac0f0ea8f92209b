/*
 * Builds an email for an error report and lets the user choose the mail app. The subject is the
 * package name plus a localized label, and the body is the error file's text. The file is deleted
 * after it has been fully read.
 */
package com.garretra.youspeedometer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.text.AppStrings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

class SendErrorReportListener implements DialogInterface.OnClickListener
{
    final YouSpeedometerActivity owner;
    private final File file;
    SendErrorReportListener(final YouSpeedometerActivity owner, final File errorFile)
    {
        super();
        this.owner = owner;
        file = errorFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // ACTION_SENDTO with a mailto URI limits the offered handlers to email apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));

        PackageInfo pInfo = null;
        try
        {
            pInfo = owner.getPackageManager().getPackageInfo(owner.getPackageName(), PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {e.printStackTrace();}

        // If package info was not found, the subject is only the label.
        if(pInfo!=null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, pInfo.packageName + " " +
                AppStrings.getString(StringIds.error_report));
        else
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppStrings.getString(StringIds.error_report));

        StringBuffer sb=new StringBuffer();

        try
        {
            FileReader fr = new FileReader(file);
            BufferedReader br=new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null)
            {
                // readLine strips line endings, so each line gets a newline back; two lines give
                // "a\nb\n".
                sb.append(line+"\n");
            }
            br.close();
            fr.close();
            // Deletion happens only after a full read. An exception skips it, and the email
            // carries whatever text was read before the failure.
            file.delete();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        owner.startActivity(Intent.createChooser(emailIntent, AppStrings.getString(StringIds.error_report)));

    }

}
