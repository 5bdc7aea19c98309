// Stand-in for the analytics service: trackers keep their hits in memory and log them; no network.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	/**
	 * The context is ignored in this stub.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	/** The configuration is the given XML resource; the stand-in only keeps its id. */
	public Tracker newTracker(int configResId) {
		return new Tracker(configResId);
	}

	public void reportActivityStart(Activity activity) {
		Log.d("Analytics", "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.d("Analytics", "stop " + activity.getClass().getSimpleName());
	}
}
