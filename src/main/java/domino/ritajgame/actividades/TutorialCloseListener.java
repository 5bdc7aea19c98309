package domino.ritajgame.actividades;

import android.view.View;

/**
 * Listener que vuelve a Inicio cuando se quiere salir
 * del Tutorial.
 * 
 */
class TutorialCloseListener implements View.OnClickListener {

	final TutorialActivity activity;
	
	TutorialCloseListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only finishes. No state is stored here.
		activity.finish();
	}
}
