/*
 * Shows the selected tile again when finishDrop posts this after a drag without a drop.
 */
package domino.ritajgame.board;

import android.view.View;

class ShowSelectedTile implements Runnable {
	final PlayerHandLayout owner;

	ShowSelectedTile(PlayerHandLayout playerHandLayout) {
		owner = playerHandLayout;
		
	}

	@Override
	public void run() {
		owner.selectedView.setVisibility(View.VISIBLE);
	}
}
