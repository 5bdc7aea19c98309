package domino.ritajgame.model;

import java.util.List;

import domino.ritajgame.jugadores.MoveListener;

/**
 * Contents of a round payload
 */
public class Round extends Payload {

	/**
	 * Raw List, so element types are not checked and readers must cast each tile.
	 */
	private List tiles;
	private MoveListener owner;

	/**
	 * Constructor
	 * @param owner Player
	 * @param tiles Tiles
	 */
	public Round(MoveListener owner, List tiles) {
		this.tiles = tiles;
		this.owner = owner;
	}

	/**
	 * Getter
	 * @return List of tiles
	 */
	public List getTiles() {
		return tiles;
	}

	/**
	 * Getter
	 * @return Player
	 */
	public MoveListener getOwner() {
		return owner;
	}
}
