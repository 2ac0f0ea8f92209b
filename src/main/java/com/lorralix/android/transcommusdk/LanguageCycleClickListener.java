package com.lorralix.android.transcommusdk;

import android.view.View;
import android.widget.TextView;

import com.lorralix.translation.TranslationOption;

final class LanguageCycleClickListener implements View.OnClickListener {

    private TranslateActivity activity;
    private final TranslationOption[] languages;
    private final TextView sourceView;
    private final TextView targetView;

    /**
     * Starts at 0, so the first click shows entry 1 going forward, or the last entry going back.
     */
    private int index;

    LanguageCycleClickListener(TranslateActivity activity, TranslationOption[] languages,
                               TextView sourceView, TextView targetView) {
        this.activity = activity;
        this.languages = languages;
        this.sourceView = sourceView;
        this.targetView = targetView;
    }

    /**
     * The view with id 3 steps forward and any other view steps back. Both directions wrap: with 4
     * options, forward goes 3 to 0 and back goes 0 to 3.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == 3) {
            index += 1;
            if (index > languages.length - 1) {
                index = 0;
            }
        } else {
            index -= 1;
            if (index < 0) {
                index = languages.length - 1;
            }
        }

        // languages must be non-empty, or this lookup throws.
        TranslationOption option = languages[index];
        TranslateActivity.bindOption(sourceView, targetView, option);
    }
}
