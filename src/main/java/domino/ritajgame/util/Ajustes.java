/*
 * Creates the reminder's notification channel, named from the canal_recordatorio resource, so that
 * reminders built for that channel can be shown.
 */
package domino.ritajgame.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import domino.ritajgame.R;

/**
 * Puesta a punto que necesita el recordatorio antes de programarlo.
 */
public class Ajustes {

	/**
	 * Canal de las notificaciones del recordatorio (Android 8 y posteriores).
	 */
	public static final String CANAL_RECORDATORIO = "recordatorio";

	public static void inicializar(Context context) {
		// Notification channels exist only from API 26, so on older versions nothing is set up and
		// builders there need no channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The id must match the one PlanNotificacionService passes to its builder on API 26
			// and later.
			NotificationChannel canal = new NotificationChannel(CANAL_RECORDATORIO,
					context.getString(R.string.canal_recordatorio), NotificationManager.IMPORTANCE_DEFAULT);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(canal);
		}
	}
}
