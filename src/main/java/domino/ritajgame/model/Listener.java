package domino.ritajgame.model;

/**
 * Notified of changes
 */
public interface Listener {

	/**
	 * Takes no arguments, so the implementer must read any new state itself.
	 */
	void onChanged();
	
}
