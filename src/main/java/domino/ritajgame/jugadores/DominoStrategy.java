/*
 * Declares the one hook a strategy implements to choose among offered moves.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import java.util.List;
import java.util.Map;

abstract public class DominoStrategy {
    abstract public Move chooseMove(Hand hand, List moves, Board board, Map plays, List players, Player player);
}
