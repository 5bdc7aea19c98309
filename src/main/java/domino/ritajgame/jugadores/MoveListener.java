/*
 * Implemented by InteractivePlayer, whose acceptMove plays the chosen move.
 */
package domino.ritajgame.jugadores;

public interface MoveListener {
    void acceptMove(Move move);
}
