package com.lorralix.android.transcommusdk;

final class LanguageErrorFinisher implements FinishCallback {

    private LanguageErrorRunnable parent;

    LanguageErrorFinisher(LanguageErrorRunnable parent) {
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
