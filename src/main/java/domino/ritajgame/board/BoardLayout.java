package domino.ritajgame.board;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import domino.ritajgame.R;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the chain of played tiles on the table's RelativeLayout.
 * 
 * <p>Both ends of the chain are tracked here. When an end gets close to the 
 * table's edge the whole board is shrunk once; after that the chain turns 
 * instead.</p> 
 *
 */
public class BoardLayout {
	private RelativeLayout board;
	private Context context;
	private int tileHeight;
	private int tileWidth;
	private int baseTileHeight;
	private List tiles; 
	private Map positions;
	private Map rotations;
	private boolean firstLeftTurn;
	private boolean firstRightTurn;
	/**
	 * A double that reaches the edge does not turn at once. The new direction and end point wait
	 * here until placeTile has laid that double along the old direction.
	 */
	private char pendingDirection;
	private boolean pendingTurn;
	private int[] pendingPos;
	private int[] startPos;
	private boolean shrunk;
	private int rotation;
	private int[] leftEnd;
	private int[] rightEnd;
	/**
	 * -1 means the chain is empty, so any tile fits and rotation takes its default.
	 */
	private int leftValue = -1;
	private int rightValue = -1;
	/**
	 * Directions as computeTilePosition moves the end: 'O' toward smaller x, 'E' toward larger x,
	 * 'N' toward smaller y, 'S' toward larger y.
	 */
	private char leftSide = 'O';
	private char rightSide = 'E';
	/**
	 * After shrinking, tileHeight becomes board width / 13, e.g. 1300 px gives 100 px.
	 */
	private int sizeDivisor = 13;
	private int animDuration = 1000;
	
	/**
	 * Constructor.
	 * 
	 * @param board RelativeLayout to be associated.
	 */
	public BoardLayout(RelativeLayout board, Context context) {
		this.board = board;
		this.context = context;
		tileHeight = (int) (this.context.getResources().
				getInteger(R.integer.alto_ficha_dp) 
				* this.context.getResources().getDisplayMetrics().density);
		tileWidth = (int) (this.context.getResources().
				getInteger(R.integer.ancho_ficha_dp) 
				* this.context.getResources().getDisplayMetrics().density);
		baseTileHeight = tileHeight;
		tiles = new ArrayList();
		positions = new HashMap();
		rotations = new HashMap();
		pendingPos = new int[2];
		startPos = new int[2];
		firstLeftTurn = true;
		firstRightTurn = true;
	}
	
	private void placeTile(FichaView view, boolean left) {
		boolean predLeft = left;
		Tile tile = view.getFicha();
		if (!tiles.isEmpty()) {
			// makeRoom must run before computeTilePosition, because it may shrink the board, move
			// the end point or change the side this tile uses.
			makeRoom(left, tile.isDouble());
		}
		int[] poss = computeTilePosition(left, tile.isDouble());
		char side = left ? leftSide : rightSide;
		int reference;
		int rotation;
		if (left) {
			reference = leftValue;
		} else {
			reference = rightValue; 
		}
		switch (side) {
			case 'O':
				if (!tile.isDouble()) {
					// The rotation decides which half faces the chain end, compared against the
					// end's current value.
					rotation = (tile.getHigh() == reference 
							|| reference == -1) ? 90 : -90;
					poss[0] += tileWidth / 2;
					poss[1] -= tileWidth / 2;
				} else {
					rotation = 0;
				}
				break;
			case 'E':
				if (!tile.isDouble()) {
					rotation = (tile.getHigh() == reference 
							|| reference == -1) ? -90 : 90;
					poss[0] += tileWidth / 2;
					poss[1] -= tileWidth / 2;
				} else {
					rotation = 0;
				}
				break;
			case 'N':
				if (tile.isDouble()) {
					rotation = 90;			
					poss[0] += tileWidth / 2;
					poss[1] -= tileWidth / 2;
				} else {
					rotation = (tile.getHigh() == reference) ? 180 : 0;
				}
				break;
			case 'S':
				if (tile.isDouble()) {
					rotation = 90;			
					poss[0] += tileWidth / 2;
					poss[1] -= tileWidth / 2;
				} else {
					rotation = (tile.getLow() == reference) ? 180 : 0;
				}
				break;
			default:
				rotation = 0;
		}
		if (tiles.isEmpty()) {
			tiles.add(view);
			leftValue = tile.getHigh();
			rightValue = tile.getLow();
		} else if (left) {
			tiles.add(0, view);
			leftValue = (leftValue == tile.getHigh()) ? 
					tile.getLow() : tile.getHigh();
		} else {
			tiles.add(view);
			rightValue = (rightValue == tile.getHigh()) ? 
					tile.getLow() : tile.getHigh();
		}
		positions.put(view, poss);
		rotations.put(view, rotation);
		// this.rotation is the starting rotation set by playTile. The rotation is only animated
		// when it differs.
		animateTile(view, poss, this.rotation, rotation, animDuration);
		// The deferred turn is applied only after the double has been placed along the old
		// direction.
		if (pendingTurn) {
			pendingTurn = false;
			if (predLeft) {
				leftSide = pendingDirection;
				leftEnd[0] = pendingPos[0];
				leftEnd[1] = pendingPos[1];
			} else {
				rightSide = pendingDirection;
				rightEnd[0] = pendingPos[0]; // Se avanza al nuevo terminal
				rightEnd[1] = pendingPos[1];
			}
		}
	}
	
