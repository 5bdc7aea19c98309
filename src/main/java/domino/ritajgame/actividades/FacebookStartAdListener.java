/*
 * Listens to the Facebook interstitial shown by StartGameListener and starts playIntent once the
 * ad is dismissed; the other callbacks do nothing.
 */
package domino.ritajgame.actividades;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookStartAdListener implements InterstitialAdListener {

	final StartGameListener parent;

	FacebookStartAdListener(StartGameListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// parent.parent reaches the InicioActivity through StartGameListener and then its
		// BillingSetupListener.
		parent.parent.activity.startActivity(parent.parent.activity.playIntent);
	}
}
