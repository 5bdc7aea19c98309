/*
 * Scores every legal move, returns one of the best chosen at random among ties, and first tags it
 * with a 0–2 signal through setScore. Each analysed call rebuilds scratch state. loadHand counts
 * how many hand tiles touch each pip. When tiles are already down, loadBoardState counts unplayed
 * tiles per pip, orders the four seats by hand size and builds a per-pip team score from board
 * moves and the plays map. On an empty board only computeHandScores is used. A single legal move
 * is returned at once with signal 0.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Tile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EstrategiaDominoMedia extends DominoStrategy{

    private Map handNeighbors;
    /**
     * For pips 0–6, how many distinct hand tiles carry that pip; a double counts once, so holding
     * 3-3, 3-5 and 1-3 gives 3 for pip 3.
     */
    private Map handDegree;
    private List isolatedValues;
    /**
     * Pip of each double in the hand, used to leave that double out of a pip's count.
     */
    private List doubleValues;
    private Map boardLinks;
    private Map boardGaps;
    /**
     * For each pip, how many of the seven tiles carrying it board.hasTile reports as not on the
     * board.
     */
    private Map boardGapCount;
    /**
     * Pips whose double is not on the board.
     */
    private List unplayedDoubles;
    private List sortedPlayers;
    /**
     * Per-pip team score: plays by this player or the partner push it up, opponents' plays push it
     * down; read only for non-double moves.
     */
    private Map pipScores;

    private int multiplier = 2;
    private int doubleOffset = 5;
    private int singlePenalty = -3;
    private int blockPenalty = -10;
    /**
     * Added when this player holds more of the exposed pip than remain elsewhere, and subtracted
     * when that holds for the covered pip.
     */
    private int gapBonus = 8;
    /**
     * Added when a double goes on a pip with exactly two tiles off the board and one hand tile of
     * that pip.
     */
    private int specialBonus = 12;

    /**
     * Refills boardGapCount, unplayedDoubles, sortedPlayers and pipScores; the scoring loop in
     * chooseMove reads them, so this has to run first.
     */
    private void loadBoardState(Board board, Map plays, List players, Player self) {
        this.boardLinks = new HashMap();
        this.boardGaps = new HashMap();
        this.boardGapCount = new HashMap();
        this.unplayedDoubles = new ArrayList();

        for(int value = 0; value < 7; ++value) {
            List links = new ArrayList();
            List gaps = new ArrayList();
            int gapCount = 0;

            for(int pair = 0; pair < 7; ++pair) {
                if (board.hasTile(value, pair)) {
                    links.add(Integer.valueOf(pair));
                } else {
                    gaps.add(Integer.valueOf(pair));
                    ++gapCount;
                }
            }

            this.boardLinks.put(Integer.valueOf(value), links);
            this.boardGaps.put(Integer.valueOf(value), gaps);
            this.boardGapCount.put(Integer.valueOf(value), Integer.valueOf(gapCount));
            if (!board.hasTile(value, value)) {
                this.unplayedDoubles.add(Integer.valueOf(value));
            }
        }

        // jugadores ordenados por cantidad de fichas en mano, empezando por mí
        this.sortedPlayers = new ArrayList();
        Player next = self;

        // Walks exactly four seats from self with nextPlayer, inserting each after every player
        // whose hand is no larger, so ties keep seat order; hand sizes 5 (self), 3, 5, 7 give the
        // order 3, self, 5, 7.
        for(int i = 0; i < 4; ++i) {
            int ownTiles = next.getHand().getPieces().size();
            int addIndex = 0;

            for(Iterator playerIterator = this.sortedPlayers.iterator(); playerIterator.hasNext(); ) {
                Player p = (Player) playerIterator.next();
                if (ownTiles >= p.getHand().getPieces().size()) {
                    addIndex = this.sortedPlayers.indexOf(p) + 1;
                }
            }

            this.sortedPlayers.add(addIndex, next);
            next = next.nextPlayer(players, next);
        }

        this.pipScores = new HashMap();
        // true mientras el valor no haya aparecido en el tablero
        boolean[] lowPips = new boolean[7];

        for(int pip = 0; pip < 7; ++pip) {
            this.pipScores.put(Integer.valueOf(pip), 0);
            lowPips[pip] = true;
        }

        // puntaje por valor según las jugadas del tablero (positivo si las hizo mi equipo)
        Iterator i = board.getPlayers().iterator();

        while(i.hasNext()) {
            Move m = (Move)i.next();
            // +1 when the move was made by this player or the partner, compared by reference, −1
            // otherwise.
            int scoreBase = m.getPlayer() != self && m.getPlayer() != self.partner ? -1 : 1;
            // An opening adds three bases to each of its pips, once when they are equal, and marks
            // both as seen.
            if (m.isOpening()) {
                int high = m.getValue();
                this.pipScores.put(Integer.valueOf(high), ((Integer)this.pipScores.get(Integer.valueOf(high))) + scoreBase * 3);
                int other = m.getEnd();
                if (other != high) {
                    this.pipScores.put(Integer.valueOf(other), ((Integer)this.pipScores.get(Integer.valueOf(other))) + scoreBase * 3);
                }

                lowPips[high] = false;
                lowPips[other] = false;
                continue;
            }

            // Non-opening doubles change nothing; other tiles take one base from the covered pip
            // and give the exposed pip three bases the first time that pip appears, two after
            // that.
            if (!m.getPiece().isDouble()) {
                int other = m.getEnd();
                this.pipScores.put(Integer.valueOf(other), ((Integer)this.pipScores.get(Integer.valueOf(other))) - scoreBase);
                int high = m.getValue();
                if (lowPips[high]) {
                    this.pipScores.put(Integer.valueOf(high), ((Integer)this.pipScores.get(Integer.valueOf(high))) + scoreBase * 3);
                    lowPips[high] = false;
                    continue;
                }
                this.pipScores.put(Integer.valueOf(high), ((Integer)this.pipScores.get(Integer.valueOf(high))) + scoreBase * 2);
            }
        }

        // puntaje por valor según las fichas registradas por jugador, ponderado por su posición
        Iterator playIterator = plays.keySet().iterator();

        while(playIterator.hasNext()) {
            Player p = (Player)playIterator.next();
            // Weight falls with position: 5 for the smallest hand, then 4, 3, 2; a player missing
            // from sortedPlayers gets 6. Opponents get the negated weight.
            int pip = 5 - this.sortedPlayers.indexOf(p);
            if (p != self && p != self.partner) {
                pip = -pip;
            }

            Iterator tileIterator = ((List)plays.get(p)).iterator();

            while(tileIterator.hasNext()) {
                Integer tileID = (Integer)tileIterator.next();
                // Both pips from getNeighbors for the tile id receive the weight, once when they
                // are equal.
                int[] ends = board.getNeighbors(tileID.intValue());
                this.pipScores.put(ends[0], ((Integer)this.pipScores.get(ends[0])) + pip);
                if (ends[0] != ends[1]) {
                    this.pipScores.put(ends[1], ((Integer)this.pipScores.get(ends[1])) + pip);
                }
            }
        }
    }

    /**
     * Rebuilds handDegree and doubleValues by probing hasPiece for every pip pair.
     */
    private void loadHand(Hand hand) {
        this.handNeighbors = new HashMap();
        this.handDegree = new HashMap();
        this.isolatedValues = new ArrayList();
        this.doubleValues = new ArrayList();

        int value;
        int pair;
        for(value = 0; value < 7; ++value) {
            List neighbors = new ArrayList();
            pair = 0;

            for(int j = 0; j < 7; ++j) {
                if (hand.hasPiece(value, j)) {
                    neighbors.add(j);
                    ++pair;
                }
            }

            this.handNeighbors.put(value, neighbors);
            this.handDegree.put(value, pair);
            if (pair == 0) {
                this.isolatedValues.add(value);
            }
        }

        Iterator pieceIterator = hand.getPieces().iterator();

        while(pieceIterator.hasNext()) {
            Tile piece = (Tile)pieceIterator.next();
            if (piece.isDouble()) {
                this.doubleValues.add(piece.getHigh());
            }
        }

    }

    /**
     * Empty-board scores: a double earns doubleOffset plus its pip plus twice its pip's count,
     * other tiles twice the sum of both pips' counts; with 5-5, 5-2 and 5-1, 5-5 scores 5 + 5 + 2
     * × 3 = 16 and 5-2 scores 2 × (3 + 1) = 8.
     */
    private int[] computeHandScores(Hand hand, List moves) {
        int[] scores = new int[moves.size()];

        for(int i = 0; i < moves.size(); ++i) {
            Move m = (Move)moves.get(i);
            Tile piece = m.getPiece();
            if (piece.isDouble()) {
                scores[i] = this.doubleOffset + piece.getHigh() + this.multiplier * (Integer)this.handDegree.get(piece.getHigh());
            } else {
                scores[i] = this.multiplier * ((Integer)this.handDegree.get(piece.getHigh()) + (Integer)this.handDegree.get(piece.getLow()));
            }
        }

        return scores;
    }

    @Override
    public Move chooseMove(Hand hand, List moves, Board board, Map plays, List players, Player self) {
        Move move;
        if (moves.size() == 1) {
            move = (Move)moves.get(0);
            move.setScore(0);
        } else {
            int[] scores = new int[moves.size()];
            this.loadHand(hand);
            // Each rule adds to the move's slot independently; indexOf finds this exact Move
            // because Move keeps Object identity equality.
            if (board.getTileCount() != 0) {
                this.loadBoardState(board, plays, players, self);
                Iterator moveIterator = moves.iterator();

                while(moveIterator.hasNext()) {
                    move = (Move)moveIterator.next();
                    Tile piece = move.getPiece();
                    int value = move.getValue();
                    int end = move.getEnd();
                    int valueDegree;
                    // Hand count for the exposed pip, leaving out the matching double.
                    if (this.doubleValues.contains(value)) {
                        valueDegree = (Integer)this.handDegree.get(value) - 1;
                    } else {
                        valueDegree = (Integer)this.handDegree.get(value);
                    }

                    int cap;
                    // cap is how many tiles of the pip are off the board and not in that count,
                    // also leaving out an unplayed double. With 4-4 already down, four off-board
                    // 4s and three non-double 4s in hand, cap is 1, and 3 > 1 makes the pip an
                    // open gap.
                    if (this.unplayedDoubles.contains(value)) {
                        cap = (Integer)this.boardGapCount.get(value) - 1 - valueDegree;
                    } else {
                        cap = (Integer)this.boardGapCount.get(value) - valueDegree;
                    }

                    // tengo más fichas de ese valor que las que quedan en manos ajenas
                    boolean valueIsOpenGap = valueDegree > cap;
                    int endDegree;
                    if (this.doubleValues.contains(end)) {
                        endDegree = (Integer)this.handDegree.get(end) - 1;
                    } else {
                        endDegree = (Integer)this.handDegree.get(end);
                    }

                    int endCap;
                    if (this.unplayedDoubles.contains(end)) {
                        endCap = (Integer)this.boardGapCount.get(end) - 1 - endDegree;
                    } else {
                        endCap = (Integer)this.boardGapCount.get(end) - endDegree;
                    }

                    boolean endIsOpenGap = endDegree > endCap;
                    // Doubles are judged by the covered pip alone: two tiles left off the board
                    // with two in hand costs blockPenalty, with one in hand earns specialBonus,
                    // and either case skips the later rules.
                    if (piece.isDouble()) {
                        if ((Integer)this.boardGapCount.get(end) == 2 && (Integer)this.handDegree.get(end) == 2) {
                            scores[moves.indexOf(move)] += this.blockPenalty;
                            continue;
                        }

                        if ((Integer)this.boardGapCount.get(end) == 2 && (Integer)this.handDegree.get(end) == 1) {
                            scores[moves.indexOf(move)] += this.specialBonus;
                            continue;
                        }

                        // Otherwise doubleOffset, plus however far the pip is above 3: 6-6 scores
                        // 8, 2-2 scores 5.
                        scores[moves.indexOf(move)] += piece.getHigh() > 3 ? this.doubleOffset + piece.getHigh() - 3 : this.doubleOffset;
                    } else {
                        // Penalty for each pip of which this tile is the only one in hand.
                        if ((Integer)this.handDegree.get(piece.getHigh()) == 1) {
                            scores[moves.indexOf(move)] += this.singlePenalty;
                        }

                        if ((Integer)this.handDegree.get(piece.getLow()) == 1) {
                            scores[moves.indexOf(move)] += this.singlePenalty;
                        }

                        // Covering a pip that has a single tile left off the board costs
                        // blockPenalty.
                        if ((Integer)this.boardGapCount.get(end) == 1) {
                            scores[moves.indexOf(move)] += this.blockPenalty;
                        }

                        // Exposed pip: gapBonus when it is an open gap, otherwise its team score
                        // plus its hand count minus one.
                        if (valueIsOpenGap) {
                            scores[moves.indexOf(move)] += this.gapBonus;
                        } else {
                            scores[moves.indexOf(move)] += (Integer)this.pipScores.get(value) + (Integer)this.handDegree.get(value) - 1;
                        }

                        // Covered pip mirrors that rule, so covering a pip with a high team score
                        // lowers the move's score.
                        if (endIsOpenGap) {
                            scores[moves.indexOf(move)] -= this.gapBonus;
                        } else {
                            scores[moves.indexOf(move)] -= (Integer)this.pipScores.get(end);
                        }
                    }
                }
            } else {
                scores = this.computeHandScores(hand, moves);
            }

            // Collects every move tied at the highest score, with the search starting from -100.
            int maximum = -100;

            for(int i = 0; i < moves.size(); ++i) {
                if (scores[i] > maximum) {
                    maximum = scores[i];
                }
            }

            List bestMoves = new ArrayList();

            for(int i = 0; i < moves.size(); ++i) {
                if (scores[i] == maximum) {
                    bestMoves.add(moves.get(i));
                }
            }

            // A new Random on each call picks uniformly among the tied moves.
            int rand = (new Random()).nextInt(bestMoves.size());
            move = (Move)bestMoves.get(rand);
            // Opening signal: 0 only for a double whose pip appears on more than two hand tiles,
            // otherwise 1.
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
                // Signal from how many hand tiles carry the covered pip, counted while this tile
                // is still in the hand: 1 gives 0, 2 gives 1, any other count gives 2.
                int end = move.getEnd();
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
