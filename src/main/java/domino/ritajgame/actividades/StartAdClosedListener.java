/*
 * When the AdMob interstitial shown by StartGameListener closes, starts the InicioActivity's
 * playIntent, reached through parent.parent.
 */
package domino.ritajgame.actividades;

import com.google.android.gms.ads.AdListener;

class StartAdClosedListener extends AdListener {

	final StartGameListener parent;

	StartAdClosedListener(StartGameListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAdClosed() {
		parent.parent.activity.startActivity(parent.parent.activity.playIntent);
	}
}
