/*
 * Shows a modal, non-cancelable progress dialog with an animated image and polls for completion
 * until a timeout. show records the start time and starts a Timer whose ProgressTimerTask sends a
 * message every 80 ms to LoadingHandler, which calls checker.isComplete(). On completion it calls
 * callback.onComplete and dismisses; past timeoutSeconds it stops the timer, hides the image and
 * calls callback.onTimeout. checker and callback must be set before show, because the handler
 * calls them without null checks.
 */
package com.garretra.middletier.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretra.middletier.DrawableResources;
import com.garretra.middletier.IdResources;
import com.garretra.middletier.LayoutResources;

import java.util.Timer;

public class LoadingDialog {
	private Context context;
	private Button cancelButton;
	protected Dialog dialog;
	ImageView imageView;
	Timer timer;
	CompletionCheck checker;
	long startTime;
	LoadingListener callback;
	int timeoutSeconds = 60;
	/**
	 * Created along with this object, so it is bound to the constructing thread's Looper, and the
	 * checks and view updates run there rather than on the Timer thread.
	 */
	Handler handler = new LoadingHandler (this);
	private TextView statusText;
	/**
	 * True from show until the timer is cancelled; dismiss and LoadingHandler read it so late
	 * ticks are ignored.
	 */
	boolean timerRunning = false;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	private Dialog createDialog(String statusMessage,
			View.OnClickListener clickListener) {

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutResources.gps_load_view, null);
		statusText = (TextView) view.findViewById(IdResources.textViewStatus);
		statusText.setText(statusMessage);

		imageView = (ImageView) view.findViewById(IdResources.imageView1);
		imageView.setImageBitmap(null);
		imageView.setImageDrawable(context.getResources().getDrawable(
				DrawableResources.loading_animation));
		AnimationDrawable frameAnimation = (AnimationDrawable) imageView
				.getDrawable();
		// Posted, so start runs later from the view's message queue rather than during dialog
		// construction.
		imageView.post(new AnimationStarter(this, frameAnimation));

		cancelButton = (Button) view.findViewById(IdResources.buttonCancel);
		dialog.setContentView(view);
		// Back presses do not close the dialog; the cancel button runs the caller's listener.
		dialog.setCancelable(false);

		cancelButton.setOnClickListener(clickListener);
		return dialog;
	}

	public void dismiss() {
		if (dialog != null) {
			if (this.timerRunning) {
				timer.cancel();
				this.timerRunning = false;
			}
			// Any exception thrown by the dialog's dismiss is swallowed.
			try {
				dialog.dismiss();
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Compared against whole elapsed seconds, so the timeout fires only after more than this many
	 * full seconds.
	 */
	public void setTimeout(int seconds) {
		this.timeoutSeconds = seconds;
	}

	public void setChecker(CompletionCheck checker) {
		this.checker = checker;
	}

	public void setCallback(LoadingListener callback) {
		this.callback = callback;
	}

	public void show(String statusMessage,
			View.OnClickListener clickListener) {
		// The timeout is measured from this moment, and ticks fire every 80 ms starting with no
		// delay.
		startTime = System.currentTimeMillis();
		timer = new Timer();
		timer.scheduleAtFixedRate(new ProgressTimerTask(this), 0,
				80);
		this.timerRunning  = true;

		dialog = createDialog(statusMessage, clickListener);
		dialog.show();

	}

}
