/*
 * Runnable whose only job is to reach through the DealRunnable it was built with and ask that
 * runnable's activity for a random sound.
 */
package domino.ritajgame.actividades;

/* package */class DealSoundRunnable implements Runnable {
	final DealRunnable parent;

	DealSoundRunnable(DealRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// This plays a random sound, timed by DealRunnable to fall near the end of a deal
		// animation.
		parent.activity.playRandomSound();
	}
}
