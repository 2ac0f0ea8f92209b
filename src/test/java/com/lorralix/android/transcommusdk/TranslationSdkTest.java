/*
 * Runs the translation SDK's screens against a server reached through ApiClient: language choice,
 * login, account creation and translation. Each screen is built by hand from the intent the
 * previous one started, and results go back through receiveResult, so a test walks the same chain
 * a user would. Server calls run on threads whose frames include a class ending in "Task".
 * settle() waits until no such frame is on any stack, then idles the main looper so posted results
 * reach the views. Views are found by the small numeric ids the SDK's screens use.
 */
package com.lorralix.android.transcommusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garretra.aaspeedometer.AboutUsActivity;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.aaspeedometer.ViewIds;
import com.garretra.middletier.text.AppStrings;
import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.api.client.ApiClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The translation SDK as the app opens it (About, "help translation"), against the local stand-in
 * of the translation server (seed.txt). The server's data lives for the whole JVM, so tests that
 * add accounts or translations use new names and submit only into Italian.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationSdkTest {

	/**
	 * The code the About screen passes as the "ApplicationCode" extra.
	 */
	private static final String CODE = "YOUR_APPLICATION_CODE";
	private static final int GERMAN = 1, ITALIAN = 3; // target spinner positions (ids 3 and 5)
	/**
	 * Static, so it keeps counting across tests in the same JVM. Mixed with nanoTime, it keeps
	 * account names distinct.
	 */
	private static int users;
	/**
	 * Expected messages are read from this object rather than written out in the tests.
	 */
	private final ErrorMessages strings = StringsProvider.getStrings();

	/** Waits for the SDK's background task (a *Task thread), then runs what it posted back. */
	private static void settle() throws InterruptedException {
		// The first 10 ms gives a just-started task time to appear in the stack dump. Then up to
		// 400 polls of 5 ms, about two seconds, before idling anyway.
		Thread.sleep(10);
		for (int i = 0; i < 400 && busy(); i++) {
			Thread.sleep(5);
		}
		ShadowLooper.idleMainLooper();
	}

	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// A matching frame on any thread counts, so settle() keeps waiting as long as any
				// such thread is alive, up to its limit.
				if (frame.getClassName().startsWith("com.lorralix") && frame.getClassName().endsWith("Task")) {
					return true;
				}
			}
		}
		return false;
	}

	private static String message() {
		// String.valueOf turns a null message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void pressOk() throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
		// Checks that the intent targets cls before building, so reaching the wrong screen fails
		// here.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	private static TransCommuActivity languages(String code) throws InterruptedException {
		return start(TransCommuActivity.class, new Intent(RuntimeEnvironment.getApplication(), TransCommuActivity.class)
				.putExtra(TransCommuActivity.APPLICATION_CODE_EXTRA, code));
	}

	/** A new account on the server (password secret1). */
	private static String newAccount() throws Exception {
		// For example, users 1 and a nanoTime remainder of 4217 give "tester14217".
		String name = "tester" + (++users) + System.nanoTime() % 100000;
		new ApiClient().createAccount(name, "secret1", name + "@example.org", "Test", "User");
		return name;
	}

	private static TranslateActivity translate(int target) throws Exception {
		return translate(0, target);
	}

	/** Languages screen, languages chosen, Go; without a login the optional login is skipped. */
	private static TranslateActivity translate(int source, int target) throws Exception {
		TransCommuActivity a = languages(CODE);
		((Spinner) a.findViewById(2)).setSelection(source);
		((Spinner) a.findViewById(4)).setSelection(target);
		a.findViewById(5).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The login screen comes first only for this path. Pressing id 8 skips it, and its result
		// code goes back so the languages screen then starts the translate screen.
		if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
			LoginActivity login = start(LoginActivity.class, next);
			login.findViewById(8).performClick();
			shadowOf(a).receiveResult(next, shadowOf(login).getResultCode(), null);
			next = shadowOf(a).getNextStartedActivity();
		}
		return start(TranslateActivity.class, next);
	}

	private static boolean hasText(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// Searches depth first through every child of a view group until a TextView with exactly s
		// is found.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (hasText(((ViewGroup) v).getChildAt(i), s)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aboutHelpTranslationOpensLanguageChoice() throws Exception {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		ListView list = about.findViewById(ViewIds.listViewMenus);
		String label = AppStrings.getString(StringIds.help_translation);
		// The help-translation entry is the last row of the About list; the row index is also
		// passed as its id.
		int row = list.getAdapter().getCount() - 1;
		View rowView = list.getAdapter().getView(row, null, list);
		assertTrue(hasText(rowView, label));
		list.performItemClick(rowView, row, row);
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(CODE, intent.getStringExtra("ApplicationCode"));

		TransCommuActivity a = start(TransCommuActivity.class, intent);
		Spinner source = a.findViewById(2), target = a.findViewById(4);
		assertEquals(2, source.getAdapter().getCount());
		assertEquals("English", source.getAdapter().getItem(0));
		assertEquals("Spanish", source.getAdapter().getItem(1));
		assertEquals(4, target.getAdapter().getCount());
		assertEquals("German", target.getAdapter().getItem(GERMAN));
		assertEquals("Italian", target.getAdapter().getItem(ITALIAN));
		// The logged-in panel, id 6, stays hidden when no credentials are stored.
		assertFalse(shown(a, 6));
	}

	@Test
	public void unknownCodeNoLanguagesAndMissingCode() throws Exception {
		TransCommuActivity unknown = languages("NOT_REGISTERED");
		assertEquals(strings.appNotFoundError(), message());
		pressOk();
		assertTrue(unknown.isFinishing());

		TransCommuActivity empty = languages("NO_LANGUAGES_APP");
		assertEquals(strings.noLanguagesError(), message());
		pressOk();
		assertTrue(empty.isFinishing());

		try {
			Robolectric.buildActivity(TransCommuActivity.class).setup();
			// fail() throws an AssertionError, which the catch below does not take, so the test
			// fails if setup succeeds.
			fail("no application code accepted");
		} catch (MissingApplicationCodeException expected) {
		}
	}

	@Test
	public void loginShowsUserAndLogoutForgetsIt() throws Exception {
		TransCommuActivity a = languages(CODE);
		((Spinner) a.findViewById(4)).setSelection(GERMAN);
		a.findViewById(5).performClick();
		Intent toLogin = shadowOf(a).getNextStartedActivity();
		LoginActivity login = start(LoginActivity.class, toLogin);
		assertEquals(strings.loginPromptWithSkipMessage(), text(login, 1));
		type(login, 3, "maria");
		// The login button, id 6, is enabled only once both username (3) and password (5) have
		// text.
		assertFalse(login.findViewById(6).isEnabled());
		type(login, 5, "wrong");
		assertTrue(login.findViewById(6).isEnabled());
		login.findViewById(6).performClick();
		settle();
		assertEquals(strings.invalidCredentialsError(), message());
		assertFalse(login.isFinishing());

		type(login, 5, "maria123");
		login.findViewById(6).performClick();
		settle();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("maria", new TransCommuStorage(login).getUserCredentials().getUsername());

		shadowOf(a).receiveResult(toLogin, Activity.RESULT_OK, null);
		Intent toTranslate = shadowOf(a).getNextStartedActivity();
		assertEquals(TranslateActivity.class.getName(), toTranslate.getComponent().getClassName());
		// Source position 0 and target position 1 arrive as translation ids 1 and 3.
		assertEquals(1, toTranslate.getIntExtra(TranslateActivity.SOURCE_TRANSLATION_ID_EXTRA, 0));
		assertEquals(3, toTranslate.getIntExtra(TranslateActivity.TARGET_TRANSLATION_ID_EXTRA, 0));

		TransCommuActivity again = languages(CODE);
		assertTrue(shown(again, 6));
		assertEquals(strings.loggedInAsLabel() + " maria", text(again, 7));
		// Id 8 here logs out: it hides the panel and clears the stored credentials.
		again.findViewById(8).performClick();
		assertFalse(shown(again, 6));
		assertNull(new TransCommuStorage(again).getUserCredentials());
	}

	@Test
	public void skipOnlyWhereLoginIsOptional() throws Exception {
		TransCommuActivity members = languages("MEMBERS_ONLY_APP");
		members.findViewById(5).performClick();
		LoginActivity required = start(LoginActivity.class, shadowOf(members).getNextStartedActivity());
		assertEquals(strings.loginPromptMessage(), text(required, 1));
		// For a members-only app the skip button, id 8, is disabled.
		assertFalse(required.findViewById(8).isEnabled());

		TransCommuActivity a = languages(CODE);
		a.findViewById(5).performClick();
		Intent toLogin = shadowOf(a).getNextStartedActivity();
		LoginActivity optional = start(LoginActivity.class, toLogin);
		optional.findViewById(8).performClick();
		assertEquals(LoginActivity.RESULT_SKIP, shadowOf(optional).getResultCode());
		shadowOf(a).receiveResult(toLogin, LoginActivity.RESULT_SKIP, null);
		assertEquals(TranslateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(new TransCommuStorage(a).getUserCredentials());
	}

	@Test
	public void createAccountLogsIn() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		login.findViewById(7).performClick();
		Intent toCreate = shadowOf(login).getNextStartedActivity();
		CreateAccountActivity create = start(CreateAccountActivity.class, toCreate);
		String name = "newcomer" + System.nanoTime() % 100000;
		String[] values = {name, "secret1", "secret1", name + "@example.org", "New", "Comer"};
		for (int i = 0; i < values.length; i++) {
			// Fields sit at ids 3, 5, 7, 9, 11 and 13 (3 + 2 * i) for name, password, repeat,
			// email, first and last name.
			type(create, 3 + 2 * i, values[i]);
		}
		assertTrue(create.findViewById(14).isEnabled());
		create.findViewById(14).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		settle();
		assertFalse(progress.isShowing());
		assertTrue(create.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		UserCredentialsEntry stored = new TransCommuStorage(create).getUserCredentials();
		assertEquals(name, stored.getUsername());
		assertEquals("secret1", stored.getPassword());

		shadowOf(login).receiveResult(toCreate, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void createAccountRulesAndTakenNames() throws Exception {
		CreateAccountActivity create = start(CreateAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class));
		String[] values = {"abcd", "secret1", "secret1", "not-an-email", "New", "Comer"};
		for (int i = 0; i < values.length; i++) {
			type(create, 3 + 2 * i, values[i]);
		}
		View button = create.findViewById(14);
		// With a malformed email the create button stays disabled; the other rules are checked
		// only on click.
		assertFalse(button.isEnabled());
		type(create, 9, "someone@example.org");
		assertTrue(button.isEnabled());

		// Each row gives a field id, the value typed there and the message expected. For example,
		// "a" repeated 39 times plus "@example.org" is 51 characters.
		String[][] cases = {
				{"3", "abcd", strings.usernameLengthError()},
				{"3", "abcdefghijklmnopqrstu", strings.usernameLengthError()},
				{"3", "abc de", strings.usernameCharactersError()},
				{"5", "abcd", strings.passwordLengthError()},
				{"7", "secret2", strings.passwordMismatchError()},
				{"9", "a".repeat(39) + "@example.org", strings.emailLengthError()},
				{"3", "Maria", strings.usernameTakenError()},
				{"9", "maria@example.org", strings.emailInUseError()},
		};
		String[] fix = {"3", "abcdef", "5", "secret1", "7", "secret1", "9", "x@example.org"};
		for (String[] c : cases) {
			// Before each case the first four fields are reset to valid values, so only one field
			// is wrong at a time. Ids 11 and 13 keep their first values.
			for (int i = 0; i < fix.length; i += 2) {
				type(create, Integer.parseInt(fix[i]), fix[i + 1]);
			}
			type(create, Integer.parseInt(c[0]), c[1]);
			button.performClick();
			settle();
			// c[1] labels the assertion, so a failure names the value that gave the wrong message.
			assertEquals(c[1], c[2], message());
			assertFalse(create.isFinishing());
		}
	}

	@Test
	public void translateShowsEachTextWrapsAndHelps() throws Exception {
		TranslateActivity t = translate(GERMAN);
		assertEquals("Speed", text(t, 8));
		assertEquals("Title above the current speed on the main screen", text(t, 6));
		// Id 3 moves to the next text of four. After the last, Start, it wraps to Speed with a
		// last-entry toast. Id 20 moves back and wraps the other way with a first-entry toast.
		t.findViewById(3).performClick();
		assertEquals("Max speed", text(t, 8));
		t.findViewById(3).performClick();
		assertEquals("Odometer", text(t, 8));
		assertEquals(strings.noDescriptionText(), text(t, 6));
		// A text without a description shows the placeholder in grey.
		assertEquals(Color.GRAY, ((TextView) t.findViewById(6)).getCurrentTextColor());
		t.findViewById(3).performClick();
		assertEquals("Start", text(t, 8));
		t.findViewById(3).performClick();
		assertEquals("Speed", text(t, 8));
		assertEquals(strings.lastEntryMessage(), ShadowToast.getTextOfLatestToast());
		t.findViewById(20).performClick();
		assertEquals("Start", text(t, 8));
		assertEquals(strings.firstEntryMessage(), ShadowToast.getTextOfLatestToast());

		// Id 21 opens the instructions dialog.
		t.findViewById(21).performClick();
		assertEquals(strings.translateInstructions(), message());
	}

	@Test
	public void sameSourceAndTargetLanguageIsRefused() throws Exception {
		// Source position 1 and target position 0 name the same language, so the screen shows an
		// error and closes on OK.
		TranslateActivity t = translate(1, 0);
		assertEquals(strings.languagesUnavailableError(), message());
		pressOk();
		assertTrue(t.isFinishing());
	}

	@Test
	public void translatedBeforePanelsAndPaging() throws Exception {
		TranslateActivity anonymous = translate(GERMAN);
		// Without a login, only the others' translations panel (15) shows; the user's own panel
		// (12) is hidden.
		assertFalse(shown(anonymous, 12));
		assertTrue(shown(anonymous, 15));
		anonymous.findViewById(16).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		TextView label = d.findViewById(7), description = d.findViewById(5);
		assertEquals("Geschwindigkeit", label.getText().toString());
		assertEquals("Titel über der aktuellen Geschwindigkeit", description.getText().toString());
		// In the dialog, id 3 pages forward and id 2 back, both wrapping over the two German
		// translations.
		d.findViewById(3).performClick();
		assertEquals("Tempo", label.getText().toString());
		assertEquals(strings.noDescriptionText(), description.getText().toString());
		d.findViewById(3).performClick();
		assertEquals("Geschwindigkeit", label.getText().toString());
		d.findViewById(2).performClick();
		assertEquals("Tempo", label.getText().toString());

		new TransCommuStorage(anonymous).setUserCredentials("maria", "maria123");
		TranslateActivity maria = translate(GERMAN);
		assertTrue(shown(maria, 12));
		maria.findViewById(13).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tempo", ((TextView) d.findViewById(7)).getText().toString());
		// With a single own translation there is nothing to page to, so id 3 is disabled.
		assertFalse(d.findViewById(3).isEnabled());
		maria.findViewById(16).performClick();
		assertEquals("Geschwindigkeit", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(7)).getText().toString());
	}

	@Test
	public void submittedTranslationIsKeptUnderUserAndNextTextFollows() throws Exception {
		// A new account has no earlier Italian translations, so its own panel starts hidden.
		new TransCommuStorage(RuntimeEnvironment.getApplication()).setUserCredentials(newAccount(), "secret1");
		TranslateActivity t = translate(ITALIAN);
		assertFalse(shown(t, 12));
		// Submit (id 2) stays disabled until the translation field (9) has text; id 19 takes the
		// description.
		assertFalse(t.findViewById(2).isEnabled());
		type(t, 9, "Velocità");
		type(t, 19, "Titolo sopra la velocità attuale");
		assertTrue(t.findViewById(2).isEnabled());
		t.findViewById(2).performClick();
		settle();
		// After a submit the screen moves to the next text and clears the translation field.
		assertEquals("Max speed", text(t, 8));
		assertEquals("", text(t, 9));

		TranslateActivity reopened = translate(ITALIAN);
		assertTrue(shown(reopened, 12));
		reopened.findViewById(13).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Velocità", ((TextView) d.findViewById(7)).getText().toString());
		assertEquals("Titolo sopra la velocità attuale", ((TextView) d.findViewById(5)).getText().toString());
	}

	@Test
	public void refusedSubmitAsksForLoginAndResubmits() throws Exception {
		// With no credentials stored, the server refuses the submit and the screen asks for a
		// login. That login shows the login-required text and cannot be skipped.
		TranslateActivity t = translate(ITALIAN);
		type(t, 9, "Velocità massima");
		t.findViewById(2).performClick();
		settle();
		Intent toLogin = shadowOf(t).getNextStartedActivity();
		LoginActivity login = start(LoginActivity.class, toLogin);
		assertEquals(strings.loginRequiredError(), text(login, 1));
		assertFalse(login.findViewById(8).isEnabled());
		type(login, 3, newAccount());
		type(login, 5, "secret1");
		login.findViewById(6).performClick();
		settle();

		// Passing the login result back resubmits the pending text and moves on. Stepping back (id
		// 20) then shows the user's own panel for Speed.
		shadowOf(t).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		settle();
		assertEquals("Max speed", text(t, 8));
		t.findViewById(20).performClick();
		assertTrue(shown(t, 12));
	}
}