	private void animateTile(FichaView fv, 
			int[] poss, int currRot, int nextRot, int dur) {
		// Views keep base-sized layout params, so the shrink is applied as scale. For example,
		// base 100 and current 80 give 0.8.
		float factor = (float) tileHeight / baseTileHeight;
		boolean toBeScaled = tileHeight != baseTileHeight;
		if (nextRot == currRot) {
			if (toBeScaled) {
				fv.animate().setDuration(dur).scaleX(factor).scaleY(factor)
					.x(poss[0]).y(poss[1]);
			} else {
				fv.animate().setDuration(dur).x(poss[0]).y(poss[1]);
			}
		} else {
			if (toBeScaled) {
				fv.animate().setDuration(dur).scaleX(factor).scaleY(factor)
					.rotation(nextRot).x(poss[0]).y(poss[1]);
			} else {
				fv.animate().setDuration(dur)
					.rotation(nextRot).x(poss[0]).y(poss[1]);
			}
		}
	}

	/**
	 * If an end comes within 2.5 base tile heights of its edge (250 px for base 100), the first
	 * time rescales everything and retries. The retry recurses once only, because rescaleBoard
	 * sets shrunk. After that, a non-double turns at once, and a double defers its turn.
	 */
	private void makeRoom(boolean left, boolean dob) {
		int[] dim = {board.getWidth(), board.getHeight()};
		char side = left ? leftSide : rightSide;
		int[] pos;
		pos = left ? leftEnd : rightEnd;
		int room1 = baseTileHeight * 5 / 2;
		int room2 = baseTileHeight * 5 / 2;
		switch (side) {
			case 'O':
				if (pos[0] < room1) {
					if (shrunk) {
						if (dob) {
							pendingTurn = true;
							if (left) {
								pendingDirection = 'N';
								pendingPos[1] = pos[1] - tileHeight / 2;
							} else {
								pendingDirection = 'S';
								pendingPos[1] = pos[1] + tileHeight / 2;
							}
							pendingPos[0] = pos[0] - tileHeight / 4;
						} else {
							if (left) {
								leftSide = 'N';
								pos[1] += tileHeight / 4;
							} else {
								rightSide = 'S';
								pos[1] -= tileHeight / 4;
							}
							pos[0] -= tileHeight / 4;
						}
					} else {
						rescaleBoard();
						makeRoom(left, dob);
					}
				}
				break;
			case 'E':
				if (dim[0] - pos[0] < room1) {
					if (shrunk) {
						if (dob) {
							pendingTurn = true;
							if (left) {
								pendingDirection = 'N';
								pendingPos[1] = pos[1] - tileHeight / 2;
							} else {
								pendingDirection = 'S';
								pendingPos[1] = pos[1] + tileHeight / 2;
							}
							pendingPos[0] = pos[0] + tileHeight / 4;
						} else {
							if (left) {
								leftSide = 'N';
								pos[1] += tileHeight / 4;
							} else {
								rightSide = 'S';
								pos[1] -= tileHeight / 4;
							}
							pos[0] += tileHeight / 4;
						}
					} else {
						rescaleBoard();
						makeRoom(left, dob);
					}
				} 
				break;
			case 'N':
				if (pos[1] < room2) {
					if (shrunk) {
						if (dob) {
							pendingTurn = true;
							pendingPos[0] = pos[0];
							pendingPos[1] = pos[1];
							if (left) {
								// The left end's first turn out of 'N' goes 'E'. Later turns go
								// 'O' and shift the end one tile height.
								if (firstLeftTurn) {
									pendingDirection = 'E';
									firstLeftTurn = false;
								} else {
									pendingDirection = 'O';
									pendingPos[0] -= tileHeight;
								}
							} else {
								pendingDirection = 'E';
							}
							pendingPos[0] += tileHeight / 2;
							pendingPos[1] -= tileHeight / 4;	
						} else {
							if (left) {
								if (firstLeftTurn) {
									leftSide = 'E';
									firstLeftTurn = false;
								} else {
									leftSide = 'O';		
									pos[0] += tileHeight / 2;
								}
							} else {
								rightSide = 'E';
							}
							pos[0] -= tileHeight / 4;
							pos[1] -= tileHeight / 4;
						}
					} else {
						rescaleBoard();
						makeRoom(left, dob);
					}
				}
				break;
			case 'S':
				if (dim[1] - pos[1] < room2) {
					if (shrunk) {
						if (dob) {
							pendingTurn = true;
							pendingPos[0] = pos[0];
							pendingPos[1] = pos[1];
							if (left) {
								pendingDirection = 'O';
							} else {
								// Mirror of the left end's rule: the right end's first turn out of
								// 'S' goes 'O', and later ones go 'E'.
								if (firstRightTurn) {
									pendingDirection = 'O';
									firstRightTurn = false;
								} else {
									pendingDirection = 'E';
									pendingPos[0] += tileHeight;
								}
							}
							pendingPos[0] -= tileHeight / 2;
							pendingPos[1] += tileHeight / 4;	
						} else {
							if (left) {
								leftSide = 'O';
							} else {
								if (firstRightTurn) {
									rightSide = 'O';
									firstRightTurn = false;
								} else {
									rightSide = 'E';
									pos[0] -= tileHeight / 2;
								}
							}
							pos[0] += tileHeight / 4;
							pos[1] += tileHeight / 4;
						}
					} else {
						rescaleBoard();
						makeRoom(left, dob);
					}
				}
				break;
		}
	}

