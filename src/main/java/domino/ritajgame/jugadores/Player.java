/*
 * Base class for seated players: each one owns a Hand created with it, an optional partner link
 * and some turn helpers. legalMoves turns the hand into candidate Move objects against the board's
 * current open ends. nextPlayer walks the seating circularly. Subclasses decide which move to play
 * through the two play variants.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.MovimientoListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Player {

    protected String name;
    protected Hand hand;
    protected Player partner;

    public Player(String name) {
        this.name = name;
        this.hand = new Hand();
    }

    /**
     * Successor in seating order, wrapping from last to first; a player not in the list yields the
     * first one.
     */
    Player nextPlayer(List players, Player player) {
        return (Player) players.get((players.indexOf(player) + 1) % players.size());
    }

    public String getName() {
        return this.name;
    }

    List legalMoves(Board board) {
        List all = new ArrayList();

        Iterator pieceIterator = this.hand.getPieces().iterator();
        while(pieceIterator.hasNext()) {
            Tile n = (Tile)pieceIterator.next();
            if (board.canPlay(n, false)) {
                // The move counts as an opening only if openEnd(true) returns -1.
                Move m = new Move(board.openEnd(true), board.openEnd(false));
                m.place(n, false, this);
                all.add(m);
            }

            // The start side is added only once tiles are down, so an empty board yields at most
            // one move per tile.
            if (board.canPlay(n, true) && board.getTileCount() != 0) {
                Move m = new Move(board.openEnd(true), board.openEnd(false));
                m.place(n, true, this);
                all.add(m);
            }
        }

        return all;
    }

    public void addPiece(Tile piece) {
        this.hand.addPiece(piece);
    }

    public abstract void play(MovimientoListener boardView, Board board);

    public abstract void play(MovimientoListener boardView, Board board, Map plays, List players);

    public void setPartner(Player partner) {
        this.partner = partner;
    }

    public Hand getHand() {
        return this.hand;
    }

    public Player getPartner() {
        return this.partner;
    }

    @Override
    public String toString() {
        String out = "";
        out = out + "JUGADOR " + this.getName() + "\n";
        out = out + "Mano:\n";
        out = out + this.hand.toString() + "\n";
        return out;
    }

    public boolean hasEmptyHand() {
        return this.hand.getPieces().isEmpty();
    }

}
