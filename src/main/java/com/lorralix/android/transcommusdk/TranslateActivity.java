/*
 * Screen where the user works through translation groups one at a time. onCreate builds the view
 * and requires an application code. It then creates an ApiClient logged in with any stored
 * credentials and starts TranslateTask on a new thread. showCurrentGroup displays the group at
 * groupIndex and splits its options into those in the client's language and the rest, building a
 * browsing dialog for each non-empty set. Next and previous wrap around the group list. translate
 * sends the entered text for the current group through TranslationTask, and requestLogin with
 * onActivityResult lets the user log in and resend.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorralix.api.client.ApiClient;
import com.lorralix.api.client.exception.LoginFailedException;
import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.translation.TranslationGroup;
import com.lorralix.translation.TranslationOption;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity for implementing the TransCommu translator
 */
public final class TranslateActivity extends Activity {

    public static final String SOURCE_TRANSLATION_ID_EXTRA = "SourceTranslationId";
    public static final String TARGET_TRANSLATION_ID_EXTRA = "TargetTranslationId";
    public static final String APPLICATION_CODE_EXTRA = "ApplicationCode";

    /**
     * Read from the intent and 0 when absent; the target id is passed to TranslationTask with each
     * submission.
     */
    int sourceTranslationId;
    int targetTranslationId;
    private TextView descriptionText;
    private TextView labelText;
    EditText translationField;
    private EditText descriptionField;
    private Button quitButton;
    private Button nextButton;
    private Button previousButton;
    Button translateButton;
    private Button helpButton;
    private View matchingOptionsPanel;
    private Button matchingOptionsButton;
    private View otherOptionsPanel;
    private Button otherOptionsButton;
    /**
     * Replaced by createApiClient after a successful login; its language code decides which
     * options count as matching.
     */
    ApiClient apiClient;
    /**
     * showCurrentGroup and translate index this with groupIndex, so it must be non-empty and
     * groupIndex in range.
     */
    TranslationGroup[] translationGroups;
    private String applicationCode;
    int groupIndex;
    /**
     * Rebuilt for each group shown, and null when the group has no options of that kind, which the
     * show methods check.
     */
    AlertDialog otherOptionsDialog;
    AlertDialog matchingOptionsDialog;