	/**
	 * On an empty chain every tile fits.
	 */
	private boolean fitsEnd(Tile tile, boolean left) {
		boolean fits = true;
		if (!tiles.isEmpty()) {
			if (left) {
				if (leftValue != tile.getHigh() && leftValue != tile.getLow()) {
					fits = false;
				}
			} else {
				if (rightValue != tile.getHigh() && rightValue != tile.getLow()) {
					fits = false;
				}
			}
		}
		return fits;
	}

	/**
	 * This mutates leftEnd or rightEnd in place. A double advances the end by tileWidth and any
	 * other tile by tileHeight. For 'O' and 'N' the end moves before the tile corner is taken; for
	 * 'E' and 'S' it moves after.
	 */
	private int[] computeTilePosition(boolean left, boolean double1) {
		int[] poss = new int[2];
		if (tiles.size() == 0) {
			int[] bounds = {board.getWidth(), board.getHeight()};
			if (double1) {
				leftEnd = new int[]{bounds[0] / 2 - tileWidth / 2, 
						bounds[1] / 2};
				rightEnd = new int[]{bounds[0] / 2 + tileWidth / 2, 
						bounds[1] / 2};
				poss = new int[]{bounds[0] / 2 - tileWidth / 2, 
						bounds[1] / 2 - tileHeight / 2};
			} else {
				// Example: bounds 1000x600, tileHeight 100, tileWidth 50 give leftEnd (450,300),
				// rightEnd (550,300) and a tile at (450,275).
				leftEnd = new int[]{(bounds[0] - tileHeight) / 2, 
						bounds[1] / 2};
				rightEnd = new int[]{(bounds[0] + tileHeight) / 2, 
						bounds[1] / 2};
				poss = new int[]{(bounds[0] - tileHeight) / 2, 
						(bounds[1] - tileWidth) / 2};
			}
		} else {
			int[] pOff;
			char side;
			if (left) {
				pOff = leftEnd;
				side = leftSide;
			} else {
				pOff = rightEnd;
				side = rightSide;
			}
			// The end point moves past the new tile
			switch (side) {
				case 'O':
					if (double1) { 
						// Para colocar junto al extremo izquierdo donde queda
						pOff[0] -= tileWidth;
						poss[1] = pOff[1] - tileHeight / 2;
					} else {
						pOff[0] -= tileHeight;
						poss[1] = pOff[1] - tileHeight / 4;
					}
					poss[0] = pOff[0];
					break;
				case 'E':
					poss[0] = pOff[0];
					if (double1) {
						pOff[0] += tileWidth;
						poss[1] = pOff[1] - tileHeight / 2;
					} else {
						pOff[0] += tileHeight;
						poss[1] = pOff[1] - tileHeight / 4;
					}
					break;
				case 'N':
					if (double1) { 
						pOff[1] -= tileWidth;
						poss[0] = pOff[0] - tileHeight / 2;
					} else {
						pOff[1] -= tileHeight;
						poss[0] = pOff[0] - tileHeight / 4;
					} 
					poss[1] = pOff[1];
					break;
				case 'S':
					poss[1] = pOff[1];
					if (double1) {
						pOff[1] += tileWidth;
						poss[0] = pOff[0] - tileHeight / 2;
					} else {
						pOff[1] += tileHeight;
						poss[0] = pOff[0] - tileHeight / 4;
					}
					break;
			}
		}
		return poss;
	}
	
