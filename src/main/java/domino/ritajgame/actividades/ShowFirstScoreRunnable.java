/*
 * Shows the first score value, index 0 of result.getValues(), as text in seat 2's bubble. It is
 * the first of the score steps.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.model.Scores;

/* package */ 	class ShowFirstScoreRunnable implements Runnable {
	final RoundEndClickListener parent;
	private final Scores result;
	ShowFirstScoreRunnable(RoundEndClickListener parent,Scores result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		parent.parent.activity.showBubble(2, String.valueOf(result.getValues()[0]));
	 }
}
