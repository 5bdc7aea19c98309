/*
 * Cycles the opponent in one seat to the next name from nextPlayerName, then reloads that seat's
 * level and refreshes its view.
 */
package domino.ritajgame.actividades;

import android.view.View;

/** Listener para cambiar de oponente.
 */
class PlayerSelectListener implements View.OnClickListener {

    /**
     * Index into playerNames; SaveConfigListener stores seats 1 to 3 as jugador_1 to jugador_3.
     */
    private int playerIndex;

    final ConfigActivity activity;

    PlayerSelectListener(ConfigActivity activity, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
    }

    @Override
    public void onClick(View view) {

        activity.playerNames[this.playerIndex] =
               activity.nextPlayerName(this.playerIndex);
        // Runs after the name is replaced, so the level is loaded for the new opponent.
        activity.loadLevel(this.playerIndex);
        activity.updatePlayer(this.playerIndex);
    }
}