	/**
	 * Scales every stored position and both ends about the board centre. Example: width 1300 gives
	 * lado 100. With tileHeight 125 the factor is 0.8, so a point 200 px right of centre moves to
	 * 160.
	 */
	private void rescaleBoard() {
		shrunk = true;
		int[] bounds = {board.getWidth(), board.getHeight()};
		int lado = bounds[0] / sizeDivisor;
		float factor = (float) lado / (float) tileHeight;
		tileHeight = lado;
		// The compound assignment truncates back to int.
		tileWidth *= factor;
		for (Object object : tiles) {
			FichaView eachView = (FichaView) object;
			int[] eachPos = (int[]) positions.get(eachView);
			eachPos[0] = (bounds[0] / 2) + (int) 
					(factor * (eachPos[0] - bounds[0] / 2));
			eachPos[1] = (bounds[1] / 2) + (int) 
					(factor * (eachPos[1] - bounds[1] / 2));
			float blktoPxlFactor = (float) tileHeight / (float) baseTileHeight;
			eachView.animate()
				.setDuration(animDuration / 2)
				.scaleX(blktoPxlFactor)
				.scaleY(blktoPxlFactor)
				.x(eachPos[0])
				.y(eachPos[1]);
		}
		leftEnd[0] = (bounds[0] / 2) +  (int) 
				(factor * (leftEnd[0] - bounds[0] / 2));
		leftEnd[1] = (bounds[1] / 2) + (int) 
				(factor * (leftEnd[1] - bounds[1] / 2));
		rightEnd[0] = (bounds[0] / 2)+ (int) 
				(factor * (rightEnd[0] - bounds[0] / 2));
		rightEnd[1] = (bounds[1] / 2) + (int) 
				(factor * (rightEnd[1] - bounds[1] / 2));
	}

	/**
	 * Determines at which end of the line of tiles a piece dropped at given 
	 * coordinates is to be played.
	 * 
	 * @param t tile to be tested
	 * @param coords x and y coordinates of the drop point
	 * @return 0 if the table is empty or the left end is chosen, 1 if the 
	 * right end is chosen, and -1 if the tile fits neither end
	 */
	public int chooseEnd(Tile t, int[] coords) {
		int ret = 0;
		if (!tiles.isEmpty()) {
			if (fitsEnd(t, true) && !fitsEnd(t, false)) {
				ret = 0;
			} else if (fitsEnd(t, false) && !fitsEnd(t, true)) {
				ret = 1;
			} else if (fitsEnd(t, false) && fitsEnd(t, true)) {
				// Distances are truncated to int. A tie goes to the right end.
				int d1 = (int) Math.sqrt(
						Math.pow(coords[0] - leftEnd[0], 2)
						+ Math.pow(coords[1] - leftEnd[1], 2)
						);
				int d2 = (int) Math.sqrt(
						Math.pow(coords[0] - rightEnd[0], 2)
						+ Math.pow(coords[1] - rightEnd[1], 2)
						);
				if (d1 < d2) {
					ret = 0;
				} else {
					ret = 1;
				}
			} else {
				ret = -1;
			}
		}
		return ret;
	}
	
