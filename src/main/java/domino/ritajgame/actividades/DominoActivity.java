package domino.ritajgame.actividades;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import domino.ritajgame.R;
import domino.ritajgame.board.BoardLayout;
import domino.ritajgame.board.PlayerHandLayout;
import domino.ritajgame.board.PuntuacionTable;
import domino.ritajgame.board.SideHandLayout;
import domino.ritajgame.board.TileLayout;
import domino.ritajgame.jugadores.InteractivePlayer;
import domino.ritajgame.jugadores.StrategyPlayer;
import domino.ritajgame.model.AccionManos;
import domino.ritajgame.model.Board;
import domino.ritajgame.model.Hand;
import domino.ritajgame.model.Listener;
import domino.ritajgame.model.Move;
import domino.ritajgame.model.Pair;
import domino.ritajgame.model.Payload;
import domino.ritajgame.model.Pool;
import domino.ritajgame.model.Round;
import domino.ritajgame.model.Scores;
import domino.ritajgame.model2.Tile;
import domino.ritajgame.partida.Configuracion;
import domino.ritajgame.partida.Partida;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Esta es la clase principal del juego, que contiene la interfaz
 * de usuario y la implementación de los eventos del motor del
 * juego. Consiste en una sola pantalla, con varias opciones.
 * 
 */
public class DominoActivity extends BaseGameActivity implements Listener {

	/**
	 * Diseño de la mesa
	 */
	RelativeLayout boardLayout;
	/**
	 * Listas asociadas a las manos de cada jugador
	 */
	List[] handLists;
	/**
	 * Contenedores de manos de los jugadores
	 */
	TileLayout[] hands;
	/**
	 * Contenedor de ficha de la mesa
	 */
	BoardLayout board;
	/**
	 * Puntuaciones
	 */
	TextView playerScore;
	TextView opponentScore;
	private int[] scores;
	/**
	 * Seat 0 to 3 that holds the current hand, advanced modulo 4 after each round.
	 */
	private int handTurn;
	/**
	 * Control de avatares de los oponentes
	 */
	private String[] avatarNames;
	private ImageView[] avatars;

	private ImageView[] borders;
	/**
	 * Zonas de texto de respuestas
	 */
	TextView[] bubbles;

	/**
	 * Identificador de los sonidos en el pool
	 */
	private int[] soundIds;

	/**
	 * Botón de sonido
	 */
	ImageView soundButton;
	/**
	 * Control de rapidez
	 */
	SeekBar speedBar;
	
	/**
	 * La partida en juego
	 */
	private Partida table;
	/**
	 * Controlador de tiempos
	 */
	Handler handler;

	/**
	 * Estadísticas
	 */
	GameDataStore stats;
	
	/**
	 * Control de anuncios
	 */
	private InterstitialAd interstitialAd;
	private com.facebook.ads.InterstitialAd facebookAd;
	Date adTimestamp;
	
	/**
	 * Indica que estabamos a mitad de una jugada
	 */
	boolean paused = false;
	boolean wasStopped = false;

	/**
	 * Indica si es una partida nueva
	 */
	boolean newGame;
	/**
	 * Indica si se ha cerrado la actividad al cerrar la
	 * aplicación, para permitir recuperar la partida la
	 * siguiente vez que se arranque.
	 */
	boolean canSave = true;

	/**
	 * Control de dimensiones de fichas
	 */
	private int tileHeight, tileWidth;

	private PlayerHandLayout playerHand;

	private boolean hasSavedGame;
	private SoundPool soundPool;
	final int soundCount = 9;
	private final int soundFicha1 = 0;
	private final int soundFicha2 = 1;
	private final int soundFicha3 = 2;
	private final int soundFicha4 = 3;
	private final int soundPase = 4;
	final int soundHumano = 5;
	final int soundFinRonda = 6;
	final int soundGana = 7;
	final int soundPierde = 8;
	
	boolean adsDisabled = false;
	/**
	 * Frecuencia con la que se muestra un anuncio nuevo
	 */
	long adWaitMs = 240000;
	/**
	 * Milliseconds accumulated in onPause and reset to 0 whenever an ad is shown.
	 */
	long pausedMs = 0;

	/*
	 * Variables de control de tiempo
	 */
	/**
	 * Valor en milisegundos de cada unidad de retraso.
	 */
	int delayUnit;
	/**
	 * Retraso para la frase de fin de partida.
	 */
	int endMoveDelay = 2;
	/**
	 * Retraso hasta que una ficha comienza a desplazarse
	 */
	int dealDelay = 8;
	/**
	 * Retraso para repartir cada ficha
	 */
	private int tileDelay = 14;
	/**
	 * Retraso en que aparece un bocadillo de comentario de
	 * un jugador.
	 */
	int bubbleDelay = 18;
	/**
	 * Tiempo que se ve un bocadillo antes de ocultarse.
	 */
	private int hideDelay = 30;
	/**
	 * Tiempo en que se presenta la alerta de un nuevo hito para
	 * que la vea el usuario.
	 */
	private int milestoneDelay = 1000;

