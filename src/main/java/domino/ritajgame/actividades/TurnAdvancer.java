/*
 * Runnable that binds the pieces of hand 0 on the owner's activity. When the activity is not
 * starting a new game, it moves to the seat after the current game player, records that seat's
 * parity in lastRoundWinner, highlights its avatar and shows its speech bubble. In every case it
 * ends by calling onChanged().
 */
package domino.ritajgame.actividades;

import domino.ritajgame.R;
import domino.ritajgame.model.AccionManos;

class TurnAdvancer implements Runnable {
    final DealRunnable owner;
    private final AccionManos game;

    TurnAdvancer(DealRunnable owner, AccionManos game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void run()
    {
        owner.activity.hands[0].bindPieces();
        if (!owner.activity.newGame)
        {
            // Player 3 wraps to (3 + 1) % 4 = 0. lastRoundWinner becomes nextPlayer % 2, so seats
            // 0 and 2 give 0 and seats 1 and 3 give 1.
            int nextPlayer = (game.getJugador() + 1) % 4;
            owner.activity.lastRoundWinner = nextPlayer % 2;
            owner.activity.highlightAvatar(nextPlayer);
            owner.activity.showBubble(
                    nextPlayer,
                    owner.activity.getResources().getString(R.string.bocadillo_salgo));
        }
        owner.activity.onChanged();
    }
}
