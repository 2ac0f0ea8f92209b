/*
 * Keeps the translate button's state in step with the typed text by calling
 * updateTranslateButtonState after each edit.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

final class TranslateTextWatcher implements TextWatcher {

    private TranslateActivity activity;

    TranslateTextWatcher(TranslateActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for insertions and deletions alike; the before and after callbacks do nothing.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateTranslateButtonState();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
