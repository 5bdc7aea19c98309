/*
 * Runs whole games of the model's Partida with four StrategyPlayer seats, pulling each Payload
 * from siguienteAccion until it returns null. A game starts with a Pool and an AccionManos deal,
 * and each tile played comes as a Move. A Board closes each round with its winner, points, totals
 * and the hands left, and a final Hand carries the winning side. The tests keep their own running
 * totals and dealer to check scores, tile counts and who plays first, under both exit rules and in
 * a resumed game.
 */
package domino.ritajgame.partida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domino.ritajgame.jugadores.StrategyPlayer;
import domino.ritajgame.model.AccionManos;
import domino.ritajgame.model.Board;
import domino.ritajgame.model.Hand;
import domino.ritajgame.model.Move;
import domino.ritajgame.model.Pair;
import domino.ritajgame.model.Payload;
import domino.ritajgame.model.Pool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PartidaTest {

	static final String PKG = "domino.ritajgame.jugadores.";

	@Test
	public void fourStrategyPlayersPlayAWholeGameToTheTarget() throws Exception {
		// The second argument is the exit rule that table() names salidaNormal.
		Partida partida = new Partida(true, true);
		String[] strategies = {"EstrategiaDominoBasica", "EstrategiaDominoMedia", "EstrategiaDominoPro", "EstrategiaDominoMedia"};
		for (int i = 0; i < 4; i++) partida.anadirJugador(new StrategyPlayer("J" + i, PKG + strategies[i]));
		// 100 is the target score.
		partida.iniciarPartida(100);

		List<Payload> payloads = new ArrayList<>();
		for (Payload p = partida.siguienteAccion(); p != null; p = partida.siguienteAccion()) payloads.add(p);

		assertTrue(payloads.get(0) instanceof Pool);
		assertTrue(payloads.get(1) instanceof AccionManos);
		Move opening = (Move) payloads.get(2);
		// A fresh game always opens with the double six.
		assertEquals("6-6", opening.getFicha().toString());

		int[] totals = new int[2];
		int rounds = 0, tilesThisRound = 0;
		for (Payload p : payloads) {
			if (p instanceof AccionManos) {
				// A deal shows the scores from before its round, so they must match the totals so
				// far.
				assertEquals(totals[0], ((AccionManos) p).getPuntuaciones()[0]);
				assertEquals(totals[1], ((AccionManos) p).getPuntuaciones()[1]);
				tilesThisRound = 0;
			} else if (p instanceof Move) {
				// The opening is a Move too, so it is counted among the round's tiles.
				tilesThisRound++;
			} else if (p instanceof Board) {
				Board round = (Board) p;
				rounds++;
				// A winner of -1 is a tie and adds nothing.
				if (round.getWinner() != -1) totals[round.getWinner()] += round.getPoints();
				assertEquals(totals[0], round.getTotals()[0]);
				assertEquals(totals[1], round.getTotals()[1]);
				// Tiles left in hand and tiles played make the whole set.
				int left = 0;
				for (List hand : round.getHands()) left += hand.size();
				assertEquals(28, left + tilesThisRound);
			}
		}
		// The last payload is a Hand whose getSize() indexes the winning side; that side's score
		// reached 100 and equals the running total.
		Hand end = (Hand) payloads.get(payloads.size() - 1);
		assertTrue(rounds >= 1);
		assertTrue(end.getCards()[end.getSize()] >= 100);
		assertEquals(totals[end.getSize()], end.getCards()[end.getSize()]);
	}

	static List<Payload> drain(Partida partida) {
		List<Payload> payloads = new ArrayList<>();
		for (Payload p = partida.siguienteAccion(); p != null; p = partida.siguienteAccion()) payloads.add(p);
		return payloads;
	}

	static Partida table(boolean salidaNormal) throws Exception {
		Partida partida = new Partida(true, salidaNormal);
		for (int i = 0; i < 4; i++) partida.anadirJugador(new StrategyPlayer("J" + i, PKG + "EstrategiaDominoMedia"));
		return partida;
	}

	/** The seat that starts the next round under the other exit rule: the domino, or the lowest hand. */
	static int reported(Board round) {
		int best = -1, min = 1000;
		for (int seat = 0; seat < 4; seat++) {
			int sum = 0;
			for (Object tile : round.getHands()[seat]) sum += ((domino.ritajgame.model2.Tile) tile).getSum();
			// On a tie every seat counts; otherwise only the two seats of the winning side, by
			// seat % 2.
			boolean counts = round.getWinner() == -1 || seat % 2 == round.getWinner();
			// After a domino, the seat that emptied its hand starts.
			if (!round.isBlocked() && round.getHands()[seat].isEmpty()) return seat;
			// A blocked round goes to the lowest pip sum among the seats that count; with a strict
			// <, an equal sum keeps the earlier seat.
			if (round.isBlocked() && counts && sum < min) { min = sum; best = seat; }
		}
		return best;
	}

	@Test
	public void eachRoundStartsFromTheSeatTheExitRuleGives() throws Exception {
		for (boolean salidaNormal : new boolean[] {true, false}) {
			for (int game = 0; game < 3; game++) {
				int rounds = 0, dealer = -1, nextDealer = -1, opener = -1;
				boolean firstAfterDeal = false;
				for (Payload p : drain(tablePlaying(salidaNormal))) {
					// Both a Move and a Pair carry a seat; any other payload gets -1.
					int seat = p instanceof Move ? ((Move) p).getSeat() : p instanceof Pair ? ((Pair) p).getFirst() : -1;
					if (p instanceof AccionManos) {
						dealer = ((AccionManos) p).getRepartidor();
						// From the second round on, the deal must come from the dealer predicted
						// at the last close.
						if (rounds > 0) assertEquals(nextDealer, dealer);
						firstAfterDeal = rounds > 0;
					} else if (seat != -1) {
						if (opener == -1) opener = seat;
						// After the first round the seat after the dealer plays first.
						if (firstAfterDeal) assertEquals((dealer + 1) % 4, seat);
						firstAfterDeal = false;
					} else if (p instanceof Board) {
						// A new game's dealer is taken from the opening: the seat before the opener.
						int current = rounds == 0 ? (opener + 3) % 4 : dealer;
						// Under the normal rule the deal moves on one seat. Otherwise the dealer
						// is the seat before the one reported: for example, reported seat 0 makes
						// seat 3 the dealer, so seat 0 plays first.
						nextDealer = salidaNormal ? (current + 1) % 4 : (reported((Board) p) + 3) % 4;
						rounds++;
					}
				}
			}
		}
	}

	static Partida tablePlaying(boolean salidaNormal) throws Exception {
		Partida partida = table(salidaNormal);
		partida.iniciarPartida(100);
		return partida;
	}

	@Test
	public void aResumedGameKeepsItsScoresAndTheHandOnTheGivenSeat() throws Exception {
		Partida partida = table(true);
		// Resumed with a target of 100 and side scores 30 and 40, with seat 2 to play first.
		partida.continuarPartida(100, 2, new int[] {30, 40});
		List<Payload> payloads = drain(partida);
		AccionManos deal = (AccionManos) payloads.get(1);
		assertEquals(30, deal.getPuntuaciones()[0]);
		assertEquals(40, deal.getPuntuaciones()[1]);
		// The dealer is the seat before the given one: 2 - 1 = 1.
		assertEquals(1, deal.getRepartidor());
		Payload first = payloads.get(2);
		// The first action may be a Move or a Pair.
		assertEquals(2, first instanceof Move ? ((Move) first).getSeat() : ((Pair) first).getFirst());
		// No tile of a resumed game is forced to be the double six.
		int boards = 0;
		for (Payload p : payloads) if (p instanceof Board) boards++;
		assertTrue(payloads.get(payloads.size() - 1) instanceof Hand);
		assertTrue(boards >= 1);
	}
}
