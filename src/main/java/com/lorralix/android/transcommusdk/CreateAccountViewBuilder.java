/*
 * Builds the account-creation form in code as a scroll view wrapping a RelativeLayout. Views are
 * added top to bottom: a title, six label-and-field pairs (username, password, confirm password,
 * e-mail, first name, last name) and a button. Each view gets a fixed id from 1 to 14. Every view
 * after the title is placed below the view whose id is one lower and is centred horizontally, so
 * the ids form a single chain that sets the visual order. All texts are fetched from
 * StringsProvider at build time, so the form uses whatever locale is current when createView runs.
 */
package com.lorralix.android.transcommusdk;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class CreateAccountViewBuilder extends ViewBuilder {

    /**
     * The activity serves as the Context that ViewBuilder stores and that getContext returns to
     * createView.
     */
    CreateAccountViewBuilder(CreateAccountActivity activity) {
        super(activity);
    }

    @Override
    final View createView() {
        Context c = getContext();

        ScrollView sv = new ScrollView(c);
        // The scroll view fills its parent, while the inner layout below wraps its content height;
        // that lets the form scroll when its stacked fields are taller than the screen.
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout layout = new RelativeLayout(c);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView accepts one direct child, so every other view goes into layout rather than
        // sv.
        sv.addView(layout);

        // Create title label.
        TextView createAccountPromptLabel = new TextView(c);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the title is pinned to the top of the parent; every later view hangs off it through
        // BELOW rules.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        createAccountPromptLabel.setLayoutParams(rlp);
        // 5 dp converted to pixels and applied on all four sides; at density 2.0 this is 10 px.
        int padding = UiHelper.dpToPx(c, 5);
        createAccountPromptLabel.setPadding(padding, padding, padding, padding);
        // TextView.setTextSize reads a bare number as scaled pixels (sp), so 20 follows the user's
        // font-size setting; the labels below use the same size.
        createAccountPromptLabel.setTextSize(20);
        createAccountPromptLabel.setText(StringsProvider.getStrings().createAccountPrompt());
        // Id 1 is what the next view's BELOW rule refers to. RelativeLayout resolves BELOW by id
        // among its own children, so renumbering one view without updating the rule that names it
        // breaks the chain.
        createAccountPromptLabel.setId(1);
        layout.addView(createAccountPromptLabel);

        // Create username prompt label.
        TextView usernameLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 1);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        usernameLabel.setLayoutParams(rlp);
        // The label adds a colon to the shared string, while the field's hint below uses it bare,
        // for example "Username:" above a field hinting "Username".
        usernameLabel.setText(StringsProvider.getStrings().usernameLabel() + ":");
        usernameLabel.setTextSize(20);
        usernameLabel.setId(2);
        layout.addView(usernameLabel);

        // Create username field.
        EditText usernameText = new EditText(c);
        // Fields are a fixed 300 dp wide rather than matching the parent, converted to pixels for
        // LayoutParams; at density 2.0 that is 600 px.
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 2);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        usernameText.setLayoutParams(rlp);
        usernameText.setHint(StringsProvider.getStrings().usernameLabel());
        // Id 3 marks the username field. Together with passwords 5 and 7, e-mail 9, and names 11
        // and 13, these are the ids for looking up field values on the returned view.
        usernameText.setId(3);
        layout.addView(usernameText);

        // Create password prompt label.
        TextView passwordLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 3);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        passwordLabel.setLayoutParams(rlp);
        passwordLabel.setText(StringsProvider.getStrings().passwordLabel() + ":");
        passwordLabel.setTextSize(20);
        passwordLabel.setId(4);
        layout.addView(passwordLabel);

        // Create password field.
        EditText passwordEdit = new EditText(c);
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 4);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        passwordEdit.setLayoutParams(rlp);
        passwordEdit.setHint(StringsProvider.getStrings().passwordLabel());
        // TYPE_CLASS_TEXT must be combined with the password variation for the variation to take
        // effect; together they mask the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setId(5);
        layout.addView(passwordEdit);

        // Create confirm password prompt label.
        TextView confirmPasswordLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 5);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        confirmPasswordLabel.setLayoutParams(rlp);
        confirmPasswordLabel.setText(StringsProvider.getStrings().confirmPasswordLabel() + ":");
        confirmPasswordLabel.setTextSize(20);
        confirmPasswordLabel.setId(6);
        layout.addView(confirmPasswordLabel);

        // Create confirm password field.
        EditText confirmPasswordEdit = new EditText(c);
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 6);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        confirmPasswordEdit.setLayoutParams(rlp);
        confirmPasswordEdit.setHint(StringsProvider.getStrings().confirmPasswordLabel());
        // Masked the same way as the password field above.
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEdit.setId(7);
        layout.addView(confirmPasswordEdit);

        // Create email prompt label.
        TextView emailLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 7);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emailLabel.setLayoutParams(rlp);
        emailLabel.setText(StringsProvider.getStrings().emailLabel() + ":");
        emailLabel.setTextSize(20);
        emailLabel.setId(8);
        layout.addView(emailLabel);

        // Create email field.
        EditText emailEdit = new EditText(c);
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 8);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emailEdit.setLayoutParams(rlp);
        emailEdit.setHint(StringsProvider.getStrings().emailLabel());
        // The e-mail variation lets the keyboard offer address-friendly keys; it does not validate
        // what is typed.
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEdit.setId(9);
        layout.addView(emailEdit);

        // Create first name prompt label.
        TextView firstNameLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 9);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        firstNameLabel.setLayoutParams(rlp);
        firstNameLabel.setText(StringsProvider.getStrings().firstNameLabel() + ":");
        firstNameLabel.setTextSize(20);
        firstNameLabel.setId(10);
        layout.addView(firstNameLabel);

        // Create first name field.
        EditText firstNameEdit = new EditText(c);
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 10);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        firstNameEdit.setLayoutParams(rlp);
        firstNameEdit.setHint(StringsProvider.getStrings().firstNameLabel());
        // Person-name variation, shared with the last-name field below.
        firstNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        firstNameEdit.setId(11);
        layout.addView(firstNameEdit);

        // Create last name prompt label.
        TextView lastNameLabel = new TextView(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 11);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lastNameLabel.setLayoutParams(rlp);
        lastNameLabel.setText(StringsProvider.getStrings().lastNameLabel() + ":");
        lastNameLabel.setTextSize(20);
        lastNameLabel.setId(12);
        layout.addView(lastNameLabel);

        // Create last name field.
        EditText lastNameEdit = new EditText(c);
        rlp = new RelativeLayout.LayoutParams(UiHelper.dpToPx(c, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 12);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lastNameEdit.setLayoutParams(rlp);
        lastNameEdit.setHint(StringsProvider.getStrings().lastNameLabel());
        lastNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastNameEdit.setId(13);
        layout.addView(lastNameEdit);

        Button createAccountButton = new Button(c);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, 13);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        createAccountButton.setLayoutParams(rlp);
        createAccountButton.setText(StringsProvider.getStrings().createAccountLabel());
        // The button starts disabled and gets no click listener here; both are left to code that
        // holds the returned view, which can find the button by id 14.
        createAccountButton.setEnabled(false);
        createAccountButton.setId(14);
        layout.addView(createAccountButton);

        // The scroll view is returned, not the inner layout, so it is what callers attach as
        // content; the fields are reached through it by id.
        return sv;
    }
}
