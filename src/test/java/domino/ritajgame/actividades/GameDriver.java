/*
 * Test helper shared by the activity tests, made only of static methods on Robolectric shadows. It
 * advances the main looper's simulated clock and reads private fields by reflection. It also finds
 * a draggable tile in the player's hand, performs a touch and drag onto the table, and finds and
 * answers the dialog on screen.
 */
package domino.ritajgame.actividades;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import domino.ritajgame.R;
import domino.ritajgame.board.FichaView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does the host's part of a game on the table: sounds reporting loaded, the clock, and the
 * player's touch and drag events.
 */
class GameDriver {
	/**
	 * Every raw sound the game loads; loadSounds reports each of them as loaded.
	 */
	static final int[] SOUNDS = {R.raw.ficha1, R.raw.ficha2, R.raw.ficha3, R.raw.ficha4, R.raw.pase,
			R.raw.humano, R.raw.fin_ronda, R.raw.gana, R.raw.pierde};

	static Object field(Object target, String name) throws Exception {
		// getDeclaredField searches only the object's own class, not its superclasses, and throws
		// if the name is absent.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	static void loadSounds(DominoActivity game) throws Exception {
		SoundPool pool = (SoundPool) field(game, "soundPool");
		for (int sound : SOUNDS) shadowOf(pool).notifyResourceLoaded(sound, true);
	}

	static void idle(long ms) {
		// Advances the simulated clock by ms and runs every task on the main looper that falls due
		// in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A tile of the player's hand that can be dragged now, or null. */
	static FichaView playableTile(DominoActivity game) {
		for (Object view : game.handLists[0]) {
			// Only tiles that can be played carry a touch listener, so having one is what marks a
			// tile as draggable.
			if (shadowOf((View) view).getOnTouchListener() != null) return (FichaView) view;
		}
		return null;
	}

	/** Touches the tile, drops it on the table at (x, y) of the drop target and ends the drag. */
	static void dragToTable(DominoActivity game, FichaView tile, float x, float y) throws Exception {
		long now = SystemClock.uptimeMillis();
		// The touch lands at (5, 5), inside the tile, before the drop events are sent.
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		View table = game.findViewById(R.id.tapete_view);
		// A drop followed by a drag-ended event is sent straight to tapete_view, with no
		// drag-started event.
		table.dispatchDragEvent(drag(DragEvent.ACTION_DROP, x, y, tile));
		table.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, x, y, tile));
	}

	static DragEvent drag(int action, float x, float y, Object localState) throws Exception {
		// The 12-parameter DragEvent.obtain overload is reached by reflection. The tile travels as
		// the local state so the drop target can tell which tile arrived, and the result flag is
		// true only for the drop.
		for (Method m : DragEvent.class.getMethods()) {
			if (m.getName().equals("obtain") && m.getParameterCount() == 12) {
				return (DragEvent) m.invoke(null, action, x, y, 0f, 0f, 0, localState, null, null, null, null,
						action == DragEvent.ACTION_DROP);
			}
		}
		// Thrown when the running platform has no overload of that shape.
		throw new IllegalStateException("no DragEvent.obtain");
	}

	/** The dialog on screen, or null. */
	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be closed, so only one that is still showing is returned.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static CharSequence title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// One millisecond of idling runs whatever the click handler posted.
		idle(1);
	}

	static void ok(AlertDialog dialog) {
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
