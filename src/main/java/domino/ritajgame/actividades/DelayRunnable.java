package domino.ritajgame.actividades;

/** Reproduce un sonido de forma diferida.
 */
class DelayRunnable implements Runnable {

    final DominoActivity activity;

    /** Constructor.
     *
     */
    DelayRunnable(DominoActivity activity) {
         this.activity = activity;
    }

    /** Inicia el audio.
     *
     */
    @Override
    public void run() {

        // Always plays soundHumano. Any delay comes from whoever posts this runnable.
        activity.playSound(activity.soundHumano);
    }
}
