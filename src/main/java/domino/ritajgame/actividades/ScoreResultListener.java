/*
 * Receives the result of loading the player's leaderboard score. If InicioActivity.hasScore
 * accepts it, a raw score higher than the local bestScore replaces it, and the data store is
 * saved.
 */
package domino.ritajgame.actividades;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

class ScoreResultListener implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {

	final InicioActivity activity;

	ScoreResultListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Leaderboards.LoadPlayerScoreResult result) {
		onScoreLoaded(result);
	}

	public void onScoreLoaded(Leaderboards.LoadPlayerScoreResult result) {
		// dataStore is used without a null check, so it must exist before this runs. Only a higher
		// score is saved: stored 120 with remote 150 saves 150, while remote 100 leaves the file
		// untouched.
		if (InicioActivity.hasScore(activity, result)) {
            long score = result.getScore().getRawScore();
            
            // Comparamos con el registro anterior en archivo de datos, 
            // para acaso actualizar.
            if (score > activity.dataStore.bestScore) {
                activity.dataStore.bestScore = score;
                activity.dataStore.save(activity);
            }
		}
	}
}
