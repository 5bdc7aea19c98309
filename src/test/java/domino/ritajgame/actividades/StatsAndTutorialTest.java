/*
 * Exercises the statistics and tutorial screens under Robolectric. The statistics test saves a
 * GameDataStore with known counts and then opens EstadActivity, which shows what is stored. It
 * reads the screen's table through rows() as "label|value" strings and slices it into sections by
 * their title rows to check the counts, percentages and per-round averages. It then confirms a
 * reset through the dialog, checks both the screen and the store, and closes the screen with its
 * button and with the back key. The tutorial test steps right through five pages and back,
 * checking each title and which arrow is enabled, then leaves with the home button.
 */
package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import domino.ritajgame.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StatsAndTutorialTest {

	/** Each row of the table as "name|value". */
	static List<String> rows(EstadActivity screen) {
		TableLayout table = screen.findViewById(R.id.tabla_estad);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// The label is trimmed but the value is not, so assertions must match the value text
			// exactly, including the two spaces before a percentage.
			String text = ((TextView) row.getChildAt(0)).getText().toString().trim();
			// Title rows have a single cell and stay as the bare title, which the test finds with
			// indexOf to bound each section.
			if (row.getChildCount() > 1) text += "|" + ((TextView) row.getChildAt(1)).getText();
			rows.add(text);
		}
		return rows;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
	public void theStatisticsShowTheStoredGamesAndRoundsAndResetClearsThem() {
		Context context = RuntimeEnvironment.getApplication();
		GameDataStore played = new GameDataStore();
		played.level2Won = 2;
		played.level2Lost = 1;
		played.level5Abandoned = 1;
		played.round1Won = 3;
		played.round3Lost = 1;
		played.dominoOwn = 3;
		played.pointsOwn = 90;
		played.closedThem = 1;
		played.pointsClosedThem = 12;
		played.bestScore = 40;
		// Saved before the activity is built, since the screen shows what is stored when it
		// starts.
		played.save(context);

		EstadActivity screen = Robolectric.buildActivity(EstadActivity.class).setup().get();
		TableLayout table = screen.findViewById(R.id.tabla_estad);
		// Native graphics give the text real widths, so each value cell must end inside the table;
		// title rows have no second cell and are skipped.
		for (int i = 0; i < table.getChildCount(); i++) {
			View value = ((TableRow) table.getChildAt(i)).getChildAt(1);
			if (value != null) assertTrue("the values show whole", value.getRight() <= table.getWidth());
		}
		List<String> rows = rows(screen);
		String won = screen.getString(R.string.estads_partidas_ganadas);
		String lost = screen.getString(R.string.estads_partidas_perdidas);
		String abandoned = screen.getString(R.string.estads_partidas_abandonadas);
		String level = screen.getString(R.string.estads_tit_dif);
		// The games section runs from its title to the level 2 title. Its percentages are over all
		// games: 2 won + 1 lost + 1 abandoned = 4, so 2 gives 50% and 1 gives 25%.
		List<String> games = rows.subList(rows.indexOf(screen.getString(R.string.estads_tit_partidas)), rows.indexOf(level + " 2"));
		assertTrue(games.contains(won + "|2  (50%)"));
		assertTrue(games.contains(abandoned + "|1  (25%)"));
		// Level 2 counts only its own 3 games: 2/3 shows as 66.67% and 1/3 as 33.33%, rounded to
		// two decimals.
		List<String> level2 = rows.subList(rows.indexOf(level + " 2"), rows.indexOf(level + " 5"));
		assertTrue(level2.contains(won + "|2  (66.67%)"));
		assertTrue(level2.contains(lost + "|1  (33.33%)"));
		// A level with no stored games gets no section.
		assertFalse(rows.contains(level + " 3"));
		// Round 1 has 3 wins and no losses, so 100%. Round 3 gets a title because of its loss,
		// while round 2, with nothing stored, gets none.
		int hand1 = rows.indexOf(screen.getString(R.string.estads_tit_rondas_1));
		assertEquals(screen.getString(R.string.estads_rondas_ganadas) + "|3  (100%)", rows.get(hand1 + 1));
		assertTrue(rows.contains(screen.getString(R.string.estads_tit_rondas_3)));
		assertFalse(rows.contains(screen.getString(R.string.estads_tit_rondas_2)));
		// Over all rounds, 3 won and 1 lost give 75%.
		assertTrue(rows.contains(screen.getString(R.string.estads_rondas_gano) + "|3  (75%)"));
		// Averages divide by the rounds behind them: 90 points over 3 dominoes is 30 a round, and
		// 12 points over 1 closing is 12.
		assertTrue(rows.contains(screen.getString(R.string.estads_puntos_gano) + "|90  (30/" + screen.getString(R.string.estads_ronda) + ")"));
		assertTrue(rows.contains(screen.getString(R.string.estads_puntos_cierre_ellos) + "|12  (12/" + screen.getString(R.string.estads_ronda) + ")"));

		screen.findViewById(R.id.boton_reset).performClick();
		// The reset is carried out by the dialog's negative button.
		GameDriver.press(GameDriver.dialog(), DialogInterface.BUTTON_NEGATIVE);
		rows = rows(screen);
		assertTrue(rows.contains(won + "|0"));
		assertFalse(rows.contains(level + " 2"));
		// Reloading the store shows that the reset was saved and that it keeps the best score.
		GameDataStore afterReset = new GameDataStore();
		afterReset.load(context);
		assertEquals(0, afterReset.level2Won);
		assertEquals(40, afterReset.bestScore);

		screen.findViewById(R.id.boton_volver).performClick();
		assertTrue(screen.isFinishing());
		// A fresh screen is built because the first one is already finishing; onKeyDown returns
		// true when the screen handles the back key.
		screen = Robolectric.buildActivity(EstadActivity.class).setup().get();
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theTutorialWalksItsFivePages() {
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		View left = tutorial.findViewById(R.id.boton_izquierda);
		View right = tutorial.findViewById(R.id.boton_derecha);
		TextView title = tutorial.findViewById(R.id.titulo_tutorial);
		TextView text = tutorial.findViewById(R.id.texto_tutorial);
		int[] titles = {R.string.titulo_tutorial_0, R.string.titulo_tutorial_1, R.string.titulo_tutorial_2,
				R.string.titulo_tutorial_3, R.string.titulo_tutorial_4};
		// On the first page only the right arrow works.
		assertFalse(left.isEnabled());
		assertTrue(right.isEnabled());
		for (int page = 1; page < 5; page++) {
			right.performClick();
			assertEquals(tutorial.getString(titles[page]), title.getText().toString());
			assertTrue("every page has its text", text.getText().length() > 0);
			assertTrue(left.isEnabled());
			// The right arrow turns off only on the last page, index 4.
			assertEquals(page < 4, right.isEnabled());
		}
		for (int page = 3; page >= 0; page--) {
			left.performClick();
			assertEquals(tutorial.getString(titles[page]), title.getText().toString());
			assertTrue(right.isEnabled());
			// Walking back, the left arrow turns off again on page 0.
			assertEquals(page > 0, left.isEnabled());
		}
		tutorial.findViewById(R.id.boton_casa).performClick();
		assertTrue(tutorial.isFinishing());
	}
}
