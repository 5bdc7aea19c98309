package domino.ritajgame.model;

import java.util.List;

/**
 * Contents of a board payload
 */
public class Board extends Payload {

	/**
	 * Raw lists in a raw array, so readers must cast the elements themselves.
	 */
	private List[] hands;
	private int points, winner;
	private int[] totals;
	private boolean blocked;

	/**
	 * Construct the game board
	 * @param hands Tiles left in each seat's hand
	 * @param points Points of the round
	 * @param winner Winning team, or -1 for a tie
	 * @param totals Team totals
	 * @param blocked Blocked flag
	 */
	public Board(List[] hands, int points, int winner, int[] totals,
			boolean blocked) {
		// The arrays are kept by reference, so later changes by the caller alter this board. Points
		// and winner are stored without range checks.
		this.hands = hands;
		this.points = points;
		this.winner = winner;
		this.totals = totals;
		this.blocked = blocked;
	}

	/**
	 * Getter
	 * @return Tiles left in each seat's hand
	 */
	public List[] getHands() {
		return hands;
	}

	/**
	 * Getter
	 * @return Points of the round
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * Getter
	 * @return Winning team, or -1 for a tie
	 */
	public int getWinner() {
		return winner;
	}

	/**
	 * Getter
	 * @return Team totals
	 */
	public int[] getTotals() {
		return totals;
	}

	/**
	 * Getter
	 * @return Blocked
	 */
	public boolean isBlocked() {
		return blocked;
	}

}
