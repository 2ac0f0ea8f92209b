/*
 * Screen for registering a new account. It builds its view in code and looks up the input widgets
 * by numeric id. It keeps the create button enabled only while CreateAccountTextWatcher judges the
 * form complete. A click leads to createAccount, which checks lengths, characters and password
 * confirmation and reports the first failure. If all checks pass, it hands the six values to
 * CreateAccountTask on a new thread, with a progress dialog and a UI-thread Handler.
 * saveCredentialsAndFinish stores the credentials and returns RESULT_OK, which LoginActivity
 * treats as a completed login.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorralix.api.client.ApiClient;
import com.lorralix.android.transcommusdk.storage.TransCommuStorage;

import java.util.regex.Pattern;

public final class CreateAccountActivity extends Activity {

    /**
     * Package-private so CreateAccountTextWatcher and the click listener can read the widgets
     * directly.
     */
    EditText usernameField;
    EditText passwordField;
    EditText confirmPasswordField;
    EditText emailField;
    EditText firstNameField;
    EditText lastNameField;
    Button createAccountButton;
    /**
     * Built with this before onCreate runs, which works because the watcher reads the widget
     * fields only when text changes, after onCreate has assigned them; one instance is shared by
     * all six fields.
     */
    private TextWatcher textWatcher =
            new CreateAccountTextWatcher(this);

    /**
     * Store the credentials of the newly created account and close the activity successfully.
     */
    final void saveCredentialsAndFinish(String username, String password) {
        // Credentials are stored before RESULT_OK is set, so LoginActivity can finish successfully
        // without storing them itself.
        new TransCommuStorage(this).setUserCredentials(username, password);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Validate the entered account details and, if they are valid, create the account on a background thread.
     */
    final void createAccount() {
        ErrorMessages strings = StringsProvider.getStrings();
        String username = usernameField.getText().toString();
        int usernameLength = username.length();
        String error;
        // Checks run in a fixed order and only the first failure is reported: username length 5 to
        // 20, then letters and digits only, then password length 5 to 50, then confirmation, then
        // email length; "abc" fails on length, while "abc_12" passes length but fails on the
        // underscore.
        if (usernameLength >= 5 && usernameLength <= 20) {
            if (!Pattern.matches("^[a-zA-Z0-9]+$", username)) {
                error = strings.usernameCharactersError();
            } else {
                String password = passwordField.getText().toString();
                int passwordLength = password.length();
                if (passwordLength >= 5 && passwordLength <= 50) {
                    if (!confirmPasswordField.getText().toString().equals(password)) {
                        error = strings.passwordMismatchError();
                    } else if (emailField.getText().toString().length() > 50) {
                        error = strings.emailLengthError();
                    } else {
                        error = null;
                    }
                } else {
                    error = strings.passwordLengthError();
                }
            }
        } else {
            error = strings.usernameLengthError();
        }
        if (error != null) {
            UiHelper.showMessage(this, error);
        } else {
            ApiClient client = new ApiClient();
            ProgressDialog progress = ProgressDialog.show(this, strings.creatingAccountMessage(), strings.creatingAccountDetail());
            // Created on the UI thread, so anything posted to it from the worker thread runs
            // there.
            Handler handler = new Handler();
            String newUsername = usernameField.getText().toString();
            String newPassword = passwordField.getText().toString();
            String email = emailField.getText().toString();
            String firstName = firstNameField.getText().toString();
            String lastName = lastNameField.getText().toString();
            CreateAccountTask task = new CreateAccountTask(this, client, newUsername, newPassword, email, firstName, lastName, handler, progress, strings);
            Thread thread = new Thread(task);
            thread.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CreateAccountViewBuilder builder =
                new CreateAccountViewBuilder(this);
        View mainView = builder.createView();
        setContentView(mainView);
        // These ids must match the ones the view builder assigns; a mismatch gives null and the
        // listener registration below throws.
        usernameField = (EditText)findViewById(3);
        passwordField = (EditText)findViewById(5);
        confirmPasswordField = (EditText)findViewById(7);
        emailField = (EditText)findViewById(9);
        firstNameField = (EditText)findViewById(11);
        lastNameField = (EditText)findViewById(13);
        createAccountButton = (Button)findViewById(14);

        usernameField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        confirmPasswordField.addTextChangedListener(textWatcher);
        emailField.addTextChangedListener(textWatcher);
        firstNameField.addTextChangedListener(textWatcher);
        lastNameField.addTextChangedListener(textWatcher);

        createAccountButton.setOnClickListener(new CreateAccountClickListener(this));


    }
}
