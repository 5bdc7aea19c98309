/*
 * Runs on a dialog click. It writes the board's running totals into the score views, index 0 to
 * playerScore and index 1 to opponentScore, then calls the activity's onChanged.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;

import domino.ritajgame.model.Board;

/* package */ 	class ScoreDisplayClickListener implements
		DialogInterface.OnClickListener {
	final DominoActivity activity;
	private final Board outcome;
	ScoreDisplayClickListener(DominoActivity activity,Board outcome) {
		this.activity = activity;
		this.outcome=outcome;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.playerScore.setText(String.valueOf(outcome.getTotals()[0]));
		activity.opponentScore.setText(String.valueOf(outcome.getTotals()[1]));
		activity.onChanged();
	 }
}
