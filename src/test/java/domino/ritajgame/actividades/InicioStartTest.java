/*
 * Robolectric test that starts InicioActivity, runs its queued work and prints each visible button
 * under the boton_jugar parent as enabled or not. It checks that the wait screen is hidden, that
 * every visible button is enabled, and that the sign-in button shows while the sign-out button is
 * hidden.
 */
package domino.ritajgame.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import domino.ritajgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioStartTest {

	@Test
	public void menuUnlocksOnceSignInAndBillingHaveAnswered() {
		InicioActivity menu = Robolectric.buildActivity(InicioActivity.class).setup().get();
		// Idling the main looper runs every answer posted during start-up before the menu is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.boton_jugar).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			TextView view = (TextView) buttons.getChildAt(i);
			// Hidden buttons are neither printed nor checked.
			if (view.getVisibility() != View.VISIBLE) continue;
			System.out.println((view.isEnabled() ? "[x] " : "[ ] ") + view.getText());
			assertTrue(view.isEnabled());
		}
		assertEquals(View.VISIBLE, menu.findViewById(R.id.boton_signin).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.boton_signout).getVisibility());
	}
}
