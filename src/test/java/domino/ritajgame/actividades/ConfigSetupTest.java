/*
 * Robolectric test that drives ConfigActivity through its controls: it swaps the right opponent,
 * lowers the points target, turns the sound off, moves the speed bar and picks a start rule. It
 * then checks three things. The choices must land in the DominoConfigFILE preferences,
 * DominoActivity must start with the ad-free extra carried over, and a Configuracion read back
 * from the same preferences must report the chosen values.
 */
package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import domino.ritajgame.R;
import domino.ritajgame.partida.Configuracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSetupTest {

	@Test
	public void theChoicesAreStoredAndTheGameStartsWithThem() {
		// The ad-free extra given to the set-up screen must reach the game intent unchanged, which
		// is checked once play is pressed.
		Intent fromMenu = new Intent().putExtra("domino.ritajgame.sin_anuncios", true);
		ConfigActivity setup = Robolectric.buildActivity(ConfigActivity.class, fromMenu).setup().get();
		TextView difficulty = setup.findViewById(R.id.texto_dificultad);
		// With the default seats the difficulty text shows 2.
		assertTrue(difficulty.getText().toString().contains("2"));

		// Jero (level 1) gives way to the only name no seat uses: Manolito, level 2.
		setup.findViewById(R.id.avatar_derecho).performClick();
		assertEquals("Manolito", ((TextView) setup.findViewById(R.id.nombre_derecho)).getText().toString());
		assertEquals(View.VISIBLE, setup.findViewById(R.id.estrella_derecho_2).getVisibility());
		assertEquals(View.INVISIBLE, setup.findViewById(R.id.estrella_derecho_3).getVisibility());
		assertTrue(difficulty.getText().toString().contains("3"));
		setup.findViewById(R.id.avatar_jugador).performClick();

		// 100 down to the minimum of 50 in steps of 25; there minus is disabled.
		View minus = setup.findViewById(R.id.boton_puntos_menos);
		// Two clicks of 25 each take the default 100 points to 75 and then to 50.
		minus.performClick();
		minus.performClick();
		assertEquals("50", ((TextView) setup.findViewById(R.id.puntos)).getText().toString());
		assertFalse(minus.isEnabled());
		assertTrue(setup.findViewById(R.id.boton_puntos_mas).isEnabled());

		setup.findViewById(R.id.sonido).performClick();
		((SeekBar) setup.findViewById(R.id.rapidez)).setProgress(70);
		((Spinner) setup.findViewById(R.id.reglas_salida)).setSelection(1);
		// By now the bar at 70 is stored as rapidez 30, because the stored speed is 100 minus the
		// bar's progress. The sound click is stored as false and spinner item 1 as salida_normal
		// false.
		setup.findViewById(R.id.boton_jugar).performClick();

		// Mode 0 is a private file, the same one that Configuracion reads back later in this test.
		SharedPreferences stored = setup.getSharedPreferences("DominoConfigFILE", 0);
		assertEquals("Manolito", stored.getString("jugador_1", null));
		assertFalse(stored.getBoolean("humano_chica", true));
		assertEquals(50, stored.getInt("puntos", 0));
		assertEquals(30, stored.getInt("rapidez", 0));
		assertFalse(stored.getBoolean("sonido", true));
		assertFalse(stored.getBoolean("salida_normal", true));
		// The shadow records intents instead of launching them, so the started game is read back
		// from it.
		Intent started = shadowOf(setup).getNextStartedActivity();
		assertEquals(DominoActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("domino.ritajgame.sin_anuncios", false));
		// Pressing play also finishes the set-up screen.
		assertTrue(setup.isFinishing());

		// The level 2 Manolito in seat 1 maps to EstrategiaDominoMedia, while seat 2 maps to
		// EstrategiaDominoPro, and the total difficulty matches the 3 shown on screen.
		Configuracion config = new Configuracion(setup);
		assertEquals("Jugador", config.getNombre(0));
		assertEquals("Manolito", config.getNombre(1));
		assertEquals("domino.ritajgame.jugadores.EstrategiaDominoMedia", config.getEstrategia(1));
		assertEquals("domino.ritajgame.jugadores.EstrategiaDominoPro", config.getEstrategia(2));
		assertEquals(3, config.getDificultadTotal());
		assertEquals(50, config.getPuntosObjetivo());
		assertEquals(30, config.getRapidez());
		assertFalse(config.isSonido());
		// The scoring choice was never touched, so it keeps its default of true.
		assertTrue(config.isPuntuacionNormal());
		assertFalse(config.isSalidaNormal());
	}
}
