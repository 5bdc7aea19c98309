/*
 * Opens the in-game speed and sound dialog. It pauses the game, inflates the config layout and
 * binds its seek bar and sound icon to the activity. The bar is set from the stored speed, and the
 * dialog can only be closed through OK, which saves through SpeedSaveListener.
 */
package domino.ritajgame.actividades;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import domino.ritajgame.R;

/**
 * Abre durante la partida el diálogo de configuración
 * de la rapidez y el sonido.
 * 
 */
class OpenSpeedConfigListener implements View.OnClickListener {

	final DominoActivity activity;
	
	OpenSpeedConfigListener(DominoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Bloqueos y vista para cambiar el parámetro
		// de rapidez del juego y/o hacer mudo su audio.
		
		activity.paused = true;					
		activity.wasStopped = true;
								
		LayoutInflater inflater = activity.getLayoutInflater();
		RelativeLayout layout = (RelativeLayout) inflater
				.inflate(R.layout.layout_config_juego, activity.boardLayout, false);
							
		// Views are picked by type, not by id; if the layout held several SeekBars or ImageViews,
		// the last one of each would be kept.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof SeekBar) {
				activity.speedBar = (SeekBar) layout.getChildAt(i);
			} else if (layout.getChildAt(i) instanceof ImageView) {
				activity.soundButton = (ImageView) layout.getChildAt(i);
			}
		}
	
		SharedPreferences prefs =
				activity.getSharedPreferences("DominoConfigFILE", 0);
		
		activity.speedBar.setMax(activity.getResources().getInteger(R.integer.rango_rapidez));
		
		// The stored rapidez is inverted: progress = max_rapidez - rapidez, with half of
		// rango_rapidez used when the key is absent. For example, with max 10 and a stored 3, the
		// bar shows 7; SaveConfigListener applies the reverse.
		int level = activity.getResources().getInteger(R.integer.rango_rapidez) / 2;
		level = activity.getResources().getInteger(R.integer.max_rapidez) -
				prefs.getInt("rapidez", level);
		
		activity.speedBar.setProgress(level);
		
		activity.updateSoundButton();
		// The icon toggles the activity's soundOn through ToggleFlagListener while the dialog is
		// open.
		activity.soundButton.setOnClickListener(new ToggleFlagListener(OpenSpeedConfigListener.this));

		// Not cancelable, so back cannot dismiss it and the positive button is the only way out,
		// which always runs SpeedSaveListener.
		AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.menu_config))
		    	.setView(layout)
				.setCancelable(false)
		    	.setPositiveButton(R.string.ok,
		    			new SpeedSaveListener(OpenSpeedConfigListener.this, prefs))
		    	.create();
									
		alertDialog.show();
	}
}
