/*
 * Builds the whole screen in one vertical LinearLayout and returns it, giving a fixed numeric id
 * to every view the activity needs. Three private helpers make the repeated parts (titles, grey
 * bodies and hidden panels), so matching pieces share padding and colours, and weighted supplies
 * the equal-width layout for the rows.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the translate screen in code: quit and help on top; the text to translate with its
 * description, the translation and description fields and the two "translated before" panels in
 * the scrolling middle; previous, translate and next at the bottom. The ids are the ones
 * TranslateActivity looks up.
 */
final class TranslateLayout extends ViewBuilder {

	TranslateLayout(TranslateActivity activity) {
		super(activity);
	}

	@Override
	final View createView() {
		Context context = getContext();
		// Five dp in pixels, used as the inner padding of every title, body and panel text.
		int padding = UiHelper.dpToPx(context, 5);
		// Light grey background that sets the texts apart from their titles, as in HelpPanelView.
		int bodyColor = Color.rgb(230, 230, 230);
		ErrorMessages strings = StringsProvider.getStrings();

		// create base layout
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// White background; every text view below sets black text itself, so the texts stay
		// readable whatever the theme's default colours are.
		layout.setBackgroundColor(Color.WHITE);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// create top row: quit and help
		LinearLayout topRow = new LinearLayout(context);
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(topRow, matchWidth());

		Button quitButton = new Button(context);
		quitButton.setText(strings.quitLabel());
		quitButton.setId(4);
		// Quit is weighted and help is not, so help keeps the width of its short label and quit
		// takes the rest of the row.
		topRow.addView(quitButton, weighted());

		Button helpButton = new Button(context);
		helpButton.setText(strings.unknownText());
		helpButton.setId(21);
		topRow.addView(helpButton);

		// create scroll view taking the room between the two button rows
		ScrollView scrollView = new ScrollView(context);
		// Height 0 with weight 1 gives the scroll view all the height the two button rows leave,
		// which keeps those rows fixed at the top and bottom while only the middle scrolls.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		scrollParams.weight = 1;
		layout.addView(scrollView, scrollParams);

		// The column gets no padding because each title and body pads itself.
		LinearLayout content = addColumn(scrollView, 0);

		// create description of the text to translate
		content.addView(createTitle(context, strings.descriptionLabel(), 5, padding), matchWidth());
		// Starts with no text, so the grey box shows empty until something sets the view with id
		// 6.
		content.addView(createBody(context, 6, padding, bodyColor), matchWidth());

		// create text to translate
		content.addView(createTitle(context, strings.textToTranslateLabel(), 7, padding), matchWidth());
		content.addView(createBody(context, 8, padding, bodyColor), matchWidth());

		// create translation field
		content.addView(createTitle(context, strings.yourTranslationLabel(), 10, padding), matchWidth());
		// The field's title has id 10 while the field has 9, so ids do not follow the order on
		// screen.
		EditText translationField = new EditText(context);
		translationField.setHint(strings.translationLabel());
		translationField.setTextColor(Color.BLACK);
		translationField.setId(9);
		content.addView(translationField, matchWidth());

		// create description field
		content.addView(createTitle(context, strings.yourDescriptionLabel() + ":", 18, padding), matchWidth());
		EditText descriptionField = new EditText(context);
		descriptionField.setHint(strings.yourDescriptionLabel());
		descriptionField.setTextColor(Color.BLACK);
		descriptionField.setId(19);
		content.addView(descriptionField, matchWidth());

		// create the panels of the user's own and of others' earlier translations; hidden until a
		// text with such translations is shown
		content.addView(createPanel(context, strings.translatedBeforeMessage(), strings.viewLabel(), 12, 11, 13, padding), matchWidth());
		// The numbers after the two texts are the ids of the panel, the message and the button,
		// here 15, 14 and 16.
		content.addView(createPanel(context, strings.othersTranslatedMessage(), strings.viewLabel(), 15, 14, 16, padding), matchWidth());

		// create bottom row: previous, translate and next
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// The row itself gets an id as well, so it can be found as a whole.
		buttons.setId(1);
		layout.addView(buttons, matchWidth());

		Button previous = new Button(context);
		previous.setText(strings.previousLabel());
		previous.setId(20);
		buttons.addView(previous, weighted());

		// Stays disabled until a translation is typed.
		Button translate = new Button(context);
		translate.setText(strings.translateLabel());
		translate.setEnabled(false);
		translate.setId(2);
		buttons.addView(translate, weighted());

		Button next = new Button(context);
		next.setText(strings.nextLabel());
		next.setId(3);
		buttons.addView(next, weighted());

		return layout;
	}

	/**
	 * Black, padded text view that carries its label from the start, unlike createBody.
	 */
	private static TextView createTitle(Context context, String text, int id, int padding) {
		TextView title = new TextView(context);
		title.setText(text);
		title.setTextColor(Color.BLACK);
		title.setPadding(padding, padding, padding, padding);
		title.setId(id);
		return title;
	}

	/**
	 * Empty black-on-grey text view; the caller passes the colour, so both bodies match.
	 */
	private static TextView createBody(Context context, int id, int padding, int bodyColor) {
		TextView body = new TextView(context);
		body.setTextColor(Color.BLACK);
		body.setBackgroundColor(bodyColor);
		body.setPadding(padding, padding, padding, padding);
		body.setId(id);
		return body;
	}

	/**
	 * Row that starts GONE; the message takes the free width through weighted, and the button
	 * keeps its own width on the right.
	 */
	private static LinearLayout createPanel(Context context, String message, String buttonText, int panelId, int messageId, int buttonId, int padding) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setVisibility(View.GONE);
		panel.setId(panelId);

		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.BLACK);
		text.setPadding(padding, padding, padding, padding);
		text.setId(messageId);
		panel.addView(text, weighted());

		Button button = new Button(context);
		button.setText(buttonText);
		button.setId(buttonId);
		panel.addView(button);
		return panel;
	}

	/**
	 * Width 0 with weight 1 splits the free width equally among weighted siblings: previous,
	 * translate and next each get a third, while an unweighted sibling such as help keeps its own
	 * width first.
	 */
	private static LinearLayout.LayoutParams weighted() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		return params;
	}
}
