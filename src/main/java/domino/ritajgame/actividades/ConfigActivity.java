/*
 * Builds the game configuration screen: onCreate reads saved choices from the private preferences
 * file, looks up each AI seat's difficulty from an integer resource named after that player, and
 * shows avatars, star ratings, points, speed, sound and the two rule spinners. Seat state is held
 * in parallel arrays indexed 0 to 3, where seat 0 is the human and seats 1 to 3 are the AI
 * players. The package-visible fields and redraw helpers are reachable by the listener objects
 * that onCreate creates with this activity. Analytics start and stop are reported from onStart and
 * onStop.
 */
package domino.ritajgame.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import domino.ritajgame.R;

/**
 * Activity for game configuration
 */
public class ConfigActivity extends Activity {

	/**
	 * Seat 0 holds the human's label and seats 1 to 3 hold AI names; each name is also lowercased
	 * to build the resource names that loadLevel and updatePlayer look up.
	 */
	String[] playerNames;
	private String[] aiNames;
	private ImageView[] avatars;
	private TextView[] nameViews;
	/**
	 * Row 0 stays null because the human seat has no rating; updatePlayer only touches rows 1 to
	 * 3.
	 */
	private ImageView[][] stars;
	/**
	 * Only entries 1 to 3 are loaded, so levels[0] keeps its default of 0.
	 */
	private int[] levels;

	SeekBar speedBar;
	int points;
	private int minPoints, maxPoints;
	int pointsStep;
	private TextView pointsLabel;
	private ImageButton minusButton, plusButton;
	private ImageView soundIcon;
	boolean soundOn;
	Spinner scoringSpinner;
	Spinner exitSpinner;
	boolean adFree = false;

	/**
	 * Next AI name after the one at the given position that no AI player uses
	 */
	final String nextPlayerName(int position) {
		// If the seat's current name is not in aiNames, the search starts from index 0, so the
		// first candidate tried is aiNames[1]; with duplicates, the last match wins.
		int index=0;
		for (int i=0; i < aiNames.length; i++)
			if (aiNames[i].equals(playerNames[position]))
				index=i;
		boolean ok;
		// Steps forward with wrap-around, for example from the last index back to 0, until a name
		// held by none of seats 1 to 3 is found; the loop only ends if at least one such name
		// exists.
		do {
			index++;
			if (index >= aiNames.length)
				index=0;
			ok=true;
			// Starting at 1 skips the human's label, and checking the seat itself rejects its
			// current name.
			for (int x=1;x<4;x++)
				if (playerNames[x].equals(aiNames[index]))
					ok=false;
		} while (!ok);
		return aiNames[index];
	}

	final void updateSoundIcon() {
		if (soundOn)
			soundIcon.setImageResource(R.drawable.boton_sonido_on);
		else
			soundIcon.setImageResource(R.drawable.boton_sonido_off);
	}

	final void updatePointsView() {
		// Clamps points into range and disables the button that would leave it. For example, with
		// minPoints 50, a stored 40 becomes 50 with minus disabled. If min equals max, this first
		// branch wins and plus stays enabled.
		if (points<=minPoints) {
			points=minPoints;
			minusButton.setEnabled(false);
			plusButton.setEnabled(true);
		}
		else if (points>=maxPoints) {
			points=maxPoints;
			minusButton.setEnabled(true);
			plusButton.setEnabled(false);
		}
		else {
			minusButton.setEnabled(true);
			plusButton.setEnabled(true);
		}
		pointsLabel.setText(String.valueOf(points));
	}

	final void loadLevel(int position) {
		// getIdentifier returns 0 when no resource of that name exists, and getInteger then throws
		// Resources.NotFoundException.
		int identifier = getResources().getIdentifier("nivel_" + playerNames[position].toLowerCase(java.util.Locale.US),
				"integer", getPackageName());
		levels[position]= getResources().getInteger(identifier);
	}

	/**
	 * Method for showing the new difficulty level, according to the names
	 * of the players
	 */
	private void updateDifficultyText() {
		TextView dificultad=(TextView) findViewById(R.id.texto_dificultad);
		String aux = getResources().getString(R.string.desc_dificultad);
		int nivel=0;
		// Opponents in seats 1 and 3 add their level, while the partner in seat 2 adds 3 minus its
		// level, so a weaker partner raises the total. For example, levels 2, 3 and 1 give 2 + 0 +
		// 1 = 3.
		nivel += levels[1];
		nivel += 3 - levels[2];
		nivel += levels[3];
		dificultad.setText(aux+String.valueOf(nivel)+" x");
	}

