package domino.ritajgame.model;

/**
 * Payload holding two values
 */
public class Pair extends Payload {

	private int first;
	private int second;

	/**
	 * Constructor
	 * @param first First value
	 * @param second Second value
	 */
	public Pair(int first, int second) {
		// There are no setters, so both values stay fixed after construction.
		this.first = first;
		this.second = second;
	}

	/**
	 * Getter
	 * @return First value
	 */
	public int getFirst() {
		return first;
	}

	/**
	 * Getter
	 * @return Second value
	 */
	public int getSecond() {
		return second;
	}
}
