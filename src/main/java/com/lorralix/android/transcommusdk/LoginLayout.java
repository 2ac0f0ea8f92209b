/*
 * Builds the login screen's view tree in code: a ScrollView holding a single column from
 * addColumn, with a prompt, two labelled fields and three buttons stacked at full width. Each view
 * gets a fixed numeric id from 1 to 8 in top-to-bottom order. Any code that finds these views by
 * id must use the same numbers, so an id changed here must be changed there too. Every text comes
 * from StringsProvider.getStrings, and the 5 dp padding is converted to pixels for the current
 * display.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the login screen in code: the prompt, the username and password fields and the login,
 * create account and skip buttons. The ids are the ones LoginActivity looks up.
 */
final class LoginLayout extends ViewBuilder {

	LoginLayout(LoginActivity activity) {
		super(activity);
	}

	@Override
	final View createView() {
		Context context = getContext();
		int padding = UiHelper.dpToPx(context, 5);
		ErrorMessages strings = StringsProvider.getStrings();

		ScrollView scrollView = new ScrollView(context);
		// Fills the parent in both directions, so the column scrolls when the fields and buttons
		// are taller than the screen.
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout layout = addColumn(scrollView, padding);

		// create prompt; LoginActivity sets its text from the login reason
		TextView prompt = new TextView(context);
		prompt.setTextSize(18);
		prompt.setPadding(padding, padding, padding, padding);
		prompt.setId(1);
		layout.addView(prompt, matchWidth());

		// create username label and field
		TextView usernameLabel = new TextView(context);
		// The colon is added only here, so the same text can serve as the field's hint without it.
		usernameLabel.setText(strings.usernameLabel() + ":");
		usernameLabel.setTextSize(20);
		usernameLabel.setId(2);
		layout.addView(usernameLabel, matchWidth());

		EditText usernameField = new EditText(context);
		usernameField.setHint(strings.usernameLabel());
		usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
		usernameField.setId(3);
		layout.addView(usernameField, matchWidth());

		// create password label and masked field
		TextView passwordLabel = new TextView(context);
		passwordLabel.setText(strings.passwordLabel() + ":");
		passwordLabel.setTextSize(20);
		passwordLabel.setId(4);
		layout.addView(passwordLabel, matchWidth());

		EditText passwordField = new EditText(context);
		passwordField.setHint(strings.passwordLabel());
		// Combining the text class with the password variation masks the typed characters.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setId(5);
		layout.addView(passwordField, matchWidth());

		// create login button; it stays disabled until both fields hold text
		Button loginButton = new Button(context);
		loginButton.setText(strings.loginLabel());
		loginButton.setEnabled(false);
		loginButton.setId(6);
		layout.addView(loginButton, matchWidth());

		// create account and skip buttons
		Button createAccountButton = new Button(context);
		createAccountButton.setText(strings.createAccountLabel());
		createAccountButton.setId(7);
		layout.addView(createAccountButton, matchWidth());

		Button skipButton = new Button(context);
		skipButton.setText(strings.skipLabel());
		skipButton.setId(8);
		layout.addView(skipButton, matchWidth());

		// The ScrollView, not the inner column, is the root handed back to the caller.
		return scrollView;
	}
}