	/**
	 * Creates a domino piece on the table and animates it to a target 
	 * position.
	 * 
	 * @param poss x and y coordinates for animation's starting position.
	 * @param target x and y coordinates for animation's ending position.
	 * @param rotation rotation at the end of the animation.
	 * @param dur how many milliseconds it takes the piece to be animated from 
	 * 		starting position to ending position.
	 */
	public FichaView createTileView(int[] poss, int[] target, int rotation, 
			int dur) {
		FichaView result = new FichaView(context);
		result.clearFicha();
		result.setX(poss[0]);
		result.setY(poss[1]);
		board.addView(result);
		// getLayoutParams() is only filled in after addView. The width is half the height.
		result.getLayoutParams().height = baseTileHeight;
		result.getLayoutParams().width = baseTileHeight / 2;
		animateTile(result, target, 0, rotation, dur);
		return result;
	}
	
	/**
	 * Sets this layout as if no tiles have been added to it.
	 */
	public void reset() {
		// leftEnd and rightEnd are not cleared; computeTilePosition rebuilds them for the next
		// first tile.
		for (Object eachTile : tiles) {
			board.removeView((View) eachTile);
		}
		tiles.clear();
		positions.clear();
		rotations.clear();
		leftSide = 'O';
		rightSide = 'E';
		leftValue = -1;
		rightValue = -1;
		pendingTurn = false;
		firstLeftTurn = true;
		firstRightTurn = true;
		shrunk = false;
		// The sizes are read again because rescaleBoard changed them.
		tileHeight = (int) (context.getResources().
				getInteger(R.integer.alto_ficha_dp) 
				* context.getResources().getDisplayMetrics().density);
		tileWidth = (int) (context.getResources().
				getInteger(R.integer.ancho_ficha_dp) 
				* context.getResources().getDisplayMetrics().density);
		baseTileHeight = tileHeight;
	}
	
	/**
	 * Sets animation speed for all tiles in this layout.
	 *
	 * @param d milliseconds each tile animation lasts.
	 */
	public void setAnimDuration(int d) {
		animDuration = d;
	}

	/**
	 * Darkens every tile on the table except the chain ends the given piece 
	 * fits.
	 *
	 * @param t piece for comparison
	 */
	public void highlightPlayable(Tile t) {
		boolean canPlay1 = fitsEnd(t, true);
		boolean canPlay2 = fitsEnd(t, false);
		if (canPlay1 || canPlay2) {
			for (int i = 0; i < tiles.size(); i++) {
				FichaView view = (FichaView) tiles.get(i);
				// Index 0 is the left end and the last index the right end, because left plays are
				// inserted at the front.
				if (!((i == 0 && canPlay1) 
						|| (i == tiles.size() - 1 && canPlay2))) {
					view.setColorFilter(
						ContextCompat.getColor(context, R.color.black_overlay));
				}
			}
		}
	}
	
	/**
	 * Creates a new piece on this layout for a played tile.
	 * 
	 * <p>Coordinates are taken from the old view, and the old view is 
	 * replaced with the new one.</p>
	 * 
	 * @param p the Tile that was played.		
	 * @param onLeftEnd whether the tile is to be placed next to the chain's 
	 * left end or not.
	 * @param old the FichaView to be transformed into this layout's tile.
	 * @param boardOrientation screen orientation; the new tile starts rotated 
	 * in portrait.
	 */
	public void playTile(Tile p, boolean onLeftEnd, FichaView old, 
			int boardOrientation) {
		startPos = new int[]{(int) old.getX(), (int) old.getY()};
		if (boardOrientation == Configuration.ORIENTATION_LANDSCAPE 
				|| boardOrientation == Configuration.ORIENTATION_UNDEFINED) {
			rotation = 0;
		} else {
			// In portrait the new tile starts turned 90 degrees, and placeTile animates it from
			// there.
			rotation = 90;
			startPos[0] += -baseTileHeight * 3 / 4; 
			startPos[1] += -baseTileHeight / 4;
		}
		FichaView newTile = new FichaView(context);
		newTile.setFicha(p);
		newTile.setX(old.getX());
		newTile.setY(old.getY());
		board.addView(newTile);
		board.removeView(old);
		// The params exist only after addView, so this order is required.
		newTile.getLayoutParams().height = baseTileHeight;
		newTile.getLayoutParams().width = baseTileHeight / 2;
		newTile.setRotation(rotation);
		placeTile(newTile, onLeftEnd);
	}
	
	/**
	 * Removes any gray overlays from this layout.
	 */
	public void clearHighlights() {
		for (Object v : tiles) {
			((FichaView)v).clearColorFilter();
		}
	}
}
