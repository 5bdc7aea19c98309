/*
 * Chooses a domino move for a four-seat partnership game by giving every legal move a weight and
 * picking at random among the moves with the top weight. chooseMove first summarises the own hand.
 * On an empty board it scores opening leads with pipWeights. Otherwise it rebuilds board counts,
 * infers the other players' holdings and the partnership's pip preferences from the move history
 * and passes, then scores with scoreEndgame or scoreMidgame. All fields are rebuilt on each call
 * and shared by the helpers, so hand state must be built before board state, board state before
 * updateBelief, and updateBelief before either scorer. The chosen move finally receives a signal
 * value for the partner.
 */
package domino.ritajgame.jugadores;

import android.annotation.SuppressLint;

import domino.ritajgame.model2.Board;
import domino.ritajgame.model2.Suggestion;
import domino.ritajgame.model2.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Suppresses the Android lint hint to replace Integer-keyed HashMaps with SparseArray, since most
 * maps here are keyed by boxed pip numbers.
 */
@SuppressLint("UseSparseArrays")
public class EstrategiaDominoPro extends DominoStrategy {

    // variables de estado
    private List<Integer> nonSelfPips;          // Pips cuyo doble aún no está en el tablero
    /**
     * Counts include the pip's double only once and include tiles still in this player's own hand,
     * so 7 means no tile of that pip has been played and 0 means the pip is exhausted.
     */
    private Map unconnectedCounts;              // Por pip, número de fichas que aún no están en el tablero
    private Map unconnectedPips;                // Por pip, los otros pips de sus fichas que aún no están en el tablero
    private Map connectedPips;                  // Por pip, los otros pips de sus fichas ya jugadas
    private Map matchCounts;                    // Por pip, número de fichas de la mano que lo contienen
    private Map matchesByPip;                   // Por pip, los otros pips de las fichas de la mano que lo contienen
    private List emptyPips;                     // Pips que no aparecen en la mano
    private List doublePips;                    // Dobles de la mano

    private Map scoreByPlayer;                  // Por jugador, interés estimado en cada pip
    private Map pipBalance;                     // Por pip, interés de la pareja menos el de los rivales
    private Map blockedPips;                    // Por jugador, pips que parece querer evitar
    /**
     * Filled only by restrictHolders, for pips above 3 whose double is neither on the board nor in
     * the own hand, so readers must check containsKey first.
     */
    private Map possibleHolders;                // Por pip, jugadores que aún pueden tener su doble
    private Map passedPips;                     // Por jugador, pips que se sabe que no tiene
    /**
     * Holds entries for the other three players only; this player has no map, so every lookup must
     * pass another player.
     */
    private Map voidPips;                       // Por jugador, fichas estimadas de cada pip (-1 = desconocido)
    /**
     * forcePip removes a pip from the other list when adding it, so the two lists never share a
     * pip through forcePip; releasePip clears a pip once it is exhausted.
     */
    private List forcedPips;                    // Pips favorables a la pareja
    private List opposedPips;                   // Pips favorables a los rivales
    private Player leader;                      // Jugador con menos fichas
    /**
     * Always ends in the range 1 to 4: for example, this player at index 2 with the leader at
     * index 0 gives 3, while this player being the leader gives 1.
     */
    private int seatOffset;                     // Posición del jugador contando desde el líder (1 = el propio jugador)
    private Suggestion rightEnd;                // Extremo derecho del tablero
    private Suggestion leftEnd;                 // Extremo izquierdo del tablero
    private boolean sameEndValue;               // Ambos extremos del tablero tienen valores pip iguales

    // variables de ponderación de juegos
    private int doubleBonus = 3 * 2;
    /**
     * The three scoring units are doubleBonus 6, bonusWeight 4 and smallBonus 2; scoreMidgame
     * scales doubleBonus to plus or minus 30 for closing plays and to 18 for the hand-off bonuses.
     */
    private int bonusWeight = 2 * 2;
    private int smallBonus = 2 * 1;

    // clasifica un pip según las fichas suyas de la mano frente a las que quedan fuera
    private int classifyPip(int pip1) {
        // Compares own tiles of the pip (matches) with the unplayed tiles of it held by others
        // (pips), returning 0 to 4. For example, 2 own tiles out of 3 unplayed leaves 1 outside,
        // which takes the second branch and returns 3.
        int matches = (Integer) matchCounts.get(pip1);
        int pips = (Integer) unconnectedCounts.get(pip1) - matches;
        int less = 2;

        // Holding two or more tiles more than everyone else combined returns 0, the lowest class;
        // equal counts return 4 for one each, 3 for two each and 2 otherwise.
        if (matches > pips + 1) {
            less = 0;
        } else if (matches == pips + 1) {
            less = (matches == 2) ? 3 : 2;
        } else if (matches == pips) {
            less = (matches == 1) ? 4 : (matches == 2) ? 3 : 2;
        } else {
            // When others hold more, the result is 1, except that exactly two outside tiles give
            // 2.
            less = (pips != 2) ? 1 : 2;
        }
        return less;
    }

    // impacto del balance de los pips que se abre y se cubre en la decisión de juego
    private int pairAdvantage(int end, int leftPip) {
        // Callers pass the pip being opened as end and the pip being covered as leftPip. Opening a
        // forced pip or covering an opposed one earns smallBonus, and the reverse costs
        // smallBonus.
        int score = 0;
        if (forcedPips.contains(end))
            score += smallBonus;
        if (opposedPips.contains(end))
            score -= smallBonus;
        if (forcedPips.contains(leftPip))
            score -= smallBonus;
        if (opposedPips.contains(leftPip))
            score += smallBonus;
        // Adds the balance difference between the two pips. For example, opening forced pip 5 with
        // balance 3 while covering opposed pip 2 with balance -1 gives 2 + 2 + (3 - (-1)) = 8.
        return score + ((Integer) pipBalance.get(end) - (Integer) pipBalance.get(leftPip));
    }

    // puntúa la jugada según los pips que faltan al compañero y a los rivales
    private int blockingScore(int leftPip, int end, Player AI, List players) {
        // Callers pass the opened pip as leftPip and the covered pip as end. A pip counts against
        // a player when their estimate is 0 or it is in their blocked list; this player's own seat
        // is skipped.
        int score = 0;
        int point;
        for (final Object player1 : players) {
            Player player = (Player) player1;
            if (player == AI.getPartner()) {
                // The partner's weight rises from 1 to 3 once seatOffset exceeds 2. Covering a pip
                // the partner lacks adds the weight, and opening one subtracts it.
                point = (seatOffset > 2) ? 3 : 1;
                if ((Integer) ((Map) voidPips.get(player)).get(end) == 0 || ((List) blockedPips.get(player)).contains(end))
                    score += point;
                if ((Integer) ((Map) voidPips.get(player)).get(leftPip) == 0 || ((List) blockedPips.get(player)).contains(leftPip))
                    score -= point;
            } else if (player != AI) {
                // An opponent weighs 3 when they are the leader or the next player to move, else
                // 1. Opening a pip they lack scores for the partnership, and covering one scores
                // against it.
                point = ((player == leader) || (player == AI.nextPlayer(players, AI))) ? 3 : 1;
                if ((Integer) ((Map) voidPips.get(player)).get(end) == 0 || ((List) blockedPips.get(player)).contains(end))
                    score -= point;
                if ((Integer) ((Map) voidPips.get(player)).get(leftPip) == 0 || ((List) blockedPips.get(player)).contains(leftPip))
                    score += point;
            }
        }
        return score;
    }

