/*
 * Confirm action of the reset-stats dialog: resets the stats, empties statsTable and rebuilds it
 * through fillStats.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {

	final ResetStatsClickListener parent;
	
	ResetConfirmListener(ResetStatsClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		parent.activity.stats.reset(parent.activity);
		
		parent.activity.statsTable.removeAllViews();
		
		parent.activity.fillStats();
	}
}
