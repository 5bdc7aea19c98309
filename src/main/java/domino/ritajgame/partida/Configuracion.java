/*
 * Holds game settings as a process-wide singleton. The constructor that takes a Context reads them
 * from the "DominoConfigFILE" shared preferences and from integer resources, then registers itself
 * as the instance. getInstancia falls back to an object with the built-in defaults when no such
 * constructor has run. Each opponent's strategy class name is chosen from a level resource named
 * after that player. Those levels are also summed into an overall difficulty.
 */
package domino.ritajgame.partida;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import domino.ritajgame.R;

import java.util.Locale;

public class Configuracion {
	/**
	 * Set either by the Context constructor or lazily by getInstancia. The latest Context-built
	 * object replaces any earlier one.
	 */
	private static Configuracion instancia = null;
	
	private final int numJugadores = 4;
	private String[] nombres = {"Jugadora", "Jero", "Urelio", "Icecube"};
	private final String[] nombresEquipos = {"Buenos", "Malos"};
	/**
	 * Indexed by difficulty minus one, so the level resources must hold 1 to 3.
	 */
	private final String[] estrategias = {"domino.ritajgame.jugadores.EstrategiaDominoBasica", "domino.ritajgame.jugadores.EstrategiaDominoMedia", "domino.ritajgame.jugadores.EstrategiaDominoPro"};
	/**
	 * Slot 0 is the human seat and is never changed here. Slots 1 to 3 are overwritten from the
	 * level resources in the constructor.
	 */
	private String[] estrategiasActuales = {"domino.ritajgame.jugadores.EstrategiaDominoPro", "domino.ritajgame.jugadores.EstrategiaDominoBasica", "domino.ritajgame.jugadores.EstrategiaDominoPro", "domino.ritajgame.jugadores.EstrategiaDominoBasica"};
	private int dificultadTotal = 2;
	private int puntosObjetivo = 100;
	private boolean puntuacionNormal = true;
	private boolean salidaNormal = true;
	private int rapidez = 80;
	private boolean sonido = true;
	
	private Configuracion() { }
	
	@SuppressLint("Recycle")
	public Configuracion (Context contexto){
		Resources res = contexto.getResources();
		String idFormar;
		
		SharedPreferences config = contexto.getSharedPreferences("DominoConfigFILE", 0);
		
		this.puntosObjetivo = config.getInt("puntos", 100);
		
		// Seat 0 only switches between two fixed strings. Seats 1 to 3 take stored names, and
		// those names also select the level resource below.
		this.nombres[0] = config.getBoolean("humano_chica", true) ? "Jugadora" : "Jugador";
		this.nombres[1] = config.getString("jugador_1", nombres[1]);
		this.nombres[2] = config.getString("jugador_2", nombres[2]);
		this.nombres[3] = config.getString("jugador_3", nombres[3]);
		
		this.dificultadTotal = 0;
		for (int i = 1; i < 4; i++) {
			// Lower-casing with Locale.US keeps the resource name independent of the device
			// locale. A name with no matching integer resource makes getInteger throw
			// Resources.NotFoundException.
			idFormar = "nivel_" + this.nombres[i].toLowerCase(Locale.US);  
			
			int idJug = contexto.getResources().getIdentifier(idFormar, "integer", contexto.getPackageName());
			int dificultad = contexto.getResources().getInteger(idJug);
			
			this.estrategiasActuales[i] = this.estrategias[dificultad-1];
			
			// La dificultad del compañero (jugador 2) cuenta a la inversa
			if (i == 2) {
				// Example: levels 3, 1 and 3 for seats 1 to 3 give 3 + (3 - 1) + 3 = 8. The
				// partner adds 0 to 2, so the total ranges from 2 to 8.
				this.dificultadTotal += 3 - dificultad;
			} else {
				this.dificultadTotal += dificultad;
			}
		}
		
		this.puntuacionNormal = config.getBoolean("puntuacion_normal", true);
		this.salidaNormal = config.getBoolean("salida_normal", true);
		
		// The default speed is max_rapidez minus half of rango_rapidez, using integer division.
		this.rapidez = config.getInt("rapidez", res.getInteger(R.integer.max_rapidez) - (res.getInteger(R.integer.rango_rapidez)/2));
		this.sonido = config.getBoolean("sonido", true);
		
		Configuracion.instancia = this;
	}
	
	public static Configuracion getInstancia(){
		if (Configuracion.instancia == null){
			Configuracion.instancia = new Configuracion();
		}
		return Configuracion.instancia;
	}
	
	public String getNombre(int i) { return this.nombres[i]; }
	
	public String getEstrategia(int i) { return this.estrategiasActuales[i]; }
	
	public String[] getNombresEquipos() { return this.nombresEquipos; }

	public int getNumJugadores() { return this.numJugadores; }

	public int getPuntosObjetivo() { return this.puntosObjetivo; }
	
	public boolean isPuntuacionNormal() { return puntuacionNormal; }
	
	public boolean isSalidaNormal() { return salidaNormal; }
	
	public int getRapidez() { return rapidez; }

	public boolean isSonido() { return sonido; }
	
	public int getDificultadTotal() { return dificultadTotal; }
}
