/*
 * Started service that builds one notification from string resources, posts it and stops at once.
 * A tap on it launches InicioActivity and clears it. On API 26 and later it posts to the channel
 * made by Ajustes.inicializar, which must already exist for the reminder to be shown.
 */
package domino.ritajgame.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import domino.ritajgame.R;
import domino.ritajgame.actividades.InicioActivity;

/**
 * Publica el recordatorio programado por InicioActivity; al tocarlo se abre
 * el menú. Termina en cuanto lo ha publicado.
 */
public class PlanNotificacionService extends Service {

	/**
	 * A fixed id means a newer reminder replaces one that is still showing instead of adding
	 * another.
	 */
	static final int ID_RECORDATORIO = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PendingIntent abrir = PendingIntent.getActivity(this, 0,
				new Intent(this, InicioActivity.class), 0);
		// Builders on API 26 and later need a channel id; older versions use the constructor
		// without one.
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, Ajustes.CANAL_RECORDATORIO)
				: new Notification.Builder(this);
		Notification notificacion = builder
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(getString(R.string.titulo_recordatorio))
				.setContentText(getString(R.string.texto_recordatorio))
				.setContentIntent(abrir)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(ID_RECORDATORIO, notificacion);
		// Stopping with the start id ends the service only if no later start request has arrived
		// since.
		stopSelf(startId);
		// Not sticky: if the system kills the service, it is not restarted with a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service works only through start requests.
		return null;
	}
}
