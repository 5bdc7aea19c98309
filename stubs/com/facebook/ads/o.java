// Stand-in for the second network's interstitial ad: ready once loaded (a()), shows nothing, and
// is dismissed on the main thread's queue right after show (d()), calling the listener set by
// then. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o implements a_2 {
	private final String placementId;
	private boolean loaded;
	private boolean destroyed;
	private q listener;

	public o(Context context, String placementId) {
		this.placementId = placementId;
	}

	/** Loads the ad. */
	public void a() {
		loaded = !destroyed && placementId != null && !placementId.isEmpty();
	}

	/** Destroys the ad. */
	public void b() {
		destroyed = true;
		loaded = false;
	}

	/** Loaded and not shown yet. */
	public boolean c() {
		return loaded;
	}

	/** Shows the ad. */
	public void d() {
		if (!loaded) return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.d(o.this);
			}
		});
	}

	public void a(q listener) {
		this.listener = listener;
	}
}
