/*
 * Shows the dropped tile again once the view's message queue runs this after ACTION_DROP.
 */
package domino.ritajgame.board;

import android.view.View;

class ShowDroppedTile implements Runnable {
	final DragEventListener owner;

	ShowDroppedTile(DragEventListener dragEventListener) {
		owner = dragEventListener;
	}

	@Override
	public void run() {
		owner.owner.selectedView.setVisibility(View.VISIBLE);
	}
}
