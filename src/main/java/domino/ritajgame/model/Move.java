package domino.ritajgame.model;

import domino.ritajgame.model2.Tile;

/**
 * Contents of a move payload
 */
public class Move extends Payload {

	/**
	 * There are no setters, so every field keeps the value given to the constructor.
	 */
	private Tile ficha;
	private boolean atStart;
	/**
	 * Stored as given; nothing here relates these values to the tile.
	 */
	private int signal, seat;
	private String label;

	/**
	 * Constructor
	 * @param ficha Tile
	 * @param atStart Placed at the left end
	 * @param signal Signal to the partner
	 * @param seat Seat of the player
	 * @param label Label
	 */
	public Move(Tile ficha, boolean atStart, int signal, int seat, String label) {
		this.ficha = ficha;
		this.atStart= atStart;
		this.signal=signal;
		this.seat=seat;
		this.label=label;
	}

	/**
	 * Getter
	 * @return Tile
	 */
	public Tile getFicha() {
    	return ficha;
  	}

	/**
	 * Getter
	 * @return Placed at the left end
	 */
	public boolean isAtStart() {
    	return atStart;
  	}

	/**
	 * Getter
	 * @return Signal
	 */
	public int getSignal() {
    	return signal;
  	}

	/**
	 * Getter
	 * @return Seat
	 */
	public int getSeat() {
    	return seat;
  	}
}
