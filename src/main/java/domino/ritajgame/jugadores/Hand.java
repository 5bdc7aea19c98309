/*
 * Holds a player's tiles in a TreeSet ordered by TileComparator, so tiles that the comparator
 * ranks as equal are kept only once and iteration follows that order. Lookups scan the whole set
 * and accept a tile in either orientation. getPieces hands out a fresh copy of the list, which the
 * other accessors reuse.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Tile;
import domino.ritajgame.model2.TileComparator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class Hand {
    private SortedSet pieces;

    public Hand() {
        this.pieces = new TreeSet(new TileComparator());
    }

    /**
     * Counts tiles that show the pip on either side; a double counts once.
     */
    public int countWithValue(int value) {
        int count = 0;
        Iterator i = this.pieces.iterator();

        while(i.hasNext()) {
            Tile piece = (Tile)i.next();
            if (piece.getHigh() == value || piece.getLow() == value) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns the tile with these two pips in either order, or null when hasPiece finds none.
     */
    public Tile findPiece(int first, int second) {
        if (this.hasPiece(first, second)) {
            Iterator i = this.pieces.iterator();

            while(i.hasNext()) {
                Tile piece = (Tile)i.next();
                if (piece.getHigh() == first && piece.getLow() == second || piece.getHigh() == second && piece.getLow() == first) {
                    return piece;
                }
            }
        }

        return null;
    }

    public void clear() {
        this.pieces.clear();
    }

    public void addPiece(Tile piece) {
        this.pieces.add(piece);
    }

    public List getPieces() {
        // A new list on every call, so changing it leaves the hand untouched.
        return new ArrayList(this.pieces);
    }
    public void removePiece(Tile piece) {
        this.pieces.remove(piece);
    }

    /**
     * Loops until a tile matches in either orientation and returns false once the iterator is
     * exhausted, which includes an empty hand.
     */
    public boolean hasPiece(int first, int second) {
        Iterator i = this.pieces.iterator();

        Tile check;
        do {
            if (!i.hasNext()) {
                return false;
            }

            check = (Tile)i.next();
        } while((check.getHigh() != first || check.getLow() != second) && (check.getHigh() != second || check.getLow() != first));

        return true;
    }
    public int pipTotal() {
        int sum = 0;
        Iterator pieceIterator = this.getPieces().iterator();

        while(pieceIterator.hasNext()) {
            Tile next = (Tile)pieceIterator.next();
            sum += next.getSum();
        }

        return sum;
    }

    @Override
    public String toString() {
        String out = "";
        int count = 0;

        // One line per tile, numbered from 1 in set order.
        for(Iterator i = this.pieces.iterator(); i.hasNext(); ) {
            Tile next = (Tile)i.next();
            ++count;
            out = out + " " + count + " " + next.toString() + "\n";
        }

        return out;
    }

    public List getCards() {
        return this.getPieces();
    }

    public List getTiles() {
        return this.getPieces();
    }

    public int getSum() {
        return this.pipTotal();
    }

    public int getPipTotal() {
        return this.pipTotal();
    }
}
