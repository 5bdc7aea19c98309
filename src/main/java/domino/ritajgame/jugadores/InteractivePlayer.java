/*
 * Human player that hands its legal moves to a TurnManager and finishes the play when the choice
 * comes back through acceptMove. acceptMove tags the move's signal, removes the tile and reports
 * the move to the game. acceptMove uses the game and board stored by play, so setTurnManager and a
 * play call must both come before it.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.MovimientoListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InteractivePlayer extends Player implements MoveListener {
    private MovimientoListener game;
    private Board board;
    private TurnManager turnManager;


    public InteractivePlayer(String name) {
        super(name);
    }

    @Override
    public void play(MovimientoListener game, Board board) {
        // Opening turn: only the holder of 6-6 acts, offering that tile as its only move, an
        // opening because the left end is -1.
        if (this.hand.hasPiece(6, 6)) {
            this.game = game;
            this.board = board;
            Tile selectedTile = this.hand.findPiece(6, 6);
            Move move = new Move(-1, -1);
            move.place(selectedTile, false, this);
            List moves = new ArrayList();
            moves.add(move);
            this.turnManager.requestMove(this, moves);
        }
    }

    @Override
    public void play(MovimientoListener game, Board board, Map plays, List players) {
      this.game = game;
      this.board = board;
      List moves = this.legalMoves(this.board);

      // With no legal move the game is told through onJugador and no move is requested.
      if (moves.isEmpty()) {
          game.onJugador(this);
      } else {
          this.turnManager.requestMove(this, moves);
      }
    }

    @Override
    public void acceptMove(Move move) {
        if (this.board.getTileCount() == 0) {
            Tile piece = move.getPiece();
            if (piece.isDouble()) {
                if (this.hand.countWithValue(piece.getHigh()) > 2) {
                    move.setScore(0);
                } else {
                    move.setScore(1);
                }
            } else {
                move.setScore(1);
            }
        } else {
            // Same signal rule as the strategies, counting hand tiles with the covered pip before
            // this tile is removed.
            int end = move.getEnd();
            int degree = this.hand.countWithValue(end);
            if (degree == 1) {
                move.setScore(0);
            } else if (degree == 2) {
                move.setScore(1);
            } else {
                move.setScore(2);
            }
        }

        this.hand.removePiece(move.getPiece());
        this.game.onJugada(move);

    }
    public void setTurnManager(TurnManager turnManager) {
        this.turnManager = turnManager;
    }


}
