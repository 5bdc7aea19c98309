/*
 * Facebook interstitial listener for the start screen that launches the game activity through
 * playIntent once the ad is dismissed.
 */
package domino.ritajgame.actividades;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InicioFacebookAdListener implements InterstitialAdListener {

	/**
	 * Its playIntent is started as is on dismissal, so it must be assigned before the ad is shown.
	 */
	final InicioActivity activity;

	InicioFacebookAdListener(InicioActivity activity) {
		this.activity = activity;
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
		// Only this callback starts playIntent. The others, including the error one, are empty.
		activity.startActivity(activity.playIntent);
	}
}