    // jugadores que aún pueden tener el doble del pip indicado
    private void restrictHolders(int pip1, Board activeGame, List players, Player AI) {
        // Starts from every other player and removes those whose passedPips list contains the pip.
        int leftPip;
        List leftSide = new ArrayList();
        leftSide.addAll(players);
        leftSide.remove(AI);
        for (final Object o : passedPips.keySet()) {
            if (((List) passedPips.get(o)).contains(pip1))
                leftSide.remove(o);
        }
        // Also drops a non-first mover who played a move whose recorded left or right end shows
        // the pip. This does not apply when the move was a double of a higher value.
        for (final Move move : (List<Move>) activeGame.getMoves()) {
            if (!move.isFirstMove()) {
                final Player hand1 = move.getPlayer();
                if (leftSide.contains(hand1)) {
                    leftPip = move.getLeftEnd();
                    final int rightPip = move.getRightEnd();
                    // doubleValue is -1 for non-doubles, so the pip1 > doubleValue test always
                    // holds for them and only lets a double through when its own value is below
                    // pip1.
                    final int doubleValue = move.getTile().isDouble() ? move.getTile().getFirstPip() : -1;
                    if ((leftPip == pip1 || rightPip == pip1) && pip1 > doubleValue)
                        leftSide.remove(hand1);
                }
            }
        }
        possibleHolders.put(pip1, leftSide);
    }

    // resume el estado del tablero
    private void initBoardState(Board activeGame) {
        // Builds the pip tables from the board alone: for every pip i and partner pip j, the tile
        // i-j goes to the connected list if played and to the unconnected list otherwise.
        connectedPips = new HashMap();
        unconnectedPips = new HashMap();
        unconnectedCounts = new HashMap();
        nonSelfPips = new ArrayList();
        for (int i = 0; i < 7; i++) {
            List connected = new ArrayList();
            List unconnected = new ArrayList();
            int numUnconnected = 0;
            for (int j = 0; j < 7; j++) {
                if (activeGame.hasTile(i, j)) {
                    connected.add(j);
                } else {
                    unconnected.add(j);
                    numUnconnected++;
                }
            }
            connectedPips.put(i, connected);
            unconnectedPips.put(i, unconnected);
            unconnectedCounts.put(i, numUnconnected);
            // nonSelfPips marks pips whose double is still out, which later code uses to allow one
            // extra unplayed tile when judging whether a pip is nearly gone.
            if (!activeGame.hasTile(i, i))
                nonSelfPips.add(i);
        }
        // The two Suggestion objects describe the current board ends; sameEndValue later stops the
        // longer-side bonus in scoreMidgame when both ends show the same pip.
        leftEnd = activeGame.suggest(true);
        rightEnd = activeGame.suggest(false);
        sameEndValue = leftEnd.getPip() == rightEnd.getPip();
    }

