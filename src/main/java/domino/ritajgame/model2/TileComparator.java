/*
 * Orders tiles by descending key, so 6-6 sorts before 6-5 and 0-0 comes last.
 */
package domino.ritajgame.model2;

import java.util.Comparator;

public class TileComparator implements Comparator {
	public int compareTiles(Tile tile1, Tile tile2) {
		return tile2.getKey()-tile1.getKey();
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareTiles((Tile)arg0,(Tile)arg1);
	}
}
