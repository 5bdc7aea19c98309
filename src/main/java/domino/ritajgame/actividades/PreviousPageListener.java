/*
 * Moves the tutorial one page back by decrementing pageIndex and redrawing through showPage; no
 * lower bound is checked here.
 */
package domino.ritajgame.actividades;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {

	final TutorialActivity activity;
	
	PreviousPageListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pageIndex = activity.pageIndex - 1;
		activity.showPage();
	}
}
