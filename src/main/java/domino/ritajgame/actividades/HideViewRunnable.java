package domino.ritajgame.actividades;

import android.view.View;

/** Oculta un globo de texto.
 */
class HideViewRunnable implements Runnable {

    private final int index;

    final DominoActivity activity;

    /** Constructor por parámetro.
     *
     * @param index el índice del globo.
     */
    HideViewRunnable(DominoActivity activity, int index) {

    	this.activity = activity;
    	this.index = index;
    }

	/** Oculta el globo.
	 */
    @Override
	public void run() {
		activity.bubbles[this.index].setVisibility(View.GONE);
		// The text is cleared as well as hidden, so the same bubble shown again starts empty.
		activity.bubbles[this.index].setText("");
	}
}
