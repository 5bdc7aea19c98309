package domino.ritajgame.actividades;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import domino.ritajgame.R;

/**
 * Class for managing Google Analytics tracker 
 */
public class DominoApp extends Application {

	private Tracker tracker;

	/**
	 * Obtains Google Analytics tracker
	 * @return Google Analytics Tracker
	 */
	synchronized Tracker getTracker() {
		if (tracker==null) {
			// Created lazily on first use from the analytics XML resource.
			tracker=GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics);
		}
		return tracker;
	}

}
