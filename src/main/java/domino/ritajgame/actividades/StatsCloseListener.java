/*
 * Closes the statistics screen. When shouldShowAd allows it, it first shows a Facebook
 * interstitial if one is loaded, or else the AdMob one.
 */
package domino.ritajgame.actividades;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Date;

/**
 * Se cierran las estadísticas y se vuelve al inicio.
 * En caso de proceder se muestra un anuncio.
 * 
 */
class StatsCloseListener implements View.OnClickListener {

	final EstadActivity activity;
	
	StatsCloseListener(EstadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (activity.shouldShowAd()) {
			SharedPreferences prefs = activity.getSharedPreferences("DominoConfigFILE", 0); 
			SharedPreferences.Editor editor = prefs.edit();
			
			// The ad timestamp is committed only when an ad is actually shown; if neither is
			// loaded, the editor is dropped without a commit.
			if (activity.facebookAd != null && activity.facebookAd.isAdLoaded()) {
	            editor.putLong("timestamp_anuncio", new Date().getTime()); 
				editor.commit();
				
				activity.facebookAd.show();
            } 
			else if (activity.interstitialAd.isLoaded()) {
	            editor.putLong("timestamp_anuncio", new Date().getTime()); 
				editor.commit();
				
            	activity.interstitialAd.show();
            }
		}
		
		// Runs on every path, whether or not an ad was shown.
		activity.finish();
	}
}
