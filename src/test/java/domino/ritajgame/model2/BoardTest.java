/*
 * Checks the model2 Board: tiles played at either end, a tile refused because it matches neither
 * end, the open ends, the board's string, the pip total and count, the ends recorded for each
 * place, and the end suggestions. move() builds each Move from the ends the board has at that
 * moment and places the tile with no player, so it must be called just before playMove.
 */
package domino.ritajgame.model2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import domino.ritajgame.jugadores.Move;

import org.junit.Test;

public class BoardTest {

	static Move move(Board board, int high, int low, boolean atStart) {
		Move move = new Move(board.openEnd(true), board.openEnd(false));
		move.place(new Tile(high, low), atStart, null);
		return move;
	}

	@Test
	public void tilesArePlayedAtEitherEndAndTheBoardAnswersFromItsEnds() {
		Board board = new Board();
		assertEquals(-1, board.openEnd(true));
		assertTrue(board.canPlay(new Tile(3, 1), true));
		// An empty board has no ends, so every neighbor is -1.
		assertArrayEquals(new int[] {-1, -1}, board.getNeighbors(0));

		assertTrue(board.playMove(move(board, 6, 4, false)));
		assertEquals(6, board.openEnd(true));
		assertEquals(4, board.openEnd(false));
		assertTrue(board.playMove(move(board, 4, 2, false)));
		assertTrue(board.playMove(move(board, 6, 6, true)));
		// 5-3 matches neither 6 nor 2, so it is refused and the board keeps 3 tiles.
		assertFalse(board.playMove(move(board, 5, 3, true)));
		assertEquals(3, board.getTileCount());
		assertEquals(6, board.openEnd(true));
		assertEquals(2, board.openEnd(false));
		assertEquals("6-6:6-4:4-2", board.toString());
		// The ends list holds both halves of each tile: the pips on the table.
		assertEquals(6 + 4 + 4 + 2 + 6 + 6, board.getTotal());
		assertEquals(3, board.countValue(6) + board.countValue(2));

		// A middle place gives the ends the board had when that tile was played.
		assertArrayEquals(new int[] {6, 4}, board.getNeighbors(1));
		assertArrayEquals(new int[] {6, 2}, board.getNeighbors(3));

		Suggestion right = board.suggest(false);
		assertEquals(2, right.getRemaining());
		assertEquals(1, right.getPosition());
		// A double played at the start does not count: the opening stands for that end.
		Suggestion left = board.suggest(true);
		assertEquals(6, left.getRemaining());
		assertEquals(2, left.getPosition());
		assertFalse(board.isLocked());
	}
}
