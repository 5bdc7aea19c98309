/*
 * Payload built from the dealt hands, the team scores and the dealer's seat. The constructor
 * stores the arrays as given and the getters return those same references, so a change made
 * through one holder is seen by all holders. Three getters return the one dealer seat.
 */
package domino.ritajgame.model;

import java.util.List;

/**
 * Contents of a deal payload: the dealt hands, the team scores and the
 * seat of the dealer
 */
public class AccionManos extends Payload {

	/**
	 * Indexed by seat.
	 */
	private List[] manos;
	private int[] puntuaciones;
	private int repartidor;

	/**
	 * Constructor
	 * @param manos Hands
	 * @param puntuaciones Team scores
	 * @param repartidor Seat of the dealer
	 */
	public AccionManos(List[] manos, int[] puntuaciones, int repartidor) {
		this.manos = manos;
		this.puntuaciones = puntuaciones;
		this.repartidor = repartidor;
	}

	/**
	 * Getter
	 * @return Hands, indexed by seat
	 */
	public List[] getHandSizes() {
		// Returns the hand lists themselves, indexed by seat, not counts of tiles.
		return manos;
	}

	/**
	 * Getter
	 * @return Team scores
	 */
	public int[] getPuntuaciones() {
		return puntuaciones;
	}

	/**
	 * Getter
	 * @return Seat of the dealer
	 */
	public int getRepartidor() {
		return repartidor;
	}

	/**
	 * Getter
	 * @return Seat of the dealer
	 */
	public int getSeat() {
		// Same value as getRepartidor and getJugador; all three read the one field.
		return repartidor;
	}

	/**
	 * Getter
	 * @return Seat of the dealer
	 */
	public int getJugador() {
		return repartidor;
	}
}
