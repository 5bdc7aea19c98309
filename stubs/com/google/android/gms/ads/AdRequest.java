// Stand-in for the ad request of the interstitial ad service (see InterstitialAd).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
