package domino.ritajgame.model;

import java.util.List;

/**
 * Contents of a pool payload
 */
public class Pool extends Payload {

	private List stock;
	private List discards;
	private int count;

	/**
	 * Constructor
	 * @param stock Stock of tiles
	 * @param discards Discards
	 * @param count Count
	 */
	public Pool(List stock, List discards, int count) {
		// Both lists are kept by reference, not copied.
		this.stock = stock;
		this.discards = discards;
		this.count = count;
	}
}
