/*
 * Runs when OK is pressed in the closed-round dialog. It binds the pieces of hands 1 to 3 and
 * schedules the score steps at growing multiples of delayUnit*dealDelay.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;

import domino.ritajgame.model.Scores;

/* package */ 	class RoundEndClickListener implements DialogInterface.OnClickListener {
	final ClosedDialogRunnable parent;
	private final Scores result;

	RoundEndClickListener(ClosedDialogRunnable parent,Scores result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hand 0 is left alone; only hands 1, 2 and 3 are bound.
		for (int i=1;i<4;i++)
		  parent.activity.hands[i].bindPieces();
		// The steps fire at 3, 4, 5 and 6 times the base delay. For example, with a 100 ms base
		// they run at 300, 400, 500 and 600 ms: first score, second score, winner, then resume.
		parent.activity.handler.postDelayed(new ShowFirstScoreRunnable(this,result), 3* parent.activity.delayUnit * parent.activity.dealDelay);
		parent.activity.handler.postDelayed(new ShowSecondScoreRunnable(this,result), 4* parent.activity.delayUnit * parent.activity.dealDelay);
		parent.activity.handler.postDelayed(new ShowWinnerRunnable(this,result), 5* parent.activity.delayUnit * parent.activity.dealDelay);
		parent.activity.handler.postDelayed(new ResumeRunnable(this), 6*parent.activity.delayUnit * parent.activity.dealDelay);
	 }
}