    private AlertDialog createOptionsDialog(TranslationOption[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = new HelpPanelView(this).createView();
        builder.setView(view);
        TextView description = (TextView) view.findViewById(5);
        TextView label = (TextView) view.findViewById(7);
        Button next = (Button) view.findViewById(3);
        Button previous = (Button) view.findViewById(2);
        // Browsing buttons are disabled when there is a single option. options must be non-empty
        // because the first one is shown at once; showCurrentGroup only calls this with at least
        // one.
        boolean multipleChoices = options.length > 1;
        previous.setEnabled(multipleChoices);
        next.setEnabled(multipleChoices);
        // One listener serves both buttons and updates the shared description and label views.
        View.OnClickListener listener = createCycleListener(options, description, label);
        previous.setOnClickListener(listener);
        next.setOnClickListener(listener);
        bindOption(description, label, options[0]);
        return builder.create();
    }

    private View.OnClickListener createCycleListener(TranslationOption[] options, TextView description, TextView label) {
        return new LanguageCycleClickListener(this, options, description, label);
    }

    final void loadGroups() {
        ErrorMessages strings = StringsProvider.getStrings();
        ProgressDialog progress = ProgressDialog.show(this, strings.loadingMessage(), strings.loadingTextMessage());

        Handler handler = new Handler();
        TranslateTask task = new TranslateTask(this, handler, progress, strings);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * A null or empty description shows the placeholder text in gray and a real one is shown in
     * black; the label is set as given.
     */
    static void bindOption(TextView descriptionText, TextView labelText, TranslationOption option) {
        String description = option.getDescription();
        if (description == null || description.equals("")) {
            descriptionText.setText(StringsProvider.getStrings().noDescriptionText());
            descriptionText.setTextColor(Color.GRAY);
        } else {
            descriptionText.setText(description);
            descriptionText.setTextColor(Color.BLACK);
        }
        labelText.setText(option.getLabel());
    }

    /**
     * Append an option to the options of a group.
     */
    static void addOption(TranslationGroup group, TranslationOption option) {
        // Arrays cannot grow, so the options are copied into a list, the new one is appended and a
        // new array is set on the group: [a, b] becomes [a, b, option]. The group's current
        // options must be non-null for the loop.
        TranslationOption[] options = group.getOptions();
        ArrayList<TranslationOption> optionList = new ArrayList<TranslationOption>();
        for (TranslationOption o : options) {
            optionList.add(o);
        }
        optionList.add(option);
        group.setOptions(optionList.toArray(new TranslationOption[0]));
    }

    private TranslationOption[] filterOptions(TranslationGroup group) {
        // Without a client language code nothing matches, so the matching panel is hidden.
        String languageCode = apiClient.getLanguageCode();
        if (languageCode != null) {
            ArrayList<TranslationOption> matchingOptions = new ArrayList<TranslationOption>();
            TranslationOption[] options = group.getOptions();
            for (TranslationOption o : options) {
                String oCode = o.getLanguageCode();
                // Calling equals on the client's code tolerates options whose own code is null;
                // those never match.
                if (languageCode.equals(oCode)) {
                    matchingOptions.add(o);
                }
            }
            return matchingOptions.toArray(new TranslationOption[0]);
        }
        return new TranslationOption[0];
    }

    final void showCurrentGroup() {
        TranslationGroup group = translationGroups[groupIndex];
        ErrorMessages strings = StringsProvider.getStrings();
        // Same display rule as bindOption, applied to the group's default option, which must be
        // non-null.
        TranslationOption defaultOption = group.getDefaultOption();
        // show the description and label of the default option
        String description = defaultOption.getDescription();
        if (description == null || description.equals("")) {
            descriptionText.setText(strings.noDescriptionText());
            descriptionText.setTextColor(Color.GRAY);
        } else {
            descriptionText.setText(description);
            descriptionText.setTextColor(Color.BLACK);
        }
        String label = defaultOption.getLabel();
        labelText.setText(label);
        String languageCode = apiClient.getLanguageCode();
        TranslationOption[] options = group.getOptions();
        ArrayList<TranslationOption> otherOptionsList = new ArrayList<TranslationOption>();
        for (TranslationOption o : options) {
            // The complement of filterOptions: with code "fr" and options fr, de, fr, two are
            // matching and one is other; with no client code every option counts as other.
            if (languageCode == null || !languageCode.equals(o.getLanguageCode())) {
                otherOptionsList.add(o);
            }
        }
        TranslationOption[] otherOptions = otherOptionsList.toArray(new TranslationOption[0]);
        boolean otherOptionsExist = otherOptions.length > 0;
        otherOptionsPanel.setVisibility(otherOptionsExist ? View.VISIBLE : View.GONE);
        TranslationOption[] matchingOptions = filterOptions(group);
        boolean matchingOptionsExist = matchingOptions.length > 0;
        matchingOptionsPanel.setVisibility(matchingOptionsExist ? View.VISIBLE : View.GONE);
        // Dialogs are rebuilt on each group change so they show the current group's options.
        otherOptionsDialog = otherOptionsExist ? createOptionsDialog(otherOptions) : null;
        matchingOptionsDialog = matchingOptionsExist ? createOptionsDialog(matchingOptions) : null;
        // Both inputs are cleared so text typed for one group does not carry over to the next.
        translationField.setText("");
        descriptionField.setText("");
    }

    private void createApiClient() {
        ApiClient client = new ApiClient(applicationCode);
        TransCommuStorage storage = new TransCommuStorage(this);
        UserCredentialsEntry credentials = storage.getUserCredentials();
        if (credentials != null) {
            try {
                client.login(credentials.getUsername(), credentials.getPassword());
            } catch (IOException | LoginFailedException e) {
                // Credentials the server refuses leave the client logged out; a submission then
                // asks for a login.
            }
        }
        // Assigned even when login failed, so the activity has a client for the application either
        // way.
        apiClient = client;
    }

    final void translate() {
        String translation = translationField.getText().toString();
        String description = descriptionField.getText().toString();
        // The group is taken when translate is called, so the submission goes to the group on
        // screen at that moment.
        TranslationGroup group = translationGroups[groupIndex];
        int groupId = group.getId();
        ErrorMessages strings = StringsProvider.getStrings();
        ProgressDialog progress = ProgressDialog.show(this, strings.sendingTranslationMessage(), strings.sendingTranslationDetail());
        Handler handler = new Handler();
        TranslationTask task = new TranslationTask(this, translation, description, groupId, targetTranslationId, handler, progress, group, strings);
        Thread thread = new Thread(task);
        thread.start();
    }

    final void nextGroup() {
        groupIndex = groupIndex + 1;
        // Wraps past the end: with 3 groups, index 2 becomes 3, is reset to 0 and the last-entry
        // toast is shown; with one group every press wraps and toasts.
        if (groupIndex > translationGroups.length - 1) {
            groupIndex = 0;
            Toast.makeText(this, StringsProvider.getStrings().lastEntryMessage(), Toast.LENGTH_LONG).show();
        }
        showCurrentGroup();
    }

    final void previousGroup() {
        groupIndex = groupIndex - 1;
        // Wraps past the start: from index 0 it goes to length - 1, such as 2 for 3 groups, with
        // the first-entry toast.
        if (groupIndex < 0) {
            groupIndex = translationGroups.length - 1;
            Toast.makeText(this, StringsProvider.getStrings().firstEntryMessage(), Toast.LENGTH_LONG).show();
        }
        showCurrentGroup();
    }

    final void showHelp() {
        UiHelper.showMessage(this, StringsProvider.getStrings().translateInstructions());
    }

    final void showMatchingOptions() {
        if (matchingOptionsDialog != null) {
            matchingOptionsDialog.show();
        }
    }

    final void showOtherOptions() {
        if (otherOptionsDialog != null) {
            otherOptionsDialog.show();
        }
    }

    /**
     * Enable the translate button only when some text is entered.
     */
    final void updateTranslateButtonState() {
        // Any character, whitespace included, enables the button.
        boolean enabled = translationField.getText().length() > 0;
        translateButton.setEnabled(enabled);
    }

    final void requestLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // This reason makes LoginActivity show loginRequiredError and disable skipping.
        intent.putExtra(LoginActivity.LOGIN_REASON_EXTRA, LoginActivity.INVALID_CREDENTIALS_LOGIN_REASON);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. LoginActivity stores the credentials before returning
        // RESULT_OK, so createApiClient picks them up. The input fields were not cleared, so
        // translate resends what the user typed. Other results leave the text in place without
        // sending.
        if (resultCode == RESULT_OK) {
            // login successful. Grab the new API client and immediately translate the given input.
            createApiClient();
            translate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslateLayout builder = new TranslateLayout(this);
        View mainView = builder.createView();
        setContentView(mainView);
        // These ids must match the ones TranslateLayout assigns; a mismatch gives null and the
        // listener registration below throws.
        descriptionText = (TextView) findViewById(6);
        labelText = (TextView) findViewById(8);
        translationField = (EditText) findViewById(9);
        descriptionField = (EditText) findViewById(19);
        quitButton = (Button) findViewById(4);
        nextButton = (Button) findViewById(3);
        previousButton = (Button) findViewById(20);
        translateButton = (Button) findViewById(2);
        helpButton = (Button) findViewById(21);
        matchingOptionsPanel = findViewById(12);
        otherOptionsPanel = findViewById(15);
        matchingOptionsButton = (Button) findViewById(13);
        otherOptionsButton = (Button) findViewById(16);
        quitButton.setOnClickListener(new FinishClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));
        translateButton.setOnClickListener(new TranslateClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        matchingOptionsButton.setOnClickListener(new MatchingOptionsClickListener(this));
        otherOptionsButton.setOnClickListener(new OtherOptionsClickListener(this));
        translationField.addTextChangedListener(new TranslateTextWatcher(this));
        Intent intent = getIntent();
        sourceTranslationId = intent.getIntExtra(SOURCE_TRANSLATION_ID_EXTRA, 0);
        targetTranslationId = intent.getIntExtra(TARGET_TRANSLATION_ID_EXTRA, 0);
        applicationCode = intent.getStringExtra(APPLICATION_CODE_EXTRA);
        // Checked before any client is created, so the activity fails at once without a code.
        if (applicationCode == null || applicationCode.equals("")) {
            throw new MissingApplicationCodeException("No application code found in the intent that started the Translate activity");
        }
        // The client is set before the load task starts, so it is already assigned when that task
        // runs.
        createApiClient();
        loadGroups();
    }
}
