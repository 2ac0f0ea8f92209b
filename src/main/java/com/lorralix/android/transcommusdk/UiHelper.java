/*
 * Supplies the English text for ErrorMessages and three static UI helpers shared across the
 * package. StringsProvider keeps one instance as its English strings, so the text methods are
 * reached through that interface. dpToPx scales layout sizes by screen density. showMessage and
 * showMessageWithCallback each build a one-button alert whose label is looked up through
 * StringsProvider; they differ only in whether pressing that button runs a FinishCallback after
 * dismissing.
 */
package com.lorralix.android.transcommusdk;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

class UiHelper implements ErrorMessages {

    /**
     * Converts density-independent pixels to physical pixels by multiplying by the display
     * density, then truncating toward zero with the int cast. At density 2.0, 300 dp gives 600 px;
     * at density 1.5, 5 dp gives 7.5, which is returned as 7.
     */
    static int dpToPx(Context c, int dp) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }

    /**
     * Shows the message right away with one OK button that only closes it. The OK label comes from
     * StringsProvider at call time, so it follows the current locale even though UiHelper holds
     * English text. Callers in this package pass an activity as context.
     */
    static void showMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(StringsProvider.getStrings().okLabel(), new DismissListener());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Like showMessage, but the OK button goes through CallbackDismissListener, which dismisses
     * first and then calls callback.onFinished. The callback runs only from that button; if the
     * dialog is cancelled another way, such as with the back key, nothing calls it.
     */
    static void showMessageWithCallback(Context context, String message, FinishCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(StringsProvider.getStrings().okLabel(),
                new CallbackDismissListener(callback));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * English strings follow; StringsProvider returns this instance whenever the default locale's
     * language is not "es".
     */
    @Override
    public String loadingMessage() {
        return "Loading...";
    }

    @Override
    public String loadingAppInfoMessage() {
        return "Loading application info...";
    }

    /**
     * Shown by NetworkErrorRunnable through showMessage, so pressing OK only closes the dialog.
     */
    @Override
    public String networkErrorMessage() {
        return "A network error has occurred. Try again later.";
    }

    /**
     * Label for the single button of both showMessage and showMessageWithCallback, which fetch it
     * through StringsProvider rather than from this instance directly.
     */
    @Override
    public String okLabel() {
        return "OK";
    }

    @Override
    public String appNotFoundError() {
        return "Application not found on Polyglot servers.";
    }

    /**
     * The limits appear in this text only and nothing in this class checks them; any change to the
     * real limits needs this wording, usernameLengthError and emailLengthError updated to match.
     */
    @Override
    public String passwordLengthError() {
        return "The password must be between 5 and 50 characters long.";
    }

    @Override
    public String usernameLengthError() {
        return "Username must be between 5 and 20 characters long.";
    }

    @Override
    public String translateFromLabel() {
        return "I would like to translate from:";
    }

    @Override
    public String intoLabel() {
        return "into:";
    }

    @Override
    public String goLabel() {
        return "Go!";
    }

    /**
     * CreateAccountViewBuilder uses this and the other field labels twice: with a colon appended
     * as the label above the field, and unchanged as the field's hint.
     */
    @Override
    public String usernameLabel() {
        return "Username";
    }

    @Override
    public String passwordLabel() {
        return "Password";
    }

    @Override
    public String loginLabel() {
        return "Login";
    }

    /**
     * Text of the account-creation form's button, which CreateAccountViewBuilder creates disabled.
     */
    @Override
    public String createAccountLabel() {
        return "Create Account";
    }

    @Override
    public String skipLabel() {
        return "Skip";
    }

    @Override
    public String loginPromptMessage() {
        return "Do you have a Northwind Polyglot account? Login or create an" +
                " account if you do not have one.";
    }

    @Override
    public String loginPromptWithSkipMessage() {
        return "Do you have a Northwind Polyglot account? Login or create an" +
                " account if you do not have one. You can also skip this step.";
    }

    @Override
    public String loggingInMessage() {
        return "Logging in...";
    }

    @Override
    public String loggingInDetail() {
        return "Logging you in onto your Northwind Polyglot account...";
    }

    @Override
    public String invalidCredentialsError() {
        return "Invalid username and password. Please check your credentials.";
    }

    @Override
    public String loginRequiredError() {
        return "Please login with a username and password.";
    }

    /**
     * Title at the top of the account-creation form built by CreateAccountViewBuilder.
     */
    @Override
    public String createAccountPrompt() {
        return "Create a Northwind Polyglot account.";
    }

    @Override
    public String confirmPasswordLabel() {
        return "Confirm password";
    }

    @Override
    public String emailLabel() {
        return "E-Mail";
    }

    @Override
    public String firstNameLabel() {
        return "First Name";
    }

    @Override
    public String lastNameLabel() {
        return "Last Name";
    }

    @Override
    public String usernameTakenError() {
        return "Username is already taken. Try another one.";
    }

    @Override
    public String passwordMismatchError() {
        return "The passwords you entered do not match.";
    }

    @Override
    public String creatingAccountMessage() {
        return "Creating account...";
    }

    @Override
    public String creatingAccountDetail() {
        return "Creating your Northwind Polyglot account...";
    }

    @Override
    public String emailInUseError() {
        return "E-Mail is already been used with another account. Try another one" +
                " or log on to polyglot.northwind.example if you believe your account" +
                " has been compromised.";
    }

    @Override
    public String noLanguagesError() {
        return "No languages available to work with at this time.";
    }

    @Override
    public String logOutLabel() {
        return "Log Out";
    }

    @Override
    public String loggedInAsLabel() {
        return "Logged in as";
    }

    @Override
    public String translateLabel() {
        return "Translate";
    }

    @Override
    public String quitLabel() {
        return "Quit";
    }

    @Override
    public String descriptionLabel() {
        return "Description:";
    }

    @Override
    public String textToTranslateLabel() {
        return "Text to translate:";
    }

    @Override
    public String noDescriptionText() {
        return "No description available";
    }

    @Override
    public String yourTranslationLabel() {
        return "Your translation:";
    }

    @Override
    public String viewLabel() {
        return "View";
    }

    @Override
    public String translatedBeforeMessage() {
        return "You have translated this text before";
    }

    @Override
    public String othersTranslatedMessage() {
        return "Others have translated this text before";
    }

    @Override
    public String loadingTextMessage() {
        return "Loading text for you to translate...";
    }

    /**
     * Shown by LanguageUnavailableRunnable; pressing OK on that dialog finishes the activity.
     */
    @Override
    public String languagesUnavailableError() {
        return "The languages you have selected are no longer available for translations.";
    }

    @Override
    public String previousLabel() {
        return "Previous";
    }

    @Override
    public String nextLabel() {
        return "Next";
    }

    @Override
    public String translationLabel() {
        return "Translation";
    }

    @Override
    public String yourDescriptionLabel() {
        return "Your description";
    }

    @Override
    public String sendingTranslationMessage() {
        return "Sending your translation...";
    }

    @Override
    public String sendingTranslationDetail() {
        return "Your translation is being sent...";
    }

    @Override
    public String targetLanguageUnavailableError() {
        return "The language you're translating to is no longer available.";
    }

    /**
     * Shown by SourceErrorRunnable; pressing OK reloads groups instead of finishing the activity.
     */
    @Override
    public String sourceTextUnavailableError() {
        return "The text you're translating from is no longer available.";
    }

    @Override
    public String lastEntryMessage() {
        return "Passed the last entry. Looping back to the first one.";
    }

    @Override
    public String firstEntryMessage() {
        return "Passed the first entry. Going to the last one.";
    }

    @Override
    public String unknownText() {
        return "???";
    }

    /**
     * Paragraphs are separated by two CR LF pairs, which display as a blank line between each of
     * the three paragraphs.
     */
    @Override
    public String translateInstructions() {
        return "Here you can see the text for you to translate.\r\n\r\n" +
                "If available, read the description to better understand the context" +
                " of the text to translate.\r\n\r\n" +
                "Besides translating the actual text, you can also commit a translation" +
                " for the description. That way, users who might want to translate" +
                " into their language from your language can use your description as" +
                " guidance.";
    }

    @Override
    public String usernameCharactersError() {
        return "Username cannot have special characters.";
    }

    @Override
    public String emailLengthError() {
        return "E-Mail cannot have more than 50 characters.";
    }

    @Override
    public String noTextToTranslateError() {
        return "The language to translate from has no text to translate at this time.";
    }
}
