/*
 * Moves the tutorial one page forward by incrementing pageIndex and redrawing through showPage; no
 * upper bound is checked here.
 */
package domino.ritajgame.actividades;

import android.view.View;

/**
 * Se avanza página.
 * 
 */
class NextPageListener implements View.OnClickListener {

	final TutorialActivity activity;
	
	NextPageListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pageIndex = activity.pageIndex + 1;
		activity.showPage();
	}
}