    // estima las fichas de cada jugador a partir de las jugadas y los pases
    private void updateBelief(Board activeGame, Map seats, List players, Player AI) {
        // Only a strictly smaller hand replaces the current leader, so on ties this player stays
        // leader, or else the earliest seat in nextPlayer order does.
        leader = AI;  // el líder es el jugador con menos fichas
        Player seat = AI;
        for (int position = 0; position < 4; ++position) {
            seat = seat.nextPlayer(players, seat);
            if (seat.getHand().getTiles().size() < leader.getHand().getTiles().size())
                leader = seat;
        }
        final int leaderIndex = players.indexOf(leader);
        // Adding 1 to this player's index makes the offset 1 when this player leads. Results below
        // 1 wrap by 4, so a raw -2, -1 or 0 becomes 2, 3 or 4.
        final int currentIndex = players.indexOf(AI) + 1;
        seatOffset = currentIndex - leaderIndex;
        if (seatOffset < 1) {
            seatOffset += 4;
        }
        // Every other player's pip estimate starts at -1, meaning unknown; scoreByPlayer is
        // created for all players, including this one, with zeros.
        voidPips = new HashMap();
        passedPips = new HashMap();
        scoreByPlayer = new HashMap();
        blockedPips = new HashMap();
        for (final Object o : players) {
            Player currentPlayer = (Player) o;

            if (currentPlayer != AI) {
                final Map playerVoids = new HashMap();
                for (int i = 0; i < 7; i++) {
                    playerVoids.put(i, -1);
                }
                voidPips.put(currentPlayer, playerVoids);
                passedPips.put(currentPlayer, new ArrayList());
                blockedPips.put(currentPlayer, new ArrayList());
            }

            final Map playerScores = new HashMap();
            for (int j = 0; j < 7; j++)
                playerScores.put(j, 0);

            scoreByPlayer.put(currentPlayer, playerScores);
        }
        pipBalance = new HashMap();
        forcedPips = new ArrayList();
        opposedPips = new ArrayList();
        possibleHolders = new HashMap();
        // Replays the history in order, so later signals overwrite earlier estimates. Open is the
        // pip a move leaves exposed; covered is the pip it matched.
        for (final Move move : (List<Move>) activeGame.getMoves()) {
            final Tile tile = move.getTile();
            final Player hand = move.getPlayer();
            final int rightEnd = move.getOpenPip();
            final int leftEnd = move.getCoveredPip();
            final int matched = move.getSignal();
            // For the opening tile, a double with signal 0 records 2 of that pip and any other
            // signal records 1; a non-double records 2 for both its pips.
            if (move.isFirstMove()) {
                if (hand != AI) {
                    if (tile.isDouble()) {
                        if (matched == 0)
                            ((Map) voidPips.get(hand)).put(rightEnd, 2);
                        else
                            ((Map) voidPips.get(hand)).put(rightEnd, 1);
                    } else {
                        ((Map) voidPips.get(hand)).put(rightEnd, 2);
                        ((Map) voidPips.get(hand)).put(leftEnd, 2);
                    }
                }
                trackPlayedTile(move, AI, players);
                continue;
            }
            // la señal de la jugada indica cuántas fichas del pip cubierto le quedan
            if (hand != AI)
                ((Map) voidPips.get(hand)).put(leftEnd, matched);
            // Only non-double follow-up moves update interest scores. A known positive count of
            // the opened pip is lowered by one, so a recorded 2 becomes 1.
            if (!tile.isDouble()) {
                trackPlayedTile(move, AI, players);
                if (hand != AI && (Integer) ((Map) voidPips.get(hand)).get(rightEnd) > 0)
                    ((Map) voidPips.get(hand)).put(rightEnd, (Integer) ((Map) voidPips.get(hand)).get(rightEnd) - 1);
            }
        }
        // quien pasó no tiene ninguno de los dos extremos de ese momento
        for (final Object o : seats.keySet()) {
            final Player hand2 = (Player) o;
            if (hand2 != AI) {
                // Each entry recorded for a player who passed is turned by getNeighbors into two
                // pips, and both get an estimate of 0.
                final List tiles = (List) seats.get(hand2);
                for (final Object passed : tiles) {
                    final int tilePips = (int) passed;
                    final int[] neighbors = activeGame.getNeighbors(tilePips);
                    ((Map) voidPips.get(hand2)).put(neighbors[0], 0);
                    ((Map) voidPips.get(hand2)).put(neighbors[1], 0);
                }
            }
        }
        // Seeds the favour lists from the interest balance: positive balance marks a pip forced
        // and negative marks it opposed; zero leaves it untouched here.
        for (int i = 0; i < 7; i++) {
            if ((Integer) pipBalance.get(i) > 0) {
                forcePip(true, i);
            } else if ((Integer) pipBalance.get(i) < 0) {
                forcePip(false, i);
            }
        }
        // For each pip, options collects the other players whose count is still unknown, and
        // leftPip holds how many tiles of the pip are still off the board.
        for (int i = 0; i < 7; i++) {
            final int leftPip = (Integer) unconnectedCounts.get(i);
            final boolean uniqueDouble = nonSelfPips.contains(i);
            final List options = new ArrayList();
            for (final Object player : voidPips.keySet()) {
                if ((Integer) ((Map) voidPips.get(player)).get(i) == -1)
                    options.add(player);
            }
            // si solo un jugador es desconocido, tiene las fichas restantes del pip
            if (options.size() == 1) {
                // With a single unknown player, deduction fixes their count: for example, 5
                // unplayed tiles minus known counts 1 and 0 minus 2 in the own hand leaves 2 for
                // that player.
                final Player owner = (Player) options.get(0);
                int ownerHas = leftPip;
                for (final Object player : voidPips.keySet()) {
                    if (player != owner)
                        ownerHas -= (Integer) ((Map) voidPips.get(player)).get(i);
                }
                ownerHas -= (Integer) matchCounts.get(i);
                ((Map) voidPips.get(owner)).put(i, ownerHas);
            }
            // When all others are unknown, or only the partner and one opponent are, the own count
            // is compared with the rest of the unplayed tiles. An own double is removed from the
            // own count first, and an unplayed double is removed from the rest.
            if (options.size() == 3 || (options.size() == 2 && options.contains(AI.getPartner()))) {
                int holderRisk;
                if (doublePips.contains(i)) {
                    holderRisk = (Integer) matchCounts.get(i) - 1;
                } else {
                    holderRisk = (Integer) matchCounts.get(i);
                }
                // For example, 4 unplayed tiles, 3 in hand, no own double and the double already
                // on the board give holderRisk 3 against enemyRisk 1, so the pip is forced.
                final int enemyRisk = uniqueDouble ? leftPip - 1 - holderRisk : leftPip - holderRisk;
                if (holderRisk > enemyRisk) {
                    forcePip(true, i);
                }
            } else {
                int spread = 0;
                int unaccounted;
                // Here the partner's count is already known, either from earlier evidence or from
                // the deduction above, so warned is the partnership's known total of the pip.
                final int warned = (Integer) matchCounts.get(i) + (Integer) ((Map) voidPips.get(AI.getPartner())).get(i);
                if (options.size() == 0) {
                    unaccounted = 0;
                    for (final Object player : voidPips.keySet()) {
                        if (player != AI && player != AI.getPartner())
                            unaccounted += (Integer) ((Map) voidPips.get(player)).get(i);
                    }
                    // With every count known, spread measures how far the estimates miss the real
                    // total. For example, 5 unplayed, warned 3 and opponents 1 give spread 1.
                    spread = Math.abs(leftPip - warned - unaccounted);
                } else {
                    unaccounted = leftPip - warned;
                }
                int unique;
                if (uniqueDouble) {
                    unique = 1;
                } else {
                    unique = 0;
                }
                // A side must lead by more than the spread plus one when the double is still out.
                // In the example, 3 > 1 + 0 + 1, so the pip becomes forced.
                if (warned > unaccounted + unique + spread) {
                    forcePip(true, i);
                } else if (unaccounted > unique + warned + spread) {
                    forcePip(false, i);
                }
            }
            // Holder tracking only runs for pips above 3 whose double is off the board and not in
            // the own hand.
            if (uniqueDouble && i > 3 && !doublePips.contains(i))
                restrictHolders(i, activeGame, players, AI);
        }
        // Pips estimated at 0 become each player's passedPips. A pip with nothing left, or only
        // its own double left, is removed from both favour lists.
        for (int i = 0; i < 7; i++) {
            for (final Object player : voidPips.keySet()) {
                if ((Integer) ((Map) voidPips.get(player)).get(i) == 0)
                    ((List) passedPips.get(player)).add(i);
            }
            // pip agotado: deja de favorecer a ningún bando
            if ((Integer) unconnectedCounts.get(i) == 0 || (((Integer) unconnectedCounts.get(i) == 1) && nonSelfPips.contains(i))) {
                releasePip(true, i);
                releasePip(false, i);
            }
        }
    }

