package domino.ritajgame.actividades;

/** Acción diferida sobre el globo de texto del índice dado.
 */
class PlayTurnRunnable implements Runnable {

    private final int index;

    final DominoActivity activity;

    /** Constructor por parámetro.
     *
     * @param index el índice del globo.
     */
    PlayTurnRunnable(DominoActivity activity, int index) {

    	this.activity = activity;
    	this.index = index;
    }

	/** Invoca hideBubble con el índice dado.
	 */
    @Override
	public void run() {

		// Only forwards the stored index. hideBubble decides what happens to that bubble.
		activity.hideBubble(this.index);
	}
}
