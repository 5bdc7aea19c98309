package domino.ritajgame.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import domino.ritajgame.R;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Screen that shows the saved game, round and domino-ending statistics as rows of a table, and may
 * show a full-screen ad when the back key closes it.
 */
public class EstadActivity extends Activity
{

	InterstitialAd interstitialAd;
	com.facebook.ads.InterstitialAd facebookAd;

    private boolean noAds;
	/**
	 * Filled by load() in onCreate; fillStats reads its counters, so it must be loaded first.
	 */
	GameDataStore stats;

	TableLayout statsTable;
	private ImageButton backButton;
	private ImageButton resetButton;


	public EstadActivity(){
		super();
		// This value is replaced in onCreate by the intent extra.
		noAds = false;
	}

	//Añadir línea sólo con texto, indicando que no es el valor de una estadística
	private void addRow(String text_left)
	{
		// Crear fila
		TableRow row = new TableRow(this);
		// Crear celda
		TextView label_left = new TextView(this);
		// A la izquierda, el texto
		label_left.setText(text_left+"    ");
		// getDimension() already returns pixels scaled for the screen, so the size is set in px
		// units to avoid scaling it twice.
		label_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
		// El campo de texto va en negrita
		Typeface tf = null;
		// A null typeface with BOLD gives the default font family in bold. Single-text rows are
		// used for titles, and with "" as a blank spacer.
		label_left.setTypeface(tf, Typeface.BOLD);
		label_left.setGravity(Gravity.LEFT);
        
		// Añadir fila y columnas a la tabla
		row.addView(label_left);
		// statsTable must be set before any row is added.
		statsTable.addView(row);
	}

	//Añadir una fila a la tabla
	private void addRow(String text_left, String text_right)
	{
		// Crear fila
		TableRow row = new TableRow(this);
		// Crear celdas
		TextView label_left = new TextView(this);
		// Two-cell rows: the statistic name on the left and its value, centred, on the right.
		TextView label_right = new TextView(this);
		// A la izquierda, el nombre de la estadística
		label_left.setText(text_left);
		label_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
		label_left.setGravity(Gravity.LEFT);
        //A la derecha, el valor
		label_right.setText(text_right);
		label_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
		label_right.setGravity(Gravity.CENTER);

		// Añadir fila y columnas a la tabla
		row.addView(label_left);
		row.addView(label_right);
		statsTable.addView(row);
	}

    // Determina si hay que mostrar o no un anuncio intermedio de pantalla completa
    final boolean shouldShowAd(){
    	// False when ads are turned off, or when the minimum interval since the last ad has not
    	// passed.
    	boolean show_ad=false;
    	// Si hay compra dentro de la app, no mostrar anuncios
    	if(!noAds){
        	// Recuperar el momento en que se mostró el último anuncio
        	SharedPreferences settings = getSharedPreferences("DominoConfigFILE", Context.MODE_PRIVATE);
        	// With no stored timestamp the default of 0 makes the elapsed time huge, so the first
        	// check ever allows an ad.
        	long timestamp = settings.getLong("timestamp_anuncio", 0);
        	// Time since the last recorded ad, in ms, must be strictly more than 75000. Example:
        	// last ad at 100000, now 170000 gives 70000 and no ad; now 180000 gives 80000 and an
        	// ad. Exactly 75000 does not qualify.
        	Date currentTime = new Date();
        	//Mostrar anuncio sólo si han pasado más de 75 segundos desde el último anuncio
        	if ((currentTime.getTime() - timestamp) > 75000L)
        		show_ad=true;
    	}
    	return show_ad;
    }

