/*
 * Stand-in for the support library's renamed NotificationCompat builder (android.a.a.a.m): it
 * hands each setting on to the framework's Notification.Builder. From Android 8 on, the
 * notification goes to a low-importance channel named after the application, made when missing.
 */
package android.a.a.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class m {

	private static final String CHANNEL_ID = "status";

	private final Notification.Builder builder;

	public m(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name,
						NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
	}

	/** Sets the small icon. */
	public m a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Sets the title. */
	public m a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Sets whether the notification is ongoing. */
	public m a(boolean ongoing) {
		builder.setOngoing(ongoing);
		return this;
	}

	/** Sets whether a tap dismisses the notification. */
	public m b(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** Sets the intent a tap sends. */
	public m a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** Builds the notification. */
	public Notification a() {
		return builder.build();
	}
}
