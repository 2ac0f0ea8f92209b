/*
 * Builds the help panel's view tree in code. A full-screen white RelativeLayout holds a row of two
 * equal-width buttons pinned to the bottom and a ScrollView filling the space above it. The
 * ScrollView holds a translation title and body followed by a description title and body. The
 * views get fixed integer ids, which the RelativeLayout rules use to place views against each
 * other. The two body text views are given no text here.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class HelpPanelView extends ViewBuilder {

	
	HelpPanelView(Context context){
		super(context);
	}

	@Override
	final View createView() {
		Context context = getContext();
		// Converted once and reused as the padding on all four sides of every text view.
		int padding = UiHelper.dpToPx(context, 5);
		// Light grey background for the two body text views, which sets them apart from the plain
		// titles above them.
		int bodyColor = Color.rgb(230, 230, 230);
		
		// create base layout
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(Color.WHITE);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// create buttons
		LinearLayout buttons = new LinearLayout(context);
		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the button row to the bottom edge of the panel.
		buttonsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		buttons.setLayoutParams(buttonsParams);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Id 1 is what the scroll view's ABOVE rule refers to; changing it without that rule would
		// detach the scroll view from the buttons.
		buttons.setId(1);
		
		// create back button
		Button back = new Button(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With both buttons at weight 1, the row's width is split equally between them.
		layoutParams.weight = 1;
		back.setLayoutParams(layoutParams);
		// Button labels come from StringsProvider, so they follow whatever strings it currently
		// supplies.
		back.setText(StringsProvider.getStrings().previousLabel());
		// Ids 2 and 3 are not referenced by any layout rule in this method.
		back.setId(2);
		buttons.addView(back);
		
		// create next button
		Button next = new Button(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		next.setLayoutParams(layoutParams);
		next.setText(StringsProvider.getStrings().nextLabel());
		next.setId(3);
		buttons.addView(next);
		
		// finish buttons
		layout.addView(buttons);
		
		// create scroll view
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligned to the top and, below, placed ABOVE id 1, so the scroll view takes the space
		// between the top edge and the button row and does not run under the buttons.
		scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		scrollParams.addRule(RelativeLayout.ABOVE, 1);
		scrollView.setLayoutParams(scrollParams);
		layout.addView(scrollView);
		
		// create base inner layout
		RelativeLayout scrollLayout = new RelativeLayout(context);
		scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// A ScrollView takes a single direct child, so all four text views go into this inner
		// layout.
		scrollView.addView(scrollLayout);
		
		// create translation title
		TextView translationTitle = new TextView(context);
		RelativeLayout.LayoutParams translationTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top and left of the inner layout, so this title heads the scrolling content.
		translationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		translationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		translationTitle.setLayoutParams(translationTitleParams);
		translationTitle.setText(StringsProvider.getStrings().translationLabel());
		translationTitle.setTextColor(Color.BLACK);
		translationTitle.setPadding(padding, padding, padding, padding);
		// Id 6 anchors the translation body's BELOW rule.
		translationTitle.setId(6);
		scrollLayout.addView(translationTitle);
		
		// create translation text
		TextView translationText = new TextView(context);
		RelativeLayout.LayoutParams translationTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed under the translation title by its id, 6.
		translationTextParams.addRule(RelativeLayout.BELOW, 6);
		translationTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		translationText.setLayoutParams(translationTextParams);
		translationText.setPadding(padding, padding, padding, padding);
		translationText.setBackgroundColor(bodyColor);
		translationText.setTextColor(Color.BLACK);
		// Id 7 anchors the description title's BELOW rule.
		translationText.setId(7);
		scrollLayout.addView(translationText);
		
		// create description title
		TextView descriptionTitle = new TextView(context);
		RelativeLayout.LayoutParams descriptionTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Stacks the description section under the translation body, id 7. On screen the ids run
		// 6, 7, 4, 5 from top to bottom.
		descriptionTitleParams.addRule(RelativeLayout.BELOW, 7);
		descriptionTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		descriptionTitle.setLayoutParams(descriptionTitleParams);
		descriptionTitle.setText(StringsProvider.getStrings().descriptionLabel());
		descriptionTitle.setTextColor(Color.BLACK);
		descriptionTitle.setPadding(padding, padding, padding, padding);
		// Id 4 anchors the description body's BELOW rule.
		descriptionTitle.setId(4);
		scrollLayout.addView(descriptionTitle);
		
		// create description text
		TextView descriptionText = new TextView(context);
		RelativeLayout.LayoutParams descriptionTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionTextParams.addRule(RelativeLayout.BELOW, 4);
		descriptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		descriptionText.setLayoutParams(descriptionTextParams);
		descriptionText.setPadding(padding, padding, padding, padding);
		descriptionText.setBackgroundColor(bodyColor);
		descriptionText.setTextColor(Color.BLACK);
		// Id 5 is not used by any rule in this method.
		descriptionText.setId(5);
		scrollLayout.addView(descriptionText);
		
		// return full layout
		return layout;
	}

}
