/*
 * Steps through a fixed array of translation options on each click and passes the selected one to
 * TranslateActivity.bindOption along with the two given text views. The current position is the
 * only state kept, and it starts at 0.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;
import android.widget.TextView;

import com.lorralix.translation.TranslationOption;

final class LanguageCycleClickListener implements View.OnClickListener {

    private TranslateActivity activity;
    private final TranslationOption[] options;
    private final TextView descriptionView;
    private final TextView labelView;

    private int index;

    LanguageCycleClickListener(TranslateActivity activity, TranslationOption[] options,
                               TextView descriptionView, TextView labelView) {
        this.activity = activity;
        this.options = options;
        this.descriptionView = descriptionView;
        this.labelView = labelView;
    }

    @Override
    public final void onClick(View view) {
        // A view with id 3 moves forward and any other view moves back, wrapping at both ends;
        // with 3 options, forward from index 2 gives 0 and back from 0 gives 2.
        if (view.getId() == 3) {
            index += 1;
            if (index > options.length - 1) {
                index = 0;
            }
        } else {
            index -= 1;
            if (index < 0) {
                index = options.length - 1;
            }
        }

        // options must be non-empty, or this lookup throws.
        TranslationOption option = options[index];
        TranslateActivity.bindOption(descriptionView, labelView, option);
    }
}
