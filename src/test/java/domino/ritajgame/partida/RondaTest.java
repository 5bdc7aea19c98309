/*
 * Tests Ronda, the round, with Mesa acting as both its turn manager and its event listener. Mesa
 * deals fixed hands to four InteractivePlayer seats, with seats 0 and 2 on one team and 1 and 3 on
 * the other. It records each event Ronda sends: the deal, the first tile, every pass, the pips
 * left in hand and the close. A test opens with open() and then calls play() for each seat Ronda
 * asks, so moves run in turn order, and a seat with no move passes without any action from the
 * test. passesOf() reads Ronda's private per-player map by reflection.
 */
package domino.ritajgame.partida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import domino.ritajgame.jugadores.InteractivePlayer;
import domino.ritajgame.jugadores.Move;
import domino.ritajgame.jugadores.MoveListener;
import domino.ritajgame.jugadores.Player;
import domino.ritajgame.jugadores.StrategyPlayer;
import domino.ritajgame.jugadores.Team;
import domino.ritajgame.jugadores.TurnManager;
import domino.ritajgame.model2.Tile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RondaTest {

	/** A round of four players whose hands and moves the test sets, as the game screen does. */
	static class Mesa implements TurnManager, EventoListener {
		final List<Player> players = new ArrayList<>();
		final List<Team> teams = new ArrayList<>();
		final Ronda ronda;
		/**
		 * The listener of the seat asked to move, and its offered moves, as set by requestMove.
		 */
		MoveListener waiting;
		List offered;
		final List<int[]> passes = new ArrayList<>();
		List[] dealt;
		Tile firstTile;
		int firstSeat = -1;
		/**
		 * -2 means no close yet, since a tie reports winner -1.
		 */
		int points = -2, winner = -2;
		Player reported;
		boolean blocked;
		int[] inHand;

		Mesa(boolean contarTodos, String... hands) {
			teams.add(new Team("Buenos"));
			teams.add(new Team("Malos"));
			for (int i = 0; i < 4; i++) {
				InteractivePlayer player = new InteractivePlayer("J" + i);
				player.setTurnManager(this);
				// Hands are tiles separated by spaces, such as "6-6 6-5".
				for (String tile : hands[i].split(" ")) player.addPiece(tile(tile));
				players.add(player);
				teams.get(i % 2).addPlayer(player);
			}
			ronda = new Ronda(players, players.get(3), teams, contarTodos, false);
			ronda.addListener(this);
		}

		static Tile tile(String text) {
			return new Tile(text.charAt(0) - '0', text.charAt(2) - '0');
		}

		void open(int seat, String text) {
			Player player = players.get(seat);
			// Ends -1, -1, as on an empty board. The tile leaves the hand here because this move
			// bypasses the offered list.
			Move move = new Move(-1, -1);
			move.place(tile(text), false, player);
			player.getHand().removePiece(move.getPiece());
			ronda.onJugada(move);
		}

		/** The player asked to move plays this tile at this end. */
		void play(String text, boolean atStart) {
			for (Object each : offered) {
				Move move = (Move) each;
				if (move.getPiece().toString().equals(tile(text).toString()) && move.isAtStart() == atStart) {
					// offered is cleared before acceptMove because Ronda may ask the next seat
					// inside that call and set a new list; clearing it afterwards would lose that
					// list.
					offered = null;
					waiting.acceptMove(move);
					return;
				}
			}
			throw new AssertionError(text + " is not offered");
		}

		List passesOf(int seat) throws Exception {
			Field f = Ronda.class.getDeclaredField("fichasPorJugador");
			f.setAccessible(true);
			// fichasPorJugador is private, so it is read by reflection and cast to Map.
			return (List) ((Map) f.get(ronda)).get(players.get(seat));
		}

		@Override public void requestMove(MoveListener listener, List moves) { waiting = listener; offered = moves; }
		@Override public void onManos(List[] fichas) { dealt = fichas; }
		@Override public void onCierre(List[] fichas, int rondaPuntos, int ganador, Player primero, boolean bloqueada) {
			points = rondaPuntos; winner = ganador; reported = primero; blocked = bloqueada;
		}
		@Override public void onPosicion(int primero, int ultimo) { passes.add(new int[] {primero, ultimo}); }
		@Override public void onJugadaFicha(Tile ficha, boolean inicial, int senal, int jugador, String miniatura) {
			if (firstTile == null) { firstTile = ficha; firstSeat = jugador; }
		}
		@Override public void onPuntuacion(int[] puntos) { inHand = puntos; }
	}

	@Test
	public void theWholeSetIsDealtSevenEachAndOnlyTheDoubleSixOpens() throws Exception {
		List<Player> players = new ArrayList<>();
		List<Team> teams = new ArrayList<>();
		teams.add(new Team("Buenos"));
		teams.add(new Team("Malos"));
		for (int i = 0; i < 4; i++) {
			players.add(new StrategyPlayer("J" + i, "domino.ritajgame.jugadores.EstrategiaDominoBasica"));
			teams.get(i % 2).addPlayer(players.get(i));
		}
		// This Mesa only records events; its hands of 0-0 are never used by the round.
		Mesa recorder = new Mesa(false, "0-0", "0-0", "0-0", "0-0");
		Ronda ronda = new Ronda(players, players.get(0), teams, false, true);
		ronda.addListener(recorder);
		// With its last argument true, Ronda deals and plays the opening itself.
		ronda.repartir();

		Set<String> tiles = new HashSet<>();
		int holder = -1;
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(7, recorder.dealt[seat].size());
			for (Object tile : recorder.dealt[seat]) {
				tiles.add(tile.toString());
				if (tile.toString().equals("6-6")) holder = seat;
			}
		}
		// 28 different tiles, seven to each seat, make up the whole set.
		assertEquals(28, tiles.size());
		assertEquals("6-6", recorder.firstTile.toString());
		assertEquals(holder, recorder.firstSeat);
	}

	@Test
	public void aPlayerWithNoMovePassesAndADominoWinsTheRivalsHandsOrAllFour() throws Exception {
		for (boolean contarTodos : new boolean[] {false, true}) {
			Mesa mesa = new Mesa(contarTodos, "6-6 6-5", "0-0 1-1", "6-4 2-2", "4-3 0-1");
			// Seat 0 opens with 6-6 and keeps 6-5; seat 1 holds no six.
			mesa.open(0, "6-6");
			// Seat 1 holds no six: it passes with one tile on the board, and seat 0 holds fewest.
			assertEquals(1, mesa.passes.size());
			assertEquals(1, mesa.passes.get(0)[0]);
			assertEquals(0, mesa.passes.get(0)[1]);
			assertEquals(List.of(1), mesa.passesOf(1));
			assertSame(mesa.players.get(2), ((Move) mesa.offered.get(0)).getPlayer());
			mesa.play("6-4", false);
			mesa.play("4-3", false);
			// 6-4 and 4-3 at the right leave ends 6 and 3, so seat 0 plays 6-5 at the start and
			// empties its hand: a domino for side 0.
			mesa.play("6-5", true);
			assertEquals(0, mesa.winner);
			assertFalse(mesa.blocked);
			assertSame(mesa.players.get(0), mesa.reported);
			// The rivals hold 0-0, 1-1 and 0-1, so 2 + 1 = 3 pips. Counting all four seats adds
			// seat 2's 2-2, giving 3 + 4 = 7.
			assertEquals(contarTodos ? 2 + 1 + 4 : 2 + 1, mesa.points);
			// Even seat 1, which still held tiles, ends with an empty hand after the close.
			for (Player player : mesa.players) assertTrue(player.hasEmptyHand());
		}
	}

	/** Ten tiles that leave six at both ends with all seven sixes on the board. */
	static Mesa blockedRound(String left0, String left1, String left2, String left3) {
		// Each seat keeps only the given last tile. After the opening, seats 1 to 3 extend the
		// start back to 6, and then the seats in turn play 6-2, 2-3, 3-6, 6-4 and 4-5 at the
		// right.
		Mesa mesa = new Mesa(false, "6-6 6-2 4-5 " + left0, "6-1 2-3 5-6 " + left1, "1-0 3-6 " + left2, "0-6 6-4 " + left3);
		mesa.open(0, "6-6");
		mesa.play("6-1", true);
		mesa.play("1-0", true);
		mesa.play("0-6", true);
		mesa.play("6-2", false);
		mesa.play("2-3", false);
		mesa.play("3-6", false);
		mesa.play("6-4", false);
		mesa.play("4-5", false);
		// The ends are 6 and 5 with one six still out, so the round stays open.
		assertEquals(-2, mesa.winner);
		// 5-6 puts the seventh six down with a 6 at both ends, so no tile can play.
		mesa.play("5-6", false);
		return mesa;
	}

	@Test
	public void aBlockedRoundGoesToTheLowerHandsAndATieToNobody() {
		Mesa mesa = blockedRound("0-0", "5-5", "1-1", "4-4");
		assertTrue(mesa.blocked);
		// Side 0 holds 0-0 and 1-1, 0 + 2 = 2; side 1 holds 5-5 and 4-4, 10 + 8 = 18.
		assertEquals(2, mesa.inHand[0]);
		assertEquals(18, mesa.inHand[1]);
		assertEquals(0, mesa.winner);
		// The lower side wins the other side's 18 pips.
		assertEquals(18, mesa.points);
		// Seat 0, with 0 pips, is the lowest of the winning side.
		assertSame(mesa.players.get(0), mesa.reported);
		// No seat is asked to move after the close.
		assertNull(mesa.offered);

		Mesa tie = blockedRound("0-2", "0-0", "1-1", "0-4");
		assertTrue(tie.blocked);
		// 0-2 and 1-1 make 4 against 0-0 and 0-4, also 4: a tie, worth 0.
		assertEquals(-1, tie.winner);
		assertEquals(0, tie.points);
		// On a tie the lowest hand of all four is reported.
		assertSame(tie.players.get(1), tie.reported);
	}
}
