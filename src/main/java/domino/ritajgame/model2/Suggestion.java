/*
 * Holds what Board.suggest builds: the side, the open value there, the number of tiles played
 * since the matched move, and that move's player. getPip and getLength return the same values as
 * getRemaining and getPosition.
 */
package domino.ritajgame.model2;

import domino.ritajgame.jugadores.Player;

public class Suggestion {
	private boolean first;
	private int remaining;
	private int position;
	private Player best;

	public Suggestion(boolean first,int remaining,int position,Player best) {
		this.first=first;
		this.remaining=remaining;
		this.position=position;
		this.best=best;
	}
	
	public int getRemaining() {
		return remaining;
	}

	public int getPosition() {
		return position;
	}

	public int getPip() {
		return getRemaining();
	}

	public int getLength() {
		return getPosition();
	}
}
