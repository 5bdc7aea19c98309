package domino.ritajgame.actividades;

import com.google.android.gms.ads.AdListener;

/**
 * Al cerrarse el anuncio se lanza la actividad de la partida.
 * 
 */
class InicioAdClosedListener extends AdListener {

	final InicioActivity activity;

	InicioAdClosedListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// playIntent must be set before the ad is shown, since it is started from here.
		activity.startActivity(activity.playIntent);
	}
}
