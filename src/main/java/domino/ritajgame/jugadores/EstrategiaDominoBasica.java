package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Scores every legal move with hand and board rules, picks one at random among the highest scores,
 * and sets a follow-up score on the chosen move before returning it.
 */
public class EstrategiaDominoBasica extends DominoStrategy {

    private Map handNeighbors;
    private Map handDegree;
    private List isolatedValues;
    private List doubleValues;
    private Map boardLinks;
    private Map boardGaps;
    private Map boardGapCount;
    private List unplayedDoubles;

    private int doubleOffset = 5; // valor base al jugar un double: 5 + high
    private int singlePenalty = -3; // penalidad al jugar una ficha cuyo high/low es el único de ese valor en mi mano
    private int multiplier = 2; // multiplicador de la cantidad de fichas en mano
    private int secondaryPenalty = -2;
    private int blockPenalty = -10;


    /**
     * For each value 0-6, links lists the partner values already on the board and gaps lists those
     * not yet played, whether they are in my hand or someone else's. The maps are rebuilt on every
     * call, so nothing carries over between turns.
     */
    private void loadBoard(Board board) {
        this.boardLinks = new HashMap();
        this.boardGaps = new HashMap();
        this.boardGapCount = new HashMap();
        this.unplayedDoubles = new ArrayList();

        for (int value = 0; value < 7; value++) {
            List links = new ArrayList();
            List gaps = new ArrayList();
            int gapCount = 0;

            for (int pair = 0; pair < 7; pair++) {
                if (board.hasTile(value, pair)) {
                    links.add(Integer.valueOf(pair));
                } else {
                    gaps.add(Integer.valueOf(pair));
                    gapCount++;
                }
            }

            this.boardLinks.put(Integer.valueOf(value), links);
            this.boardGaps.put(Integer.valueOf(value), gaps);
            this.boardGapCount.put(Integer.valueOf(value), Integer.valueOf(gapCount));

            if (!board.hasTile(value, value)) {
                this.unplayedDoubles.add(Integer.valueOf(value));
            }
        }

    }

    /**
     * handDegree counts the tiles in hand that show each value. A double is counted once, because
     * the inner loop meets (v, v) only once.
     */
    private void loadHand(Hand hand) {
        this.handNeighbors = new HashMap();
        this.handDegree = new HashMap();
        this.isolatedValues = new ArrayList();
        this.doubleValues = new ArrayList();

        for (int value = 0; value < 7; value++) {
            List neighbors = new ArrayList();
            int degree = 0;

            for (int pair = 0; pair < 7; pair++) {
                if (hand.hasPiece(value, pair)) {
                    neighbors.add(Integer.valueOf(pair));
                    degree++;
                }
            }

            this.handNeighbors.put(Integer.valueOf(value), neighbors);
            this.handDegree.put(Integer.valueOf(value), Integer.valueOf(degree));
            if (degree == 0) {
                this.isolatedValues.add(Integer.valueOf(value));
            }
        }

        Iterator i = hand.getPieces().iterator();
        while(i.hasNext()) {
            Tile tile = (Tile)i.next();

            if (tile.isDouble()) {
                this.doubleValues.add(Integer.valueOf(tile.getHigh()));
            }
        }

    }

    /**
     * Used only on an empty board. Example: 4-4 with three fours in hand scores 5 + 4 + 2*3 = 15,
     * and 5-2 with degrees 3 and 2 scores 2*(3+2) = 10.
     */
    private int[] computeHandScores(Hand hand, List moves) {
        int[] scores = new int[moves.size()];

        for(int i = 0; i < moves.size(); ++i) {
            Move move = (Move)moves.get(i);
            Tile piece = move.getPiece();
            if (piece.isDouble()) {
                // valor adicional al jugar un double
                scores[i] = this.doubleOffset + piece.getHigh() + this.multiplier * (Integer)this.handDegree.get(piece.getHigh());
            } else {
                // la suma de los grados de ambos valores de la ficha, multiplicada
                scores[i] = this.multiplier * ((Integer)this.handDegree.get(piece.getHigh()) + (Integer)this.handDegree.get(piece.getLow()));
            }
        }

        return scores;
    }

