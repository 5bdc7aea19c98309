/*
 * Interactive players pass themselves and their legal moves here to get a choice.
 */
package domino.ritajgame.jugadores;

import java.util.List;

public interface TurnManager {
    void requestMove(MoveListener listener, List moves);
}
