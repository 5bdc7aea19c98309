package domino.ritajgame.model;

/**
 * Payload holding a list of values
 */
public class Scores extends Payload {

	private int[] values;

	/**
	 * Constructor
	 * @param values Values
	 */
	public Scores(int[] values) {
		// The array is stored by reference, so later changes by the caller show through here.
		this.values = values;
	}

	/**
	 * Getter
	 * @return Values
	 */
	public int[] getValues() {
		return values;
	}
}
