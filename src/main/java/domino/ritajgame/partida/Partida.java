/*
 * Runs a match between the seated players and turns each game event into a Payload on a queue that
 * a consumer drains with siguienteAccion. Players must be added with anadirJugador first.
 * iniciarPartida and continuarPartida act only when the seat count matches the configuration; they
 * then build the teams, enqueue a Pool and start a Ronda. Each Ronda reports back through the
 * EventoListener methods. onCierre adds the round points and enqueues the board result. It then
 * either ends the match with a Hand payload once a team reaches the target, or picks the next
 * starter and deals again.
 */
package domino.ritajgame.partida;

import domino.ritajgame.jugadores.MoveListener;
import domino.ritajgame.jugadores.Player;
import domino.ritajgame.jugadores.Team;
import domino.ritajgame.jugadores.TurnManager;
import domino.ritajgame.model.AccionManos;
import domino.ritajgame.model.Hand;
import domino.ritajgame.model.Move;
import domino.ritajgame.model.Pair;
import domino.ritajgame.model.Payload;
import domino.ritajgame.model.Pool;
import domino.ritajgame.model.Round;
import domino.ritajgame.model.Scores;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Partida implements EventoListener, TurnManager {
	
	private boolean partidaNueva;
	private boolean jugarEnParejas;
	private boolean sentidoHorario;
	private List jugadoresMesa;
	private int puntosObjetivo;
	private List equipos;
	private int[] puntos;
	private Player jugadorActual;
	/**
	 * An unbounded LinkedBlockingQueue, so put never waits for space. siguienteAccion polls it and
	 * gets null when it is empty.
	 */
	private BlockingQueue colaAcciones;
	
	public Partida(boolean jugarEnParejas, boolean sentidoHorario){
		this.jugarEnParejas = jugarEnParejas;
		this.sentidoHorario = sentidoHorario;
		
		jugadoresMesa = new ArrayList();
		colaAcciones = new LinkedBlockingQueue();
	}
	
	private void repartir (boolean repartoIndividual){
		Ronda ronda = new Ronda(this.jugadoresMesa, jugadorActual, equipos, jugarEnParejas, repartoIndividual);
		ronda.addListener(this);
		ronda.repartir();
	}

	/**
	 * Players join teams round-robin by seat, so with two teams seats 0 and 2 form team 0 and
	 * seats 1 and 3 form team 1. The % 4 ties each partner to the player two seats ahead on a
	 * four-seat table.
	 */
	private void crearEquipos(String[] nombresEquipos) {
		this.equipos = new ArrayList();
		this.puntos = new int[nombresEquipos.length];
		for (int i = 0; i < nombresEquipos.length; i++) {
			this.equipos.add(new Team(nombresEquipos[i]));
			this.puntos[i] = 0;
		}
		for (int i = 0; i < this.jugadoresMesa.size(); i++) {
			((Team) this.equipos.get(i % nombresEquipos.length)).addPlayer((Player) this.jugadoresMesa.get(i));
		}
		
		for (int i = 0; i < this.jugadoresMesa.size(); i++) {
			((Player) this.jugadoresMesa.get(i)).setPartner((Player) this.jugadoresMesa.get((i+2) % 4));
		}
	}

	/**
	 * Like every other handler in this class, an InterruptedException retries the same call by
	 * recursion.
	 */
	private void encolarFinMano(int ganador) {
		try {
				colaAcciones.put(new Hand(this.puntos, ganador));
		} catch (InterruptedException e) {
			encolarFinMano(ganador);
		}
	}
	
	public Payload siguienteAccion(){
		return (Payload) colaAcciones.poll();
	}
	
	public void iniciarPartida(int puntosObjetivo){
		if (Configuracion.getInstancia().getNumJugadores() == this.jugadoresMesa.size()){
			this.partidaNueva = true;
			this.crearEquipos(Configuracion.getInstancia().getNombresEquipos());
			this.puntosObjetivo = puntosObjetivo;
			// Recreates the score array after crearEquipos, so a new match starts at zero.
			this.puntos = new int[this.equipos.size()];
			
			Random rnd = new Random();
			int posPrimero = rnd.nextInt(this.jugadoresMesa.size());
			this.jugadorActual = (Player)this.jugadoresMesa.get(posPrimero);
			
			try {
				colaAcciones.put(new Pool(this.jugadoresMesa, this.equipos, this.puntosObjetivo));
				// The first deal is individual: Ronda lets every player act, and onJugadaFicha
				// then fixes who is current.
				repartir(true);
			} catch (InterruptedException e) {
				iniciarPartida(puntosObjetivo);
			}
		}
	}

	@Override
	public void onPosicion(int primero, int ultimo) {
		try {
			colaAcciones.put(new Pair(primero, ultimo));
		} catch (InterruptedException e) {
			onPosicion(primero, ultimo);
		}
	}
	
	public void continuarPartida(int puntosObjetivo, int ganador, int[] puntosFinales){
		if (Configuracion.getInstancia().getNumJugadores() == this.jugadoresMesa.size()){
			this.partidaNueva = false;
			this.crearEquipos(Configuracion.getInstancia().getNombresEquipos());
			this.puntosObjetivo = puntosObjetivo;
			this.puntos = new int[this.equipos.size()];
			this.puntos[0] = puntosFinales[0];
			this.puntos[1] = puntosFinales[1];
			
			// The seat before ganador starts. For example, ganador 0 gives seat 3 and ganador 2
			// gives seat 1.
			int posPrimero = (ganador + 3) % 4;
			this.jugadorActual = (Player)this.jugadoresMesa.get(posPrimero);
			
			try {
				colaAcciones.put(new Pool(this.jugadoresMesa, this.equipos, this.puntosObjetivo));
				repartir(false);
			} catch (InterruptedException e) {
				continuarPartida(puntosObjetivo, ganador, puntosFinales);
			}
		}
	}

	@Override
	public void onJugadaFicha(Tile ficha, boolean inicial, int senal, int jugador, String miniatura) {
		try {
			colaAcciones.put(new Move(ficha, inicial, senal, jugador, miniatura));
			// Runs only on the first tile of a new match. It makes the seat before the player
			// current (seat 1 playing makes seat 0 current), then clears the flag so later tiles
			// leave jugadorActual alone.
			if (this.partidaNueva) {
				int posPrimero = (jugador + 3) % 4;
				
				this.jugadorActual = (Player)this.jugadoresMesa.get(posPrimero);
				this.partidaNueva = false;
			}
		} catch (InterruptedException e) {
			onJugadaFicha(ficha, inicial, senal, jugador, miniatura);
		}
	}

	@Override
	public void requestMove(MoveListener listener, List jugadas) {
		try {
			colaAcciones.put(new Round(listener, jugadas));
		} catch (InterruptedException e) {
			requestMove(listener, jugadas);
		}
	}

	public void anadirJugador(Player nuevoJugador){
		this.jugadoresMesa.add(nuevoJugador);
	}

	@Override
	public void onPuntuacion(int[] pts) {
		try {
			colaAcciones.put(new Scores(pts));
		} catch (InterruptedException e) {
			onPuntuacion(pts);
		}
	}

	@Override
	public void onManos(List[] fichas) {
		try {
			// Sends a copy of puntos, so later additions in onCierre don't change this payload.
			// The current player's seat index travels with the hands.
			this.colaAcciones.put(new AccionManos(fichas, Arrays.copyOf(puntos, puntos.length), jugadoresMesa.indexOf(jugadorActual)));
		} catch (InterruptedException e) {
			onManos(fichas);
		}
	}

	@Override
	public void onCierre(List[] fichas, int rondaPuntos, int ganador, Player player, boolean bloqueada) {

		try {
			// A ganador of -1 is a tie and adds no points. Otherwise the points are added before
			// the payload is built, so the payload already includes them.
			if (ganador != -1){
					puntos[ganador] += rondaPuntos;
			}
			colaAcciones.put(new domino.ritajgame.model.Board(fichas, rondaPuntos, ganador, Arrays.copyOf(puntos, puntos.length), bloqueada));
			// Reaching the target ends the match with a Hand payload, and no new deal follows.
			if ((ganador != -1) && (puntos[ganador] >= puntosObjetivo)) {
				encolarFinMano(ganador);
			} else {
				// Clockwise play moves the starter one seat forward from the current starter.
				// Otherwise the starter is the seat before the player Ronda reported.
				if (sentidoHorario){
					jugadorActual = siguienteJugador(jugadorActual);
				} else {
					jugadorActual = anteriorJugador(player);
				}
				repartir(false);
			}
		} catch (InterruptedException e) {
			// Only the put can be interrupted; the points are taken back so the retry adds them once.
			if (ganador != -1){
					puntos[ganador] -= rondaPuntos;
			}
			onCierre(fichas, rondaPuntos, ganador, player, bloqueada);
		}
	}
	
	public Player siguienteJugador(Player jugador) {
		int pos = this.jugadoresMesa.indexOf(jugador);
		return (Player) this.jugadoresMesa.get((pos+1) % this.jugadoresMesa.size());
	}
	
	public Player anteriorJugador(Player jugador) {
		int pos = this.jugadoresMesa.indexOf(jugador);
		// Adding 3 mod 4 steps one seat back on a four-seat table, so seat 0 gives seat 3.
		return (Player) this.jugadoresMesa.get((pos+3) % this.jugadoresMesa.size());
	}
}
