/*
 * Builds the launcher activity named by the launcher property and lets it show its startup alert.
 * It saves PNGs of the screen and the alert and prints their visible texts, then presses the
 * alert's positive button and expects the activity to finish. For the EULA launcher, that button
 * starts a licence check instead. licenceAnswer then polls until the answer dialog shows, and the
 * test presses its negative button.
 */
package com.garretra.aaspeedometer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretra.youspeedometer.EULAActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts a launcher as Android would (-Dlauncher=startup.StartupActivity by default; a name outside
 * this package in full, e.g. com.garretra.youspeedometer.EULAActivity), saves
 * target/<launcher>.png and target/<launcher>-dialog.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launcherShowsSecurityAlertAndOkCloses() throws Exception {
		// Short names are resolved under com.garretra.aaspeedometer; names starting "com." are
		// used as given.
		String name = System.getProperty("launcher", "startup.StartupActivity");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
				name.startsWith("com.") ? name : "com.garretra.aaspeedometer." + name);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		// Lets the dialogs that onCreate posts appear before anything is saved.
		ShadowLooper.idleMainLooper();
		save(activity.getWindow().getDecorView(), "target/" + name + ".png");
		print(activity.getWindow().getDecorView());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("the integrity check shows its alert (EULAActivity: the EULA)", dialog);
		assertTrue(dialog.isShowing());
		save(dialog.getWindow().getDecorView(), "target/" + name + "-dialog.png");
		print(dialog.getWindow().getDecorView());

		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		if (activity instanceof EULAActivity) {
			// The EULA's Agree runs the licence check on a thread of its own; the refusal follows.
			Dialog refusal = licenceAnswer(dialog);
			save(refusal.getWindow().getDecorView(), "target/" + name + "-licence.png");
			print(refusal.getWindow().getDecorView());
			((AlertDialog) refusal).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertTrue("OK (on the licence refusal: Exit) closes the app", activity.isFinishing());
	}

	private static Dialog licenceAnswer(Dialog before) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the looper each
		// round so results posted from the check's thread run. It skips the alert it started from,
		// the progress dialog and any dialog that is no longer showing.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != before && !(d instanceof ProgressDialog) && d.isShowing())
				return d;
			Thread.sleep(10);
		}
		throw new AssertionError("the licence check gave no answer");
	}

	static void save(View root, String file) throws Exception {
		// createBitmap rejects a zero width or height, which a view that was never laid out
		// reports, so both are at least 1.
		Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View v) {
		// Only visible, non-empty texts are printed, depth first, so the output follows the view
		// order.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			System.out.println("TEXT: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
