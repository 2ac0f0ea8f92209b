/*
 * Callback handed to the app-not-found message; when the message is done it closes the activity,
 * reaching it through the runnable's translation task.
 */
package com.lorralix.android.transcommusdk;

final class AppNotFoundFinisher implements FinishCallback {

    private AppNotFoundRunnable parent;

    AppNotFoundFinisher(AppNotFoundRunnable parent) {
        this.parent = parent;
    }

    /**
     * Finishes the activity that owns the failed translation task.
     */
    @Override
    public final void onFinished() {
        parent.parent.activity.finish();
    }
}
