/*
 * Supplies every user-facing text of the translation screens in Spanish, one fixed literal per
 * method of ErrorMessages, although that interface also covers labels and prompts besides errors.
 * The class holds no state, so every instance returns the same strings and callers can share one.
 */
package com.lorralix.android.transcommusdk;

/**
 * Spanish texts, which StringsProvider returns when the default locale's language is "es".
 */
final class SpanishStrings implements ErrorMessages {

	@Override
	public String loadingMessage() {
		return "Cargando...";
	}

	@Override
	public String loadingAppInfoMessage() {
		// Longer form of the loading text that names what is being loaded.
		return "Cargando la información de la aplicación...";
	}

	@Override
	public String networkErrorMessage() {
		return "Se ha producido un error de red. Inténtelo de nuevo más tarde.";
	}

	@Override
	public String okLabel() {
		return "Aceptar";
	}

	@Override
	public String appNotFoundError() {
		return "La aplicación no se encuentra en los servidores de Polyglot.";
	}

	@Override
	public String passwordLengthError() {
		// Only states the 5 to 50 character range; nothing in this class enforces it.
		return "La contraseña debe tener entre 5 y 50 caracteres.";
	}

	@Override
	public String usernameLengthError() {
		// States a 5 to 20 character range for usernames, narrower than the password's range.
		return "El nombre de usuario debe tener entre 5 y 20 caracteres.";
	}

	@Override
	public String translateFromLabel() {
		// Ends with the contracted article del, and intoLabel ends with al, because
		// TransCommuLayout puts each label directly above the spinner whose language completes the
		// phrase.
		return "Me gustaría traducir del:";
	}

	@Override
	public String intoLabel() {
		return "al:";
	}

	@Override
	public String goLabel() {
		// Text of the start button on the language choice screen that TransCommuLayout builds.
		return "¡Adelante!";
	}

	@Override
	public String usernameLabel() {
		return "Nombre de usuario";
	}

	@Override
	public String passwordLabel() {
		return "Contraseña";
	}

	@Override
	public String loginLabel() {
		return "Iniciar sesión";
	}

	@Override
	public String createAccountLabel() {
		return "Crear cuenta";
	}

	@Override
	public String skipLabel() {
		return "Omitir";
	}

	@Override
	public String loginPromptMessage() {
		return "¿Tiene una cuenta de Northwind Polyglot? Inicie sesión o cree una" +
				" cuenta si no tiene una.";
	}

	@Override
	public String loginPromptWithSkipMessage() {
		// Same prompt as loginPromptMessage with one more sentence saying this step can be
		// skipped.
		return "¿Tiene una cuenta de Northwind Polyglot? Inicie sesión o cree una" +
				" cuenta si no tiene una. También puede omitir este paso.";
	}

	@Override
	public String loggingInMessage() {
		return "Iniciando sesión...";
	}

	@Override
	public String loggingInDetail() {
		return "Iniciando sesión en su cuenta de Northwind Polyglot...";
	}

	@Override
	public String invalidCredentialsError() {
		return "Nombre de usuario y contraseña no válidos. Compruebe sus credenciales.";
	}

	@Override
	public String loginRequiredError() {
		return "Inicie sesión con un nombre de usuario y una contraseña.";
	}

	@Override
	public String createAccountPrompt() {
		return "Cree una cuenta de Northwind Polyglot.";
	}

	@Override
	public String confirmPasswordLabel() {
		return "Confirmar contraseña";
	}

	@Override
	public String emailLabel() {
		return "Correo electrónico";
	}

	@Override
	public String firstNameLabel() {
		return "Nombre";
	}

	@Override
	public String lastNameLabel() {
		return "Apellidos";
	}

	@Override
	public String usernameTakenError() {
		return "El nombre de usuario ya está en uso. Pruebe con otro.";
	}

	@Override
	public String passwordMismatchError() {
		return "Las contraseñas introducidas no coinciden.";
	}

	@Override
	public String creatingAccountMessage() {
		return "Creando la cuenta...";
	}

	@Override
	public String creatingAccountDetail() {
		return "Creando su cuenta de Northwind Polyglot...";
	}

	@Override
	public String emailInUseError() {
		return "El correo electrónico ya se usa en otra cuenta. Pruebe con otro" +
				" o inicie sesión en polyglot.northwind.example si cree que su cuenta" +
				" ha sido comprometida.";
	}