	final void fillStats()
	{
		// "#.##" prints at most two decimals and drops trailing zeros: 1 of 3 gives "33.33", 1 of
		// 2 gives "50". The decimal separator follows the default locale, so a Spanish locale
		// prints "33,33".
		DecimalFormat df = new DecimalFormat("#.##");
		long jugados, ganados, perdidos, abandonados;
        
		//************ ESTADÍSTICAS DE PARTIDAS****************
		addRow(getResources().getString(R.string.estads_tit_partidas));
		ganados = stats.level2Won+stats.level3Won+stats.level4Won+stats.level5Won+stats.level6Won+stats.level7Won+stats.level8Won;
		perdidos = stats.level2Lost+stats.level3Lost+stats.level4Lost+stats.level5Lost+stats.level6Lost+stats.level7Lost+stats.level8Lost;
		abandonados = stats.level2Abandoned+stats.level3Abandoned+stats.level4Abandoned+stats.level5Abandoned+stats.level6Abandoned+stats.level7Abandoned+stats.level8Abandoned;
		// Abandoned games count toward the total, so won, lost and abandoned percentages add up to
		// about 100 (rounding aside). Only levels 2 to 8 are summed.
		jugados = ganados + perdidos + abandonados;
		//No jugada ninguna partida
		if(jugados==0)
		{
			// With no games the rows show a bare "0". Dividing 0 by 0.0 would produce NaN, which
			// is why the percentage is skipped.
			addRow(getResources().getString(R.string.estads_partidas_ganadas),"0");
			addRow(getResources().getString(R.string.estads_partidas_perdidas),"0");
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),"0");
		}
		//Jugada alguna partida
		else
		{
			// Multiplying by 100.0 forces floating-point division; integer division would turn
			// most percentages into 0. Example: 1 won of 3 played gives "1  (33.33%)".
			addRow(getResources().getString(R.string.estads_partidas_ganadas), ganados+"  ("+df.format(ganados*100.0/jugados)+"%)");
			addRow(getResources().getString(R.string.estads_partidas_perdidas), perdidos+"  ("+df.format(perdidos*100.0/jugados)+"%)");
			addRow(getResources().getString(R.string.estads_partidas_abandonadas), abandonados+"  ("+df.format(abandonados*100.0/jugados)+"%)");
		}

		//********************************************
		//Poner el nivel 2 sólo si se ha jugado alguna partida en ese nivel
		//**************************************************
		if((stats.level2Won+stats.level2Lost+stats.level2Abandoned)!=0)
		{
			// A blank row separates blocks. This block is reached only when the level's total is
			// nonzero, so its three divisions never divide by zero. Levels 3 to 8 below follow the
			// same rule.
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 2");

			//Partidas ganadas en el nivel 2
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level2Won+"  ("+df.format(stats.level2Won*100.0/(stats.level2Won+stats.level2Lost+stats.level2Abandoned))+"%)");
			//Partidas perdidas en el nivel 2
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level2Lost+"  ("+df.format(stats.level2Lost*100.0/(stats.level2Won+stats.level2Lost+stats.level2Abandoned))+"%)");
			//Partidas abandonadas en el nivel 2
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level2Abandoned+"  ("+df.format(stats.level2Abandoned*100.0/(stats.level2Won+stats.level2Lost+stats.level2Abandoned))+"%)");
		}

		//Poner el nivel 3 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level3Won+stats.level3Lost+stats.level3Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 3");
			//Partidas ganadas en el nivel 3
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level3Won+"  ("+df.format(stats.level3Won*100.0/(stats.level3Won+stats.level3Lost+stats.level3Abandoned))+"%)");
			//Partidas perdidas en el nivel 3
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level3Lost+"  ("+df.format(stats.level3Lost*100.0/(stats.level3Won+stats.level3Lost+stats.level3Abandoned))+"%)");
			//Partidas abandonadas en el nivel 3
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level3Abandoned+"  ("+df.format(stats.level3Abandoned*100.0/(stats.level3Won+stats.level3Lost+stats.level3Abandoned))+"%)");
		}

		//Poner el nivel 4 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level4Won+stats.level4Lost+stats.level4Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 4");
			//Partidas ganadas en el nivel 4
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level4Won+"  ("+df.format(stats.level4Won*100.0/(stats.level4Won+stats.level4Lost+stats.level4Abandoned))+"%)");
			//Partidas perdidas en el nivel 4
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level4Lost+"  ("+df.format(stats.level4Lost*100.0/(stats.level4Won+stats.level4Lost+stats.level4Abandoned))+"%)");
			//Partidas abandonadas en el nivel 4
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level4Abandoned+"  ("+df.format(stats.level4Abandoned*100.0/(stats.level4Won+stats.level4Lost+stats.level4Abandoned))+"%)");
		}

		//Poner el nivel 5 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level5Won+stats.level5Lost+stats.level5Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 5");
			//Partidas ganadas en el nivel 5
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level5Won+"  ("+df.format(stats.level5Won*100.0/(stats.level5Won+stats.level5Lost+stats.level5Abandoned))+"%)");
			//Partidas perdidas en el nivel 5
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level5Lost+"  ("+df.format(stats.level5Lost*100.0/(stats.level5Won+stats.level5Lost+stats.level5Abandoned))+"%)");
			//Partidas abandonadas en el nivel 5
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level5Abandoned+"  ("+df.format(stats.level5Abandoned*100.0/(stats.level5Won+stats.level5Lost+stats.level5Abandoned))+"%)");
		}

		//Poner el nivel 6 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level6Won+stats.level6Lost+stats.level6Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 6");
			//Partidas ganadas en el nivel 6
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level6Won+"  ("+df.format(stats.level6Won*100.0/(stats.level6Won+stats.level6Lost+stats.level6Abandoned))+"%)");
			//Partidas perdidas en el nivel 6
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level6Lost+"  ("+df.format(stats.level6Lost*100.0/(stats.level6Won+stats.level6Lost+stats.level6Abandoned))+"%)");
			//Partidas abandonadas en el nivel 6
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level6Abandoned+"  ("+df.format(stats.level6Abandoned*100.0/(stats.level6Won+stats.level6Lost+stats.level6Abandoned))+"%)");
		}

		//Poner el nivel 7 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level7Won+stats.level7Lost+stats.level7Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 7");
			//Partidas ganadas en el nivel 7
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level7Won+"  ("+df.format(stats.level7Won*100.0/(stats.level7Won+stats.level7Lost+stats.level7Abandoned))+"%)");
			//Partidas perdidas en el nivel 7
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level7Lost+"  ("+df.format(stats.level7Lost*100.0/(stats.level7Won+stats.level7Lost+stats.level7Abandoned))+"%)");
			//Partidas abandonadas en el nivel 7
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level7Abandoned+"  ("+df.format(stats.level7Abandoned*100.0/(stats.level7Won+stats.level7Lost+stats.level7Abandoned))+"%)");
		}

		//Poner el nivel 8 sólo si se ha jugado alguna partida en ese nivel
		if((stats.level8Won+stats.level8Lost+stats.level8Abandoned)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_dif)+" 8");
			//Partidas ganadas en el nivel 8
			addRow(getResources().getString(R.string.estads_partidas_ganadas),
					stats.level8Won+"  ("+df.format(stats.level8Won*100.0/(stats.level8Won+stats.level8Lost+stats.level8Abandoned))+"%)");
			//Partidas perdidas en el nivel 8
			addRow(getResources().getString(R.string.estads_partidas_perdidas),
					stats.level8Lost+"  ("+df.format(stats.level8Lost*100.0/(stats.level8Won+stats.level8Lost+stats.level8Abandoned))+"%)");
			//Partidas abandonadas en el nivel 8
			addRow(getResources().getString(R.string.estads_partidas_abandonadas),
					stats.level8Abandoned+"  ("+df.format(stats.level8Abandoned*100.0/(stats.level8Won+stats.level8Lost+stats.level8Abandoned))+"%)");
		}

		//********** ESTADÍSTICAS DE RONDAS **************
		addRow("");
		addRow(getResources().getString(R.string.estads_tit_rondas));

		// Rounds 1 to 4 are summed the same way as the levels. Ties take the place of abandoned
		// games in the total.
		ganados=stats.round1Won+stats.round2Won+stats.round3Won+stats.round4Won;
		perdidos=stats.round1Lost+stats.round2Lost+stats.round3Lost+stats.round4Lost;
		long empatados=stats.round1Tied+stats.round2Tied+stats.round3Tied+stats.round4Tied;
		jugados=ganados+perdidos+empatados;

		//No jugada ninguna ronda
		if(jugados==0)
		{
			addRow(getResources().getString(R.string.estads_rondas_ganadas),"0");
			addRow(getResources().getString(R.string.estads_rondas_perdidas),"0");
			addRow(getResources().getString(R.string.estads_rondas_empatadas),"0");
		}
		//Jugada alguna ronda
		else
		{
			addRow(getResources().getString(R.string.estads_rondas_ganadas),
					ganados+"  ("+df.format(ganados*100.0/jugados)+"%)");
			addRow(getResources().getString(R.string.estads_rondas_perdidas),
					perdidos+"  ("+df.format(perdidos*100.0/jugados)+"%)");
			addRow(getResources().getString(R.string.estads_rondas_empatadas),
					empatados+"  ("+df.format(empatados*100.0/jugados)+"%)");
		}

		//Sólo si la primera ronda ha sido jugada alguna vez
		if((stats.round1Won+stats.round1Lost+stats.round1Tied)!=0)
		{
			// Each round block is shown only when that round has a nonzero total, which keeps its
			// denominator above zero.
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_rondas_1));
			//Primera ronda ganada
			addRow(getResources().getString(R.string.estads_rondas_ganadas),
					stats.round1Won+"  ("+df.format(stats.round1Won*100.0/(stats.round1Won+stats.round1Lost+stats.round1Tied))+"%)");
			//Primera ronda perdida
			addRow(getResources().getString(R.string.estads_rondas_perdidas),
					stats.round1Lost+"  ("+df.format(stats.round1Lost*100.0/(stats.round1Won+stats.round1Lost+stats.round1Tied))+"%)");
			//Primera ronda empatada
			addRow(getResources().getString(R.string.estads_rondas_empatadas),
					stats.round1Tied+"  ("+df.format(stats.round1Tied*100.0/(stats.round1Won+stats.round1Lost+stats.round1Tied))+"%)");
		}

		//Sólo si la segunda ronda ha sido jugada alguna vez
		if((stats.round2Won+stats.round2Lost+stats.round2Tied)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_rondas_2));
			//Segunda ronda ganada
			addRow(getResources().getString(R.string.estads_rondas_ganadas),
					stats.round2Won+"  ("+df.format(stats.round2Won*100.0/(stats.round2Won+stats.round2Lost+stats.round2Tied))+"%)");
			//Segunda ronda perdida
			addRow(getResources().getString(R.string.estads_rondas_perdidas),
					stats.round2Lost+"  ("+df.format(stats.round2Lost*100.0/(stats.round2Won+stats.round2Lost+stats.round2Tied))+"%)");
			//Segunda ronda empatada
			addRow(getResources().getString(R.string.estads_rondas_empatadas),
					stats.round2Tied+"  ("+df.format(stats.round2Tied*100.0/(stats.round2Won+stats.round2Lost+stats.round2Tied))+"%)");
		}

		//Sólo si la tercera ronda ha sido jugada alguna vez
		if((stats.round3Won+stats.round3Lost+stats.round3Tied)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_rondas_3));
			//Tercera ronda ganada
			addRow(getResources().getString(R.string.estads_rondas_ganadas),
					stats.round3Won+"  ("+df.format(stats.round3Won*100.0/(stats.round3Won+stats.round3Lost+stats.round3Tied))+"%)");
			//Tercera ronda perdida
			addRow(getResources().getString(R.string.estads_rondas_perdidas),
					stats.round3Lost+"  ("+df.format(stats.round3Lost*100.0/(stats.round3Won+stats.round3Lost+stats.round3Tied))+"%)");
			//Tercera ronda empatada
			addRow(getResources().getString(R.string.estads_rondas_empatadas),
					stats.round3Tied+"  ("+df.format(stats.round3Tied*100.0/(stats.round3Won+stats.round3Lost+stats.round3Tied))+"%)");
		}

		//Sólo si la cuarta y última ronda ha sido jugada alguna vez
		if((stats.round4Won+stats.round4Lost+stats.round4Tied)!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_rondas_4));
			//Cuarta ronda ganada
			addRow(getResources().getString(R.string.estads_rondas_ganadas),
					stats.round4Won+"  ("+df.format(stats.round4Won*100.0/(stats.round4Won+stats.round4Lost+stats.round4Tied))+"%)");
			//Cuarta ronda perdida
			addRow(getResources().getString(R.string.estads_rondas_perdidas),
					stats.round4Lost+"  ("+df.format(stats.round4Lost*100.0/(stats.round4Won+stats.round4Lost+stats.round4Tied))+"%)");
			//Cuarta ronda empatada
			addRow(getResources().getString(R.string.estads_rondas_empatadas),
					stats.round4Tied+"  ("+df.format(stats.round4Tied*100.0/(stats.round4Won+stats.round4Lost+stats.round4Tied))+"%)");
		}

		//********** ESTADÍSTICAS DE DOMINÓ **************
		//Sólo si se ha hecho Dominó alguna vez
		long dominos = stats.dominoOwn+stats.dominoPartner+stats.dominoRight+stats.dominoLeft+stats.closedUs+stats.closedThem+stats.closedTie;
		// The total includes domino wins by all four seats and the three kinds of closed game, so
		// the seven percentages below share one denominator.
		if(dominos!=0)
		{
			addRow("");
			addRow(getResources().getString(R.string.estads_tit_rondas_dom));
			//Dominó propio
			addRow(getResources().getString(R.string.estads_rondas_gano),
					stats.dominoOwn+"  ("+df.format(stats.dominoOwn*100.0/dominos)+"%)");
			//Dominó del compañero
			addRow(getResources().getString(R.string.estads_rondas_compi),
					stats.dominoPartner+"  ("+df.format(stats.dominoPartner*100.0/dominos)+"%)");
			//Dominó del jugador de la derecha
			addRow(getResources().getString(R.string.estads_rondas_derecha),
					stats.dominoRight+"  ("+df.format(stats.dominoRight*100.0/dominos)+"%)");
			//Dominó del jugador de la izquierda
			addRow(getResources().getString(R.string.estads_rondas_izquierda),
					stats.dominoLeft+"  ("+df.format(stats.dominoLeft*100.0/dominos)+"%)");
			//Cierre de nuestra pareja
			addRow(getResources().getString(R.string.estads_rondas_cierre_nos),
					stats.closedUs+"  ("+df.format(stats.closedUs*100.0/dominos)+"%)");
			//Cierre de pareja contraria
			addRow(getResources().getString(R.string.estads_rondas_cierre_ellos),
					stats.closedThem+"  ("+df.format(stats.closedThem*100.0/dominos)+"%)");
			//Cierre con empate
			addRow(getResources().getString(R.string.estads_rondas_cierre_empate),
					stats.closedTie+"  ("+df.format(stats.closedTie*100.0/dominos)+"%)");
		}

		//********** ESTADISTICAS DE PUNTOS OBTENIDOS POR DOMINÓ **************
		if(dominos!=0)
		{
			addRow("");
			// Each average row is guarded by its own count being above zero, because the block as
			// a whole only requires the combined total to be nonzero. Example: pointsOwn 120 over
			// dominoOwn 4 shows "120  (30/...)".
			addRow(getResources().getString(R.string.estads_tit_rondas_pun));

			//Sólo mostrar el dominó en concreto si se ha producido al menos alguna vez
			//Dominó propio
			if(stats.dominoOwn > 0)
				addRow(getResources().getString(R.string.estads_puntos_gano), 
					stats.pointsOwn+"  ("+stats.pointsOwn / stats.dominoOwn+"/"+getResources().getString(R.string.estads_ronda)+")");
			
			//Dominó del compañero
			if(stats.dominoPartner > 0)
				addRow(getResources().getString(R.string.estads_puntos_compi),
					stats.pointsPartner+"  ("+stats.pointsPartner / stats.dominoPartner+"/"+getResources().getString(R.string.estads_ronda)+")");
			
			//Dominó del jugador de la derecha
			if(stats.dominoRight > 0)
				addRow(getResources().getString(R.string.estads_puntos_derecha),
					stats.pointsRight+"  ("+stats.pointsRight / stats.dominoRight+"/"+getResources().getString(R.string.estads_ronda)+")");
			
			//Dominó del jugador de la izquierda
			if(stats.dominoLeft > 0)
				addRow(getResources().getString(R.string.estads_puntos_izquierda),
					stats.pointsLeft+"  ("+stats.pointsLeft / stats.dominoLeft+"/"+getResources().getString(R.string.estads_ronda)+")");
			
			//Cierre de nuestra pareja
			if(stats.closedUs > 0)
				addRow(getResources().getString(R.string.estads_puntos_cierre_nos),
					stats.pointsClosedUs+"  ("+stats.pointsClosedUs / stats.closedUs+"/"+getResources().getString(R.string.estads_ronda)+")");
			
			//Cierre de pareja contraria
			if(stats.closedThem > 0)
				addRow(getResources().getString(R.string.estads_puntos_cierre_ellos),
					stats.pointsClosedThem+"  ("+stats.pointsClosedThem / stats.closedThem+"/"+getResources().getString(R.string.estads_ronda)+")");
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before findViewById, or the lookups below return null.
		super.onCreate(savedInstanceState);

		// Instalar vista de estadísticas
		//---------------------------------------
		setContentView(R.layout.activity_estad);

		// Determinar si hay o no que mostrar anuncios en esta actividad: ¿hay compra in-app?
        Intent intent = getIntent();
        // A missing extra counts as false, so ads stay on unless the caller passes true.
        noAds =  intent.getBooleanExtra("domino.ritajgame.sin_anuncios", false);

        // Preparar anuncio para cuando pulse la tecla "Atrás"
		interstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a string resource specific to this screen.
		interstitialAd.setAdUnitId((String) this.getResources().getText(R.string.ad_estad_int_unit_id));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Loading starts here so the ad may be ready by the time back is pressed. onKeyDown checks
	    // isLoaded() before showing it.
	    interstitialAd.loadAd(adRequest);
		facebookAd = new com.facebook.ads.InterstitialAd(this, (String) this.getResources().getText(R.string.ad_estad_int_facebook));
		facebookAd.loadAd();
    
		// Enviar evento a Analytics
		((DominoApp) this.getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder()
						.setCategory("Dominó")
						.setAction("Estadísticas")
						.setLabel("Consulta de estadísticas")
						.build());

		//********************************

		// Listener para el botón de cerrar
		backButton=(ImageButton)findViewById(R.id.boton_volver);
		// The listener receives this activity so it can act on the screen.
		backButton.setOnClickListener(new StatsCloseListener(this));

		// Listener para el botón de borrar (reset) estadísticas
		resetButton=(ImageButton)findViewById(R.id.boton_reset);
		// The reset listener also receives this activity.
		resetButton.setOnClickListener(new ResetStatsClickListener(this));

		// Instalar registro de estadísticas
		statsTable=(TableLayout)findViewById(R.id.tabla_estad);
		// The order matters: statsTable is looked up and stats is loaded before fillStats() adds
		// any rows.
		stats = new GameDataStore();
		stats.load(this);
		// Escribir las estadísticas en la tabla
		fillStats();
	}

    // Al pulsar tecla Atrás
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// Mostrar anuncio en pantalla completa justo al pasar a otra actividad desde ésta
            if(shouldShowAd()){
	        	SharedPreferences settings = getSharedPreferences("DominoConfigFILE", Context.MODE_PRIVATE);
	    		// The editor is used only in whichever branch actually shows an ad.
	    		SharedPreferences.Editor editor = settings.edit();
	     		// Primero intentar con Facebook, que tiene prioridad sobre AdMob
	    		if (facebookAd!=null && facebookAd.isAdLoaded())
	    		{
			 		   	// The timestamp is written only when an ad is actually shown. If no ad is
			 		   	// ready, nothing is stored, so the next back press may try again without
			 		   	// waiting 75 seconds.
			 		   	editor.putLong("timestamp_anuncio", (new Date()).getTime());
			 		    // commit() writes synchronously, so the next shouldShowAd() call, even
			 		    // from another screen, sees the new timestamp.
			 		    editor.commit();
			 		    facebookAd.show();
	    		}
	    		// Si ha cargado el anuncio de AdMob, entonces mostrarlo
	    		else if (interstitialAd.isLoaded()) 
	    		{
		        	//Guardar el momento actual antes de mostrar el anuncio, para el control de intervalos sin anuncios
			 		editor.putLong("timestamp_anuncio", (new Date()).getTime());
			 		// Consolidar cambios en las preferencias
			 		editor.commit();
	            	// The timestamp is committed before show(). finish() below runs right after
	            	// show() returns, not when the ad is dismissed.
	            	interstitialAd.show();
		        }
            }
        	// Pasar a la actividad anterior tras mostrar el anuncio
            finish();
            // Returning true consumes the back key, so the default handling in super does not run
            // as well; finish() has already closed the screen.
            return true;
        }
        else
        	return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onStart() {
		super.onStart();
		// Activar registro de analíticas
        ((DominoApp) this.getApplication()).getTracker();
		// The start report here is paired with the stop report in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		// Pairs with reportActivityStart in onStart.
		super.onStop();
		// Desactivar registro de analíticas
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
