package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import domino.ritajgame.R;
import domino.ritajgame.board.FichaView;

import domino.ritajgame.model2.Tile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DominoGameTest {

	@Test
	public void aWholeGameIsPlayedToItsEndWithThePlayerDraggingTiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("DominoConfigFILE", 0).edit().putInt("rapidez", 20).putInt("puntos", 50).commit();
		DominoActivity game = Robolectric.buildActivity(DominoActivity.class).setup().get();
		GameDriver.loadSounds(game);

		int rounds = 0, playerMoves = 0;
		AlertDialog end = null;
		for (int step = 0; step < 20000 && end == null; step++) {
			GameDriver.idle(50);
			AlertDialog dialog = GameDriver.dialog();
			if (dialog != null) {
				String title = String.valueOf(GameDriver.title(dialog));
				if (title.equals(game.getString(R.string.tit_fin_partida))) {
					end = dialog;
				} else {
					if (!title.equals(game.getString(R.string.titulo_cerrado))) {
						rounds++;
						checkTable(game);
						int[] scores = (int[]) GameDriver.field(game, "scores");
						GameDriver.ok(dialog);
						assertEquals(String.valueOf(scores[0]), game.playerScore.getText().toString());
						assertEquals(String.valueOf(scores[1]), game.opponentScore.getText().toString());
					} else {
						GameDriver.ok(dialog);
					}
				}
				continue;
			}
			FichaView tile = GameDriver.playableTile(game);
			if (tile != null) {
				GameDriver.dragToTable(game, tile, 10, 10);
				playerMoves++;
			}
		}
		assertTrue("the game-over dialog shows", end != null);
		assertTrue(playerMoves > 0);

		GameDataStore stats = new GameDataStore();
		stats.load(game);
		assertEquals(1, stats.level2Won + stats.level2Lost);
		assertEquals(rounds, stats.round1Won + stats.round1Lost + stats.round1Tied + stats.round2Won + stats.round2Lost
				+ stats.round2Tied + stats.round3Won + stats.round3Lost + stats.round3Tied + stats.round4Won
				+ stats.round4Lost + stats.round4Tied);
		GameDriver.ok(end);
		assertTrue(game.isFinishing());
	}

	/** The table is one chain, and with the tiles left in the hands it makes the whole set. */
	static void checkTable(DominoActivity game) throws Exception {
		List table = (List) GameDriver.field(game.board, "tiles");
		Set<String> all = new HashSet<>();
		Tile previous = null;
		for (Object view : table) {
			Tile tile = ((FichaView) view).getFicha();
			if (previous != null) assertTrue(previous + " " + tile, previous.hasValue(tile.getHigh()) || previous.hasValue(tile.getLow()));
			previous = tile;
			all.add(tile.toString());
		}
		int count = table.size();
		for (int seat = 0; seat < 4; seat++) {
			List hand = (List) GameDriver.field(game.hands[seat], seat == 0 ? "hand" : "pieces");
			for (Object tile : hand) all.add(tile.toString());
			count += hand.size();
		}
		assertEquals(28, count);
		assertEquals(28, all.size());
	}
}
