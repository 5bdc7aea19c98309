/*
 * Callbacks a round sends to the match: the dealt hands, each placed tile, seat positions,
 * blocked-hand team totals and the closing result of the hand.
 */
package domino.ritajgame.partida;

import domino.ritajgame.jugadores.Player;
import domino.ritajgame.model2.Tile;

import java.util.List;

public interface EventoListener {
	void onManos(List[] fichas);
	void onCierre(List[] fichas, int rondaPuntos, int ganador, Player primero, boolean bloqueada);
	void onPosicion(int primero, int ultimo);
	void onJugadaFicha(Tile ficha, boolean inicial, int senal, int jugador, String miniatura);
	void onPuntuacion(int[] puntos);
}
