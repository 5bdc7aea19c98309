/*
 * Checks the three strategies, loaded by class name into StrategyPlayer, by letting seat 0 play
 * one turn. Turn seats the player beside three basic-strategy seats, pairs the partners and gives
 * every seat an empty pass list. It deals the test's hand to seat 0 and plays the turn with itself
 * as the listener, so the reported move is kept, while a pass throws and fails the test. board()
 * builds the table the turn sees by letting seats 1 to 3 play tiles at the right end in turn.
 */
package domino.ritajgame.jugadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.MovimientoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StrategyTest {

	static final String[] STRATEGIES = {"EstrategiaDominoBasica", "EstrategiaDominoMedia", "EstrategiaDominoPro"};

	/** Plays as Ronda asks a seat to play, and keeps the move reported. */
	static class Turn implements MovimientoListener {
		final List<Player> players = new ArrayList<>();
		final Map<Player, List> passes = new HashMap<>();
		Move played;

		Turn(StrategyPlayer self, String... hand) throws Exception {
			players.add(self);
			// These seats never play here; they only own the board's tiles and act as partners.
			for (int i = 1; i < 4; i++) players.add(new StrategyPlayer("J" + i, "domino.ritajgame.jugadores.EstrategiaDominoBasica"));
			for (int i = 0; i < 4; i++) {
				// (i + 2) % 4 pairs seat 0 with seat 2 and seat 1 with seat 3.
				players.get(i).setPartner(players.get((i + 2) % 4));
				passes.put(players.get(i), new ArrayList());
			}
			for (String tile : hand) self.addPiece(tile(tile));
		}

		Move play(Board board) {
			players.get(0).play(this, board, passes, players);
			return played;
		}

		@Override public void onJugada(Move move) { played = move; }
		@Override public void onJugador(Player player) { throw new AssertionError("passed"); }
	}

	static Tile tile(String text) {
		// "6-3" gives Tile(6, 3), taking the digits before and after the dash, so only single
		// digits work.
		return new Tile(text.charAt(0) - '0', text.charAt(2) - '0');
	}

	/** The table after the other seats, from seat 1 on, have played these tiles at the right end. */
	static Board board(Turn turn, String... tiles) {
		Board board = new Board();
		for (int i = 0; i < tiles.length; i++) {
			// The move takes the ends as they are before the tile is placed, -1 on an empty board.
			Move move = new Move(board.openEnd(true), board.openEnd(false));
			// i % 3 cycles the owners through seats 1, 2 and 3.
			move.place(tile(tiles[i]), false, turn.players.get(1 + i % 3));
			board.playMove(move);
		}
		return board;
	}

	@Test
	public void eachStrategyPlaysALegalMoveAndSignalsWhatItHoldsOfTheCoveredPip() throws Exception {
		for (String name : STRATEGIES) {
			StrategyPlayer self = new StrategyPlayer("J0", "domino.ritajgame.jugadores." + name);
			Turn turn = new Turn(self, "1-3", "1-1", "1-0", "6-3", "2-2", "0-0", "4-4");
			// 6-5 and then 5-1 at the right leave ends 6 and 1, so 1-3, 1-1, 1-0 and 6-3 can play
			// and the rest of the hand cannot.
			Board board = board(turn, "6-5", "5-1");
			List<String> legal = new ArrayList<>();
			// Legal moves and pip counts are taken before play, which removes the tile from the
			// hand.
			for (Object each : self.legalMoves(board)) legal.add(each.toString());
			int[] held = new int[7];
			for (int pip = 0; pip < 7; pip++) held[pip] = self.getHand().countWithValue(pip);
			Move move = turn.play(board);
			assertTrue(name, legal.contains(move.toString()));
			assertFalse(self.getHand().hasPiece(move.getPiece().getHigh(), move.getPiece().getLow()));
			// The score signals how many tiles held the covered pip: once gives 0, twice gives 1
			// and more gives 2. For example, covering the 6 with 6-3, the only tile with a 6, must
			// score 0.
			int covered = held[move.getEnd()];
			assertEquals(name, covered == 1 ? 0 : covered == 2 ? 1 : 2, move.getScore());

			StrategyPlayer single = new StrategyPlayer("J0", "domino.ritajgame.jugadores." + name);
			// On 6-4 only 4-3 fits, covering a 4 held once, so it scores 0.
			Turn forced = new Turn(single, "4-3", "2-2");
			Move only = forced.play(board(forced, "6-4"));
			assertEquals("4-3", only.getPiece().toString());
			assertEquals(0, only.getScore());
		}
	}

	@Test
	public void onAnEmptyBoardBasicAndMediumOpenWithTheBestRatedTile() throws Exception {
		for (String name : new String[] {"EstrategiaDominoBasica", "EstrategiaDominoMedia"}) {
			StrategyPlayer self = new StrategyPlayer("J0", "domino.ritajgame.jugadores." + name);
			// 5-5 rates 5 + 5 + 2 * 3 = 16, above every other tile.
			Move move = new Turn(self, "5-5", "5-1", "5-2", "3-0", "4-0").play(new Board());
			assertEquals(name, "5-5", move.getPiece().toString());
			// An opening covers no end and carries score 0 for both strategies.
			assertEquals(0, move.getScore());
		}
	}

	@Test
	public void theProStrategyKeepsAPipHeldOnSixTilesWithItsDouble() throws Exception {
		StrategyPlayer self = new StrategyPlayer("J0", "domino.ritajgame.jugadores.EstrategiaDominoPro");
		// Holding six tiles with a 3, the double among them, Pro keeps them and opens with 6-1
		// instead, and this opening carries score 1.
		Move move = new Turn(self, "3-3", "3-0", "3-1", "3-2", "3-4", "3-5", "6-1").play(new Board());
		assertEquals("6-1", move.getPiece().toString());
		assertEquals(1, move.getScore());
	}
}
