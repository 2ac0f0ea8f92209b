/*
 * Stacks labels, spinners and buttons in one padded column inside a full-screen ScrollView and
 * returns the ScrollView as the root; getContext, addColumn and matchWidth come from ViewBuilder.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Builds the language choice screen in code: the source and target spinners, the button that
 * starts translating and the panel showing who is logged in with its log out button. The ids are
 * the ones TransCommuActivity looks up.
 */
final class TransCommuLayout extends ViewBuilder {

	TransCommuLayout(TransCommuActivity activity) {
		super(activity);
	}

	@Override
	final View createView() {
		Context context = getContext();
		// Five dp in pixels, used as the label padding and passed to addColumn as the column's
		// padding.
		int padding = UiHelper.dpToPx(context, 5);
		// Labels come from StringsProvider, so they follow the device's language.
		ErrorMessages strings = StringsProvider.getStrings();

		ScrollView scrollView = new ScrollView(context);
		// Filling the parent lets the column scroll when the screen is too short to show all of
		// it.
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout layout = addColumn(scrollView, padding);

		// create source language prompt and spinner
		TextView fromLabel = new TextView(context);
		fromLabel.setText(strings.translateFromLabel());
		fromLabel.setTextSize(20);
		fromLabel.setPadding(padding, padding, padding, padding);
		// Ids 1 to 8 are given in the order the views are added; renumbering one means changing
		// the matching lookup as well.
		fromLabel.setId(1);
		layout.addView(fromLabel, matchWidth());

		Spinner sourceSpinner = new Spinner(context);
		sourceSpinner.setId(2);
		layout.addView(sourceSpinner, matchWidth());

		// create target language prompt and spinner
		TextView intoLabel = new TextView(context);
		intoLabel.setText(strings.intoLabel());
		intoLabel.setTextSize(20);
		intoLabel.setPadding(padding, padding, padding, padding);
		intoLabel.setId(3);
		layout.addView(intoLabel, matchWidth());

		Spinner targetSpinner = new Spinner(context);
		targetSpinner.setId(4);
		layout.addView(targetSpinner, matchWidth());

		// create start button
		Button goButton = new Button(context);
		goButton.setText(strings.goLabel());
		goButton.setId(5);
		layout.addView(goButton, matchWidth());

		// create user panel; TransCommuActivity shows it only while a user is logged in
		LinearLayout userPanel = new LinearLayout(context);
		userPanel.setOrientation(LinearLayout.HORIZONTAL);
		userPanel.setVisibility(View.GONE);
		userPanel.setId(6);
		layout.addView(userPanel, matchWidth());

		TextView loggedInAs = new TextView(context);
		// Width 0 with weight 1 gives the name text all the room the log out button leaves, so a
		// long name wraps instead of pushing the button off the row.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.weight = 1;
		loggedInAs.setLayoutParams(textParams);
		loggedInAs.setPadding(padding, padding, padding, padding);
		loggedInAs.setId(7);
		userPanel.addView(loggedInAs);

		Button logOutButton = new Button(context);
		logOutButton.setText(strings.logOutLabel());
		logOutButton.setId(8);
		userPanel.addView(logOutButton);

		return scrollView;
	}
}
