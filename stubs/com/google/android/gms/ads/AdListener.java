// Stand-in for the listener of the interstitial ad service (see InterstitialAd).
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * The library class also has load and open callbacks.
	 */
	public void onAdClosed() {
	}
}
