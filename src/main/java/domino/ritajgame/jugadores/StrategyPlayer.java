/*
 * Computer player that delegates its move choice to a DominoStrategy loaded by class name. That
 * class needs an accessible no-argument constructor, and reflection errors surface from this
 * constructor.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.MovimientoListener;
import java.util.List;
import java.util.Map;

public class StrategyPlayer extends Player{

    private DominoStrategy strategy;

    public StrategyPlayer(String name, String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        super(name);
        this.strategy = (DominoStrategy) Class.forName(className).newInstance();
    }

    @Override
    public void play(MovimientoListener game, Board board) {
        // Opening turn for the 6-6 holder: the tile leaves the hand first, so the signal is 0 when
        // more than one of the remaining tiles carries a 6.
        if (this.hand.hasPiece(6, 6)) {
            Tile selectedTile = this.hand.findPiece(6, 6);
            this.hand.removePiece(selectedTile);

            Move move = new Move(-1, -1);
            move.place(selectedTile, true, this);

            if (this.hand.countWithValue(6) > 1) {
                move.setScore(0);

            } else {
                move.setScore(1);

            }
            game.onJugada(move);

        }
    }

    @Override
    public void play(MovimientoListener game, Board board, Map plays, List players) {
        List moves = this.legalMoves(board);
        if (moves.isEmpty()) {
            game.onJugador(this);

        } else {
            // The strategy sets the signal; the tile is removed only after the strategy has
            // chosen.
            Move move = this.strategy.chooseMove(this.hand, moves, board, plays, players, this);
            this.hand.removePiece(move.getPiece());
            game.onJugada(move);

        }

    }
}
