package com.lorralix.android.transcommusdk;

/**
 * A callback finishing the parent activity after the error message is shown.
 */
final class TranslationsErrorCallback implements FinishCallback {
    private TranslationsErrorRunnable parent;

    TranslationsErrorCallback(TranslationsErrorRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onFinished() {
        // Closes the translate screen after the error, as there is nothing to show.
        parent.owner.activity.finish();
    }
}
