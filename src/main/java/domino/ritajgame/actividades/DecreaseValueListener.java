/*
 * Lowers the target score by one pointsStep per click and redraws it through updatePointsView;
 * this listener applies no lower bound itself.
 */
package domino.ritajgame.actividades;

import android.view.View;

/**
 * Se resta puntuación a la objetivo.
 * 
 */
class DecreaseValueListener implements View.OnClickListener {

	final ConfigActivity activity;
	
	DecreaseValueListener(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.points = activity.points - activity.pointsStep;
		activity.updatePointsView();
	}
}
