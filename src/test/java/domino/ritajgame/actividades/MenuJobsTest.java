/*
 * Robolectric tests of the menu's side jobs. They cover the news dialog and session count on
 * start, the reminder alarm and the notification its service posts, the share chooser and the
 * purchase flow. They also cover sign-in with leaderboards and achievements, a milestone reached
 * while signed out, the other-games dialog and the ad shown before the set-up screen. State passes
 * between steps through the init and DominoConfigFILE preferences, GameDataStore, the latest
 * AlertDialog and the activities recorded by the shadows.
 */
package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.gms.games.Games;

import domino.ritajgame.R;
import domino.ritajgame.util.PlanNotificacionService;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Idling 100 ms after start-up lets the menu's posted work and dialogs appear.
	 */
	static InicioActivity startMenu() {
		InicioActivity menu = Robolectric.buildActivity(InicioActivity.class).setup().get();
		GameDriver.idle(100);
		return menu;
	}

	static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void newsOnTheFirstStartOnlySessionsCountedAndTheReminderScheduled() {
		InicioActivity menu = startMenu();
		AlertDialog news = GameDriver.dialog();
		assertEquals(menu.getString(R.string.titulo_novedades), GameDriver.title(news));
		GameDriver.ok(news);
		SharedPreferences init = menu.getSharedPreferences("init", 0);
		// The first start counts one session.
		assertEquals(1, init.getInt("sesiones", 0));

		AlarmManager alarms = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
		// The reminder is due ten days from now at hour 14. Comparing day of year also holds
		// across a year end, because both calendars are built the same way.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_YEAR, 10);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
		// The alarm's pending intent must start PlanNotificacionService.
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PlanNotificacionService.class.getName(), service.getComponent().getClassName());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());

		// Resetting the shadow forgets the earlier news dialog so it is not found again as the
		// latest. The second start must then show no dialog and count 2 sessions.
		ShadowAlertDialog.reset();
		menu = startMenu();
		assertNull(GameDriver.dialog());
		assertEquals(2, init.getInt("sesiones", 0));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
	}

	@Test
	public void theReminderIsPostedAndOpensTheMenu() {
		Context context = RuntimeEnvironment.getApplication();
		PlanNotificacionService service = Robolectric.buildService(PlanNotificacionService.class,
				new Intent(context, PlanNotificacionService.class)).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(context.getString(R.string.titulo_recordatorio), shadowOf(notification).getContentTitle());
		assertEquals(context.getString(R.string.texto_recordatorio), shadowOf(notification).getContentText());
		// Tapping the notification must open InicioActivity, and the service must have stopped
		// itself after posting.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(InicioActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void newsAndShare() {
		InicioActivity menu = startMenu();
		// The news dialog from the first start is dismissed before the buttons are used.
		GameDriver.ok(GameDriver.dialog());
		menu.findViewById(R.id.boton_novedades).performClick();
		assertEquals(menu.getString(R.string.titulo_novedades), GameDriver.title(GameDriver.dialog()));

		// boton_conectar must start a chooser that wraps a plain-text send intent, with the
		// subject and text taken from string resources.
		menu.findViewById(R.id.boton_conectar).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(menu.getString(R.string.extra_compartir), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(menu.getString(R.string.mensaje_compartir), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void removeAdsRunsThePurchaseFlowWhichEndsUnpaid() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// A cached val of 2 is stored before start so that its removal can be seen.
		context.getSharedPreferences("DominoConfigFILE", 0).edit().putInt("val", 2).commit();
		InicioActivity menu = startMenu();
		// A good answer that holds no purchase drops the cached counter.
		assertFalse(context.getSharedPreferences("DominoConfigFILE", 0).contains("val"));
		GameDriver.ok(GameDriver.dialog());

		// The wait screen shows while the purchase runs. After it ends unpaid, a
		// subscripcion_no_comprada message shows, ads stay on and the wait screen is hidden.
		menu.findViewById(R.id.boton_sin_anuncios).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
		GameDriver.idle(100);
		assertEquals(menu.getString(R.string.subscripcion_no_comprada), message(GameDriver.dialog()));
		assertFalse(menu.adFree);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
	}

	@Test
	public void signInLoadsTheScoreAndOpensLeaderboardsAndAchievements() {
		InicioActivity menu = startMenu();
		GameDriver.ok(GameDriver.dialog());
		// While signed out, both buttons only show a not-available message.
		menu.findViewById(R.id.boton_clasif).performClick();
		assertEquals(menu.getString(R.string.clasif_no_disponible), message(GameDriver.dialog()));
		GameDriver.ok(GameDriver.dialog());
		menu.findViewById(R.id.boton_hitos).performClick();
		assertEquals(menu.getString(R.string.hitos_no_disponibles), message(GameDriver.dialog()));

		String board = menu.getString(R.string.marcador_dominometro);
		menu.findViewById(R.id.boton_signin).performClick();
		// A score of 500 is submitted for the dominometro board before the sign-in answer is
		// handled. After idling it must be the stored best score.
		Games.Leaderboards.submitScore(menu.getApiClient(), board, 500L);
		GameDriver.idle(100);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.boton_signin).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.texto_registrado).getVisibility());
		GameDataStore stats = new GameDataStore();
		stats.load(menu);
		assertEquals(500, stats.bestScore);

		menu.findViewById(R.id.boton_clasif).performClick();
		// Request code 5001 opens the leaderboards and 5000 the achievements.
		assertEquals(5001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
		menu.findViewById(R.id.boton_hitos).performClick();
		assertEquals(5000, shadowOf(menu).getNextStartedActivityForResult().requestCode);
		// Signing out must bring the sign-in button back.
		menu.findViewById(R.id.boton_signout).performClick();
		assertFalse(menu.isSignedIn());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.boton_signin).getVisibility());
	}

	@Test
	public void aMilestoneReachedSignedOutIsPushedAtTheNextSignIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GameDataStore reached = new GameDataStore();
		// The stored stats hold a pending round-streak-3 milestone that was not synced.
		reached.pendingRoundStreak3 = true;
		reached.synced = false;
		reached.save(context);
		DominoActivity game = Robolectric.buildActivity(DominoActivity.class).setup().get();
		GameDriver.idle(100);
		String milestone = game.getString(R.string.hito_ronda_racha3);
		// The game screen does not unlock the milestone before sign-in.
		assertFalse(Games.Achievements.unlocked.contains(milestone));

		game.beginUserInitiatedSignIn();
		GameDriver.idle(100);
		// Signing in must unlock the milestone, mark the stats as synced and clear the pending
		// flag.
		assertTrue(Games.Achievements.unlocked.contains(milestone));
		GameDataStore stats = new GameDataStore();
		stats.load(context);
		assertTrue(stats.synced);
		assertFalse(stats.pendingRoundStreak3);
		game.signOut();
	}

	@Test
	public void everySeventeenthSessionShowsTheOtherGamesWhoseImageOpensTheStore() {
		RuntimeEnvironment.getApplication().getSharedPreferences("init", 0).edit()
				.putBoolean("mostradoV12", true).putInt("sesiones", 16).commit();
		InicioActivity menu = startMenu();
		AlertDialog others = GameDriver.dialog();
		assertEquals(menu.getString(R.string.titulo_juegos_don_naipe), GameDriver.title(others));
		((ScrollView) shadowOf(others).getView()).getChildAt(0).performClick();
		// Tapping the first child inside the dialog's scroll view must open url_otros_juegos with
		// a view intent.
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(menu.getString(R.string.url_otros_juegos), store.getDataString());
	}

	@Test
	public void anAdDueShowsBeforeTheSetUpScreenAndNoneWithAdsOff() {
		Context context = RuntimeEnvironment.getApplication();
		// With 200 sessions and the news already seen, start-up shows no dialog before the play
		// button is used.
		context.getSharedPreferences("init", 0).edit().putBoolean("mostradoV12", true).putInt("sesiones", 200).commit();
		SharedPreferences config = context.getSharedPreferences("DominoConfigFILE", 0);
		InicioActivity menu = startMenu();
		// The menu draws whether a due ad shows: press "jugar" until one does.
		for (int i = 0; i < 60 && !config.contains("timestamp_anuncio"); i++) {
			menu.findViewById(R.id.boton_jugar).performClick();
			if (!config.contains("timestamp_anuncio")) {
				assertNotNull(shadowOf(menu).getNextStartedActivity());
			}
		}
		assertTrue(config.contains("timestamp_anuncio"));
		// When an ad shows, nothing starts straight away; the set-up screen starts only after 1
		// more ms of idling.
		assertNull(shadowOf(menu).getNextStartedActivity());
		GameDriver.idle(1);
		assertEquals(ConfigActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		config.edit().remove("timestamp_anuncio").commit();
		// With the ad-free extra, leaving the stats screen must store no ad time and just finish
		// the screen.
		Intent adFree = new Intent().putExtra("domino.ritajgame.sin_anuncios", true);
		EstadActivity stats = Robolectric.buildActivity(EstadActivity.class, adFree).setup().get();
		stats.findViewById(R.id.boton_volver).performClick();
		assertFalse(config.contains("timestamp_anuncio"));
		assertTrue(stats.isFinishing());
	}
}