    // actualiza el interés de cada jugador por los pips según su jugada y su posible estrategia de bloqueo
    private void trackPlayedTile(Move move, Player AI, List players) {
        // Updates interest scores from one move. leftPip is the board end on the opposite side
        // from where the tile was placed.
        final Tile tile = move.getTile();
        final Player hand = move.getPlayer();
        final int matched = move.getSignal();
        final int end = move.getOpenPip();
        final int fill = move.getCoveredPip();
        int leftPip;
        if (move.isLeftSide()) {
            leftPip = move.getRightEnd();
        } else {
            leftPip = move.getLeftEnd();
        }
        // On the opening tile, a double gives its player interest 3 minus the signal. A non-double
        // gives interest 1 to each of its pips.
        if (move.isFirstMove()) {
            if (tile.isDouble()) {
                ((Map) scoreByPlayer.get(hand)).put(end, 3 - matched);
            } else {
                ((Map) scoreByPlayer.get(hand)).put(end, 1);
                ((Map) scoreByPlayer.get(hand)).put(fill, 1);
            }
        } else if (!tile.isDouble()) {
            ((Map) scoreByPlayer.get(hand)).put(end, (matched > 0) ? ((Integer) ((Map) scoreByPlayer.get(hand)).get(end) + 2) : ((Integer) ((Map) scoreByPlayer.get(hand)).get(end) + 1));
            ((Map) scoreByPlayer.get(hand)).put(fill, ((Integer) ((Map) scoreByPlayer.get(hand)).get(fill) - 1));
            // If another player covers a pip their side favours while the far end is not favoured
            // by that side, the far end is added to their blocked list once. This is skipped when
            // both ends of the move show the same value.
            if (hand != AI && move.getLeftEnd() != move.getRightEnd() && hasPipBalance(hand == AI.getPartner(), fill) && !hasPipBalance(hand == AI.getPartner(), leftPip) && !((List) blockedPips.get(hand)).contains(leftPip))
                ((List) blockedPips.get(hand)).add(leftPip);
        }
        // The balance is rebuilt after every tracked move because the next move's blocked-pip test
        // reads it.
        recomputePips(AI, players);
    }

    // recalcula el balance de cada pip entre la pareja y los rivales
    private void recomputePips(Player AI, List players) {
        // Sums interest per pip, adding this player's and the partner's scores and subtracting
        // both opponents'. For example, scores 2 and 1 against 3 and 0 give 0.
        for (int i = 0; i < 7; i++) {
            int point = 0;
            for (final Object o : players) {
                Player seat = (Player) o;
                int finalScore = 0;
                if (seat == AI || seat == AI.getPartner()) {
                    finalScore = (Integer) ((Map) scoreByPlayer.get(seat)).get(i) + point;
                } else {
                    finalScore = point - (Integer) ((Map) scoreByPlayer.get(seat)).get(i);
                }
                point = finalScore;
            }
            pipBalance.put(i, point);
        }
    }

    // resume la mano del jugador
    private void initHandState(Hand hand) {
        // For each pip, lists the partner pips of every tile in hand that carries it and counts
        // them. A double adds one to its own pip's count.
        matchesByPip = new HashMap();
        matchCounts = new HashMap();
        emptyPips = new ArrayList();
        doublePips = new ArrayList();

        for (int i = 0; i < 7; i++) {
            List matches = new ArrayList();
            int matchCount = 0;
            for (int j = 0; j < 7; j++) {
                if (hand.hasPiece(i, j)) {
                    matches.add(j);
                    matchCount++;
                }
            }
            matchesByPip.put(i, matches);
            matchCounts.put(i, matchCount);
            if (matchCount == 0) {
                emptyPips.add(i);
            }
        }
        // doublePips lists the value of each double in hand.
        for (Iterator it = hand.getTiles().iterator(); it.hasNext(); ) {
            final Tile tile = (Tile) it.next();
            if (tile.isDouble())
                doublePips.add(tile.getFirstPip());
        }
    }

    // determina si, al cerrar el juego con la ficha seleccionada, la pareja sumaría menos puntos que los rivales
    private boolean canWinExchange(Tile selectedPiece, Hand hand, Board activeGame, Player AI) {
        // 168 is the pip total of a double-six set, so maxExchange is the pip total left off the
        // board once the selected tile is played, and handTotal is what stays in the own hand.
        final int maxExchange = 168 - activeGame.getPlayedPips() - selectedPiece.getValue();
        final int handTotal = hand.getPipTotal() - selectedPiece.getValue();
        // Averages the pips outside the own hand over twice a count of outside tiles, giving a
        // per-end estimate; the float division avoids truncating it.
        final float wellSpent = (float) (maxExchange - handTotal) / ((28 - activeGame.getPlayedCount() - hand.getTiles().size() - 1) * 2);
        // Starts from the partner's tile ends, two per tile. Each pip whose partner count is known
        // adds count times pip value and removes those ends from the unknown pool.
        int averageHand = AI.getPartner().getHand().getTiles().size() * 2;
        int opponentTotal = 0;
        for (int i = 0; i < 7; i++) {
            if ((Integer) ((Map) voidPips.get(AI.getPartner())).get(i) != -1) {
                opponentTotal += (Integer) ((Map) voidPips.get(AI.getPartner())).get(i) * i;
                averageHand -= (Integer) ((Map) voidPips.get(AI.getPartner())).get(i);
            }
        }
        // The partnership estimate is the partner's known pips, plus unknown ends at 1.2 times the
        // average, plus the own remaining pips.
        averageHand = (int) (opponentTotal + averageHand * (1.2f * wellSpent)) + handTotal;
        // True when that estimate is less than the rest of the off-board pips, that is, when the
        // partnership holds under half of them.
        return averageHand < maxExchange - averageHand;
    }

    // verifica si la jugada deja ambos extremos sin fichas disponibles (cierra el juego)
    private boolean canWinExchange2(Move move) {
        // Builds the two ends that would remain after the move, with the played side replaced by
        // the opened pip.
        final Tile tile = move.getTile();
        final int[] pair = {leftEnd.getPip(), rightEnd.getPip()};
        if (move.isLeftSide()) {
            pair[0] = move.getOpenPip();
        } else {
            pair[1] = move.getOpenPip();
        }
        boolean canWin = true;
        // Each resulting end must be a pip the tile carries. The tile must also be its last
        // unplayed tile, or a non-double that is one of two unplayed while the pip's double is
        // still out. Any failing end makes the result false.
        for (final int pip : pair) {
            if (!((Integer) unconnectedCounts.get(pip) == 1 && tile.hasPip(pip)
                    || (Integer) unconnectedCounts.get(pip) == 2 && tile.hasPip(pip) && !tile.isDouble() && nonSelfPips.contains(pip))) {
                canWin = false;
            }
        }
        return canWin;
    }

    // verifica la balanza actual
    private boolean hasPipBalance(boolean allied, int pip) {
        // Tells whether a pip leans toward the partnership when allied is true, or toward the
        // opponents otherwise; a zero balance favours neither side.
        if (allied) {
            return (Integer) pipBalance.get(pip) > 0;
        }
        return (Integer) pipBalance.get(pip) < 0;
    }

