/*
 * Builds a score table by appending rows of TextViews, with the first cell left-aligned and the
 * others centered. showTotals adds a header and one row per team, and only the winning team's row
 * shows the round points. showCierre does the same with an extra column for each team's remaining
 * pip sum, which it totals from the four hands by seat parity. Both methods only append rows, so
 * calling either one twice stacks a second table below the first.
 */
package domino.ritajgame.board;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import domino.ritajgame.R;
import domino.ritajgame.model2.Tile;

import java.util.List;

public class PuntuacionTable extends TableLayout {
	private Context context;

	public PuntuacionTable(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Each call adds exactly one TableRow to this layout, built with the Context saved at
	 * construction.
	 */
	private void addRow3(String celda1, String celda2, String celda3){
		TableRow fila = new TableRow(this.context);
		
		TextView columna1 = new TextView(this.context);
		columna1.setText(celda1);
		columna1.setGravity(Gravity.LEFT);
		TextView columna2 = new TextView(this.context);
		columna2.setText(celda2);
		columna2.setGravity(Gravity.CENTER);
		TextView columna3 = new TextView(this.context);
		columna3.setText(celda3);
		columna3.setGravity(Gravity.CENTER);

		fila.addView(columna1);
		fila.addView(columna2);
		fila.addView(columna3);

		this.addView(fila);
	}

	private void addRow4(String celda1, String celda2, String celda3, String celda4){
		TableRow fila = new TableRow(this.context);

		TextView columna1 = new TextView(this.context);
		columna1.setText(celda1);
		columna1.setGravity(Gravity.LEFT);
		TextView columna2 = new TextView(this.context);
		columna2.setText(celda2);
		columna2.setGravity(Gravity.CENTER);
		TextView columna3 = new TextView(this.context);
		columna3.setText(celda3);
		columna3.setGravity(Gravity.CENTER);
		TextView columna4 = new TextView(this.context);
		columna4.setText(celda4);
		columna4.setGravity(Gravity.CENTER);

		fila.addView(columna1);
		fila.addView(columna2);
		fila.addView(columna3);
		fila.addView(columna4);

		this.addView(fila);
	}

	/**
	 * ganador is the index of the team that takes rondaPuntos, and any value other than 0 puts the
	 * points on the second row. The names are indented with three spaces so they sit under the
	 * header.
	 */
	public void showTotals(int rondaPuntos, int ganador, int[] totales, String[] nombres) {
		this.addRow3(
				context.getResources().getString(R.string.celda_equipo),
				context.getResources().getString(R.string.celda_ronda),
				context.getResources().getString(R.string.celda_total));
		if (ganador == 0){
			this.addRow3("   " + nombres[0], String.valueOf(rondaPuntos), String.valueOf(totales[0]));
			this.addRow3("   " + nombres[1], "", String.valueOf(totales[1]));
		} else {
			this.addRow3("   " + nombres[0], "", String.valueOf(totales[0]));
			this.addRow3("   " + nombres[1], String.valueOf(rondaPuntos), String.valueOf(totales[1]));
		}
	}

	/**
	 * fichas holds one hand per seat, and the loop reads exactly four, so the array needs at least
	 * four entries. Seats 0 and 2 add to team 0 and seats 1 and 3 to team 1. For example, hands
	 * summing 5, 8, 3 and 0 give 8 and 8.
	 */
	public void showCierre(List[] fichas, int rondaPuntos, int ganador, int[] totales, String[] nombres) {
		int[] puntosParciales = new int[2];
		for (int i = 0; i < 4; i++) {
			for (Tile ficha : (List<Tile>) fichas[i]){
				puntosParciales[i % 2] += ficha.getSum();
			}
		}
		
		this.addRow4(
				context.getResources().getString(R.string.celda_equipo),
				context.getResources().getString(R.string.celda_cierre),
				context.getResources().getString(R.string.celda_ronda),
				context.getResources().getString(R.string.celda_total));
		// A ganador of -1 is a tie, and both rows show the tie text in the round column. A value
		// other than -1, 0 or 1 adds only the header row.
		if (ganador == -1){
			this.addRow4("   " + nombres[0], String.valueOf(puntosParciales[0]), context.getResources().getString(R.string.cierre_empate), String.valueOf(totales[0]));
			this.addRow4("   " + nombres[1], String.valueOf(puntosParciales[1]), context.getResources().getString(R.string.cierre_empate), String.valueOf(totales[1]));
		} else {
			if (ganador == 0){
				this.addRow4("   " + nombres[0], String.valueOf(puntosParciales[0]), String.valueOf(rondaPuntos), String.valueOf(totales[0]));
				this.addRow4("   " + nombres[1], String.valueOf(puntosParciales[1]), "", String.valueOf(totales[1]));
			} else {
				if (ganador == 1){
					this.addRow4("   " + nombres[0], String.valueOf(puntosParciales[0]), "", String.valueOf(totales[0]));
					this.addRow4("   " + nombres[1], String.valueOf(puntosParciales[1]), String.valueOf(rondaPuntos), String.valueOf(totales[1]));
				}
			}
		}
	}
}
