// Stand-in for the second network's interstitial ad: ready once loaded, shows nothing, and is
// dismissed on the main thread's queue right after show(), calling the listener set by then. No
// network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final String placementId;
	private boolean loaded;
	private boolean destroyed;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		// Loads at once and never calls onAdLoaded or onError, unlike the real SDK, which reports
		// the load to the listener.
		loaded = !destroyed && placementId != null && !placementId.isEmpty();
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
	}

	/** Loaded and not shown yet. */
	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}
}
