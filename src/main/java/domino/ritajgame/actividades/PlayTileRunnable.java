/*
 * Plays one tile from a seat's hand onto the board view. The hand view gives up the tile's
 * FichaView, and the board places it at the chosen end.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.R;
import domino.ritajgame.board.FichaView;
import domino.ritajgame.model2.Tile;

/* package */ class PlayTileRunnable implements Runnable {
	final DominoActivity activity;
	private final Tile tile;
	private final boolean onLeftEnd;
	private final int seat;
	PlayTileRunnable(DominoActivity activity,int seat,Tile tile,boolean onLeftEnd) {
		this.activity = activity;
		this.seat=seat;
		this.tile=tile;
		this.onLeftEnd=onLeftEnd;
	}
	
	@Override
	public void run() {
		// On a new game's first tile, the flag is cleared so this block runs once. The seat's team
		// (seat%2, so seats 0 and 2 give 0) is stored as lastRoundWinner, and the opening is
		// announced.
		if (activity.newGame) {
			activity.newGame=false;
			activity.lastRoundWinner=seat%2;
			activity.clearSeat(seat);
			activity.highlightAvatar(seat);
			activity.showBubble(seat, activity.getResources().getString(R.string.bocadillo_salgo_seis_doble));
		}
		FichaView ficha=activity.hands[seat].takeTile(tile);
        // This check comes after takeTile, so the domino bubble appears when the played tile was
        // the seat's last one.
        if (activity.hands[seat].isHandEmpty())
            activity.showBubble(seat, activity.getResources().getString(R.string.bocadillo_domino));
        activity.board.playTile(tile,onLeftEnd,ficha,seat);
	}
}
