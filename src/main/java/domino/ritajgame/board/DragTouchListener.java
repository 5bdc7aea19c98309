/*
 * Starts a drag when a playable hand tile is pressed: selectTile locks out the other tiles and the
 * view hides while its shadow moves. A release that reaches here without a drop shows the view
 * again and rebuilds the listeners.
 */
package domino.ritajgame.board;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
	final PlayerHandLayout owner;

	DragTouchListener(PlayerHandLayout playerHandLayout) {
		owner = playerHandLayout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean returnValue = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			owner.selectTile(v);
			View.DragShadowBuilder dsb = new View.DragShadowBuilder(v);
			v.startDrag(null, dsb, v, 0);
			v.clearAnimation();
			v.setVisibility(View.INVISIBLE);
			returnValue = true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Si deja caer sin enviar el evento drop
			v.clearAnimation();
			v.setVisibility(View.VISIBLE);
			// Every listener is cleared first so that enableDragging reattaches new ones only to
			// playable tiles.
			for (int i = 0; i < owner.tileViews.size(); i++) {
				FichaView fv = (FichaView) owner.tileViews.get(i);
				fv.setOnTouchListener(null);
			}
			owner.enableDragging();
			returnValue = true;
		}
		return returnValue;
	}
}
