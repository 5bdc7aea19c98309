/*
 * Callbacks through which a player reports a move or hands on the turn.
 */
package domino.ritajgame.partida;

import domino.ritajgame.jugadores.Move;
import domino.ritajgame.jugadores.Player;

public interface MovimientoListener {
	void onJugada(Move move);
	void onJugador(Player player);
}
