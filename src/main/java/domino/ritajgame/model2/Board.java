/*
 * Keeps a domino line as three lists: the played tiles, the Move that placed each tile, and a flat
 * list of end values that grows by two per move at the front or back. Placement goes through
 * playMove, which checks canPlay against openEnd before storing anything. Queries such as suggest,
 * getNeighbors, isLocked and getTotal read those lists. The last four methods only forward to
 * other methods.
 */
package domino.ritajgame.model2;

import domino.ritajgame.jugadores.Move;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Board {
	private List tiles=new ArrayList();
	private List players=new ArrayList();
	/**
	 * Each move adds its end and then its value. A start move puts both at the front, so its value
	 * comes first; an end move puts both at the back, so its value comes last. The first and last
	 * entries are therefore the open values.
	 */
	private List ends=new ArrayList();
	
	public int openEnd(boolean atStart) {
		// Returns -1 when nothing has been played, and canPlay treats -1 as a match for any tile.
		return ends.isEmpty()?-1:(atStart?((Integer)ends.get(0)).intValue():((Integer)ends.get(ends.size()-1)).intValue());
	}
	
	public Move getPlayer(int number) {
		// number is 1-based, so 1 gives the first stored move.
		return (Move) players.get(number-1);
	}
	
	public List getPlayers() {
		return players;
	}
	
	public boolean hasTile(int first,int second) {
		for (Iterator iterator = tiles.iterator(); iterator.hasNext();) {
			Tile tile = (Tile) iterator.next();
			// Matches either order, so asking for (3,5) finds the stored 5-3.
			if (tile.getHigh()==first && tile.getLow()==second)
				return true;
			if (tile.getHigh()==second && tile.getLow()==first)
				return true;
		}
		return false;
	}
	
	public boolean canPlay(Tile piece,boolean atStart) {
		int value=openEnd(atStart);
		return (value==-1 || piece.getHigh()==value || piece.getLow()==value);
	}
	
	public boolean playMove(Move move) {
		boolean result=false;
		Tile piece=move.getPiece();
		boolean location=move.isAtStart();
		// A rejected move leaves all three lists unchanged and returns false.
		if (canPlay(piece,location)) {
			tiles.add(piece);
			players.add(move);
			if (location) {
				ends.add(0,move.getEnd());
				ends.add(0,move.getValue());
			} else {
        ends.add(move.getEnd());
        ends.add(move.getValue());
			}
		 result=true;
		}
		return result;
	}
	
	public int getTileCount() {
		return tiles.size();
	}
	
	public int countValue(int value) {
		int result=0;
		for (Iterator iterator = tiles.iterator(); iterator.hasNext();) {
			Tile piece = (Tile) iterator.next();
			// A double holds the value twice but is counted once.
			if (piece.hasValue(value))
				result++;
		}
		return result;
	}
	
	public Suggestion suggest(boolean atStart) {
		Suggestion suggestion=null;
		Move match=null;
		// Walks the moves in play order, so the last match wins. A match is an opening move, or a
		// move on the requested side whose value differs from its end.
		for (Iterator iterator = players.iterator(); iterator.hasNext();) {
			Move move = (Move) iterator.next();
			if (move.isOpening())
				match=move;
			else if (move.isAtStart()==atStart) {
				if (move.isOpening() || move.getValue()!=move.getEnd())
				 match=move;
			}
		}
		if (match!=null)
			suggestion=new Suggestion(atStart,openEnd(atStart),getTileCount()-tiles.indexOf(match.getPiece())-1,match.getPlayer());
		return suggestion;
	}
	
	public int getTotal() {
		int total=0;
		// Adds up every entry in ends, counting both values from each move.
		for (Iterator iterator = ends.iterator(); iterator.hasNext();) {
			int value = ((Integer) iterator.next()).intValue();
			total+=value;
		}
		return total;
	}
	
	public int[] getNeighbors(int place) {
    int[] result;
    // Place 0 gives {-1,-1}, and a place at or past the tile count gives the two open ends. Any
    // other place gives the left and right of the move at that index.
    if (place==0)
      result=new int[] {-1,-1};
    else if (place>=getTileCount())
      result=new int[] {openEnd(true),openEnd(false)};
    else {
      Move move=(Move) players.get(place);
      result=new int[] {move.getLeft(),move.getRight()};
    }
	  return result;
	}
	
	public boolean isLocked() {
		int leatherCount=countValue(openEnd(true));
		int rightCount=countValue(openEnd(false));
		// True only when both open values appear on 7 played tiles each. On an empty board,
		// openEnd gives -1 and both counts are 0.
		return leatherCount==7 && rightCount==7;
	}
	
	@Override
	public String toString() {
		String result="";
		// Joins ends in pairs, with a dash inside a pair and a colon between pairs. For example,
		// [6,6,6,3] gives 6-6:6-3.
		for (int i=0;i<ends.size();i++) {
			result+=ends.get(i);
			if (i % 2==0)
			  result+="-";
			else if (i % 2==1 && i!=ends.size()-1)
				result+=":";
		}
		return result;
	}

	public List getMoves() {
		return getPlayers();
	}

	public int getPlayedCount() {
		return getTileCount();
	}

	public Move getMove(int number) {
		return getPlayer(number);
	}

	/**
	 * ends holds both halves of every played tile, so this is the sum of the pips on the table.
	 */
	public int getPlayedPips() {
		return getTotal();
	}
}
