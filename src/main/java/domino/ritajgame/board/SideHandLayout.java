/*
 * Places a hand's tile views along one edge of a container, measured in window coordinates by
 * measure, which must run before getTilePosition. The pieces list is kept apart from the views:
 * takeTile removes a random view whatever piece is named, and bindPieces later writes the pieces
 * onto the views in order. After each removal the remaining views animate to the slots for the new
 * count.
 */
package domino.ritajgame.board;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import domino.ritajgame.R;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Arranges the tile views of a hand in a row or a column along one edge of 
 * the screen.
 * 
 * <p>The {@code orientation} argument is 1 (column, top to bottom), 2 (row, 
 * left to right) or 3 (column, bottom to top).</p>
 */
public class SideHandLayout implements TileLayout {
	private LinearLayout container;
	private Context context;
	private java.util.List tileViews;
	private int orientation;
	private int[] origin;
	/**
	 * Container width for orientation 2, height otherwise; only the bottom-to-top column uses it.
	 */
	private int extent;
	private int tileWidth;
	private int tileHeight;
	private int spacing;
	
	private int duration;
	private java.util.List pieces;
	
	public SideHandLayout(LinearLayout container, Context context, 
			int orientation) {
		super();
		this.container = container;
		this.context = context;
		this.orientation = orientation;
		tileHeight = (int) (this.context.getResources().
				getInteger(R.integer.alto_ficha_dp)
				* this.context.getResources().getDisplayMetrics().density);
		tileWidth = (int) (this.context.getResources().
				getInteger(R.integer.ancho_ficha_dp)
				* this.context.getResources().getDisplayMetrics().density);
		// Integer division, so tiles narrower than 25 px get no spacing.
		spacing = tileWidth / 25;
		pieces = new ArrayList();
	}
	
	private void animateTiles() {
		for (int i = 0; i < tileViews.size(); i++) {
			FichaView fv = (FichaView) tileViews.get(i);
			int[] poss = getTilePosition(tileViews.size(), i);
			fv.animate().setStartDelay(duration).setDuration(duration)
				.x(poss[0]).y(poss[1]);
		}
	}

	@Override
	public FichaView takeTile(Tile p) {
		FichaView fv = null;
		if (tileViews.size() > 0) {
			// The view removed does not depend on p; an empty list returns null while p is still
			// removed from pieces.
			int i = new Random().nextInt(tileViews.size());
			fv = (FichaView) tileViews.remove(i);
		}
		pieces.remove(p);
		animateTiles();
		return fv;
	}

	@Override
	public void measure() {
		origin = new int[2];
		container.getLocationInWindow(origin);
		// A row spans the width, a column the height
		if (orientation == 2) {
			extent = container.getWidth();
		} else {
			extent = container.getHeight();
		}
	}

	@Override
	public void setDelay(int dur) {
		duration=dur;		
	}

	@Override
	public void setTiles(List tiles) {
		tileViews = tiles;		
	}

	@Override
	public int[] getTilePosition(int n, int i) {
		int[] poss = {origin[0], origin[1]};
		// Any orientation other than 1, 2 or 3 leaves every tile at origin.
		switch (orientation) {
			case 2: // row, left to right
				poss[0] += (spacing + tileWidth) * i;
				break;
			case 3: // column, bottom to top
				// Example: extent 500, tileWidth 50, spacing 2 give offsets 450 for i 0 and 398
				// for i 1, so the first tile sits at the bottom.
				poss[1] += extent - tileWidth - (spacing + tileWidth) * i;
				// Example: tileHeight 100 and tileWidth 50 move x right by 25 and y up by 25; a
				// view turned a quarter turn about its centre then fills one tileWidth step of the
				// column.
				poss[0] += (tileHeight - tileWidth) / 2;
				poss[1] -= (tileHeight - tileWidth) / 2;
				break;
			case 1: // column, top to bottom
				poss[1] += (spacing + tileWidth) * i;
				poss[0] += (tileHeight - tileWidth) / 2;
				poss[1] -= (tileHeight - tileWidth) / 2;
				break;	
		}
		return poss;
	}

	@Override
	public void setPieces(List ptzs) {
		pieces.clear();
		pieces.addAll(ptzs);
	}

	@Override
	public boolean isHandEmpty() {
		return pieces.isEmpty();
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
		// tileViews must hold at least as many views as there are pieces.
		for (Object p : pieces) {
			((FichaView)tileViews.get(i)).setFicha((Tile) p);
			i++;
		}
	}
}
