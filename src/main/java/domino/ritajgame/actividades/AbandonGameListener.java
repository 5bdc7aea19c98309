/*
 * Confirms abandoning a game in progress. It blocks saving and clears the saved-game flag, then
 * logs an analytics event. It counts the game as an abandoned loss at the current total
 * difficulty, syncs achievements, shows an ad unless ads are disabled, drops pending handler work
 * and closes the activity.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.HitBuilders;

import domino.ritajgame.partida.Configuracion;

class AbandonGameListener implements DialogInterface.OnClickListener {

	final DominoActivity activity;

	AbandonGameListener(DominoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.canSave = false;

		SharedPreferences prefs = activity.getSharedPreferences("DominoSaveGameFILE", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("partida_grabada", false);
		// commit writes synchronously, so the flag is stored before finish runs below.
		editor.commit();

		((DominoApp) activity.getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("Dominó")
				.setAction("Fin de la partida")
				.setLabel("El jugador se desconectó (abandona la partida)")
				.build());

		// Only totals 2 through 8 have an abandon counter. Any other value skips the switch but
		// still resets the streak and adds a loss.
		switch (Configuracion.getInstancia().getDificultadTotal()) {
			case 2:
				activity.stats.level2Abandoned = activity.stats.level2Abandoned + 1;
				break;
			case 3:
				activity.stats.level3Abandoned = activity.stats.level3Abandoned + 1;
				break;
			case 4:
				activity.stats.level4Abandoned = activity.stats.level4Abandoned + 1;
				break;
			case 5:
				activity.stats.level5Abandoned = activity.stats.level5Abandoned + 1;
				break;
			case 6:
				activity.stats.level6Abandoned = activity.stats.level6Abandoned + 1;
				break;
			case 7:
				activity.stats.level7Abandoned = activity.stats.level7Abandoned + 1;
				break;
			case 8:
				activity.stats.level8Abandoned = activity.stats.level8Abandoned + 1;
				break;
		}
		activity.stats.winStreak = 0;
		activity.stats.totalLosses = activity.stats.totalLosses + 1;

		// Runs after every counter above has been updated.
		activity.syncAchievements();

		if (!activity.adsDisabled) {
			activity.showAd();
		}

		// Clear any delayed actions that might refer to the activity.
		activity.handler.removeCallbacksAndMessages(null);

		activity.finish();
	}
}
