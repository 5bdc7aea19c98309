package domino.ritajgame.partida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domino.ritajgame.jugadores.StrategyPlayer;
import domino.ritajgame.model.AccionManos;
import domino.ritajgame.model.Board;
import domino.ritajgame.model.Hand;
import domino.ritajgame.model.Move;
import domino.ritajgame.model.Payload;
import domino.ritajgame.model.Pool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PartidaTest {

	static final String PKG = "domino.ritajgame.jugadores.";

	@Test
	public void fourStrategyPlayersPlayAWholeGameToTheTarget() throws Exception {
		Partida partida = new Partida(true, true);
		String[] strategies = {"EstrategiaDominoBasica", "EstrategiaDominoMedia", "EstrategiaDominoPro", "EstrategiaDominoMedia"};
		for (int i = 0; i < 4; i++) partida.anadirJugador(new StrategyPlayer("J" + i, PKG + strategies[i]));
		partida.iniciarPartida(100);

		List<Payload> payloads = new ArrayList<>();
		for (Payload p = partida.siguienteAccion(); p != null; p = partida.siguienteAccion()) payloads.add(p);

		assertTrue(payloads.get(0) instanceof Pool);
		assertTrue(payloads.get(1) instanceof AccionManos);
		Move opening = (Move) payloads.get(2);
		assertEquals("6-6", opening.getFicha().toString());

		int[] totals = new int[2];
		int rounds = 0, tilesThisRound = 0;
		for (Payload p : payloads) {
			if (p instanceof AccionManos) {
				assertEquals(totals[0], ((AccionManos) p).getPuntuaciones()[0]);
				assertEquals(totals[1], ((AccionManos) p).getPuntuaciones()[1]);
				tilesThisRound = 0;
			} else if (p instanceof Move) {
				tilesThisRound++;
			} else if (p instanceof Board) {
				Board round = (Board) p;
				rounds++;
				if (round.getHeight() != -1) totals[round.getHeight()] += round.getWidth();
				assertEquals(totals[0], round.getCounts()[0]);
				assertEquals(totals[1], round.getCounts()[1]);
				// Tiles left in hand and tiles played make the whole set.
				int left = 0;
				for (List hand : round.getLines()) left += hand.size();
				assertEquals(28, left + tilesThisRound);
			}
		}
		Hand end = (Hand) payloads.get(payloads.size() - 1);
		assertTrue(rounds >= 1);
		assertTrue(end.getCards()[end.getSize()] >= 100);
		assertEquals(totals[end.getSize()], end.getCards()[end.getSize()]);
	}
}
