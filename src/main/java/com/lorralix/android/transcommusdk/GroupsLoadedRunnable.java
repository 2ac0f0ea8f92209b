/*
 * Handles the result of loading translation groups by dismissing the progress dialog first. If no
 * groups came back, it shows the no-text message, whose NoGroupsCallback closes the activity.
 * Otherwise it stores the groups on the activity, starts at index 0 and displays that group.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;

import com.lorralix.translation.TranslationGroup;

/**
 * Runnable for the "groups loaded" callback.
 */
final class GroupsLoadedRunnable implements Runnable {
    /**
     * Package-visible so that NoGroupsCallback can reach the activity through it.
     */
    TranslateTask owner;
    private final ProgressDialog progressDialog;
    private final TranslationGroup[] groups;

    GroupsLoadedRunnable(TranslateTask task, ProgressDialog progress, TranslationGroup[] result) {
        owner = task;
        progressDialog = progress;
        groups = result;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        if (groups.length == 0) {
            // With no groups there is nothing to translate, so the message's callback closes the
            // activity.
            UiHelper.showMessageWithCallback(owner.activity, StringsProvider.getStrings().noTextToTranslateError(), new NoGroupsCallback(this));
        } else {
            // Groups and index must be set before showCurrentGroup, which reads both.
            owner.activity.translationGroups = groups;
            owner.activity.groupIndex = 0;
            owner.activity.showCurrentGroup();
        }
    }
}