	@Override
	public String noLanguagesError() {
		return "No hay idiomas disponibles con los que trabajar en este momento.";
	}

	@Override
	public String logOutLabel() {
		// Label of the button in the logged-in user panel that TransCommuLayout builds.
		return "Cerrar sesión";
	}

	@Override
	public String loggedInAsLabel() {
		return "Sesión iniciada como";
	}

	@Override
	public String translateLabel() {
		return "Traducir";
	}

	@Override
	public String quitLabel() {
		return "Salir";
	}

	@Override
	public String descriptionLabel() {
		return "Descripción:";
	}

	@Override
	public String textToTranslateLabel() {
		// descriptionLabel and textToTranslateLabel end in a colon because TranslateLayout uses
		// them unchanged as titles.
		return "Texto a traducir:";
	}

	@Override
	public String noDescriptionText() {
		return "No hay descripción disponible";
	}

	@Override
	public String yourTranslationLabel() {
		return "Su traducción:";
	}

	@Override
	public String viewLabel() {
		return "Ver";
	}

	@Override
	public String translatedBeforeMessage() {
		// Message of the panel for the user's own earlier translations; othersTranslatedMessage
		// fills the matching panel for other users' translations, and each panel sits beside a
		// viewLabel button.
		return "Ya ha traducido este texto antes";
	}

	@Override
	public String othersTranslatedMessage() {
		return "Otros han traducido este texto antes";
	}

	@Override
	public String loadingTextMessage() {
		return "Cargando el texto que debe traducir...";
	}

	@Override
	public String languagesUnavailableError() {
		return "Los idiomas seleccionados ya no están disponibles para traducciones.";
	}

	@Override
	public String previousLabel() {
		return "Anterior";
	}

	@Override
	public String nextLabel() {
		return "Siguiente";
	}

	@Override
	public String translationLabel() {
		// TranslateLayout uses this as the translation field's hint, while yourTranslationLabel
		// serves as that field's title.
		return "Traducción";
	}

	@Override
	public String yourDescriptionLabel() {
		// Has no colon because TranslateLayout uses it bare as the description field's hint and
		// adds a colon for the title.
		return "Su descripción";
	}

	@Override
	public String sendingTranslationMessage() {
		return "Enviando su traducción...";
	}

	@Override
	public String sendingTranslationDetail() {
		return "Su traducción se está enviando...";
	}

	@Override
	public String targetLanguageUnavailableError() {
		return "El idioma al que está traduciendo ya no está disponible.";
	}

	@Override
	public String sourceTextUnavailableError() {
		return "El texto que está traduciendo ya no está disponible.";
	}

	@Override
	public String lastEntryMessage() {
		// Shown when the user goes past the last entry and says the list wraps round to the first;
		// firstEntryMessage says the reverse.
		return "Se ha pasado la última entrada. Volviendo a la primera.";
	}

	@Override
	public String firstEntryMessage() {
		return "Se ha pasado la primera entrada. Yendo a la última.";
	}

	@Override
	public String unknownText() {
		// TranslateLayout uses this as the help button's text, so changing it changes that button.
		return "???";
	}

	@Override
	public String translateInstructions() {
		// Paragraphs are separated by a blank line made of two CRLF pairs, and every continuation
		// piece begins with a space, so dropping one of those spaces runs words together.
		return "Aquí puede ver el texto que debe traducir.\r\n\r\n" +
				"Si está disponible, lea la descripción para entender mejor el contexto" +
				" del texto a traducir.\r\n\r\n" +
				"Además de traducir el texto, también puede enviar una traducción" +
				" de la descripción. Así, los usuarios que quieran traducir" +
				" a su idioma desde el suyo podrán usar su descripción como" +
				" guía.";
	}

	@Override
	public String usernameCharactersError() {
		return "El nombre de usuario no puede tener caracteres especiales.";
	}

	@Override
	public String emailLengthError() {
		// Gives only a maximum for the email, while the username and password messages give both
		// bounds.
		return "El correo electrónico no puede tener más de 50 caracteres.";
	}

	@Override
	public String noTextToTranslateError() {
		return "El idioma del que traducir no tiene texto para traducir en este momento.";
	}
}
