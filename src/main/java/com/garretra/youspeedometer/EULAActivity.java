package com.garretra.youspeedometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.garretra.aaspeedometer.LayoutIds;
import com.garretra.aaspeedometer.RawIds;
import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.security.PackageVerifier;
import com.garretra.middletier.text.AppStrings;
import com.garretra.middletier.utility.DialogUtil;
import com.garretra.middletier.utility.RawResourceReader;
import com.garretra.middletier.utility.SettingsHelper;
import com.garretra.middletier.utility.StringUtil;
import com.google.android.a.a.i;
import com.google.android.a.a.m;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ValidationException;

/**
 * Licence screen in front of the You Speedometer: shows the EULA, and agreeing runs the licence
 * check. Only an allowed check, or a licence stored by an earlier one that isLicensed reads back,
 * opens the speedometer.
 */
public class EULAActivity extends Activity
{
	/**
	 * The key the stored licence is obfuscated with, the same one SpeedometerActivity reads it
	 * back with.
	 */
	static final String publicKey="/OaAm17mfvpilChQcR0H//CrBpm=";
	private static final byte[] SALT=new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Static so the helper runnables share it. Each onCreate replaces it with a non-cancelable
	 * dialog, so the check cannot be backed out of.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Made on the UI thread, so what the check's thread posts here runs there.
	 */
	static Handler handler;
	AESObfuscator obfuscator;
	i licenseChecker;
	m licenseCallback;

	static AESObfuscator createObfuscator(Context context)
	{
		String deviceId=Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		return new AESObfuscator(SALT,PackageVerifier.readContextString(context),deviceId);
	}

	/**
	 * True only when the stored random id matches the stored obfuscated copy of it, as the result
	 * handler writes them after an allowed check.
	 */
	static boolean hasStoredLicense(Context context,AESObfuscator obfuscator)
	{
		String key=SettingsHelper.getPreference(context,"EFgtH&ujm","");
		String licenseEncoded=SettingsHelper.getPreference(context,"BT%f#$DFojM","");
		if(StringUtil.isNullOrEmpty(key) || StringUtil.isNullOrEmpty(licenseEncoded))
			return false;
		try
		{
			// A value written under another key, device or context string fails validation and
			// lands in the catch, giving false.
			return key.equals(obfuscator.unobfuscate(licenseEncoded,publicKey));
		}
		catch(ValidationException e)
		{
			return false;
		}
	}

	boolean isLicensed()
	{
		// Reads only stored preferences and makes no network check.
		return hasStoredLicense(this,obfuscator);
	}

	/**
	 * Shows the progress dialog and runs the check on a thread of its own, which
	 * LicenseCheckRunnable gives a Looper.
	 */
	final void checkLicense()
	{
		// The progress dialog is queued through the handler while the check thread starts at once,
		// so the dialog may appear after the check has begun.
		handler.post(new ShowDialogRunnable(this));
		new Thread(new LicenseCheckRunnable(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_eula);
		// Must be set before the EULA can be agreed to, because checkLicense posts through it.
		// Each new onCreate replaces the static handler that earlier instances also used.
		handler=new NoOpHandler();
		obfuscator=createObfuscator(this);
		// Created here but shown only when checkLicense posts ShowDialogRunnable.
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(AppStrings.getString(StringIds.checking_license));
		progressDialog.setCancelable(false);

		AlertDialog eula=DialogUtil.showAlertDialog(this,AppStrings.getString(StringIds.welcome),
				RawResourceReader.readRawResource(this,RawIds.eula),
				AppStrings.getString(StringIds.agree),AppStrings.getString(StringIds.dontAgree),
				null,Integer.MIN_VALUE,new RetryClickListener(this),new DeclineClickListener(this));
		// Non-cancelable, so back or an outside tap cannot dismiss the EULA without a choice.
		eula.setCancelable(false);
	}

	/**
	 * LicenseResultHandler calls showDialog(reason) on the check's thread, which never loops. The
	 * dialog is built and shown on the UI thread instead, so none is handed back here.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		handler.post(new LicenseDialogRunnable(this,id));
		return null;
	}

	/**
	 * 561: not licensed (recheck, buy, exit; any key exits). 291: the check could not reach the
	 * server (recheck, exit). 1 to 6: the check could not be made at all (close).
	 */
	final void showLicenseDialog(int id)
	{
		// The post can arrive after the screen has started closing, and showing a dialog on a
		// finishing activity can fail with a window token error.
		if(isFinishing())
			return;
		// Every variant is non-cancelable, so only its buttons, or a key press for 561, close it.
		AlertDialog.Builder builder=new AlertDialog.Builder(this).setCancelable(false);
		if(id==561)
		{
			builder.setTitle(AppStrings.getString(StringIds.license_check_failed))
					.setMessage(AppStrings.getString(StringIds.license_check_failed_instruction))
					.setPositiveButton(AppStrings.getString(StringIds.recheck),new RetryClickListener(this))
					.setNeutralButton(AppStrings.getString(StringIds.buy),new BuyClickListener(this))
					.setNegativeButton(AppStrings.getString(StringIds.exitLabel),new ExitClickListener(this))
					.setOnKeyListener(new FinishOnKeyListener(this));
		}
		else if(id==291)
		{
			builder.setTitle(AppStrings.getString(StringIds.notice))
					.setMessage(AppStrings.getString(StringIds.license_check_failed))
					.setPositiveButton(AppStrings.getString(StringIds.recheck),new RetryClickListener(this))
					.setNegativeButton(AppStrings.getString(StringIds.exitLabel),new QuitClickListener(this));
		}
		else
		{
			builder.setTitle(AppStrings.getString(StringIds.error))
					.setMessage(AppStrings.getString(StringIds.license_check_failed)+" ("+id+")")
					.setPositiveButton(AppStrings.getString(StringIds.exitLabel),new CloseClickListener(this));
		}
		builder.show();
	}
}
