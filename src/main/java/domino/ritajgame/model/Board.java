package domino.ritajgame.model;

import java.util.List;

/**
 * Contents of a board payload
 */
public class Board extends Payload {

	/**
	 * Raw lists in a raw array, so readers must cast the elements themselves.
	 */
	private List[] lines;
	private int width, height;
	private int[] counts;
	private boolean finished;

	/**
	 * Construct the game board
	 * @param lines Lines
	 * @param width Width
	 * @param height Height
	 * @param counts Counts
	 * @param finished Finished flag
	 */
	public Board(List[] lines, int width, int height, int[] counts,
			boolean finished) {
		// The arrays are kept by reference, so later changes by the caller alter this board. Width
		// and height are stored without range checks.
		this.lines = lines;
		this.width = width;
		this.height = height;
		this.counts = counts;
		this.finished = finished;
	}

	/**
	 * Getter
	 * @return Lines
	 */
	public List[] getLines() {
		return lines;
	}

	/**
	 * Getter
	 * @return Width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Getter
	 * @return Height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Getter
	 * @return Counts
	 */
	public int[] getCounts() {
		return counts;
	}

	/**
	 * Getter
	 * @return Finished
	 */
	public boolean getFinished() {
		return finished;
	}

}
