/*
 * Reacts to drag events on the hand's drop target by reading and writing the owning
 * PlayerHandLayout's package fields. Entering darkens board tiles the selected piece cannot join,
 * leaving clears that, and a drop records the point, marks dropped and moves the selected view
 * there; finishDrop, called when the drag ends, reads those fields.
 */
package domino.ritajgame.board;

import android.view.DragEvent;
import android.view.View;

final class DragEventListener implements View.OnDragListener {
	final PlayerHandLayout owner;

	DragEventListener(PlayerHandLayout playerHandLayout) {
		owner = playerHandLayout;
	}
	
	@Override
	public boolean onDrag(View v, DragEvent ev) {
		switch (ev.getAction()) {
		case DragEvent.ACTION_DRAG_ENTERED:
			owner.board.highlightPlayable(owner.selectedView.getFicha());
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			owner.board.clearHighlights();
			owner.dragPos[0] = (int) ev.getX();
			owner.dragPos[1] = (int) ev.getY();
			break;
		case DragEvent.ACTION_DROP:
			owner.board.clearHighlights();
			owner.dragPos[0] = (int) ev.getX();
			owner.dragPos[1] = (int) ev.getY();
			owner.dropped = true;
			int[] pos = new int[2];
			owner.dropTarget.getLocationInWindow(pos);
			// Event coordinates are relative to the drop target, so adding its window location
			// puts dragPos in window coordinates.
			owner.dragPos[0] += pos[0];
			owner.dragPos[1] += pos[1];
			// Subtracting half the tile size makes the drop point the tile's centre rather than
			// its top-left corner.
			owner.dragPos[0] -= owner.tileWidth / 2;
			owner.dragPos[1] -= owner.tileHeight / 2;
			owner.selectedView.setX(owner.dragPos[0]);
			owner.selectedView.setY(owner.dragPos[1]);
			owner.selectedView.post(new ShowDroppedTile(this));
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			owner.board.clearHighlights();
			owner.finishDrop();
			break;
		}
		// Returning true for every action, including ACTION_DRAG_STARTED, keeps this listener
		// receiving the later events of the drag.
		return true;
	}
}
