// Stand-in for an analytics tracker (see GoogleAnalytics): send(hit) keeps and logs the hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	final int configResId;
	public final List<Map<String, String>> hits = new ArrayList<>();

	Tracker(int configResId) {
		this.configResId = configResId;
	}

	/** Sends a hit. */
	public void send(Map<String, String> hit) {
		hits.add(hit);
		Log.d("Analytics", hit.toString());
	}
}
