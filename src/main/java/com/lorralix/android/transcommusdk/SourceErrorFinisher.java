package com.lorralix.android.transcommusdk;

final class SourceErrorFinisher implements FinishCallback {

    private SourceErrorRunnable parent;

    SourceErrorFinisher(SourceErrorRunnable parent) {
        this.parent = parent;
    }

    /**
     * Calls loadGroups rather than finish; this is the only finisher here that keeps the activity.
     */
    @Override
    public final void onFinished() {
        parent.parent.activity.loadGroups();
    }
}
