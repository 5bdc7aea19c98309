package domino.ritajgame.actividades;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import domino.ritajgame.partida.Configuracion;

/**
 * Declining the resume counts the unfinished game as a loss, the same as abandoning it during
 * play.
 */
class ResumeDeclineListener implements DialogInterface.OnClickListener {

	private final SharedPreferences prefs;
	final BillingSetupListener parent;
	
	ResumeDeclineListener(BillingSetupListener parent, SharedPreferences prefs) {
		this.parent = parent;
		this.prefs = prefs;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Se descarta la partida que se guardó en archivo para su recuperación.
		SharedPreferences.Editor editor = prefs.edit();
		// Cleared so the resume offer is not made again.
		editor.putBoolean("partida_grabada", false);
		editor.commit();

		// Inicializamos el almacén de datos solo cuando llega a invocarse.
		if (parent.activity.dataStore == null) {
			// Created lazily. load runs before the increments, so the counters add to the stored
			// values.
			parent.activity.dataStore = new GameDataStore();
			parent.activity.dataStore.load(parent.activity);
		}

		// Se contabiliza la partida descartada según la dificultad.
		switch (new Configuracion(parent.activity).getDificultadTotal()) {
			// Only totals 2 to 8 have a per-level counter. Other values still add to totalLosses.
			case 2:
				parent.activity.dataStore.level2Abandoned = parent.activity.dataStore.level2Abandoned + 1;
				break;
			case 3:
				parent.activity.dataStore.level3Abandoned = parent.activity.dataStore.level3Abandoned + 1;
				break;
			case 4:
				parent.activity.dataStore.level4Abandoned = parent.activity.dataStore.level4Abandoned + 1;
				break;
			case 5:
				parent.activity.dataStore.level5Abandoned = parent.activity.dataStore.level5Abandoned + 1;
				break;
			case 6:
				parent.activity.dataStore.level6Abandoned = parent.activity.dataStore.level6Abandoned + 1;
				break;
			case 7:
				parent.activity.dataStore.level7Abandoned = parent.activity.dataStore.level7Abandoned + 1;
				break;
			case 8:
				parent.activity.dataStore.level8Abandoned = parent.activity.dataStore.level8Abandoned + 1;
				break;
		}
		parent.activity.dataStore.winStreak = 0;
		parent.activity.dataStore.totalLosses = parent.activity.dataStore.totalLosses + 1;
		// Saved right away, since nothing else here persists the updated counters.
		parent.activity.dataStore.save(parent.activity);

		// Se resetea el flag de la compra.
		parent.activity.purchasePending = false;

		// Y se actualiza la barra de acciones.
		parent.activity.updateButtons();
	}
}
