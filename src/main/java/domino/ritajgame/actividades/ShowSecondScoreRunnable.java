/*
 * Shows the second score value, index 1 of result.getValues(), as text in seat 1's bubble, one
 * delay step after the first score.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.model.Scores;

/* package */ 	class ShowSecondScoreRunnable implements Runnable {
	final RoundEndClickListener parent;
	private final Scores result;
	ShowSecondScoreRunnable(RoundEndClickListener parent,Scores result) {
		this.parent = parent;
		this.result = result;
	}
	@Override
	public void run() {
		parent.parent.activity.showBubble(1, String.valueOf(result.getValues()[1]));
	 }
}
