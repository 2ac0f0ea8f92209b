/*
 * Starts the license check for EULAActivity by building a LicenseResultHandler and the object
 * stored in licenseChecker, keeping both on the activity, then handing the handler to the checker.
 */
package com.garretra.youspeedometer;

import android.os.Looper;

import com.google.android.a.a.i;
import com.google.android.a.a.t;

class LicenseCheckRunnable implements Runnable {
    final EULAActivity activity;

    LicenseCheckRunnable(EULAActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        // Gives this thread a Looper; Looper.prepare throws if the thread already has one, so run
        // must execute on a thread without a Looper.
        Looper.prepare();
        activity.licenseCallback = new LicenseResultHandler(activity);
        activity.licenseChecker = new i(activity,
                new t(activity, activity.obfuscator),
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiRwvFjr+GTlClpsoPF2/sJU1zqUtjsP2ctUcSAps38NkJPvFezxwukL/7s9OSOyz9RQnPHGHw3kxvYuyZYZHKn9ZNoMLlbRj2pSH0UsnHG2KHr9DigFtz+jkmmwTs6eC8cYXXIuVnw67F5ulg7NJVZ7eKCDz8CQuGn/MFOIAG8R22xQfZR/Sx0Cx6sipTapJY9JTKW9bL0osH95kTAJ7xL/ols3hQSLcx9qE2iw72Mp9PHO7sfxLIxAUDtqQsFHIqzaJl7ho6x+urLXrAgHt3WLRN97X4OpriAmqNBClpMeb49/tffB7IUinnBaruOCR70k2t+0AFq45S7eFNZ7vvwIDAQAB");
        activity.licenseChecker.a(activity.licenseCallback);
    }
}
