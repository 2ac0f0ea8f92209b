package com.garretra.youspeedometer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Loads the design chosen from a list. The position must index files in the same order the list
 * shows them.
 */
class DesignFileSelectListener implements AdapterView.OnItemClickListener
{
    final DesignActivity owner;
    private final AlertDialog dialog;
    private final File[] files;
    DesignFileSelectListener(final DesignActivity owner, final AlertDialog listDialog, final File[] designFiles)
    {
        super();
        this.owner = owner;
        dialog = listDialog;
        files = designFiles;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The dialog is closed before loading, so it is gone even if loading fails.
        dialog.dismiss();
        owner.speedometerFile=files[position];
        owner.loadSpeedometer();
    }
}
