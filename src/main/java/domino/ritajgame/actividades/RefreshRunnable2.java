package domino.ritajgame.actividades;

/* package */ 	class RefreshRunnable2 implements Runnable {
	final DominoActivity activity;

	RefreshRunnable2(DominoActivity activity) {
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
