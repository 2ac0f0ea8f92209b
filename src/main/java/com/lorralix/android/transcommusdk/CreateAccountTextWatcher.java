/*
 * Recomputes the create button's enabled state on every keystroke in any of the six fields,
 * reading all of them from the activity whichever one changed.
 */
package com.lorralix.android.transcommusdk;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class CreateAccountTextWatcher implements TextWatcher {
    private CreateAccountActivity activity;

    CreateAccountTextWatcher(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String userNameString = activity.usernameField.getText().toString();
        String passwordString = activity.passwordField.getText().toString();
        String confirmPasswordString = activity.confirmPasswordField.getText().toString();
        String emailString = activity.emailField.getText().toString();
        String firstNameString = activity.firstNameField.getText().toString();
        String lastNameString = activity.lastNameField.getText().toString();

        Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9._%-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}$");
        boolean emailMatch = emailPattern.matcher(emailString).matches();


        // Enabled only when the email matches and no field is empty; whitespace counts as content,
        // so " " in a name field still allows it.
        boolean buttonState = emailMatch && !userNameString.equals("") && !passwordString.equals("") && !confirmPasswordString.equals("") && !emailString.equals("") && !firstNameString.equals("") && !lastNameString.equals("");
        activity.createAccountButton.setEnabled(buttonState);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