	int[] tileOffset;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domino);
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		// Recuperar datos de estadística
		stats = new GameDataStore();
		stats.load(this);

		// Menos espera entre anuncios a partir de 50 sesiones
        final SharedPreferences initPreferences = getSharedPreferences("init", MODE_PRIVATE);
        final int sessions = initPreferences.getInt("sesiones", 0);
        // After more than 50 sessions the ad interval drops from the 240 s default to 200 s.
        if (sessions > 50) adWaitMs = 200 * 1000L; // 200 segundos
        
		hasSavedGame = false;
		// Recuperar datos de sesión anterior    
		if (savedInstanceState != null) {
			scores = savedInstanceState.getIntArray("domino.ritajgame.puntos_partida");
			handTurn = savedInstanceState.getInt("domino.ritajgame.mano_partida");
			if (scores != null && (scores[0] != 0 || scores[1] != 0)) 
				hasSavedGame = true;
		}
		// Tratar alternativamente de recuperar un juego salvado
		if (!hasSavedGame) {
	        final SharedPreferences settings = getSharedPreferences("DominoSaveGameFILE", MODE_PRIVATE);
	        if (settings.getBoolean("partida_grabada", false)) {
	        	scores = new int[] {
	        		settings.getInt("puntos_buenos", 0), 
	        		settings.getInt("puntos_malos", 0)
	        	};
	        	handTurn = settings.getInt("mano", 0);
				hasSavedGame = true;
	        }
		}

        // Cargar parámetros iniciales
        handler = new Handler();

		// Anuncios
		adsDisabled = getIntent().getBooleanExtra("domino.ritajgame.sin_anuncios", false);
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId((String)getResources().getText(R.string.ad_domino_int_unit_id));

		final ImageButton configButton = (ImageButton) findViewById(R.id.boton_config);
		configButton.setOnClickListener(new OpenSpeedConfigListener(this));

		bindViews();
		
		startGame();
	}

    /**
     * Liberar recursos cuando se pierde el control de la pantalla
     */
	@Override
    protected void onDestroy() {
    	// Destruir la publicidad
    	if (facebookAd != null) facebookAd.destroy();
    	soundPool.release();
        super.onDestroy();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
     // Back opens a confirmation instead of leaving. The negative button quits and the positive
     // one only closes the dialog, and returning true consumes the key.
     if(keyCode == KeyEvent.KEYCODE_BACK){
      String msg = (String) getResources().getText(R.string.really_quit);
     	new AlertDialog.Builder(this)
   		.setIcon(android.R.drawable.ic_dialog_alert)
   		.setTitle(R.string.quit)
   		.setMessage(msg)
   		.setNegativeButton(R.string.salir, new AbandonGameListener(this))
   		.setPositiveButton(R.string.cancelar, null)
   		.show();
   		return true;
     }
     else{
      return super.onKeyDown(keyCode, event);
     }
	}
	    
	@Override
	protected void onPause() {
		// Actualizar el tiempo pausado
		pausedMs += new Date().getTime() - adTimestamp.getTime();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadAds();
		// Restarted on every resume, so time counting starts again from here.
		adTimestamp = new Date(); // Volver a iniciar el timestamp para hacer el calculo real del tiempo transcurrido.
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed or the activity is destroyed and recreated.
        super.onSaveInstanceState(savedInstanceState);
    	// Same rule as onStop: a game with both scores at 0 is not kept.
    	if (scores[0] != 0 || scores[1] != 0) {
            savedInstanceState.putIntArray("domino.ritajgame.puntos_partida", scores);
            savedInstanceState.putInt("domino.ritajgame.mano_partida", handTurn);
    	}
    }

	@Override 
	public void onStart(){
		super.onStart();
		if (!wasStopped) {
			paused = false;
		}
		
		// Evitar que se apague la pantalla
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((DominoApp) getApplication()).getTracker();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

	@Override
	public void onStop() { 
    	super.onStop();
		paused = true;
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Grabar el último estado de la partida
        if (table != null && canSave && (scores[0] != 0 || scores[1] != 0)) {
	        SharedPreferences settings = getSharedPreferences("DominoSaveGameFILE", MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean("partida_grabada", true);
        	editor.putInt("puntos_buenos", scores[0]);
        	editor.putInt("puntos_malos", scores[1]);
        	editor.putInt("mano", handTurn);
        	// Commit the edits!
        	editor.commit();
        }
    	
    	GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	


    /**
     * Cada uno de los pasos del juego, a partir de análisis de la
     * situación y de las estrategias avanzadas de los jugadores
     * virtuales, acaba ejecutándose en la actividad principal,
     * de donde tienen que estar reflejados y depender los paneles
     * de juego y los listeners.
     */
    @Override
	public void onChanged() {
    	// While the activity is stopped, no action is taken from the game. The same check runs
    	// again every second until onStart clears the flag, so no step is lost.
    	if (paused) {
    		handler.postDelayed(new ContinueRunnable(this), 1000);
    		return;
    	}
		// Each call takes exactly one action. Every handler must lead back to onChanged, directly
		// or through a posted runnable, or the game stalls.
		Payload payload = table.siguienteAccion();
		if (payload == null) return;

		/*
		 * En función del tipo de datos de las órdenes, hacer lo que corresponda
		 */
		if (payload instanceof Pool) {
			handleRedeal((Pool)payload);
		} else if (payload instanceof AccionManos) {
			handleDealt((AccionManos)payload);
		} else if (payload instanceof Round) {
			handleStart((Round)payload);
		} else if (payload instanceof Move) {
			handlePlay((Move)payload);
		} else if (payload instanceof Pair) {
			handlePass((Pair)payload);
		} else if (payload instanceof Scores) {
			handleBlockedMove((Scores)payload);
		} else if (payload instanceof Board) {
			handleRoundOver((Board)payload);
		} else if (payload instanceof Hand) {
			handleGameOver((Hand)payload);
        } else {
			// A payload of any other type is skipped by asking straight away for the next action.
			onChanged();
        }
	}
    

    private void handleRedeal(Pool stock) {
        for (int x = 0; x < 4; x++) {
            // Each hand animates with half a bubble delay, e.g. delayUnit 10 gives 10 * 18 / 2 =
            // 90 ms.
            hands[x].setDelay(delayUnit * bubbleDelay / 2);
        }
        for (int x = 0; x < 4; x++) {
            hands[x].measure();
        }
        onChanged();
    }

    int lastRoundWinner;

    private void handleDealt(AccionManos acciones) {
        board.reset();
        for (TileLayout hand : hands) {
            hand.removeViews();
        }

        // Pintar marcador
        final int[] puntuacionEquipo = acciones.getPuntuaciones();
        playerScore.setText(String.valueOf(puntuacionEquipo[0]));
        opponentScore.setText(String.valueOf(puntuacionEquipo[1]));

        // When newGame is false, the turn hint, avatar highlight and borders are reset from the
        // dealer. handTurn is the seat after the dealer, with % 4 wrapping dealer 3 to seat 0.
        if (!newGame) {
            handTurn = (acciones.getRepartidor() + 1) % 4;
            showHint(handTurn);
            highlightAvatar(-1);
            for (int i = 0; i < 4; i++) {
                setBorderState(i, false, false);
            }
        }
        // Dealing begins at the seat after the dealer after dealDelay units, e.g. 8 * delayUnit
        // ms.
        handler.postDelayed(new DealRunnable(this, (acciones.getRepartidor() + 1) % 4, acciones.getRepartidor(),
                6, acciones), delayUnit * dealDelay);
    }

    private void handleRoundOver(Board outcome) {
		// El domino no se acaba hasta que no se haya ganado
		// o hay un bloqueo. Puede haber un empate.
		final PuntuacionTable puntuaciones = new PuntuacionTable(this);
		final String[] nombres_equipos = new String[] {
				getResources().getString(R.string.equipo_jugador), 
				getResources().getString(R.string.equipo_otros)};
		
        // Estadísticas
        if (outcome.getWinner() == 0) {
    		switch (handTurn) {
    		case 0: stats.round1Won++; break;
    		case 1: stats.round4Won++; break;
    		case 2: stats.round3Won++; break;
    		case 3: stats.round2Won++; break;
    		}
        } else if (outcome.getWinner() == 1) {
    		switch (handTurn) {
    		case 0: stats.round1Lost++; break;
    		case 1: stats.round4Lost++; break;
    		case 2: stats.round3Lost++; break;
    		case 3: stats.round2Lost++; break;
    		} 
        } else {
    		switch (handTurn) {
    		case 0: stats.round1Tied++; break;
    		case 1: stats.round4Tied++; break;
    		case 2: stats.round3Tied++; break;
    		case 3: stats.round2Tied++; break;
    		}
        }

        if (outcome.isBlocked()) {
			if (outcome.getWinner() == 0) {
				stats.closedUs++;
				stats.pointsClosedUs += outcome.getPoints();
			}
			else if (outcome.getWinner() == 1) {
				stats.closedThem++;
				stats.pointsClosedThem += outcome.getPoints();
			}
			else stats.closedTie++;
        } else {
        	// Caps cerrados
        	if (outcome.getHands()[0].isEmpty()) {
        		stats.dominoOwn++;
        		stats.pointsOwn += outcome.getPoints();
        	}
        	else if (outcome.getHands()[2].isEmpty()) {
        		stats.dominoPartner++;
        		stats.pointsPartner += outcome.getPoints();
        	}
        	else if (outcome.getHands()[1].isEmpty()) {
        		stats.dominoRight++;
        		stats.pointsRight += outcome.getPoints();
        	}
        	else if (outcome.getHands()[3].isEmpty()) {
            	stats.dominoLeft++;
            	stats.pointsLeft += outcome.getPoints();
        	}
        } // Caps cerrados y sin cerrar
        
        // Hitos
        boolean milestone = false;
        if (outcome.getWinner() == 0) {
        	stats.roundWinStreak++;
        	stats.roundLossStreak = 0;
        	// Equality tests fire each streak milestone once, at exactly 3, 6 or 10 wins in a row.
        	// A win resets the losing streak counter and a loss resets the winning one.
        	if (stats.roundWinStreak == 3) {
        		// Setting synced to false marks statistics that syncAchievements has not yet
        		// pushed; onSignInSucceeded() syncs only while it is false.
        		stats.pendingRoundStreak3 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_racha3_texto));
        		milestone = true;
        	}
        	if (stats.roundWinStreak == 6) {
        		stats.pendingRoundStreak6 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_racha6_texto));
        		milestone = true;
        	}
        	if (stats.roundWinStreak == 10) {
        		stats.pendingRoundStreak10 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_racha10_texto));
        		milestone = true;
        	}
        	// The point thresholds are not exclusive, so a 100-point round raises all three
        	// milestones and three toasts.
        	if (outcome.getPoints() >= 40) {
        		stats.pendingRoundWon40 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_ganar40_texto));
        		milestone = true;
        	}
        	if (outcome.getPoints() >= 70) {
        		stats.pendingRoundWon70 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_ganar70_texto));
        		milestone = true;
        	}
        	if (outcome.getPoints() >= 100) {
        		stats.pendingRoundWon100 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_ganar100_texto));
        		milestone = true;
        	}
        } else if (outcome.getWinner() == 1) {
        	stats.roundWinStreak = 0;
        	stats.roundLossStreak++;
        	if (stats.roundLossStreak == 5) {
        		stats.pendingRoundLossStreak5 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_racha_perder5_texto));
        		milestone = true;
        	}
        	if (outcome.getPoints() >= 40) {
        		stats.pendingRoundLost40 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_perder40_texto));
        		milestone = true;
        	}
        	if (outcome.getPoints() >= 70) {
        		stats.pendingRoundLost70 = true; stats.synced = false;
        		showMilestone(getString(R.string.hito_ronda_perder70_texto));
        		milestone = true;
        	}
        } else { // Empate
        	stats.pendingRoundTied = true; stats.synced = false;
        	showMilestone(getString(R.string.hito_ronda_empate_texto));
        	milestone = true;
        }
    	if (outcome.getHands()[0].size() >= 4) {
    		stats.pendingFourTilesLeft = true; stats.synced = false;
    		showMilestone(getString(R.string.hito_ronda_fichas4_texto));
    		milestone = true;
    	}
        // Fin hitos
        
        // Récords
        if (outcome.getWinner() == 0) {
            if (Configuracion.getInstancia().isPuntuacionNormal()) {
                if (outcome.getPoints() > stats.bestRoundAllHands) stats.bestRoundAllHands = outcome.getPoints();
            }
            else {
                if (outcome.getPoints() > stats.bestRoundRivalHands) stats.bestRoundRivalHands = outcome.getPoints();
            }
        } // Fin récords       
		
		// Running totals are copied from the board so that onStop and onSaveInstanceState persist
		// the score after this round.
		scores[0] = outcome.getTotals()[0];
		scores[1] = outcome.getTotals()[1];
		
		// This must stay after the statistics above. They are filed under the seat that held the
		// hand in the round just ended, so advancing first would credit the next seat.
		handTurn = (handTurn + 1) % 4; // Siguiente mano
		
        final String titulo;
        final int delayTime;
        if (!outcome.isBlocked()) {
            // Show unplayed tiles.
            for (int i = 1; i < 4; i++)
                hands[i].bindPieces();

            titulo = getResources().getString(R.string.titulo_ronda_fin);
            puntuaciones.showTotals(outcome.getPoints(), outcome.getWinner(), outcome.getTotals(), nombres_equipos);
            delayTime = delayUnit * hideDelay;

            // Comentario del compañero del jugador que se ha quedado sin fichas
            int bubbleSeat = -1;
            // The comment comes from the partner of the seat with an empty hand, e.g. seat 3 gives
            // seat 1. If several hands are empty, the last one wins.
            for (int i = 0; i < 4; i++)
                if (hands[i].isHandEmpty())
                    bubbleSeat = (i + 2) % 4;
            final String[] comentario;
            // The checks run in order: a rout above 40 points, then a scant round below 15, then a
            // change of winner against lastRoundWinner, then the normal phrases.
            if (outcome.getPoints() > 40) {
                comentario = getResources().getStringArray(R.array.frases_fin_ronda_paliza);
            } else if (outcome.getPoints() < 15) {
                comentario = getResources().getStringArray(R.array.frases_fin_ronda_escasa);
            } else if (outcome.getWinner() != lastRoundWinner) {
                comentario = getResources().getStringArray(R.array.frases_fin_ronda_robo);
            } else {
                comentario = getResources().getStringArray(R.array.frases_fin_ronda_normal);
            }
            showBubble(bubbleSeat, comentario[new Random().nextInt(comentario.length)]);
        } else {
            titulo = getResources().getString(R.string.titulo_ronda_cierre);
            puntuaciones.showCierre(outcome.getHands(), outcome.getPoints(), outcome.getWinner(), outcome.getTotals(), nombres_equipos);
            delayTime = delayUnit * bubbleDelay;
        }

        String labelValue = null;
		if (outcome.getWinner() == 0) {
            labelValue = "Los buenos ganan";
        } else if (outcome.getWinner() == 1) {
            labelValue = "Los malos ganan";
        } else {
            labelValue = "Empate";
        }
		((DominoApp)getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("Dominó").setAction("Fin de ronda").setLabel(labelValue).build());

		// Pantallas de información de fin de ronda
		// Aún no se sabe si vamos a continuar jugando o no
		AlertDialog roundPlayerPrompt = new AlertDialog.Builder(this)
			.setTitle(titulo)
			.setView(puntuaciones)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new ScoreDisplayClickListener(this, outcome))
		.create();
        // A milestone adds milestoneDelay so its toast can be read before the dialog covers the
        // table.
        if (milestone) {
            handler.postDelayed(new ShowDialogRunnable(this, roundPlayerPrompt), delayTime + milestoneDelay);
        } else {
            handler.postDelayed(new ShowDialogRunnable(this, roundPlayerPrompt), delayTime);
        }
    }

    private void handleGameOver(Hand finalHand) {

        // Ya no se puede grabar
        canSave = false;

        // Olvidar los puntos, que hay que reiniciarlos
        SharedPreferences settings = getSharedPreferences("DominoSaveGameFILE", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("partida_grabada", false);
        // Commit the edits!
        editor.commit();

        handler.postDelayed(new EndPhraseRunnable(this, finalHand), delayUnit * endMoveDelay);
		
		// Estadística
		boolean milestone = false;
        // Only total difficulty 2 to 8 is counted. Levels 6 to 8 also raise a milestone on a win.
        switch (Configuracion.getInstancia().getDificultadTotal()) {
        	case 2:
        		if (finalHand.getSize() == 0) stats.level2Won++;
        		else stats.level2Lost++;
        		break;
        	case 3:
        		if (finalHand.getSize() == 0) stats.level3Won++;
        		else stats.level3Lost++;
        		break;
        	case 4:
        		if (finalHand.getSize() == 0) stats.level4Won++;
        		else stats.level4Lost++;
        		break;
        	case 5:
        		if (finalHand.getSize() == 0) stats.level5Won++;
        		else stats.level5Lost++;
        		break;
        	case 6:
        		if (finalHand.getSize() == 0) {
        			stats.level6Won++; 
        			stats.pendingWinLevel6 = true; stats.synced = false;
                	showMilestone(getString(R.string.hito_partida_dif6_texto));
            		milestone = true;
        		}
        		else stats.level6Lost++;
        		break;
        	case 7: 
        		if (finalHand.getSize() == 0) {
        			stats.level7Won++; 
        			stats.pendingWinLevel7 = true; stats.synced = false;
                	showMilestone(getString(R.string.hito_partida_dif7_texto));
            		milestone = true;
        		}
        		else stats.level7Lost++;
        		break;
        	case 8: 
        		if (finalHand.getSize() == 0) {
        			stats.level8Won++;
        			stats.pendingWinLevel8 = true; stats.synced = false;
                	showMilestone(getString(R.string.hito_partida_dif8_texto));
            		milestone = true;
        		}
        		else stats.level8Lost++;
        		break;
        }
        // Fin estadística
		
        // Puntos
        int puntos_extra = 0; // A mostrar en marcadores
		// A final hand of size 0 means the player's team won.
		if (finalHand.getSize() == 0) {
			// On a win the bonus is added to the running total. winStreak grows the win streak and
			// unreportedWins counts wins not yet reported.
			stats.bestScore += puntos_extra = calculateBonus();
            stats.winStreak++;
			stats.unreportedWins++;
            stats.synced = false;
		}
		else { // Derrotado
		    stats.winStreak = 0;
		}
		// Hitos
		syncAchievements();
		// Fin hitos
        
        int imagenAvatarIzq, imagenAvatarDer;
		final String mensaje;
		if (finalHand.getSize() == 0) { // Los buenos ganan
			// Winners show seats 0 and 2 with the "_orgullo" image, while on a loss seats 1 and 3
			// show "_bufa". getIdentifier returns 0 when no drawable has that name.
			imagenAvatarIzq = 
					getResources().getIdentifier(avatarNames[0] + "_orgullo", "drawable", getPackageName());
			imagenAvatarDer = 
			getResources().getIdentifier(avatarNames[2] + "_orgullo", "drawable", getPackageName());
	        mensaje = getResources().getString(R.string.mensaje_ganar);

			// Analytics
			((DominoApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Dominó")
                    .setAction("Fin de la partida")
                    .setLabel("Los buenos ganan. Dificultad " + Configuracion.getInstancia().getDificultadTotal() + ". Marcador: " + finalHand.getCards()[0] + " - " + finalHand.getCards()[1])
                    .build()
            );
		}
		else { // Los malos ganan
			imagenAvatarIzq = 
			getResources().getIdentifier(avatarNames[1] + "_bufa", "drawable", getPackageName());
			imagenAvatarDer = 
			getResources().getIdentifier(avatarNames[3] + "_bufa", "drawable", getPackageName());
	        mensaje = getResources().getString(R.string.mensaje_perder);

			// Analytics
			((DominoApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Dominó")
                    .setAction("Fin de la partida")
                    .setLabel("Los malos ganan. Dificultad " + Configuracion.getInstancia().getDificultadTotal() + ". Marcador: " + finalHand.getCards()[0] + " - " + finalHand.getCards()[1])
                    .build()
            ); // Fin Analytics
		}
		
        String finalMessage = mensaje;
		// One point uses the singular message, more than one the plural, and 0 adds nothing.
		if (puntos_extra == 1) {
        		finalMessage += "\n" + "1 " + getResources().getString(R.string.mens_dominometro_1);
        } else
        if (puntos_extra > 1) {
            finalMessage += "\n" + puntos_extra + " " + getResources().getString(R.string.mens_dominometro);
        }
		// winStreak is set to 0 on a loss and incremented on a win, so the streak line appears only
		// after a win.
		if (stats.winStreak > 0) finalMessage += "\n" +
            getResources().getString(R.string.mens_racha_victorias) + " " + stats.winStreak;
        // Recuadro con la imagen de los avatares que han ganado o perdido
        final ImageView imagenIzq = new ImageView(this);
        final ImageView imagenDer = new ImageView(this);
        
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(imagenIzq);
        linearLayout.addView(imagenDer);

        // Each avatar square is twice the tile height in pixels.
        int tamanio = 2*tileHeight;
        imagenIzq.setImageResource(imagenAvatarIzq);
        imagenDer.setImageResource(imagenAvatarDer);
        imagenIzq.setBackgroundColor(ContextCompat.getColor(this, R.color.avatar_normal));
        imagenDer.setBackgroundColor(ContextCompat.getColor(this, R.color.avatar_normal));
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(tamanio, tamanio);
        imagenIzq.setLayoutParams(layout);
        imagenDer.setLayoutParams(layout);

		AlertDialog finish = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.tit_fin_partida))
			.setView(linearLayout)
			.setMessage(finalMessage)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new ExitClickListener(this))
		    .create();
        if (milestone) {
            handler.postDelayed(new ShowDialogBubbleRunnable(this, finish, finalHand), delayUnit * bubbleDelay + milestoneDelay);
        } else {
		    handler.postDelayed(new ShowDialogBubbleRunnable(this, finish, finalHand), delayUnit * bubbleDelay);
        }

	}

    private void handleStart(Round round) {
		// When sound is on, DelayRunnable runs 300 ms after the turn starts.
		if (soundOn) handler.postDelayed(new DelayRunnable(this), 300);
		
		setTurnBorder(0);

		// Avisar al usuario de que es su turno
		playerHand.startTurn(round.getTiles(), board, round.getOwner(), this);
	}

    private void handlePlay(Move move) {
        final int seat = move.getSeat();
        final Tile piece = move.getFicha();
        final boolean atStart = move.isAtStart();
        final int signal = move.getSignal();
        // The human move (seat 0) is placed at once. Other seats wait dealDelay plus tileDelay per
        // signal, e.g. delayUnit 10 and signal 2 give 10 * (8 + 28) = 360 ms.
        final int movingDelay = (seat == 0) ? 0 :
                (delayUnit * (dealDelay + signal * tileDelay));

        setTurnBorder(seat);

        // Tiempo hasta poner la ficha
        if (soundOn) {
            // The sound aims 500 ms before the tile lands and is clamped at 0, so a short delay
            // never gives a negative post time.
            int delaySound = movingDelay + (delayUnit * bubbleDelay) - 500;
            if (delaySound < 0) delaySound = 0;
            handler.postDelayed(new TileSoundRunnable(this), delaySound);
        }
        // Leer ficha, desplazar y poner en mesa
        handler.postDelayed(new PlayTileRunnable(this, seat, piece, atStart), movingDelay);
        // Matches the board animation length set in startGame (delayUnit * bubbleDelay), so the
        // refresh runs once the tile has landed.
        handler.postDelayed(new TileLandedRunnable(this), movingDelay + (delayUnit * bubbleDelay));
    }

    private void handlePass(Pair pass) {
        if (soundOn) {
            playSound(soundPase);
        }
        setPassBorder(pass.getFirst());
        final String bubbleText;
        bubbleText = getResources().getString(R.string.bocadillo_paso);
        showBubble(pass.getFirst(), bubbleText);
        handler.postDelayed(new PlayMoveRunnable(this, pass), delayUnit * bubbleDelay);
    }

    private void handleBlockedMove(Scores message) {
        if (soundOn) {
            playSound(soundPase);
        }
        // One of the four seats, at random, announces the blocked game.
        int speaker = new Random().nextInt(4);
        final String phrase = getResources().getString(R.string.bocadillo_cerrado);
        showBubble(speaker, phrase);
        handler.postDelayed(new ClosedDialogRunnable(this, message), delayUnit * bubbleDelay);
    }

    final void showBubble(int seat, String phrase) {
        bubbles[seat].setText(phrase);
        bubbles[seat].post(new ShowViewRunnable(this, seat));
        bubbles[seat].bringToFront(); // Asegura que se ve el bocadillo
        // After hideDelay units, PlayTurnRunnable is posted for this seat.
        handler.postDelayed(new PlayTurnRunnable(this, seat), delayUnit * hideDelay);
    }

    private void showHint(int seat) {
		for (int i = 0; i < 4; i++) {
			if (seat == i) {
				int image;
				// The avatar named "manolito" gets the "pista_pezuna" hint, all others
				// "pista_mano". Every other seat is cleared with resource 0.
				if (avatarNames[seat].equals("manolito")) {
					image = getResources().getIdentifier("pista_pezuna", "drawable", getPackageName());
				} else {
					image = getResources().getIdentifier("pista_mano", "drawable", getPackageName());
				}
				borders[seat].setImageResource(image);
			} else {
				borders[i].setImageResource(0);
			}
		}
	}

	/**
	 * The seat that opened a new game becomes the hand, as handleDealt does for later rounds.
	 */
	final void clearSeat(int seat) {
		handTurn = seat;
		showHint(seat);
	}

	private void showMilestone(String hitoTexto) {
		// When isSignedIn() is false a toast announces the milestone; otherwise the flags set just
		// before are pushed through syncAchievements.
		if (!isSignedIn()) {
			Toast.makeText(
					this, 
					getResources().getString(R.string.nombre_hito) + ": " + hitoTexto, 
					Toast.LENGTH_LONG
			).show();
		}
		else syncAchievements();
	}

	final void highlightAvatar(int seat) {
		for (int i = 0; i < 4; i++) {
			if (seat == i)
				avatars[i].setBackgroundColor(ContextCompat.getColor(this, R.color.avatar_mano));
			else
				avatars[i].setBackgroundColor(ContextCompat.getColor(this, R.color.avatar_normal));
		}
	}

	private void setTurnBorder(int i) {
		for (int j = 0; j < 4; j++) {
			if (i == j)
				setBorderState(j, true, false);
			else
				setBorderState(j, false, false);
		}
	}

	private void setPassBorder(int i) {
		for (int j = 0; j < 4; j++) {
			if (i == j)
				setBorderState(j, false, true);
			else
				setBorderState(j, false, false);
		}
	}

	private void setBorderState(int i, boolean asTurno, boolean asPase) {
		if (asTurno)
			borders[i].setBackgroundResource(R.drawable.shape_borde_turno);
		else if (asPase)
			borders[i].setBackgroundResource(R.drawable.shape_borde_pase);
		else
			borders[i].setBackgroundResource(R.drawable.shape_borde_normal);
	}

	final void hideBubble(final int seat) {
		bubbles[seat].post(new HideViewRunnable(this, seat));
	}

	@Override
	public void onSignInFailed() {
	}
	
    /**
     * Cargar en los árboles de objetos internos la información
     * para la representación gráfica y el manejo de datos.
     */
    private void startGame() {
        // Built first, because every setting below is read through getInstancia().
        new Configuracion(this);
        delayUnit = Configuracion.getInstancia().getRapidez();
        board.setAnimDuration(delayUnit * bubbleDelay);
        soundOn = Configuracion.getInstancia().isSonido();
        table = new Partida(Configuracion.getInstancia().isPuntuacionNormal(), Configuracion.getInstancia().isSalidaNormal());
        /*
         * Cargar arrays
         */
        avatarNames = new String[4];
        for (int i = 0; i < 4; i++) {
            // Locale.US keeps the drawable name independent of the device language, e.g. case
            // rules that map "I" to a dotless letter.
            avatarNames[i] = Configuracion.getInstancia().getNombre(i).toLowerCase(Locale.US);
        }
        for (int i = 0; i < 4; i++) {
            int imagenAvatar = getResources().getIdentifier(avatarNames[i], "drawable", getPackageName());
            avatars[i].setImageResource(imagenAvatar);
        }
        /*
         * Crear los jugadores
         */
        InteractivePlayer player = new InteractivePlayer(Configuracion.getInstancia().getNombre(0));
        table.anadirJugador(player);
        try {
            table.anadirJugador(new StrategyPlayer(Configuracion.getInstancia().getNombre(1), Configuracion.getInstancia().getEstrategia(1)));
            table.anadirJugador(new StrategyPlayer(Configuracion.getInstancia().getNombre(2), Configuracion.getInstancia().getEstrategia(2)));
            table.anadirJugador(new StrategyPlayer(Configuracion.getInstancia().getNombre(3), Configuracion.getInstancia().getEstrategia(3)));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        player.setTurnManager(table);
        /*
         * Comenzar la partida con puntos guardados
         */
        if (hasSavedGame) {
        	newGame = false;
            table.continuarPartida(Configuracion.getInstancia().getPuntosObjetivo(), handTurn, scores);
        } else {
        	newGame = true;
        	scores = new int[] {0, 0};
        	table.iniciarPartida(Configuracion.getInstancia().getPuntosObjetivo());
		}
		// Análisis
		((DominoApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
			.setCategory("Dominó")
			.setAction("Nueva partida") 
			.setLabel("Dificultad " + Configuracion.getInstancia().getDificultadTotal())
			.build());
		// Fin análisis

		initSounds();
    }

    boolean soundOn;
    /**
     * Instancia el manager de sonido según la versión de la plataforma.
     * Se usa SoundPool en la API < 21 y AudioAttributes + SoundPool.Builder
     * en las versiones más recientes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSounds() {

        // AUDIO_STREAM_MUSIC.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder= new SoundPool.Builder();
            // At most 8 sounds play at once; USAGE_GAME routes them like the pre-21 STREAM_MUSIC
            // pool.
            builder.setMaxStreams(8).setAudioAttributes(audioAttrib);
            soundPool = builder.build();
        }
        else {
            // Constructor deprecado desde API 21
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        }
		// Indexed by the sound constants, so soundCount (9) must exceed the highest index
		// (soundPierde = 8).
		final int[] soundResources = new int[soundCount];
   		soundIds = new int[soundCount];
		soundResources[soundFicha1] = R.raw.ficha1;
		soundResources[soundFicha2] = R.raw.ficha2;
		soundResources[soundFicha3] = R.raw.ficha3;
		soundResources[soundFicha4] = R.raw.ficha4;
		soundResources[soundPase] = R.raw.pase;
		soundResources[soundHumano] = R.raw.humano;
		soundResources[soundFinRonda] = R.raw.fin_ronda;
		soundResources[soundGana] = R.raw.gana;
		soundResources[soundPierde] = R.raw.pierde;
		// Only the first sound is queued here; the rest go through SoundLoadListener.
		loadSound(0, soundResources);
	}

	final void loadSound(int i, final int[] soundResources) {
		// The listener is set before load() so that its completion callback cannot be missed. It
		// receives the index and the whole resource table.
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, i,
				soundResources));
		soundIds[i] = soundPool.load(this, soundResources[i], 1);
	}

	final void playSound(int i) {
    	AudioManager mgr = ((AudioManager)getSystemService(AUDIO_SERVICE));
    	final float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    	final float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// Both operands are float, so this is a real ratio, e.g. 7 of 15 gives about 0.47 for both
    	// channels.
    	float streamVolume = streamVolumeCurrent / streamVolumeMax;
		soundPool.play(soundIds[i], streamVolume, streamVolume, 1, 0, 1f);
	}

    final void playRandomSound() {
		// Uno de los cuatro sonidos de ficha
		final int number = new Random().nextInt(4);
		playSound(number);
	}
    
	final void syncAchievements() {
		if (!isSignedIn()) stats.save(this);
		else {
			if (stats.pendingRoundStreak3) {
				Games.Achievements.unlock(
					getApiClient(), 
					getString(R.string.hito_ronda_racha3));
				stats.pendingRoundStreak3 = false;
			}
			if (stats.pendingRoundStreak6) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_racha6));
				stats.pendingRoundStreak6 = false;
			}
			if (stats.pendingRoundStreak10) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_racha10));
				stats.pendingRoundStreak10 = false;
			}
			if (stats.pendingRoundLossStreak5) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_racha_perder5));
				stats.pendingRoundLossStreak5 = false;
			}
			if (stats.pendingWinLevel6) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_partida_dif6));
				stats.pendingWinLevel6 = false;
			}
			if (stats.pendingWinLevel7) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_partida_dif7));
				stats.pendingWinLevel7 = false;
			}
			if (stats.pendingWinLevel8) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_partida_dif8));
				stats.pendingWinLevel8 = false;
			}
			if (stats.pendingRoundWon40) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_ganar40));
				stats.pendingRoundWon40 = false;
			}
			if (stats.pendingRoundWon70) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_ganar70));
				stats.pendingRoundWon70 = false;
			}
			if (stats.pendingRoundWon100) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_ganar100));
				stats.pendingRoundWon100 = false;
			}
			if (stats.pendingRoundLost40) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_perder40));
				stats.pendingRoundLost40 = false;
			}
			if (stats.pendingRoundLost70) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_perder70));
				stats.pendingRoundLost70 = false;
			}
			if (stats.pendingRoundTied) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_empate));
				stats.pendingRoundTied = false;
			}
			if (stats.pendingFourTilesLeft) {
				Games.Achievements.unlock(
					getApiClient(),
					getString(R.string.hito_ronda_fichas4));
				stats.pendingFourTilesLeft = false;
			}
			// Progreso en hitos
			if (stats.unreportedWins > 0) {
				Games.Achievements.increment(
						getApiClient(),
						getString(R.string.hito_partida_ganar10), stats.unreportedWins);
				Games.Achievements.increment(
						getApiClient(),
						getString(R.string.hito_partida_ganar50), stats.unreportedWins);
				Games.Achievements.increment(
						getApiClient(),
						getString(R.string.hito_partida_ganar200), stats.unreportedWins);
				Games.Achievements.increment(
						getApiClient(),
						getString(R.string.hito_partida_ganar1000), stats.unreportedWins);
				// Zeroed after being passed to all four ids, so each win is reported only once.
				// bestScore and winStreak are sent again on every sync.
				stats.unreportedWins = 0;
			}
			// Marcadores
			if (stats.bestScore > 0) {
				Games.Leaderboards.submitScore(
					getApiClient(),
					getString(R.string.marcador_dominometro),
					stats.bestScore
				);
			}
    		if (stats.winStreak > 0) {
        		Games.Leaderboards.submitScore(
        			getApiClient(),
        			getString(R.string.marcador_racha_victorias),
        			stats.winStreak);
    		}
            if (stats.bestRoundAllHands > 0) {
                Games.Leaderboards.submitScore(
                        getApiClient(),
                        getString(R.string.marcador_ronda_int),
                        stats.bestRoundAllHands);
                stats.bestRoundAllHands = 0;
            }
            if (stats.bestRoundRivalHands > 0) {
                Games.Leaderboards.submitScore(
                        getApiClient(),
                        getString(R.string.marcador_ronda_lat),
                        stats.bestRoundRivalHands);
                stats.bestRoundRivalHands = 0;
            }
            // Marks everything as pushed and saves, so onSignInSucceeded() will not sync again until
            // a new statistic clears synced.
            stats.synced = true;
			stats.save(this);
		}
	}

    /**
     * Calcula los puntos de dominómetro según la dificultad total y
     * los puntos objetivo de la partida.
     * @return puntos de dominómetro conseguidos
     */
	private int calculateBonus() {
		// The target is divided with integer division, e.g. difficulty 5 and target 100 give (5 -
		// 1) * 2 = 8, and target 120 also gives 2 per level. Difficulty 1 always yields 0.
		return (Configuracion.getInstancia().getDificultadTotal() - 1) * (Configuracion.getInstancia().getPuntosObjetivo() / 50);
	}

    @Override
    public void onSignInSucceeded() {
    	if (!stats.isSynced()) {
    		syncAchievements();
    		Toast.makeText(DominoActivity.this, getResources().getString(R.string.mens_publicar_hitos), Toast.LENGTH_LONG).show();
    	}
    }
    
	final void updateSoundButton() {
        if (soundOn) {
        	soundButton.setImageResource(R.drawable.boton_sonido_on);
        } else {
        	soundButton.setImageResource(R.drawable.boton_sonido_off);
        }
	}
	
	/**
	 * Carga un anuncio de Facebook y otro de Google Ads.
	 */
	private void loadAds() {
		if (!adsDisabled) {
			if (!interstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest); 
	    	}

			// When facebookAd is null or isAdLoaded() returns false, a new instance replaces it.
			if (facebookAd == null || !facebookAd.isAdLoaded()) {
				facebookAd = new com.facebook.ads.InterstitialAd(this, (String)getResources().getText(R.string.ad_domino_int_facebook));
				facebookAd.loadAd();
			}
		}
	}

	/**
	 * Muestra el anuncio ya cargado para que el usuario lo pueda
	 * ver finalmente.
	 */
	final void showAd() {
	    // The Facebook ad is shown when it is ready, otherwise the Google interstitial. Each shown
	    // ad lengthens the interval by 20 s, e.g. 240 s becomes 260 s, and its time is stored
	    // under "timestamp_anuncio".
	    if (facebookAd != null && facebookAd.isAdLoaded()) {
	        facebookAd.show();
            adTimestamp = new Date(); // Hora en la que va a volver a empezar la partida...
            pausedMs = 0;
            adWaitMs += 20000; // Añadir 20 segundos por anuncio mostrado.
	        final SharedPreferences settings = getSharedPreferences("DominoConfigFILE", MODE_PRIVATE);
	        final SharedPreferences.Editor editor = settings.edit();
            editor.putLong("timestamp_anuncio", adTimestamp.getTime());
            editor.commit();
	    }
	    else if (interstitialAd.isLoaded()) {
			interstitialAd.show();
            adTimestamp = new Date(); // Hora en la que va a volver a empezar la partida...
            pausedMs = 0;
            adWaitMs += 20000; // Añadir 20 segundos por anuncio mostrado.
	        final SharedPreferences settings = getSharedPreferences("DominoConfigFILE", MODE_PRIVATE);
	        final SharedPreferences.Editor editor = settings.edit();
            editor.putLong("timestamp_anuncio", adTimestamp.getTime());
            editor.commit();
		}
	    // A replacement is requested right after showing, so the next interval has one ready.
	    loadAds();
	}

	/**
	 * Obtiene las vistas de la pantalla para referenciarlas
	 * desde el código del juego.
	 */
	private void bindViews() {
		boardLayout = (RelativeLayout) findViewById(R.id.mesa);

		hands = new TileLayout[4];
		playerHand = new PlayerHandLayout(
				hands, 
				(LinearLayout) findViewById(R.id.fichas_jugador), 
				(ImageView) findViewById(R.id.tapete_view), 
				this
		);
		// Seats are 0 player, 1 right, 2 partner and 3 left, so a partner is always (seat + 2) %
		// 4.
		hands[0] = playerHand;
		hands[1] = new SideHandLayout(
				(LinearLayout) findViewById(R.id.fichas_derecho), 
				this,
				1
		);
		hands[2] = new SideHandLayout(
				(LinearLayout) findViewById(R.id.fichas_compi), 
				this, 
				2
		);
		hands[3] = new SideHandLayout(
				(LinearLayout) findViewById(R.id.fichas_izquierdo), 
				this, 
				3
		);
        board = new BoardLayout(boardLayout, this);
        
        handLists = new List[4];
        // Each hand gets its own list, held both here and by its layout.
        for (int i = 0; i < 4; i++) {
        	handLists[i] = new ArrayList();
        	hands[i].setTiles(handLists[i]);
        }
        
        playerScore = (TextView) findViewById(R.id.puntos_equipo_jugador);
        opponentScore = (TextView) findViewById(R.id.puntos_equipo_otros);
        
        avatars = new ImageView[4];
        avatars[0] = (ImageView) findViewById(R.id.avatar_jugador);
        avatars[1] = (ImageView) findViewById(R.id.avatar_derecho);
        avatars[2] = (ImageView) findViewById(R.id.avatar_compi);
        avatars[3] = (ImageView) findViewById(R.id.avatar_izquierdo);
        
        borders = new ImageView[4]; 
		borders[0] = (ImageView) findViewById(R.id.borde_jugador);
		borders[1] = (ImageView) findViewById(R.id.borde_derecho);
		borders[2] = (ImageView) findViewById(R.id.borde_compi);
		borders[3] = (ImageView) findViewById(R.id.borde_izquierdo);
		setBorderState(0, false, false);
		setBorderState(1, false, false);
		setBorderState(2, false, false);
		setBorderState(3, false, false);

		bubbles = new TextView[4]; 
		bubbles[0] = (TextView) findViewById(R.id.bocadillo_jugador);
		bubbles[1] = (TextView) findViewById(R.id.bocadillo_derecho);
    	bubbles[2] = (TextView) findViewById(R.id.bocadillo_compi);
		bubbles[3] = (TextView) findViewById(R.id.bocadillo_izquierdo);
		hideBubble(0);
		hideBubble(1);
		hideBubble(2);
		hideBubble(3);
		
        // Calculate height of tile for hints
        final float density = getResources().getDisplayMetrics().density;
        // dp values are converted to pixels, e.g. 40 dp at density 2.0 gives 80 px. The cast
        // truncates.
        tileHeight = (int) (getResources().getInteger(R.integer.alto_ficha_dp) * density);
        tileWidth = (int) (getResources().getInteger(R.integer.ancho_ficha_dp) * density);
        tileOffset = new int[] {-tileWidth, -tileHeight};
	}
}
