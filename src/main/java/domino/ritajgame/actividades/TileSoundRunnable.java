/*
 * Runnable that holds only a DominoActivity and makes one playRandomSound call on it each time it
 * is run, whenever its poster lets it run.
 */
package domino.ritajgame.actividades;

/**
 * Reproduce un sonido aleatorio de forma diferida.
 */
class TileSoundRunnable implements Runnable {

	final DominoActivity activity;

    TileSoundRunnable(DominoActivity activity) {

    	this.activity = activity;
    }

    /**
     * Reproduce el sonido.
     *
     */
    @Override
    public void run() {

		// Which sound plays is left to playRandomSound.
		activity.playRandomSound();
    }
}
