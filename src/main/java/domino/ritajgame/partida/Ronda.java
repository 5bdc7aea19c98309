/*
 * Plays one domino hand. repartir shuffles the 28 tiles of a double-six set, deals seven to each
 * player starting after primerJugador, publishes the hands and asks a player to play. Players call
 * back onJugada after placing a tile and onJugador to hand on the turn. Each callback notifies the
 * listeners and passes the turn to the next seat, until a hand empties or the board locks.
 * cerrarMano then picks the winning team, totals the points and reports them through onCierre.
 */
package domino.ritajgame.partida;

import domino.ritajgame.jugadores.Move;
import domino.ritajgame.jugadores.Player;
import domino.ritajgame.jugadores.Team;
import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ronda  implements MovimientoListener {
	private boolean repartoIndividual;
	private boolean contarTodos;
	private List jugadores;
	private Player primerJugador;
	private List equipos;
	private List oyentes;
	private Board tablero;
	/**
	 * Maps each player to the list of board tile counts recorded each time onJugador runs for
	 * them.
	 */
	private Map fichasPorJugador;
	private Player jugadorActual;
	private boolean bloqueada;
	
	public Ronda(List jugadores, Player primerJugador, List equipos, boolean contarTodos, boolean repartoIndividual){
		this.jugadores = jugadores;
		this.primerJugador = primerJugador;
		this.equipos = equipos;
		this.contarTodos = contarTodos;
		this.repartoIndividual = repartoIndividual;
		
		this.tablero = new Board();
		
		this.fichasPorJugador = new HashMap();
		for (Player player : (List<Player>) this.jugadores) { this.fichasPorJugador.put(player, new ArrayList<>()); }
		this.oyentes = new ArrayList();
	}
	
	private Player siguiente(Player jugador) {
		int pos = this.jugadores.indexOf(jugador);
		return (Player) this.jugadores.get((pos+1) % this.jugadores.size());
	}
	
	/**
	 * Walks four seats forward from jugador, which ends back at jugador, and keeps the first
	 * player with strictly fewer tiles. A tie therefore stays with the earlier seat.
	 */
	private Player jugadorConMenosFichas(Player jugador) {
		Player menor = jugador;
		Player actual = jugador;
		for (int i = 0; i < 4; i++) {
			actual = siguiente(actual);
			if (actual.getHand().getCards().size() < menor.getHand().getCards().size()) {
				menor = actual;
			}
		}
		return menor;
	}
	
	private void cerrarMano(Player jugador) {
		int ganador = -1;
		Player ultimo = jugador;
		List[] fichas = new List[this.jugadores.size()];
		for (int i = 0; i < this.jugadores.size(); i++) {
			fichas[i] = ((Player) this.jugadores.get(i)).getHand().getCards();
		}
		// A non-null jugador has emptied their hand, so their team wins. Null means the board
		// locked.
		if (jugador != null) {
			for (Team equipo : (List<Team>) this.equipos) {
				if (equipo.hasPlayer(jugador)) {
					ganador = this.equipos.indexOf(equipo);
					break;
				}
			}
		} else {
			int[] pts = new int[2];
			for (int i = 0; i < 2; i++) {
				for (Player player : (List<Player>) ((Team) this.equipos.get(i)).getPlayers()) {
					pts[i] += player.getHand().getSum();
				}
			}
			// Mano bloqueada: gana el equipo con menos puntos en la mano
			if (pts[0] < pts[1]) { ganador = 0; } else {
				if (pts[1] < pts[0]) {
					ganador = 1;
				} else {
					if (pts[0] == pts[1]) {
						ganador = -1;
					}
				}
			}
			// ultimo becomes the lowest-sum player on the winning team, or across all players on a
			// tie, with the earlier seat winning ties. For example, team 0 hands of 12 and 7 pick
			// the player holding 7.
			int min = 1000, p;
			for (Player player : (List<Player>) this.jugadores) {
				if (ganador == -1 || ((Team) this.equipos.get(ganador)).hasPlayer(player)) {
					p = player.getHand().getSum();
					if (p < min) {
						min = p;
						ultimo = player;
					}
				}
			}
		}
		// With contarTodos the winner scores every hand's pips, its own included; otherwise it
		// scores only the losers' pips. A tie scores 0.
		int p = 0;
		if (ganador != -1) {
			for (Player player : (List<Player>) this.jugadores) {
				if ((this.contarTodos) || (!((Team) this.equipos.get(ganador)).hasPlayer(player))) {
					p += player.getHand().getSum();
				}
			}
		}
		// Hands are cleared before the listeners run, so a listener that starts the next deal from
		// onCierre begins with empty hands.
		for (Player player : (List<Player>) this.jugadores) {
			player.getHand().clear();
		}
		for (EventoListener listener : (List<EventoListener>) this.oyentes) {
			listener.onCierre(fichas, p, ganador, ultimo, this.bloqueada);
		}
	}
	
	public void repartir() {
		List fichas = new ArrayList();
		for (int i = 0; i < 7; i++) {
			for (int j = i; j < 7; j++) { fichas.add(new Tile(i, j)); }
		}
		Collections.shuffle(fichas);
		
		// Dealing starts at the seat after primerJugador. After one full lap jugadorActual is back
		// at that seat, which then plays first in a normal deal.
		this.jugadorActual = siguiente(this.primerJugador);
		for (int j = 0; j < jugadores.size(); j++) {
			// Seven tiles each, so four players take all 28 tiles.
			for (int i = 0; i < 7; i++) { this.jugadorActual.addPiece((Tile)fichas.remove(0)); }
			this.jugadorActual = siguiente(this.jugadorActual);
		}
		
		List[] manos = new List[this.jugadores.size()];
		for (int i = 0; i < this.jugadores.size(); i++) {
			manos[i] = ((Player) this.jugadores.get(i)).getHand().getCards();
		}
		for (EventoListener listener : (List<EventoListener>) this.oyentes) {
			listener.onManos(manos);
		}
		
		// An individual deal calls play for every player in seat order, instead of giving the turn
		// to a single player.
		if (this.repartoIndividual){
			for (Player player : (List<Player>) this.jugadores) {
				player.play(this, this.tablero);
			}
		} else {
			this.jugadorActual.play(this, this.tablero, this.fichasPorJugador, this.jugadores);
		}
	}
	
	public void addListener(EventoListener listener) {
		this.oyentes.add(listener);
	}
	
	@Override
	public void onJugada(Move movimiento) {
		this.tablero.playMove(movimiento);
		this.jugadorActual = movimiento.getPlayer();

		for (EventoListener listener : (List<EventoListener>) this.oyentes) {
			listener.onJugadaFicha(movimiento.getPiece(), movimiento.isAtStart(), movimiento.getScore(), this.jugadores.indexOf(movimiento.getPlayer()), this.tablero.toString());
		}

		// An empty hand ends the round with that player's team winning. A locked board first
		// reports the team pip sums through onPuntuacion and then closes with no player. Otherwise
		// the turn moves to the next seat.
		if (movimiento.getPlayer().hasEmptyHand()) { this.cerrarMano(movimiento.getPlayer()); } else {
			if (this.tablero.isLocked()) {
				this.bloqueada = true;
				int[] pts = new int[2];
				for (int i = 0; i < 2; i++) {
					for (Player player : (List<Player>) ((Team) this.equipos.get(i)).getPlayers()) {
						pts[i] += player.getHand().getSum();
					}
				}
				for (EventoListener listener : (List<EventoListener>) this.oyentes) {
					listener.onPuntuacion(pts);
				}
				this.cerrarMano(null);
			} else {
				this.jugadorActual = siguiente(this.jugadorActual);
				this.jugadorActual.play(this, this.tablero, this.fichasPorJugador, this.jugadores);
			}
		}
	}
	
	@Override
	public void onJugador(Player jugador) {
		// Records the board's current tile count for this player in fichasPorJugador.
		int lado = this.tablero.getTileCount();
		((List)this.fichasPorJugador.get(jugador)).add(lado);

		// Listeners receive this player's seat and the seat with the fewest tiles, searched
		// starting from the next seat.
		Player primero = jugadorConMenosFichas(siguiente(jugador));

		this.jugadorActual = jugador;
		for (EventoListener listener : (List<EventoListener>) this.oyentes) {
			listener.onPosicion(this.jugadores.indexOf(jugador), this.jugadores.indexOf(primero));
		}

		this.jugadorActual = siguiente(this.jugadorActual);
		this.jugadorActual.play(this, this.tablero, this.fichasPorJugador, this.jugadores);
	}
}