    // pesos de las jugadas de salida (tablero vacío)
    private int[] pipWeights(Hand hand, List moves) {
        // Scores opening leads on an empty board. A pip counts as dominant when the hand holds six
        // tiles of it including its double.
        int[] select = new int[moves.size()];
        int dominant = -1;
        for (int i = 0; i < 7; i++) {
            if ((Integer) matchCounts.get(i) == 6 && doublePips.contains(i))
                dominant = i;
        }
        // With a dominant pip, only moves without that pip score 10 and all others stay 0, so the
        // lead avoids the dominant pip.
        if (dominant != -1) {
            for (int j = 0; j < moves.size(); ++j) {
                final Tile play = ((Move) moves.get(j)).getTile();
                if (play.getFirstPip() != dominant && play.getSecondPip() != dominant)
                    select[j] = 10;
            }
            return select;
        }
        for (int j = 0; j < moves.size(); ++j) {
            final Tile play = ((Move) moves.get(j)).getTile();
            // A double alone in its pip scores 0. Any other double scores 30, plus its pip value
            // when the hand holds several doubles. Non-double sums are at most 14, so these
            // doubles always outrank them.
            if (play.isDouble()) {
                if ((Integer) matchCounts.get(play.getFirstPip()) == 1) {
                    select[j] = 0;
                } else if (doublePips.size() == 1) {
                    select[j] = 30;
                } else {
                    select[j] = 30 + play.getFirstPip();
                }
            } else {
                // A non-double scores the combined hand counts of its two pips: for example, 4-2
                // with three 4s and two 2s scores 5.
                final int matchAHead = (Integer) matchCounts.get(play.getFirstPip());
                select[j] = matchAHead + (Integer) matchCounts.get(play.getSecondPip());
            }
        }
        return select;
    }

    // forzar el pip seleccionado
    private void forcePip(boolean ally, int end) {
        // Adding to one favour list removes the pip from the other, so a later sign in
        // updateBelief wins over an earlier one.
        if (ally && !forcedPips.contains(end)) {
            forcedPips.add(end);
            releasePip(false, end);
        }
        if (!ally && !opposedPips.contains(end)) {
            opposedPips.add(end);
            releasePip(true, end);
        }
    }

    // verifica si tras la jugada los extremos forman una ficha ajena a punto de agotar uno de sus pips
    private boolean isBlockedTile(Move move) {
        // Computes the two ends that would remain, the same way canWinExchange2 does.
        final int[] pair = {leftEnd.getPip(), rightEnd.getPip()};
        if (move.isLeftSide()) {
            pair[0] = move.getOpenPip();
        } else {
            pair[1] = move.getOpenPip();
        }
        // True when the new ends differ and the tile joining them is unplayed and not held by the
        // mover. At least one of its pips must also be down to one unplayed tile, or two with its
        // double still out.
        return pair[0] != pair[1] && ((List) unconnectedPips.get(pair[0])).contains(pair[1]) && !move.getPlayer().getHand().hasPiece(pair[0], pair[1]) && ((Integer) unconnectedCounts.get(pair[0]) == 1 || ((Integer) unconnectedCounts.get(pair[0]) == 2 && nonSelfPips.contains(pair[0])) || (Integer) unconnectedCounts.get(pair[1]) == 1 || ((Integer) unconnectedCounts.get(pair[1]) == 2 && nonSelfPips.contains(pair[1])));
    }

    // evalúa la primera jugada propia, con la mano completa y sin pases
    private int[] scoreEndgame(Hand hand, List moves, Board activeGame, Map seats, List players, Player AI) {
        // Weights depend on seatOffset; offsets other than 2, 3 and 4 leave every weight at 0, so
        // chooseMove then picks at random.
        final int[] weights = new int[moves.size()];
        // hookPlay tests whether the tile returned by getMove(1) is a double; seats 3 and 4 use
        // that tile's pip below.
        final boolean hookPlay = activeGame.getMove(1).getTile().isDouble();
        int openPip;
        for (final Object o : moves) {
            final Move play = (Move) o;
            final Tile tile = play.getTile();
            final int leftPip = play.getOpenPip();
            final int rightPip = play.getCoveredPip();
            switch (seatOffset) {
                case 2:
                    // At offset 2 a double scores 6 plus its pip unless five or more own tiles
                    // carry that pip, in which case it stays at 0.
                    if (tile.isDouble() && (Integer) matchCounts.get(leftPip) < 5) {
                        weights[moves.indexOf(play)] += doubleBonus + leftPip;
                        continue;
                    }
                    // A non-double opening a pip above 3 whose double is held scores 4 plus the
                    // pip; for example, opening 5 while holding 5-5 scores 9. Otherwise it scores
                    // the pip's hand count, plus 1 for pips up to 3.
                    if (!tile.isDouble()) {
                        if (doublePips.contains(leftPip) && leftPip > 3) {
                            weights[moves.indexOf(play)] += bonusWeight + leftPip;
                        } else {
                            final int index1 = moves.indexOf(play);
                            weights[index1] += (leftPip > 3) ? (int) matchCounts.get(leftPip) : (1 + (int) matchCounts.get(leftPip));
                        }
                        // Opening a pip backed by no other tile in hand costs bonusWeight.
                        if ((int) matchCounts.get(leftPip) == 1)
                            weights[moves.indexOf(play)] -= bonusWeight;
                        continue;
                    }
                    continue;
                case 3:
                    weights[moves.indexOf(play)] += pairAdvantage(leftPip, rightPip);
                    weights[moves.indexOf(play)] += blockingScore(leftPip, rightPip, AI, players);
                    // At offset 3, after the pair and block scores, a double scores 6 plus its pip
                    // unless the getMove(1) tile was a double. In that case, pips above 3 add 2
                    // plus the pip and lower pips add 2 plus classifyPip.
                    if (tile.isDouble() && !hookPlay) {
                        weights[moves.indexOf(play)] += doubleBonus + leftPip;
                    } else if (tile.isDouble() && hookPlay) {
                        final int index1 = moves.indexOf(play);
                        weights[index1] += ((tile.getFirstPip() > 3) ? (smallBonus + tile.getFirstPip()) : (smallBonus + classifyPip(leftPip)));
                    }
                    if (!tile.isDouble()) {
                        if (doublePips.contains(leftPip) && leftPip > 3) {
                            weights[moves.indexOf(play)] += leftPip;
                        } else {
                            final int index1 = moves.indexOf(play);
                            weights[index1] += (leftPip > 3) ? (int) matchCounts.get(leftPip) : (1 + (int) matchCounts.get(leftPip));
                        }
                        // After a double at getMove(1), opening a pip whose tile with that
                        // double's pip is still unplayed and not in hand adds 1. It adds 1 more
                        // when the opened pip is below 4 or its double is already down.
                        if (hookPlay) {
                            openPip = activeGame.getMove(1).getTile().getFirstPip();
                            if (((List) unconnectedPips.get(openPip)).contains(leftPip) && openPip != leftPip && !((List) matchesByPip.get(openPip)).contains(leftPip)) {
                                weights[moves.indexOf(play)]++;
                                if (leftPip < 4 || !nonSelfPips.contains(leftPip)) {
                                    weights[moves.indexOf(play)]++;
                                }
                            }
                        }
                    }
                    // Covering a pip held in only one tile costs smallBonus, as does opening one
                    // with a non-double.
                    if ((int) matchCounts.get(rightPip) == 1)
                        weights[moves.indexOf(play)] -= smallBonus;
                    if (!tile.isDouble() && (int) matchCounts.get(leftPip) == 1)
                        weights[moves.indexOf(play)] -= smallBonus;
                    continue;
                case 4:
                    openPip = activeGame.getMove(1).getTile().getFirstPip();
                    // At offset 4, if that double's pip is forced and the partner is not known to
                    // lack it, covering it costs 6 and opening it earns 6.
                    if (hookPlay && forcedPips.contains(openPip) && !((List) passedPips.get(AI.getPartner())).contains(openPip)) {
                        if (rightPip == openPip) {
                            weights[moves.indexOf(play)] -= doubleBonus;
                        }
                        if (leftPip == openPip) {
                            weights[moves.indexOf(play)] += doubleBonus;
                        }
                    } else if (hookPlay) {
                        // Otherwise, after a double, opening a pip whose tile with the double's
                        // pip is unplayed and not held costs bonusWeight.
                        if (((List) unconnectedPips.get(openPip)).contains(leftPip) && openPip != leftPip && !((List) matchesByPip.get(openPip)).contains(leftPip)) {
                            weights[moves.indexOf(play)] -= bonusWeight;
                        }
                        // Holding one tile of that pip, joined to the opened pip, earns
                        // bonusWeight when the move neither covers nor opens the double's pip.
                        if ((int) matchCounts.get(openPip) == 1 && rightPip != openPip && leftPip != openPip && hand.hasPiece(leftPip, openPip)) {
                            weights[moves.indexOf(play)] += bonusWeight;
                        }
                    }
                    weights[moves.indexOf(play)] += pairAdvantage(leftPip, rightPip);
                    weights[moves.indexOf(play)] += blockingScore(leftPip, rightPip, AI, players);
                    // Here a double adds classifyPip twice: for example, 5-5 with class 3 scores 2
                    // + 3 + 5 + 3 = 13 before the other terms.
                    if (tile.isDouble()) {
                        weights[moves.indexOf(play)] += smallBonus + classifyPip(leftPip);
                        final int index1 = moves.indexOf(play);
                        weights[index1] += ((tile.getFirstPip() > 3) ? (tile.getFirstPip() + classifyPip(leftPip)) : (smallBonus + classifyPip(leftPip)));
                    } else if (doublePips.contains(leftPip) && leftPip > 3) {
                        weights[moves.indexOf(play)] += leftPip;
                    } else {
                        final int index1 = moves.indexOf(play);
                        weights[index1] += (leftPip > 3) ? (int) matchCounts.get(leftPip) : (1 + (int) matchCounts.get(leftPip));
                    }
                    if ((int) matchCounts.get(rightPip) == 1)
                        weights[moves.indexOf(play)] -= smallBonus;
                    if (!tile.isDouble() && (int) matchCounts.get(leftPip) == 1)
                        weights[moves.indexOf(play)] -= smallBonus;
                    continue;
                // Offset 1 and any other value skip scoring at this stage.
                default:
                    continue;
            }
        }
        return weights;
    }

