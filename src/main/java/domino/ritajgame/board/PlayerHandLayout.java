/*
 * The hand listeners share state through package fields: selectedView, dragPos and dropped are
 * written by DragTouchListener and DragEventListener and read by finishDrop. setTiles and measure
 * must run before startTurn or getTilePosition, since both read tileViews and origin. startTurn
 * stores the turn's moves, board and callbacks, darkens unplayable tiles and arms dragging;
 * finishDrop then either sends the move or re-arms dragging.
 */
package domino.ritajgame.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import domino.ritajgame.R;
import domino.ritajgame.jugadores.Move;
import domino.ritajgame.jugadores.MoveListener;
import domino.ritajgame.model.Listener;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranges the local player's hand in a centred row and lets the player 
 * play a tile by dragging it onto the table.
 * 
 * <p>Tiles that cannot be played are darkened. {@code DragTouchListener} 
 * starts dragging a playable tile; {@code DragEventListener} tracks the drag 
 * over the drop target. When the tile is dropped, the end of the chain 
 * closest to the drop point is chosen.</p>
 * 
 * @see domino.ritajgame.board.TileLayout
 */
@SuppressLint("ClickableViewAccessibility")
public class PlayerHandLayout implements TileLayout {
	private List hand;
	private LinearLayout container;
	private Context context;
	/**
	 * Set by startTurn and used by DragEventListener for highlighting, so it is null before the
	 * first turn.
	 */
	BoardLayout board;
	FichaView selectedView;
	private Move move;
	/**
	 * Distinct pieces taken from the turn's moves; enableDragging attaches listeners only to views
	 * whose piece is in it.
	 */
	private java.util.List playable;
	private Listener game;
	private MoveListener turnManager;
	List tileViews;
	/**
	 * Replaced by a new array in selectTile, filled in window coordinates on drop and passed to
	 * chooseEnd by finishDrop.
	 */
	int[] dragPos;
	ImageView dropTarget;
	private int[] origin;
	private int width;
	int tileWidth;
	int tileHeight;
	private int spacing;
	private int animDuration;
	/**
	 * Cleared by startTurn and set only on ACTION_DROP; finishDrop uses it to tell a real drop
	 * from a cancelled drag.
	 */
	boolean dropped;
	
	public PlayerHandLayout(TileLayout[] opponentLayout, 
			LinearLayout container, 
			ImageView dropTarget,
			Context context) {
		this.container = container;
		this.dropTarget = dropTarget;
		this.context = context;
		tileHeight = (int) (this.context.getResources().
				getInteger(R.integer.alto_ficha_dp) 
				* this.context.getResources().getDisplayMetrics().density);
		tileWidth = (int) (this.context.getResources().
				getInteger(R.integer.ancho_ficha_dp) 
				* this.context.getResources().getDisplayMetrics().density);
		// Integer division: a 50 px tileWidth gives 2 px spacing, and widths under 25 px give
		// none.
		spacing = tileWidth / 25;
		hand = new ArrayList();
	}
	
	/**
	 * Only the pressed view keeps its listener, so no other tile can start a drag until
	 * enableDragging runs again.
	 */
	void selectTile(View v) {
		selectedView = (FichaView) v;
		for (int i = 0; i < tileViews.size(); i++) {
			FichaView fichaView = (FichaView) tileViews.get(i);
			if (fichaView != v) {
				fichaView.setOnTouchListener(null);
			}
		}
		dragPos = new int[2];	
	}
	
	private void animateTiles() {
		for (int i = 0; i < tileViews.size(); i++) {
			FichaView fv = (FichaView) tileViews.get(i);
			int[] poss = getTilePosition(tileViews.size(), i);
			// Each view waits animDuration ms, then moves for another animDuration ms to its slot
			// for the current count.
			fv.animate().setStartDelay(animDuration).setDuration(animDuration)
				.x(poss[0]).y(poss[1]);
		}
	}

	final void enableDragging() {
		for (int i = 0; i < tileViews.size(); i++) {
			FichaView eachView = (FichaView) tileViews.get(i);
			Tile piece = eachView.getFicha();
			if (playable.contains(piece)) {
				eachView.setOnTouchListener(new DragTouchListener(this));
			}
		}
	}
	
