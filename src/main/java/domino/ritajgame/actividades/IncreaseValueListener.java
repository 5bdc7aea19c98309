/*
 * Raises the target score by one pointsStep per click and redraws it through updatePointsView;
 * this listener applies no upper bound itself.
 */
package domino.ritajgame.actividades;

import android.view.View;

/**
 * Se añade puntuación a la objetivo.
 * 
 */
class IncreaseValueListener implements View.OnClickListener {

	final ConfigActivity activity;

	IncreaseValueListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.points = activity.points + activity.pointsStep;
		activity.updatePointsView();
	}
}