	/*
	 * Method for updating graphical image representation for players 2-4 in
	 * relation to difficulty levels assigned for each of them
	 * @param position Position of the player whose representation needs to be updated
	 */
	final void updatePlayer(int position) {
		// Seat 0 also gets its drawable from its lowercased label.
		int identifier = getResources().getIdentifier(playerNames[position].toLowerCase(java.util.Locale.US),
				"drawable", getPackageName());
		avatars[position].setImageResource(identifier);
		if (position!=0) {
			nameViews[position].setText(playerNames[position]);

			// Level 1 lights the middle star, level 2 the second and fourth, and level 3 the
			// first, middle and last; any other value leaves the stars as they were.
			switch(levels[position]) {
			case 1:
				stars[position][0].setVisibility(ImageView.INVISIBLE);
				stars[position][1].setVisibility(ImageView.INVISIBLE);
				stars[position][2].setVisibility(ImageView.VISIBLE);
				stars[position][3].setVisibility(ImageView.INVISIBLE);
				stars[position][4].setVisibility(ImageView.INVISIBLE);
				break;
			case 2:
				stars[position][0].setVisibility(ImageView.INVISIBLE);
				stars[position][1].setVisibility(ImageView.VISIBLE);
				stars[position][2].setVisibility(ImageView.INVISIBLE);
				stars[position][3].setVisibility(ImageView.VISIBLE);
				stars[position][4].setVisibility(ImageView.INVISIBLE);
				break;
			case 3:
				stars[position][0].setVisibility(ImageView.VISIBLE);
				stars[position][1].setVisibility(ImageView.INVISIBLE);
				stars[position][2].setVisibility(ImageView.VISIBLE);
				stars[position][3].setVisibility(ImageView.INVISIBLE);
				stars[position][4].setVisibility(ImageView.VISIBLE);
				break;
			}
			// Runs after every AI seat update, so onCreate recomputes the text three times.
			updateDifficultyText();
		}
	}

	/**
	 * Activity creation method
	 * @param savedInstanceState Previous state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);

		/* Set if ads need to be activated or not */
		Intent intent = getIntent();
		adFree = intent.getBooleanExtra("domino.ritajgame.sin_anuncios", false);
		aiNames = getResources().getStringArray(R.array.jugadores_AI);
		avatars = new ImageView[4]; 
		avatars[0] = (ImageView) findViewById(R.id.avatar_jugador); 
		avatars[1] = (ImageView) findViewById(R.id.avatar_derecho); 
		avatars[2] = (ImageView) findViewById(R.id.avatar_compi); 
		avatars[3] = (ImageView) findViewById(R.id.avatar_izquierdo);
		nameViews = new TextView[4]; 
		nameViews[0] = (TextView) findViewById(R.id.nombre_jugador); 
		nameViews[1] = (TextView) findViewById(R.id.nombre_derecho); 
		nameViews[2] = (TextView) findViewById(R.id.nombre_compi); 
		nameViews[3] = (TextView) findViewById(R.id.nombre_izquierdo); 
		stars = new ImageView[4][5];
		stars[0][0] = null; 
		stars[0][1] = null; 
		stars[0][2] = null;				
		stars[0][3] = null; 
		stars[0][4] = null;				
		stars[1][0] = (ImageView) findViewById(R.id.estrella_derecho_1); 
		stars[1][1] = (ImageView) findViewById(R.id.estrella_derecho_2);
		stars[1][2] = (ImageView) findViewById(R.id.estrella_derecho_3); 
		stars[1][3] = (ImageView) findViewById(R.id.estrella_derecho_4);
		stars[1][4] = (ImageView) findViewById(R.id.estrella_derecho_5);
		stars[2][0] = (ImageView) findViewById(R.id.estrella_compi_1); 
		stars[2][1] = (ImageView) findViewById(R.id.estrella_compi_2);
		stars[2][2] = (ImageView) findViewById(R.id.estrella_compi_3); 
		stars[2][3] = (ImageView) findViewById(R.id.estrella_compi_4);
		stars[2][4] = (ImageView) findViewById(R.id.estrella_compi_5);
		stars[3][0] = (ImageView) findViewById(R.id.estrella_izquierdo_1); 
		stars[3][1] = (ImageView) findViewById(R.id.estrella_izquierdo_2);
		stars[3][2] = (ImageView) findViewById(R.id.estrella_izquierdo_3); 
		stars[3][3] = (ImageView) findViewById(R.id.estrella_izquierdo_4);
		stars[3][4] = (ImageView) findViewById(R.id.estrella_izquierdo_5);

