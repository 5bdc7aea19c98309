package domino.ritajgame.actividades;

import android.view.View;

/**
 * Se invierte el estado del flag del sonido
 * y se actualiza el icono.
 * 
 */
class ToggleSoundListener implements View.OnClickListener {

	final ConfigActivity activity;
	
	ToggleSoundListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Only the in-memory flag changes. SaveConfigListener persists it.
		activity.soundOn = !activity.soundOn;
		activity.updateSoundIcon();
	}
}
