/*
 * Finishes the translate task's activity once the network error message from
 * GroupsNetworkErrorRunnable is done, reaching it through that runnable's owner.
 */
package com.lorralix.android.transcommusdk;

/**
 * A callback finishing the parent activity after the error message is shown.
 */
final class GroupsNetworkErrorCallback implements FinishCallback {

    private GroupsNetworkErrorRunnable parent;

    GroupsNetworkErrorCallback(GroupsNetworkErrorRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onFinished() {
        // Closes the translate screen after a network error, as there is nothing to show.
        parent.owner.activity.finish();
    }
}
