package domino.ritajgame.actividades;

import android.view.View;

/** Muestra un globo de texto.
 */
class ShowViewRunnable implements Runnable {

    private final int index;

    final DominoActivity activity;

    /** Constructor por parámetro.
     *
     * @param index el índice del globo.
     */
    ShowViewRunnable(DominoActivity activity, int index) {

    	this.activity = activity;
    	this.index = index;
    }

	/** Muestra el globo.
	 *
	 */
    @Override
	public void run() {
		// index must be a valid position in activity.bubbles, or run throws
		// ArrayIndexOutOfBoundsException.
		activity.bubbles[this.index].setVisibility(View.VISIBLE);
	}
}
