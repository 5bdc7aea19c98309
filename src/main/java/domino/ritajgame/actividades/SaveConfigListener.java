/*
 * Saves the config screen's choices to DominoConfigFILE: player names, speed, target points,
 * sound, scoring and exit options. It then starts DominoActivity, passing the ad-free flag, and
 * closes this screen.
 */
package domino.ritajgame.actividades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.view.View;

import domino.ritajgame.R;

/**
 * Se guardan todos los valores que el usuario va añadiendo.
 * 
 */
class SaveConfigListener implements View.OnClickListener {

	final ConfigActivity activity;
	
	SaveConfigListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {

		Resources resources = activity.getResources();
		
		int level;
		final String SPEED_KEY = "rapidez", 
				     NORMAL_SCORING_KEY = "puntuacion_normal",
				     NORMAL_EXIT_KEY = "salida_normal";
		
		SharedPreferences prefs =
		        activity.getSharedPreferences("DominoConfigFILE", 0);
		Editor editor = prefs.edit();
		
		// Stored as true only when the human label is exactly "Jugadora".
		editor.putBoolean("humano_chica", activity.playerNames[0].equals("Jugadora"));

		editor.putString("jugador_1", activity.playerNames[1]);
		editor.putString("jugador_2", activity.playerNames[2]);
		editor.putString("jugador_3", activity.playerNames[3]);
		
		// Reverses the bar's inversion: rapidez = max_rapidez - progress. For example, with max 10
		// and progress 7, it stores 3.
		level = resources.getInteger(R.integer.max_rapidez) - activity.speedBar.getProgress();
		editor.putInt(SPEED_KEY, level);
		
		editor.putInt("puntos", activity.points);
		
		editor.putBoolean("sonido", activity.soundOn);
		
		// Position 0 is the normal option; any other selected position stores false.
		boolean optionNormal = activity.scoringSpinner.getSelectedItemPosition() == 0;
		editor.putBoolean(NORMAL_SCORING_KEY, optionNormal);

		optionNormal = activity.exitSpinner.getSelectedItemPosition() == 0;
		editor.putBoolean(NORMAL_EXIT_KEY, optionNormal);

		// commit is synchronous, so every value is written before DominoActivity is launched.
		editor.commit();
		
		Intent intent = new Intent(activity, DominoActivity.class);
		// Comunicamos con la partida si procede usar el anuncio.
		intent.putExtra("domino.ritajgame.sin_anuncios", activity.adFree);
		
		activity.startActivity(intent);
		activity.finish();
	}
}
