/*
 * Handles the export dialog's confirm button by writing the current track to a file on external
 * storage and offering it as an email attachment. The radio button picks the format: GPX when
 * checked, KML otherwise. The edit text supplies the mail subject. StatisticsActivity supplies the
 * writer, summary text and messages, and receives the written path in sessionName.
 */
package com.garretra.aaspeedometer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garretra.middletier.utility.TimeFormat;

import java.io.File;
import java.util.Date;

class ExportTrackListener implements DialogInterface.OnClickListener
{
    final StatisticsActivity activity;
    private final RadioButton radioButton;
    private final EditText editText;

    ExportTrackListener(StatisticsActivity activity, RadioButton radioButton, EditText editText)
    {
        this.activity = activity;
        this.radioButton = radioButton;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // Storage that is not mounted for writing (removed, shared, read-only) is turned away.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            Toast.makeText(activity, activity.sdCardUnavailableMsg, Toast.LENGTH_LONG).show();
        else
        {
            File sdcard = Environment.getExternalStorageDirectory();
            String path = sdcard.getAbsolutePath();
            // The directory string ends in a slash so the file name can be appended directly.
            String url = path + "/aaspeedometer/trackdata/temp/";
            String fileName;
            if (radioButton.isChecked())
            {
                // The name is "track-export-", a compact timestamp from TimeFormat, then the
                // extension. writeExportFile's third argument is true for GPX and false for KML.
                fileName = "track-export-" + TimeFormat.formatCompactDate(new Date().getTime()) + ".gpx";
                try
                {
                    // A write failure is only printed; the code goes on and still builds the email
                    // with this path.
                    activity.writeExportFile(url, fileName, true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                fileName = "track-export-" + TimeFormat.formatCompactDate(new Date().getTime()) + ".kml";
                try
                {
                    activity.writeExportFile(url, fileName, false);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // The full path is kept on the activity and turned into a file URI for the
            // EXTRA_STREAM attachment.
            activity.sessionName = url + fileName;
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_SUBJECT, editText
                    .getEditableText().toString());
            i.putExtra(Intent.EXTRA_TEXT, activity.summaryText);
            Uri uri = Uri.fromFile(new File(activity.sessionName));
            i.putExtra(Intent.EXTRA_STREAM, uri);
            try
            {
                activity.startActivity(Intent.createChooser(i,
                        "Send mail..."));
            } catch (ActivityNotFoundException ex)
            {
                Toast.makeText(activity,
                        activity.emailClientUnavailableMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
