package domino.ritajgame.board;

import domino.ritajgame.model2.Tile;

import java.util.List;

/**
 * Properties and behavior of objects that arrange the tile views of a hand 
 * inside a container.
 * 
 * <p>{@code measure()} reads the container's position and size, so it should 
 * be called once the container has been laid out and before positions are 
 * requested.</p>
 */
public interface TileLayout {
	/**
	 * Calculates and stores the layout's position and dimensions based on a 
	 * container.
	 */
	void measure();
	
	/**
	 * Assigns the tile views this layout manages.
	 * 
	 * @param tiles tile views to be positioned by this layout
	 */
	void setTiles(List tiles);
	
	/**
	 * Determines the position of one tile view of this layout.
	 * 
	 * @param n number of layout elements
	 * @param i index of requested tile
	 * @return x and y positions for a layout element with given index
	 */
	int[] getTilePosition(int n, int i);
	
	/**
	 * Assigns pieces internally without assigning new piece views.
	 * @param tiles pieces to be applied
	 */
	void setPieces(List tiles);
	
	/**
	 * @return true if no tiles assigned to this hand are left
	 */
	boolean isHandEmpty();
	
	/**
	 * Sets the delay and duration of the rearranging animation.
	 * @param dur milliseconds for tile animation
	 */
	void setDelay(int dur);
	
	/**
	 * Removes a view from this hand and rearranges the remaining ones.
	 * @param p piece that leaves the hand
	 * @return the removed FichaView, or null if there is none
	 */
	FichaView takeTile(Tile p);
	
	/**
	 * Assigns the stored pieces to the tile views in order.
	 */
	void bindPieces();
	
	/**
	 * Removes the views previously assigned to this layout.
	 */
	void removeViews();
}
