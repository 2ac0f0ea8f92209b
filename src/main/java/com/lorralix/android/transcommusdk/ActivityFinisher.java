/*
 * FinishCallback that finishes the activity reached through host.owner.activity once the dialog's
 * OK button is pressed.
 */
package com.lorralix.android.transcommusdk;

final class ActivityFinisher implements FinishCallback {

    private LanguageSetErrorRunnable host;

    ActivityFinisher(LanguageSetErrorRunnable host) {
        this.host = host;
    }

    @Override
    public final void onFinished() {
        host.owner.activity.finish();
    }
}
