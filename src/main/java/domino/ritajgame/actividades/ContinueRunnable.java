package domino.ritajgame.actividades;

/** Invoca onChanged de forma diferida.
 */
class ContinueRunnable implements Runnable {

	final DominoActivity activity;

	/** Constructor por defecto.
	 *
	 */
	ContinueRunnable(DominoActivity activity) {

		this.activity = activity;
	}

	/** Se invoca a onChanged.
	 *
	 */
	@Override
	public void run() {

		// Lets onChanged be posted for later instead of called directly.
		activity.onChanged();
	}
}
