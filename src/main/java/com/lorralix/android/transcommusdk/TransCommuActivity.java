/*
 * Entry screen of the flow. onCreate requires an application code in the intent, then shows a
 * loading dialog and starts TransCommuLoadTask on a new thread. The config field is read by
 * populateSpinners, checkLanguagesAvailable, requestTranslation and startTranslateActivity, so it
 * must be assigned before they run. Pressing go opens LoginActivity when no credentials are
 * stored; otherwise it opens TranslateActivity with the chosen language ids. A successful or
 * skipped login continues straight to translation. Credentials are reread on every resume so the
 * logged-in panel reflects logins and logouts done elsewhere.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.translation.Language;
import com.lorralix.translation.TranslationConfig;

/**
 * Activity loading the application's languages, letting the user choose source and target
 * languages and starting the translation.
 */
public final class TransCommuActivity extends Activity {

    public static final String APPLICATION_CODE_EXTRA = "ApplicationCode";
    Spinner sourceSpinner;
    Spinner targetSpinner;
    private Button goButton;
    private View userPanel;
    private TextView loggedInAsText;
    private Button logOutButton;

    TranslationConfig config;
    /**
     * Null means no stored login; refreshed by updateUserDisplay and checked by
     * requestTranslation.
     */
    UserCredentialsEntry userCredentials;
    TransCommuStorage storage;

    /**
     * Check and update the display regarding valid user credentials, if present.
     */
    final void updateUserDisplay() {
        // Reading storage each time keeps the field in step with credentials written by
        // LoginActivity or CreateAccountActivity.
        userCredentials = storage.getUserCredentials();
        if (userCredentials == null) {
            userPanel.setVisibility(View.GONE);
        } else {
            String user = userCredentials.getUsername();
            loggedInAsText.setText(StringsProvider.getStrings().loggedInAsLabel() + " " + user);
            userPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ask for a login first if no credentials are stored, otherwise start translating.
     */
    final void requestTranslation() {
        if (userCredentials == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // When the config allows it, the login screen offers a skip; otherwise it requires a
            // login.
            intent.putExtra(LoginActivity.LOGIN_REASON_EXTRA, config.isLoginOptional() ? LoginActivity.OPTIONAL_LOGIN_REASON : LoginActivity.REQUIRED_LOGIN_REASON);
            startActivityForResult(intent, 1);
        } else {
            startTranslateActivity();
        }
    }

    /**
     * Load a set of languages into one of the drop down selection controls
     *
     * @param languages The languages to load
     * @param spinner   The spinner to load the languages into
     */
    final void populateSpinner(Language[] languages, Spinner spinner) {
        // Names are stored in array order, so spinner position i corresponds to languages[i]; with
        // [English, French], position 1 means French.
        int count = languages.length;
        String[] displayLanguages = new String[count];
        for (int i = 0; i < count; i++) {
            displayLanguages[i] = languages[i].getName();
        }
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, displayLanguages));
    }

    /**
     * Start a Translation activity using the UI parameters specified by the user.
     */
    final void startTranslateActivity() {
        // Positions index straight into the config arrays, so both must be non-empty and unchanged
        // since the spinners were populated.
        int sourcePosition = sourceSpinner.getSelectedItemPosition();
        int sourceId = config.getSourceLanguages()[sourcePosition].getId();

        int targetPosition = targetSpinner.getSelectedItemPosition();
        int targetId = config.getTargetLanguages()[targetPosition].getId();

        Intent intent = new Intent(this, TranslateActivity.class);
        intent.putExtra(TranslateActivity.SOURCE_TRANSLATION_ID_EXTRA, sourceId);
        intent.putExtra(TranslateActivity.TARGET_TRANSLATION_ID_EXTRA, targetId);
        // Passed along because TranslateActivity throws when the code is missing or empty.
        intent.putExtra(TranslateActivity.APPLICATION_CODE_EXTRA, config.getApplicationCode());
        startActivityForResult(intent, 2);
    }

    final void logout() {
        // Clearing storage and then refreshing hides the user panel and resets userCredentials to
        // null, so the next go press asks for a login again.
        storage.deleteUserCredentials();
        updateUserDisplay();
    }

    /**
     * Show a message when there are no source or target languages to choose from.
     */
    final void checkLanguagesAvailable() {
        if (config.getSourceLanguages().length == 0 || config.getTargetLanguages().length == 0) {
            UiHelper.showMessageWithCallback(this, StringsProvider.getStrings().noLanguagesError(), new TransCommuNoLanguagesCallback(this));
        }
    }

    final void populateSpinners() {
        populateSpinner(config.getSourceLanguages(), sourceSpinner);
        populateSpinner(config.getTargetLanguages(), targetSpinner);
    }

    final void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request (code 1) continues; a cancelled login does nothing, and results
        // of the translate request (code 2) are ignored.
        if (requestCode == 1 && (resultCode == RESULT_OK || resultCode == LoginActivity.RESULT_SKIP)) {
            startTranslateActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage = new TransCommuStorage(this);
        TransCommuLayout builder = new TransCommuLayout(this);
        View mainView = builder.createView();
        setContentView(mainView);
        sourceSpinner = (Spinner) findViewById(2);
        targetSpinner = (Spinner) findViewById(4);
        goButton = (Button) findViewById(5);
        userPanel = findViewById(6);
        loggedInAsText = (TextView) findViewById(7);
        logOutButton = (Button) findViewById(8);
        goButton.setOnClickListener(new TransCommuGoListener(this));
        logOutButton.setOnClickListener(new TransCommuLogOutListener(this));
        Intent intent = getIntent();
        String applicationCode = intent.getStringExtra(APPLICATION_CODE_EXTRA);
        // An empty code is rejected as well as a missing one; the exception aborts onCreate before
        // any loading starts.
        if (applicationCode == null || applicationCode.equals("")) {
            throw new MissingApplicationCodeException("No application code found in the intent that started the TransCommu activity");
        }
        ProgressDialog progress = ProgressDialog.show(this, StringsProvider.getStrings().loadingMessage(), StringsProvider.getStrings().loadingAppInfoMessage());
        Handler handler = new Handler();
        TransCommuLoadTask loader = new TransCommuLoadTask(this, applicationCode, handler, progress);
        Thread thread = new Thread(loader);
        thread.start();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including after LoginActivity or TranslateActivity
        // finish.
        updateUserDisplay();
        super.onResume();
    }
}
