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
	private boolean active;
	/**
	 * Stored as given; nothing here relates these values to the tile.
	 */
	private int value1, value2;
	private String label;

	/**
	 * Constructor
	 * @param ficha Tile
	 * @param active Active flag
	 * @param value1 First value
	 * @param value2 Second value
	 * @param label Label
	 */
	public Move(Tile ficha, boolean active, int value1, int value2, String label) {
		this.ficha = ficha;
		this.active= active;
		this.value1=value1;
		this.value2=value2;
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
	 * @return Active
	 */
	public boolean getActive() {
    	return active;
  	}

	/**
	 * Getter
	 * @return Value1
	 */
	public int getValue1() {
    	return value1;
  	}

	/**
	 * Getter
	 * @return Value2
	 */
	public int getValue2() {
    	return value2;
  	}
}
