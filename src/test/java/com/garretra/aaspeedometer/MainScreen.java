package com.garretra.aaspeedometer;

import android.app.Dialog;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts a launcher as Android would; its integrity check fails and shows its alert. The test then
 * begins behind the check: it closes the alert and runs what onCreate sets up after the check.
 */
public final class MainScreen {

	public static <T extends SpeedometerActivity> ActivityController<T> open(Class<T> cls) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
		Dialog alert = ShadowDialog.getLatestDialog();
		if (alert != null) {
			alert.dismiss();
		}
		T activity = controller.get();
		Field ok = SpeedometerActivity.class.getDeclaredField("integrityOk");
		ok.setAccessible(true);
		ok.setBoolean(activity, true);
		activity.setUpScreen();
		ShadowLooper.idleMainLooper();
		return controller;
	}
}
