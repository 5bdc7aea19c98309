/*
 * Robolectric tests that run DominoActivity through GameDriver. GameDriver advances the simulated
 * clock, answers dialogs and drags the player's tiles. One test plays a whole game to its end, one
 * changes speed and sound in the in-game settings, one quits with the back key, and one stops
 * after a round and then resumes or drops the saved game from the menu. The results are read from
 * DominoConfigFILE, DominoSaveGameFILE and GameDataStore, and private fields are read by
 * reflection.
 */
package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import domino.ritajgame.R;
import domino.ritajgame.board.FichaView;

import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.Configuracion;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DominoGameTest {

	@Test
	public void aWholeGameIsPlayedToItsEndWithThePlayerDraggingTiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A fast speed and a 50 point target keep the game short; commit writes the values before
		// the activity is built and reads them.
		context.getSharedPreferences("DominoConfigFILE", 0).edit().putInt("rapidez", 20).putInt("puntos", 50).commit();
		DominoActivity game = Robolectric.buildActivity(DominoActivity.class).setup().get();
		// The shadow SoundPool reports no loads by itself, so every sound is marked loaded by
		// hand.
		GameDriver.loadSounds(game);

		int rounds = 0, playerMoves = 0;
		AlertDialog end = null;
		// The loop runs at most 20000 steps of 50 ms, which is 1000 simulated seconds, and it
		// stops early once the game-over dialog shows.
		for (int step = 0; step < 20000 && end == null; step++) {
			GameDriver.idle(50);
			// An open dialog is handled before any tile is moved. The game-over title ends the
			// loop, a titulo_cerrado dialog is only dismissed, and any other dialog counts as a
			// finished round.
			AlertDialog dialog = GameDriver.dialog();
			if (dialog != null) {
				String title = String.valueOf(GameDriver.title(dialog));
				if (title.equals(game.getString(R.string.tit_fin_partida))) {
					end = dialog;
				} else {
					if (!title.equals(game.getString(R.string.titulo_cerrado))) {
						rounds++;
						// The table is checked before OK, while the round's tiles still lie out.
						checkTable(game);
						// The scores are taken before OK, and after OK both score labels must show
						// exactly those numbers.
						int[] scores = (int[]) GameDriver.field(game, "scores");
						GameDriver.ok(dialog);
						assertEquals(String.valueOf(scores[0]), game.playerScore.getText().toString());
						assertEquals(String.valueOf(scores[1]), game.opponentScore.getText().toString());
					} else {
						GameDriver.ok(dialog);
					}
				}
				// No tile is dragged in a step that had a dialog.
				continue;
			}
			FichaView tile = GameDriver.playableTile(game);
			if (tile != null) {
				View table = game.findViewById(R.id.mesa);
				// Every view in the player's hand must lie fully inside the mesa bounds, checking
				// x, y, right edge and bottom edge.
				for (Object view : game.handLists[0]) {
					View each = (View) view;
					assertTrue("the player's tiles lie within the table", each.getX() >= 0 && each.getY() >= 0
							&& each.getX() + each.getWidth() <= table.getWidth() && each.getY() + each.getHeight() <= table.getHeight());
				}
				// The drop point (10, 10) is relative to tapete_view.
				GameDriver.dragToTable(game, tile, 10, 10);
				playerMoves++;
			}
		}
		assertTrue("the game-over dialog shows", end != null);
		assertTrue(playerMoves > 0);

		GameDataStore stats = new GameDataStore();
		stats.load(game);
		// The default seats give a level 2 game, so exactly one win or loss is recorded at that
		// level.
		assertEquals(1, stats.level2Won + stats.level2Lost);
		// Every counted round must appear once in the twelve per-round tallies, across rounds 1 to
		// 4 and won, lost or tied.
		assertEquals(rounds, stats.round1Won + stats.round1Lost + stats.round1Tied + stats.round2Won + stats.round2Lost
				+ stats.round2Tied + stats.round3Won + stats.round3Lost + stats.round3Tied + stats.round4Won
				+ stats.round4Lost + stats.round4Tied);
		GameDriver.ok(end);
		// OK on the game-over dialog closes the activity.
		assertTrue(game.isFinishing());
	}

	/** The table is one chain, and with the tiles left in the hands it makes the whole set. */
	static void checkTable(DominoActivity game) throws Exception {
		// The board's tiles field is read by reflection, in the order they lie on the table.
		List table = (List) GameDriver.field(game.board, "tiles");
		Set<String> all = new HashSet<>();
		Tile previous = null;
		for (Object view : table) {
			Tile tile = ((FichaView) view).getFicha();
			// Each tile must share at least one value with the tile before it.
			if (previous != null) assertTrue(previous + " " + tile, previous.hasValue(tile.getHigh()) || previous.hasValue(tile.getLow()));
			previous = tile;
			all.add(tile.toString());
		}
		// The count of 28 must hold both by count and by distinct toString. A duplicated tile
		// would pass the first check but fail the second.
		int count = table.size();
		for (int seat = 0; seat < 4; seat++) {
			// Seat 0 keeps its tiles in a field named hand, and the other seats in a field named
			// pieces.
			List hand = (List) GameDriver.field(game.hands[seat], seat == 0 ? "hand" : "pieces");
			for (Object tile : hand) all.add(tile.toString());
			count += hand.size();
		}
		assertEquals(28, count);
		assertEquals(28, all.size());
	}

	/**
	 * Builds the game, marks the sounds loaded and lets 20 simulated seconds pass so the work
	 * posted at the start runs before a test acts.
	 */
	static DominoActivity startGame() throws Exception {
		DominoActivity game = Robolectric.buildActivity(DominoActivity.class).setup().get();
		GameDriver.loadSounds(game);
		GameDriver.idle(20000);
		return game;
	}

	@Test
	public void theInGameSettingsPauseStoreAndApplyTheSpeedAndSound() throws Exception {
		// A stored speed of 60 must show as bar progress 40, which is 100 minus 60.
		RuntimeEnvironment.getApplication().getSharedPreferences("DominoConfigFILE", 0).edit().putInt("rapidez", 60).commit();
		DominoActivity game = startGame();
		game.findViewById(R.id.boton_config).performClick();
		AlertDialog settings = GameDriver.dialog();
		// Opening the settings pauses the game until the dialog is confirmed.
		assertTrue(game.paused);
		assertEquals(40, game.speedBar.getProgress());
		// Progress 80 must be stored as rapidez 20. It must also give delayUnit 20 and a board
		// animDuration of 20 times bubbleDelay.
		game.speedBar.setProgress(80);
		game.soundButton.performClick();
		GameDriver.ok(settings);

		SharedPreferences stored = game.getSharedPreferences("DominoConfigFILE", 0);
		assertEquals(20, stored.getInt("rapidez", 0));
		assertFalse(stored.getBoolean("sonido", true));
		assertEquals(20, game.delayUnit);
		assertEquals(20 * game.bubbleDelay, GameDriver.field(game.board, "animDuration"));
		assertFalse(game.paused);

		// Play must go on after the settings close. Within 5 more seconds the table must hold more
		// tiles than before, whether or not the player had a tile to drag.
		int onTable = ((List) GameDriver.field(game.board, "tiles")).size();
		FichaView tile = GameDriver.playableTile(game);
		if (tile != null) GameDriver.dragToTable(game, tile, 10, 10);
		GameDriver.idle(5000);
		assertTrue(((List) GameDriver.field(game.board, "tiles")).size() > onTable);
	}

	@Test
	public void backAsksFirstAndQuittingCountsAnAbandonedGame() throws Exception {
		DominoActivity game = startGame();
		// The first back press shows a confirmation dialog. Its positive button keeps the game
		// running, and only the negative button quits.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameDriver.press(GameDriver.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameDriver.press(GameDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		GameDataStore stats = new GameDataStore();
		stats.load(game);
		// Quitting records an abandoned level 2 game, leaves the win streak at 0 and stores no
		// saved game.
		assertEquals(1, stats.level2Abandoned);
		assertEquals(0, stats.winStreak);
		assertFalse(game.getSharedPreferences("DominoSaveGameFILE", 0).getBoolean("partida_grabada", true));
	}

	/** Plays until the first round with points has been scored, then leaves the screen. */
	static int[] stopAfterFirstRound() throws Exception {
		ActivityController<DominoActivity> controller = Robolectric.buildActivity(DominoActivity.class).setup();
		DominoActivity game = controller.get();
		GameDriver.loadSounds(game);
		int[] scores = (int[]) GameDriver.field(game, "scores");
		// The loop ends as soon as either side has points; each step either dismisses a dialog or
		// drags a playable tile.
		for (int step = 0; step < 20000 && scores[0] == 0 && scores[1] == 0; step++) {
			GameDriver.idle(50);
			AlertDialog dialog = GameDriver.dialog();
			FichaView tile = GameDriver.playableTile(game);
			if (dialog != null) GameDriver.ok(dialog);
			else if (tile != null) GameDriver.dragToTable(game, tile, 10, 10);
		}
		// Play time adds up over pauses: two stretches of a second make two seconds.
		game.adTimestamp = new Date(System.currentTimeMillis() - 1000);
		// Each pause adds the time since adTimestamp to pausedMs. Two gaps of 1000 ms must
		// therefore give at least 2000, and the check allows 500 ms for the test's own running
		// time.
		controller.pause().resume();
		game.adTimestamp = new Date(System.currentTimeMillis() - 1000);
		// Stopping the screen is what leaves the save file written, as the caller checks.
		controller.pause().stop();
		assertTrue(String.valueOf(game.pausedMs), game.pausedMs >= 2000 && game.pausedMs < 2500);
		// A copy is returned so that later changes to the game's live array cannot alter the
		// expected values.
		return scores.clone();
	}

	@Test
	public void aStoppedGameIsOfferedAtTheNextStartAndResumedOrDropped() throws Exception {
		// Manolito (level 2) on the right makes the game's level 3.
		RuntimeEnvironment.getApplication().getSharedPreferences("DominoConfigFILE", 0).edit().putString("jugador_1", "Manolito").commit();
		// The returned scores are what the save file and the resumed game must both show.
		int[] scores = stopAfterFirstRound();
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("DominoSaveGameFILE", 0);
		assertTrue(saved.getBoolean("partida_grabada", false));
		assertEquals(scores[0], saved.getInt("puntos_buenos", -1));
		assertEquals(scores[1], saved.getInt("puntos_malos", -1));
		int hand = saved.getInt("mano", -1);

		InicioActivity menu = Robolectric.buildActivity(InicioActivity.class).setup().get();
		// The menu offers the saved game in a dialog, and its negative button resumes it by
		// starting DominoActivity.
		GameDriver.idle(100);
		GameDriver.press(GameDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent resume = shadowOf(menu).getNextStartedActivity();
		assertEquals(DominoActivity.class.getName(), resume.getComponent().getClassName());

		// The game built from that intent must restore both scores and the saved hand turn.
		DominoActivity game = Robolectric.buildActivity(DominoActivity.class, resume).setup().get();
		GameDriver.loadSounds(game);
		GameDriver.idle(100);
		assertEquals(String.valueOf(scores[0]), game.playerScore.getText().toString());
		assertEquals(String.valueOf(scores[1]), game.opponentScore.getText().toString());
		assertEquals(hand, GameDriver.field(game, "handTurn"));

		// The offer normally comes in a new process, where the shared settings are the defaults.
		Field shared = Configuracion.class.getDeclaredField("instancia");
		// Clearing the static field makes the next Configuracion read the settings again, as a
		// fresh process would.
		shared.setAccessible(true);
		shared.set(null, null);
		menu = Robolectric.buildActivity(InicioActivity.class).setup().get();
		GameDriver.idle(100);
		// This time OK on the offer drops the saved game. The flag is cleared and the drop is
		// counted as an abandoned level 3 game, the level the stopped game had.
		GameDriver.ok(GameDriver.dialog());
		assertFalse(saved.getBoolean("partida_grabada", true));
		GameDataStore stats = new GameDataStore();
		stats.load(menu);
		assertEquals(1, stats.level3Abandoned);
		// The wait screen is hidden once the offer has been answered.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
	}
}