	final void finishDrop() {
		if (dropped) {
			// Only a result of 0 means left, so both 1 and -1 place the tile on the right end.
			boolean left = board.chooseEnd(selectedView.getFicha(), 
					dragPos) == 0;
			// The first move from startTurn is reused: place fills it with the dropped piece and
			// end before acceptMove receives it.
			move.place(selectedView.getFicha(), left, move.getPlayer());
			turnManager.acceptMove(move);
			selectedView.setOnTouchListener(null);
			for (int i = 0; i < tileViews.size(); i++) {
				FichaView each = (FichaView) tileViews.get(i);
				// Undoes the darkening startTurn applied to unplayable tiles.
				if (each != selectedView) {
					each.clearColorFilter();
				}
			}
			game.onChanged();
		} else {
			// No drop happened: the view is shown again after the current event, and dragging is
			// re-armed.
			selectedView.post(new ShowSelectedTile(this));
			selectedView.setOnTouchListener(null);
			enableDragging();
		}
	}

	@Override
	public FichaView takeTile(Tile p) {
		FichaView fv = null;
		for (Object eachView : tileViews) {
			FichaView eachFichaView = (FichaView) eachView;
			if (eachFichaView.getFicha().equals(p)) {
				fv = eachFichaView;
				break;
			}
		}
		tileViews.remove(fv);
		hand.remove(p);
		// The remaining views slide to the positions for the smaller count.
		animateTiles();
		return fv;
	}

	@Override
	public void measure() {
		origin = new int[2];
		// origin is window-relative, so getTilePosition returns window coordinates.
		container.getLocationInWindow(origin);
		width = container.getWidth();
	}

	@Override
	public void setDelay(int dur) {
		animDuration = dur;		
	}

	@Override
	public void setTiles(List tiles) {
		tileViews = tiles;		
	}
	
	public void startTurn(List moves, BoardLayout board, 
			MoveListener mon, Listener rid) {
		dropped = false;
		playable = new ArrayList();	
		for (Object eachMove : moves) {
			Move m = (Move) eachMove;
			Tile eachPiece = m.getPiece();
			if (!playable.contains(eachPiece)) {
				playable.add(eachPiece);
			}
		}
		// moves must hold at least one entry.
		this.move = (Move) moves.get(0);
		this.turnManager = mon;
		this.game = rid;
		this.board = board;
		dropTarget.setOnDragListener(new DragEventListener(this));
		
		for (int i = 0; i < tileViews.size(); i++) {
			FichaView each = (FichaView) tileViews.get(i);
			Tile piece = each.getFicha();
			if (!playable.contains(piece)) {
				each.setColorFilter(
						ContextCompat.getColor(context, R.color.black_overlay));
			}
		}
		enableDragging();
	}

	@Override
	public int[] getTilePosition(int n, int i) {
		// Example: n 3, tileWidth 50, spacing 2 give fullWidth 154; with width 400 and origin x 0
		// the x values are 123, 175 and 227, all at origin y.
		int fullWidth = (tileWidth * n) + ((n - 1) * spacing);
		int[] poss = {origin[0], origin[1]};
		poss[0] = poss[0] + (width - fullWidth) / 2 + (tileWidth + spacing)
				* i;
		return poss;
	}

	@Override
	public void setPieces(List p) {
		hand.clear();
		hand.addAll(p);
	}

	@Override
	public boolean isHandEmpty() {
		return hand.isEmpty();
	}

	@Override
	public void removeViews() {
		if (tileViews != null) {
			for (Object v : tileViews) {
				// Each view is removed from its own parent.
				ViewGroup parent = (ViewGroup) ((View) v).getParent();
				parent.removeView((View) v);
			}
			tileViews.clear();
		}
	}

	@Override
	public void bindPieces() {
		int i = 0;
		// tileViews must hold at least as many views as hand has pieces.
		for (Object p : hand) {
			((FichaView)tileViews.get(i)).setFicha((Tile) p);
			i++;
		}
	}
}
