// Stand-in for the interstitial ad service: an ad is ready once loaded, shows nothing, and is
// closed on the main thread's queue right after show(). No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Ready at once, with the request ignored; the real service loads asynchronously and
		// reports to the listener.
		loaded = adUnitId != null && !adUnitId.isEmpty();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onAdClosed();
			}
		});
	}
}
