/*
 * Finish callback that GroupsLoadedRunnable hands to the empty-result message; it reaches the
 * activity through the runnable's owner task and finishes it.
 */
package com.lorralix.android.transcommusdk;

/**
 * A callback finishing the parent activity, used when the translation task loads no translation groups.
 */
final class NoGroupsCallback implements FinishCallback {

    private GroupsLoadedRunnable parent;

    NoGroupsCallback(GroupsLoadedRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onFinished() {
        // Closes the translate screen, since with no groups there is nothing to display.
        parent.owner.activity.finish();
    }
}