    // libera el pip seleccionado
    private void releasePip(boolean ally, int end) {
        // Removing by index avoids List.remove(Object) on a boxed value; a missing pip leaves the
        // list unchanged.
        if (ally) {
            final int index = forcedPips.indexOf(end);
            if (index != -1) {
                forcedPips.remove(index);
            }
        } else {
            final int index = opposedPips.indexOf(end);
            if (index != -1) {
                opposedPips.remove(index);
            }
        }
    }

    // evalúa las jugadas del resto de la partida
    private int[] scoreMidgame(Hand hand, List moves, Board activeGame, Map seats, List players, Player AI) {
        // Scores later moves. Closing and blocked-tile checks come first, then a seat-specific
        // block, and the partner and opponent rules differ by seat.
        final int[] weights = new int[moves.size()];
        for (final Object o : moves) {
            final Move play = (Move) o;
            final Tile tile = play.getTile();
            final int leftPip = play.getOpenPip();
            final int rightPip = play.getCoveredPip();
            // una jugada que cierra el juego decide por sí sola
            if (canWinExchange2(play)) {
                // A move that canWinExchange2 judges as closing the game gets 30 when the
                // partnership's estimated pips are lower, and -30 otherwise, with no other term
                // added.
                if (canWinExchange(tile, hand, activeGame, AI)) {
                    weights[moves.indexOf(play)] = doubleBonus * 5;
                    continue;
                }
                weights[moves.indexOf(play)] = doubleBonus * -5;
                continue;
            }
            // A move leaving blocked-looking ends starts at 6 or -6 by the same pip test, and the
            // seat scores are then added on top.
            if (isBlockedTile(play)) {
                if (canWinExchange(tile, hand, activeGame, AI)) {
                    weights[moves.indexOf(play)] = doubleBonus;
                } else {
                    weights[moves.indexOf(play)] = -doubleBonus;
                }
            }
            // Offsets 1 and 2 share one branch; the seatOffset == 1 test inside separates them.
            switch (seatOffset) {
                case 1:
                case 2:
                    weights[moves.indexOf(play)] += pairAdvantage(leftPip, rightPip);
                    weights[moves.indexOf(play)] += blockingScore(leftPip, rightPip, AI, players);
                    if (tile.isDouble()) {
                        final int index = moves.indexOf(play);
                        // Doubles above 3 score their pip plus 2 plus twice classifyPip. Lower
                        // doubles score 4 plus twice classifyPip.
                        weights[index] += ((tile.getFirstPip() > 3) ? (tile.getFirstPip() + smallBonus + smallBonus * classifyPip(leftPip)) : (bonusWeight + smallBonus * classifyPip(leftPip)));
                    } else {
                        // If the opened pip's double can only be with the partner, the move earns
                        // bonusWeight. If the partner is ruled out as its holder, it costs
                        // bonusWeight.
                        if (possibleHolders.containsKey(leftPip)) {
                            final List holders = (List) possibleHolders.get(leftPip);
                            if (holders.size() == 1 && holders.get(0) == AI.getPartner()) {
                                weights[moves.indexOf(play)] += bonusWeight;
                            } else if (!holders.contains(AI.getPartner())) {
                                weights[moves.indexOf(play)] -= bonusWeight;
                            }
                        }
                        // Opening a high pip whose double is held adds the pip minus 2; otherwise
                        // the move adds the pip's hand count.
                        if (doublePips.contains(leftPip) && leftPip > 3) {
                            weights[moves.indexOf(play)] += leftPip - smallBonus;
                        } else {
                            final int index = moves.indexOf(play);
                            weights[index] += (int) matchCounts.get(leftPip);
                        }
                        // Opening an opposed pip costs bonusWeight. Otherwise it costs smallBonus
                        // once if some opposed pip has an unplayed tile with the opened pip that
                        // is not in hand.
                        if (!opposedPips.contains(leftPip)) {
                            for (final Object pip : opposedPips) {
                                final int openFrom = (int) pip;
                                if (((List) unconnectedPips.get(openFrom)).contains(leftPip) && openFrom != leftPip && !((List) matchesByPip.get(openFrom)).contains(leftPip)) {
                                    weights[moves.indexOf(play)] -= smallBonus;
                                    break;
                                }
                            }
                        } else {
                            weights[moves.indexOf(play)] -= bonusWeight;
                        }
                        // Covering an opposed pip held in more than one tile earns smallBonus when
                        // the opened pip is in only one tile of the hand.
                        if (opposedPips.contains(rightPip) && ((List) matchesByPip.get(rightPip)).size() > 1 && (int) matchCounts.get(leftPip) == 1) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        // When both current ends are opposed and differ, playing on the side whose
                        // getLength is greater earns smallBonus.
                        if (opposedPips.contains(leftEnd.getPip()) && opposedPips.contains(rightEnd.getPip()) && !sameEndValue && ((leftEnd.getLength() > rightEnd.getLength()) == play.isLeftSide())) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        // At offset 1 only, opening an untouched pip above 3 costs smallBonus.
                        if (seatOffset == 1 && (int) unconnectedCounts.get(leftPip) == 7 && leftPip > 3) {
                            weights[moves.indexOf(play)] -= smallBonus;
                        }
                        // Covering a pip with one unplayed tile, or two unplayed tiles both held
                        // here, costs 12.
                        if ((int) unconnectedCounts.get(rightPip) == 1 || ((int) unconnectedCounts.get(rightPip) == 2 && (int) matchCounts.get(rightPip) == 2)) {
                            weights[moves.indexOf(play)] -= doubleBonus * 2;
                        }
                    }
                    // Covering or opening a pip held in only one tile costs smallBonus each.
                    if ((int) matchCounts.get(rightPip) == 1) {
                        weights[moves.indexOf(play)] -= smallBonus;
                    }
                    if (!tile.isDouble() && (int) matchCounts.get(leftPip) == 1) {
                        weights[moves.indexOf(play)] -= smallBonus;
                    }
                    continue;
                case 3:
                    // With the partner under three tiles, a count of at most 0 for the covered pip
                    // (unknown -1 included) and a positive count for the opened pip add 18.
                    if (!tile.isDouble() && AI.getPartner().getHand().getTiles().size() < 3 && (Integer) ((Map) voidPips.get(AI.getPartner())).get(rightPip) <= 0 && (Integer) ((Map) voidPips.get(AI.getPartner())).get(leftPip) > 0) {
                        weights[moves.indexOf(play)] += doubleBonus * 3;
                    }
                    weights[moves.indexOf(play)] += pairAdvantage(leftPip, rightPip);
                    weights[moves.indexOf(play)] += blockingScore(leftPip, rightPip, AI, players);
                    if (tile.isDouble()) {
                        final int index = moves.indexOf(play);
                        weights[index] += ((tile.getFirstPip() > 3) ? (tile.getFirstPip() + smallBonus * classifyPip(leftPip)) : (smallBonus + smallBonus * classifyPip(leftPip)));
                    } else {
                        if (possibleHolders.containsKey(leftPip)) {
                            final List holders = (List) possibleHolders.get(leftPip);
                            if (holders.size() == 1 && holders.get(0) == AI.getPartner()) {
                                weights[moves.indexOf(play)] += doubleBonus;
                            } else if (!holders.contains(AI.getPartner())) {
                                weights[moves.indexOf(play)] -= bonusWeight;
                            }
                        }
                        if (doublePips.contains(leftPip) && leftPip > 3) {
                            weights[moves.indexOf(play)] += leftPip - smallBonus;
                        } else {
                            final int index = moves.indexOf(play);
                            weights[index] += (int) matchCounts.get(leftPip);
                        }
                        // When the partner has no known tiles of the opened pip, the first forced
                        // pip that could be joined to it and that the partner holds adds 1, or 2
                        // for low pips or pips whose double is down. Otherwise the move adds
                        // smallBonus.
                        if ((Integer) ((Map) voidPips.get(AI.getPartner())).get(leftPip) <= 0) {
                            for (final Object pip : forcedPips) {
                                final int forcedPip = (int) pip;
                                if (((List) unconnectedPips.get(forcedPip)).contains(leftPip) && forcedPip != rightPip && (Integer) ((Map) voidPips.get(AI.getPartner())).get(forcedPip) > 0) {
                                    weights[moves.indexOf(play)]++;
                                    if (leftPip < 4 || !nonSelfPips.contains(leftPip)) {
                                        weights[moves.indexOf(play)]++;
                                    }
                                    break;
                                }
                            }
                        } else {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        if (!opposedPips.contains(leftPip)) {
                            for (final Object pip : opposedPips) {
                                final int openFrom = (int) pip;
                                if (((List) unconnectedPips.get(openFrom)).contains(leftPip) && openFrom != leftPip && !((List) matchesByPip.get(openFrom)).contains(leftPip)) {
                                    weights[moves.indexOf(play)] -= smallBonus;
                                    break;
                                }
                            }
                        } else {
                            weights[moves.indexOf(play)] -= bonusWeight;
                        }
                        if (opposedPips.contains(rightPip) && ((List) matchesByPip.get(rightPip)).size() > 1 && (int) matchCounts.get(leftPip) == 1) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        if (opposedPips.contains(leftEnd.getPip()) && opposedPips.contains(rightEnd.getPip()) && !sameEndValue && ((leftEnd.getLength() > rightEnd.getLength()) == play.isLeftSide())) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        // At this offset the untouched-high-pip penalty applies with no seat test,
                        // and a nearly gone covered pip costs only bonusWeight.
                        if ((int) unconnectedCounts.get(leftPip) == 7 && leftPip > 3) {
                            weights[moves.indexOf(play)] -= smallBonus;
                        }
                        if ((int) unconnectedCounts.get(rightPip) == 1 || ((int) unconnectedCounts.get(rightPip) == 2 && (int) matchCounts.get(rightPip) == 2)) {
                            weights[moves.indexOf(play)] -= bonusWeight;
                        }
                    }
                    // Seat 3 and seat 4 lower these single-tile penalties to 1 each.
                    if ((int) matchCounts.get(rightPip) == 1) {
                        final int index2 = moves.indexOf(play);
                        --weights[index2];
                    }
                    if (!tile.isDouble() && (int) matchCounts.get(leftPip) == 1) {
                        final int index2 = moves.indexOf(play);
                        --weights[index2];
                    }
                    continue;
                case 4:
                    // At offset 4 the leader is never this player. With the leader under three
                    // tiles, opening a pip they lack (or unknown) while covering one they hold
                    // adds 18.
                    if (!tile.isDouble() && leader.getHand().getTiles().size() < 3 && (Integer) ((Map) voidPips.get(leader)).get(leftPip) <= 0 && (Integer) ((Map) voidPips.get(leader)).get(rightPip) > 0) {
                        weights[moves.indexOf(play)] += doubleBonus * 3;
                    }
                    weights[moves.indexOf(play)] += pairAdvantage(leftPip, rightPip);
                    weights[moves.indexOf(play)] += blockingScore(leftPip, rightPip, AI, players);
                    if (tile.isDouble()) {
                        final int index = moves.indexOf(play);
                        weights[index] += ((tile.getFirstPip() > 3) ? (tile.getFirstPip() + smallBonus * classifyPip(leftPip)) : (smallBonus + smallBonus * classifyPip(leftPip)));
                    } else {
                        if (possibleHolders.containsKey(leftPip)) {
                            final List holders = (List) possibleHolders.get(leftPip);
                            if (holders.size() == 1 && holders.get(0) == AI.getPartner()) {
                                weights[moves.indexOf(play)] += doubleBonus;
                            } else if (!holders.contains(AI.getPartner())) {
                                weights[moves.indexOf(play)] -= bonusWeight;
                            }
                        }
                        if (doublePips.contains(leftPip) && leftPip > 3) {
                            weights[moves.indexOf(play)] += leftPip - smallBonus;
                        } else {
                            final int index = moves.indexOf(play);
                            weights[index] += (int) matchCounts.get(leftPip);
                        }
                        // el pip que se abre coincide con el otro extremo
                        if (((play.isLeftSide() && leftPip == play.getRightEnd()) || (!play.isLeftSide() && leftPip == play.getLeftEnd())) && !opposedPips.contains(leftPip)) {
                            // Opening the pip already showing at the other end, unless opposed,
                            // earns smallBonus.
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        if (!opposedPips.contains(leftPip)) {
                            for (final Object pip : opposedPips) {
                                final int openFrom = (int) pip;
                                if (((List) unconnectedPips.get(openFrom)).contains(leftPip) && openFrom != leftPip && !((List) matchesByPip.get(openFrom)).contains(leftPip)) {
                                    weights[moves.indexOf(play)] -= smallBonus;
                                    break;
                                }
                            }
                        } else {
                            weights[moves.indexOf(play)] -= bonusWeight;
                        }
                        if (opposedPips.contains(rightPip) && ((List) matchesByPip.get(rightPip)).size() > 1 && (int) matchCounts.get(leftPip) == 1) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        if (opposedPips.contains(leftEnd.getPip()) && opposedPips.contains(rightEnd.getPip()) && !sameEndValue && ((leftEnd.getLength() > rightEnd.getLength()) == play.isLeftSide())) {
                            weights[moves.indexOf(play)] += smallBonus;
                        }
                        // Here covering a nearly gone pip costs doubleBonus.
                        if ((int) unconnectedCounts.get(rightPip) == 1 || ((int) unconnectedCounts.get(rightPip) == 2 && (int) matchCounts.get(rightPip) == 2)) {
                            weights[moves.indexOf(play)] -= doubleBonus;
                        }
                    }
                    if ((int) matchCounts.get(rightPip) == 1) {
                        final int index2 = moves.indexOf(play);
                        --weights[index2];
                    }
                    if (!tile.isDouble() && (int) matchCounts.get(leftPip) == 1) {
                        final int index2 = moves.indexOf(play);
                        --weights[index2];
                    }
                    continue;
                // seatOffset stays in 1 to 4, so this branch only guards other values.
                default:
                    continue;
            }
        }
        return weights;
    }

    @Override
    public Move chooseMove(Hand hand, List moves, Board activeGame, Map seats, List players, Player AI) {
        // select starts at -100, and only weights above it become the maximum that moves are
        // matched against.
        int select = -100;
        Move play;
        // A single legal move skips all scoring and is returned with signal 0.
        if (moves.size() != 1) {
            int[] weights = new int[moves.size()];
            initHandState(hand);
            // With no tiles played, only the hand tables are needed; the board and belief tables
            // are built only once something is on the board.
            if (activeGame.getPlayedCount() == 0) {
                weights = pipWeights(hand, moves);
            } else {
                initBoardState(activeGame);
                updateBelief(activeGame, seats, players, AI);
                // scoreEndgame is used while the hand still has seven tiles and seats lists
                // nothing for this player; any other turn uses scoreMidgame.
                if (hand.getTiles().size() == 7 && ((List) seats.get(AI)).isEmpty()) {
                    weights = scoreEndgame(hand, moves, activeGame, seats, players, AI);
                } else {
                    weights = scoreMidgame(hand, moves, activeGame, seats, players, AI);
                }
            }
            // Finds the top weight, then collects all moves sharing it so that ties are broken at
            // random.
            for (int i = 0; i < moves.size(); i++) {
                if (weights[i] > select) {
                    select = weights[i];
                }
            }
            final List weightMoves = new ArrayList();
            for (int j = 0; j < moves.size(); ++j) {
                if (weights[j] == select) {
                    weightMoves.add(moves.get(j));
                }
            }
            final int moveCount = weightMoves.size();
            play = (Move) weightMoves.get(new Random().nextInt(moveCount));
            // señal para el compañero según las fichas que quedan del pip cubierto
            if (activeGame.getPlayedCount() == 0) {
                // On the lead, a double signals 0 when more than two hand tiles carry its pip and
                // 1 otherwise; a non-double signals 1.
                final Tile tile = play.getTile();
                if (tile.isDouble()) {
                    if ((int) matchCounts.get(tile.getFirstPip()) > 2) {
                        play.setSignal(0);
                    } else {
                        play.setSignal(1);
                    }
                } else {
                    play.setSignal(1);
                }
            } else {
                int matchLeft;
                final int rightPip = play.getCoveredPip();
                // matchCounts still includes the played tile, so the signal is how many tiles of
                // the covered pip remain in hand afterward, capped at 2: one held gives 0 and two
                // give 1.
                matchLeft = (int) matchCounts.get(rightPip);
                if (matchLeft == 1) {
                    play.setSignal(0);
                } else if (matchLeft == 2) {
                    play.setSignal(1);
                } else {
                    play.setSignal(2);
                }
            }
        } else {
            play = (Move) moves.get(0);
            play.setSignal(0);
        }
        return play;
    }
}
