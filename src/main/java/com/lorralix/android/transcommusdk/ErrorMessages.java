/*
 * Declares one accessor per user-visible text of the SDK, so that screens and runnables take their
 * wording from an implementation, such as the one StringsProvider.getStrings returns, instead of
 * from literals.
 */
package com.lorralix.android.transcommusdk;

/**
 * Every text the SDK shows. UiHelper holds the English texts, SpanishStrings the Spanish ones.
 */
interface ErrorMessages {

	String loadingMessage();

	String loadingAppInfoMessage();

	/**
	 * Shown by GroupsNetworkErrorRunnable when loading translation groups fails; the translate
	 * screen closes after it.
	 */
	String networkErrorMessage();

	String okLabel();

	/**
	 * Shown by AppNotFoundRunnable right before the activity is finished.
	 */
	String appNotFoundError();

	String passwordLengthError();

	String usernameLengthError();

	String translateFromLabel();

	String intoLabel();

	String goLabel();

	/**
	 * LoginLayout uses this both as a hint and, with a colon appended, as the field label, so a
	 * trailing colon here would show up doubled.
	 */
	String usernameLabel();

	/**
	 * Used in the same two ways as usernameLabel.
	 */
	String passwordLabel();

	String loginLabel();

	String createAccountLabel();

	String skipLabel();

	String loginPromptMessage();

	String loginPromptWithSkipMessage();

	String loggingInMessage();

	String loggingInDetail();

	String invalidCredentialsError();

	String loginRequiredError();

	String createAccountPrompt();

	String confirmPasswordLabel();

	String emailLabel();

	String firstNameLabel();

	String lastNameLabel();

	String usernameTakenError();

	String passwordMismatchError();

	String creatingAccountMessage();

	String creatingAccountDetail();

	String emailInUseError();

	String noLanguagesError();

	String logOutLabel();

	String loggedInAsLabel();

	String translateLabel();

	String quitLabel();

	String descriptionLabel();

	String textToTranslateLabel();

	String noDescriptionText();

	String yourTranslationLabel();

	String viewLabel();

	String translatedBeforeMessage();

	String othersTranslatedMessage();

	String loadingTextMessage();

	String languagesUnavailableError();

	String previousLabel();

	String nextLabel();

	String translationLabel();

	String yourDescriptionLabel();

	String sendingTranslationMessage();

	String sendingTranslationDetail();

	String targetLanguageUnavailableError();

	String sourceTextUnavailableError();

	String lastEntryMessage();

	String firstEntryMessage();

	String unknownText();

	String translateInstructions();

	String usernameCharactersError();

	String emailLengthError();

	/**
	 * Shown when the translation task returns zero groups, just before the translate screen
	 * closes.
	 */
	String noTextToTranslateError();
}
