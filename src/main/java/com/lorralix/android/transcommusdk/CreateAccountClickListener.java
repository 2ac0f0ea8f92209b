/*
 * Click listener that forwards any click, whatever the view, to activity.createAccount; it keeps
 * no state besides that activity.
 */
package com.lorralix.android.transcommusdk;

import android.view.View;

final class CreateAccountClickListener implements View.OnClickListener {

    private CreateAccountActivity activity;

    CreateAccountClickListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.createAccount();
    }
}
