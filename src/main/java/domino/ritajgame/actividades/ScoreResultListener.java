package domino.ritajgame.actividades;

class ScoreResultListener implements com.google.android.gms.common.api.x {

	final InicioActivity activity;

	ScoreResultListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.google.android.gms.common.api.w result) {
		onScoreLoaded((com.google.android.gms.games.c.o) result);
	}

	public void onScoreLoaded(com.google.android.gms.games.c.o result) {
		if (InicioActivity.access$3200(activity, result)) {
            // Read only when hasScore accepts the result.
            long score = result.c().e();
            
            // Comparamos con el registro anterior en archivo de datos, 
            // para acaso actualizar.
            if (score > activity.dataStore.bestScore) {
                activity.dataStore.bestScore = score;
                activity.dataStore.save(activity);
            }
		}
	}
}
