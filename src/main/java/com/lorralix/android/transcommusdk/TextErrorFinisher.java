package com.lorralix.android.transcommusdk;

final class TextErrorFinisher implements FinishCallback {

    private TextErrorRunnable parent;

    TextErrorFinisher(TextErrorRunnable parent) {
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
