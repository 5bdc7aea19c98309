/*
 * Highlights the avatar of the seat given by the move's second value, then calls the activity's
 * onChanged.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.model.Pair;

/* package */  class PlayMoveRunnable implements Runnable {
	final DominoActivity activity;
	private final Pair move;

	PlayMoveRunnable(DominoActivity activity,Pair move) {
		this.activity = activity;
		this.move=move;
	}

	@Override
	public void run() {
		activity.highlightAvatar(move.getSecond());
		activity.onChanged();
	}
}
