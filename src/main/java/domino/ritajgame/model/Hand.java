package domino.ritajgame.model;

/**
 * Payload of a hand
 */
public class Hand extends Payload {

	private int[] cards;
	/**
	 * Size is passed separately and is not checked against cards.length.
	 */
	private int size;

	/**
	 * Constructor
	 * @param cards Cards
	 * @param size Size
	 */
	public Hand(int[] cards, int size) {
		this.cards = cards;
		this.size = size;
	}

	/**
	 * Getter
	 * @return Cards
	 */
	public int[] getCards() {
		return cards;
	}

	/**
	 * Getter
	 * @return Size
	 */
	public int getSize() {
		return size;
	}
	
}
