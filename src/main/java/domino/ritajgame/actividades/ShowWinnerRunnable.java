/*
 * Announces the round result by comparing the two score values and picking the seat and string for
 * the bubble.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.R;
import domino.ritajgame.model.Scores;

/* package */ 	class ShowWinnerRunnable implements Runnable {
	final RoundEndClickListener parent;
	private final Scores result;
	ShowWinnerRunnable(RoundEndClickListener parent,Scores result) {
		this.parent = parent;
		this.result = result;
	}
	
	@Override
	public void run() {
		// A lower first value puts the round string at seat 0, and a higher one puts it at seat 3.
		// Equal values show the tie string at seat 3. For example, values 12 and 30 give seat 0.
		if (result.getValues()[0] < result.getValues()[1])
		   parent.parent.activity.showBubble(0, parent.parent.activity.getResources().getString(R.string.bocadillo_ronda));
		else if (result.getValues()[0] > result.getValues()[1])
		   parent.parent.activity.showBubble(3, parent.parent.activity.getResources().getString(R.string.bocadillo_ronda));
		else
		   parent.parent.activity.showBubble(3, parent.parent.activity.getResources().getString(R.string.bocadillo_empate));
	 }
}
