/*
 * Toggles the human player's label at index 0 between "Jugador" and "Jugadora" and redraws it.
 */
package domino.ritajgame.actividades;

import android.view.View;

/** Alterna entre "Jugador" y "Jugadora" para el jugador humano.
 * 
 */
class PlayerNameToggleListener implements View.OnClickListener {

    final ConfigActivity activity;

    PlayerNameToggleListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Any value other than "Jugador", not only "Jugadora", becomes "Jugador".
        activity.playerNames[0] =
                  (activity.playerNames[0].equals("Jugador")) ? "Jugadora" : "Jugador";
        activity.updatePlayer(0);
    }
}
