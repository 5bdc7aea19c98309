/*
 * Picks a random phrase from the end-of-game string array and shows it in a bubble. The bubble
 * goes to seat 2 when the outcome hand is empty and to seat 1 otherwise.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.R;
import domino.ritajgame.model.Hand;

import java.util.Random;

/* package */ 	class EndPhraseRunnable implements Runnable {
	final DominoActivity activity;
	private final Hand outcome;

	EndPhraseRunnable(DominoActivity activity,Hand outcome) {
		this.activity = activity;
		this.outcome=outcome;
	}

	@Override
	public void run() {
		String[] frases_matar = activity.getResources().getStringArray(R.array.frases_fin_partida);
		// nextInt throws if the string array has no entries.
		int rand = new Random().nextInt(frases_matar.length);
		if (outcome.getSize() == 0)
		    activity.showBubble(2, frases_matar[rand]);
		  else
		    activity.showBubble(1, frases_matar[rand]);
	}
}