		SharedPreferences settings = getSharedPreferences("DominoConfigFILE", Context.MODE_PRIVATE);
		playerNames = new String[4];
		// The human seat's label comes from a boolean preference and defaults to the first option.
		playerNames[0]=settings.getBoolean("humano_chica", true) ? "Jugadora" : "Jugador";
		playerNames[1]=settings.getString("jugador_1", "Jero");
		playerNames[2]=settings.getString("jugador_2", "Urelio");
		playerNames[3]=settings.getString("jugador_3", "Icecube");
		levels = new int[4];
		// Levels must be loaded before updatePlayer runs below, because it reads them to pick the
		// star pattern.
		for (int i=1;i<4;i++)
			loadLevel(i);

		/* Listeners are added to action elements of the view */
		avatars[0].setOnClickListener(new PlayerNameToggleListener(this));
		for (int i=1;i<4;i++)
			avatars[i].setOnClickListener(new PlayerSelectListener(this, i));
		ImageButton okButton = (ImageButton) findViewById(R.id.boton_jugar);
		okButton.setOnClickListener(new SaveConfigListener(this));
		// Runs only after avatars, nameViews, stars and levels are all filled.
		for (int i=0;i<4;i++)
			updatePlayer(i);

		pointsLabel=(TextView) findViewById(R.id.puntos);
		speedBar=(SeekBar) findViewById(R.id.rapidez);
		speedBar.setMax(getResources().getInteger(R.integer.rango_rapidez));
		minusButton=(ImageButton) findViewById(R.id.boton_puntos_menos);
		plusButton=(ImageButton) findViewById(R.id.boton_puntos_mas);
		soundIcon=(ImageView) findViewById(R.id.sonido);
		minPoints=getResources().getInteger(R.integer.puntos_min);
		maxPoints=getResources().getInteger(R.integer.puntos_max);
		pointsStep=getResources().getInteger(R.integer.puntos_escalon);

		scoringSpinner = (Spinner) findViewById(R.id.reglas_puntuacion);
		ArrayAdapter<CharSequence> adapterS = ArrayAdapter.createFromResource(this, R.array.opciones_puntuacion,
				android.R.layout.simple_spinner_item);
		adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scoringSpinner.setAdapter(adapterS);

		exitSpinner = (Spinner) findViewById(R.id.reglas_salida);
		ArrayAdapter<CharSequence> adapterE = ArrayAdapter.createFromResource(this, R.array.opciones_salida,
				android.R.layout.simple_spinner_item);
		adapterE.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		exitSpinner.setAdapter(adapterE);

		// Index 0 stands for true and 1 for false, so the order of the resource arrays must match.
		if (settings.getBoolean("puntuacion_normal", true))
			scoringSpinner.setSelection(0);
		else
			scoringSpinner.setSelection(1);
		if (settings.getBoolean("salida_normal", true))
			exitSpinner.setSelection(0);
		else
			exitSpinner.setSelection(1);

		int def= (getResources().getInteger(R.integer.rango_rapidez))/2;
		// The slider is reversed from the stored value: progress equals max_rapidez minus the
		// saved speed. For example, with max_rapidez 10 and a saved 3, the bar shows 7. The
		// default is half of rango_rapidez.
		int opcion=getResources().getInteger(R.integer.max_rapidez)-settings.getInt("rapidez", def);
		speedBar.setProgress(opcion);
		soundOn=settings.getBoolean("sonido", true);
		// A stored value outside the resource bounds is corrected by updatePointsView.
		points=settings.getInt("puntos", 100);
		// Must come after the bounds and both points buttons are assigned, since it reads and
		// enables them.
		updatePointsView();
		updateSoundIcon();

		/* Controllers for action elements of the view */
		minusButton.setOnClickListener(new DecreaseValueListener(this));
		plusButton.setOnClickListener(new IncreaseValueListener(this));
		soundIcon.setOnClickListener(new ToggleSoundListener(this));
	}

	/**
	 * Reports the start of this activity to Google Analytics
	 */
	@Override
	public void onStart() {
		super.onStart();
		DominoApp application = (DominoApp) getApplication();
		// Called only so that the application's tracker exists before the start is reported; the
		// returned tracker is not kept.
		application.getTracker();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Reports the stop of this activity to Google Analytics
	 */
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
