/*
 * Runnable that calls onChanged on the DominoActivity it was built with, once for every time it is
 * run.
 */
package domino.ritajgame.actividades;

/* package */ 	class TileLandedRunnable implements Runnable {
	final DominoActivity activity;

	TileLandedRunnable(DominoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This lets onChanged be posted to a handler and run later.
	 */
	@Override
	public void run() {
		activity.onChanged();
	}

}