    @Override
    public Move chooseMove(Hand hand, List moves, Board board, Map plays, List players, Player self) {

        int[] scores;
        Move move;
        // si hay una sola posibilidad de jugar, juego eso y termino
        if (moves.size() == 1) {
            move = (Move) moves.get(0);
            move.setScore(0);

        } else { // si no, analizo
            scores = new int[moves.size()];

            this.loadHand(hand);

            if (board.getTileCount() != 0) { // si hay fichas jugadas
                this.loadBoard(board);

                Iterator moveIterator = moves.iterator();
                while(moveIterator.hasNext()) {
                    move = (Move)moveIterator.next();
                    Tile piece = move.getPiece();
                    int value = move.getValue();
                    int end = move.getEnd();

                    // regla para jugar mi double (valor adicional + su high)
                    if (piece.isDouble()) {
                        // Scores start at zero and add up. Move does not override equals, so
                        // indexOf finds this exact move.
                        scores[moves.indexOf(move)] += doubleOffset + piece.getHigh();
                    }

                    // penalidad: si me quedo con un high aislado
                    if ((Integer)this.handDegree.get(piece.getHigh()) == 1) {
                        scores[moves.indexOf(move)] += this.singlePenalty;
                    }

                    // penalidad: si me quedo con un low aislado
                    if (!piece.isDouble() && (Integer)this.handDegree.get(piece.getLow()) == 1) {
                        scores[moves.indexOf(move)] += this.singlePenalty;
                    }

                    // bonificación según las fichas que tengo con el valor que queda expuesto (con el multiplier aplicado)
                    scores[moves.indexOf(move)] += this.multiplier * (Integer)this.handDegree.get(value);

                    // penalización según las fichas que tengo con el valor del extremo que cubro
                    scores[moves.indexOf(move)] += this.secondaryPenalty * (Integer)this.handDegree.get(end);

                    // penalidad si del valor del extremo queda una sola ficha sin jugar
                    if ((Integer)this.boardGapCount.get(end) == 1) {
                        scores[moves.indexOf(move)] += this.blockPenalty;
                    }

                    // penalidad si del valor del extremo quedan dos fichas sin jugar y tengo dos en mi mano
                    if ((Integer)this.boardGapCount.get(end) == 2 && (Integer)this.handDegree.get(end) == 2) {
                        scores[moves.indexOf(move)] += this.blockPenalty;
                    }
                }
            } else {
                // si no hay fichas jugadas, puntúo solo según mi mano
                scores = this.computeHandScores(hand, moves);
            }

            // If every score were -100 or lower, bestMoves would stay empty and nextInt(0) would
            // throw.
            int maximum = -100;

            for(int i = 0; i < moves.size(); ++i) {
                if (scores[i] > maximum) {
                    maximum = scores[i];
                }
            }

            List bestMoves = new ArrayList();

            for(int i = 0; i < moves.size(); ++i) {
                if (scores[i] == maximum) {
                    bestMoves.add((Move)moves.get(i));
                }
            }

            // Ties are broken at random, so equal scores can give different plays.
            int rand = (new Random()).nextInt(bestMoves.size());
            move = (Move)bestMoves.get(rand);
            // An opening double scores 0 when more than two tiles in hand share its value. Any
            // other opening scores 1.
            if (board.getTileCount() == 0) {
                Tile piece = move.getPiece();
                if (piece.isDouble()) {
                    if ((Integer)this.handDegree.get(piece.getHigh()) > 2) {
                        move.setScore(0);
                    } else {
                        move.setScore(1);
                    }
                } else {
                    move.setScore(1);
                }
            } else {
                int end = move.getEnd();
                // Counted before the tile leaves the hand and the tile matches end, so degree is
                // at least 1: 1 gives 0, 2 gives 1, more gives 2.
                int degree = (Integer)this.handDegree.get(end);
                if (degree == 1) {
                    move.setScore(0);
                } else if (degree == 2) {
                    move.setScore(1);
                } else {
                    move.setScore(2);
                }
            }
        }

        return move;

    }
}
