/*
 * Shows an alert built from the closed-round title and message strings. Its OK button gets a
 * RoundEndClickListener, which is given this object and the round's Scores and later reaches the
 * activity through this object's activity field.
 */
package domino.ritajgame.actividades;

import android.app.AlertDialog;

import domino.ritajgame.R;
import domino.ritajgame.model.Scores;

/* package */ 	class ClosedDialogRunnable implements Runnable {
	final DominoActivity activity;
	private final Scores result;
	ClosedDialogRunnable(DominoActivity activity,Scores result) {
		this.activity = activity;
		this.result=result;
	}
	
	@Override
	public void run() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(
				activity.getResources().getString(R.string.titulo_cerrado))
				.setMessage(
						activity.getResources().getString(R.string.desc_cerrado))
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
                        new RoundEndClickListener(this,result));
		dialogBuilder.create().show();
	}

}
