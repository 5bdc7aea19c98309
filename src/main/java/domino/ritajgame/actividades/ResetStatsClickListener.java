/*
 * Asks for confirmation before resetting the statistics, and hands the actual reset to
 * ResetConfirmListener.
 */
package domino.ritajgame.actividades;

import android.app.AlertDialog;
import android.view.View;

import domino.ritajgame.R;

/**
 * Pide confirmación para resetear las estadísticas.
 *  
 */
class ResetStatsClickListener implements View.OnClickListener {

	final EstadActivity activity;
	
	ResetStatsClickListener(EstadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// The reset is on the negative button. Cancel is the positive button with a null listener,
		// so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(activity.getResources().getString(R.string.estads_tit_reset))
				.setMessage(activity.getResources().getString(R.string.estads_mens_reset))
				.setNegativeButton(R.string.boton_reset, 
						new ResetConfirmListener(ResetStatsClickListener.this))
				.setPositiveButton(R.string.cancelar, null)
				.show();
	}
}
