/*
 * Keeps the TargetLanguageUnavailableRunnable that showed the message and reaches the activity
 * through that runnable's package-private parent task.
 */
package com.lorralix.android.transcommusdk;

final class TargetLanguageUnavailableFinisher implements FinishCallback {

    private TargetLanguageUnavailableRunnable parent;

    TargetLanguageUnavailableFinisher(TargetLanguageUnavailableRunnable parent) {
        this.parent = parent;
    }

    /**
     * Finishes the activity once the unavailable-target message is acknowledged.
     */
    @Override
    public final void onFinished() {
        parent.parent.activity.finish();
    }
}
