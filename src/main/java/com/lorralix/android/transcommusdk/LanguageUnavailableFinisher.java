/*
 * FinishCallback that finishes the activity of parent's task; it reads parent.task, which is why
 * that field is not private.
 */
package com.lorralix.android.transcommusdk;

final class LanguageUnavailableFinisher implements FinishCallback {

    private LanguageUnavailableRunnable parent;

    LanguageUnavailableFinisher(LanguageUnavailableRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onFinished() {
        parent.task.activity.finish();
    }
}
