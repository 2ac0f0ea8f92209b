/*
 * Login screen whose prompt and skip option depend on the reason passed in the intent. Typing in
 * either field re-evaluates the login button. A click runs LoginTask on a new thread behind a
 * progress dialog, and saveCredentialsAndFinish stores the credentials and returns RESULT_OK. The
 * user can instead open CreateAccountActivity, whose RESULT_OK also ends this screen with success,
 * or skip, which returns RESULT_SKIP.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorralix.api.client.ApiClient;
import com.lorralix.android.transcommusdk.storage.TransCommuStorage;

/**
 * Activity authenticating a user using their username and password.
 */
public final class LoginActivity extends Activity {

    public static final String LOGIN_REASON_EXTRA = "LoginReason";
    /**
     * Equals Activity.RESULT_FIRST_USER, so it cannot be confused with RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public static final int RESULT_SKIP = 1;
    /**
     * Reason values for LOGIN_REASON_EXTRA; a missing extra is treated as OPTIONAL_LOGIN_REASON.
     */
    public static final int REQUIRED_LOGIN_REASON = 1;
    public static final int OPTIONAL_LOGIN_REASON = 2;
    public static final int INVALID_CREDENTIALS_LOGIN_REASON = 3;
    private TextView promptText;
    EditText usernameField;
    EditText passwordField;
    Button loginButton;
    private Button createAccountButton;
    private Button skipButton;

    final void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Enable the login button only when both username and password are entered.
     */
    final void updateLoginButtonState() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Only emptiness is checked, so whitespace counts as entered text.
        boolean enabled = !username.equals("") && !password.equals("");
        loginButton.setEnabled(enabled);
    }

    /**
     * Storing before finishing means TransCommuActivity.onResume and
     * TranslateActivity.createApiClient find the credentials when they read storage.
     */
    final void saveCredentialsAndFinish(String username, String password) {
        new TransCommuStorage(this).setUserCredentials(username, password);
        finishWithSuccess();
    }

    /**
     * Log in with the entered credentials on a background thread.
     */
    final void login() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Created without an application code, unlike the client TranslateActivity builds.
        ApiClient client = new ApiClient();
        ErrorMessages strings = StringsProvider.getStrings();
        ProgressDialog progress = ProgressDialog.show(this, strings.loggingInMessage(), strings.loggingInDetail());
        // Created on the UI thread so anything LoginTask posts to it runs there.
        Handler handler = new Handler();
        LoginTask task = new LoginTask(this, client, username, password, handler, progress);
        Thread thread = new Thread(task);
        thread.start();
    }

    final void startCreateAccount() {
        startActivityForResult(new Intent(this, CreateAccountActivity.class), 0);
    }

    final void skipLogin() {
        setResult(RESULT_SKIP);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CreateAccountActivity has already stored the new credentials, so success only needs to
        // end this screen; any other result, such as backing out, keeps the login form open.
        if (resultCode == RESULT_OK) {
            finishWithSuccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginLayout builder = new LoginLayout(this);
        View mainView = builder.createView();
        setContentView(mainView);

        promptText = (TextView)findViewById(1);
        usernameField = (EditText) findViewById(3);
        passwordField = (EditText) findViewById(5);
        loginButton = (Button) findViewById(6);
        createAccountButton = (Button) findViewById(7);
        skipButton = (Button) findViewById(8);

        Intent intent = getIntent();
        int reason = intent.getIntExtra(LOGIN_REASON_EXTRA, OPTIONAL_LOGIN_REASON);
        // Skipping is offered only when login is optional.
        skipButton.setEnabled(reason == OPTIONAL_LOGIN_REASON);
        ErrorMessages strings = StringsProvider.getStrings();
        // The skip prompt is the fallback, so optional and any unknown reason show it; reason 3
        // shows loginRequiredError instead and, by the line above, has skip disabled.
        String promptMessage = strings.loginPromptWithSkipMessage();
        if (reason == REQUIRED_LOGIN_REASON)
        {
            promptMessage = strings.loginPromptMessage();
        }
        else if (reason == INVALID_CREDENTIALS_LOGIN_REASON)
        {
            promptMessage = strings.loginRequiredError();
        }
        promptText.setText(promptMessage);

        usernameField.addTextChangedListener(new LoginTextWatcher(this));
        passwordField.addTextChangedListener(new LoginTextWatcher(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        createAccountButton.setOnClickListener(new LoginCreateAccountListener(this));
        skipButton.setOnClickListener(new LoginSkipListener(this));
    }
}
