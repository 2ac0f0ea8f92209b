/*
 * Final step of a successful submission, posted through the handler by TranslationTask. It closes
 * the progress dialog, turns the submitted translation and description into a TranslationOption,
 * adds that option to the group it was submitted for, and moves the activity on to the next group.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

import com.lorralix.translation.TranslationGroup;
import com.lorralix.translation.TranslationOption;

final class TranslationSuccessRunnable implements Runnable {

    private TranslationTask parent;
    private final ProgressDialog dialog;
    private final String translation;
    private final String description;
    /**
     * Captured at construction; the new option is added to this group.
     */
    private final TranslationGroup group;

    TranslationSuccessRunnable(TranslationTask parent, ProgressDialog dialog, String translation,
                               String description, TranslationGroup group) {
        this.parent = parent;
        this.dialog = dialog;
        this.translation = translation;
        this.description = description;
        this.group = group;
    }

    /**
     * The option is credited to whatever username the client reports when this runs. addOption
     * runs before nextGroup.
     */
    @Override
    public final void run() {
        dialog.dismiss();

        TranslationOption option = new TranslationOption(translation, description,
                parent.activity.apiClient.getUsername());
        parent.activity.addOption(group, option);
        parent.activity.nextGroup();
    }
}
