package domino.ritajgame.actividades;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Resumes the saved game. When an interstitial is due and ready, the game starts from the ad's
 * listener instead of here.
 */
class StartGameListener implements DialogInterface.OnClickListener {

	final BillingSetupListener parent;

	StartGameListener(BillingSetupListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Prosigue la partida a partir de la salvaguarda en archivo.
		parent.activity.playIntent = new Intent(parent.activity, DominoActivity.class);

		// Comunicamos con la vista de la partida si procede usar el anuncio.
		parent.activity.playIntent.putExtra("domino.ritajgame.sin_anuncios",
				parent.activity.adFree);

		// Procede el anuncio
		if (parent.activity.showInterAd()
				&& ((parent.activity.facebookAd != null
				&& parent.activity.facebookAd.isAdLoaded())
				|| parent.activity.interstitial.isLoaded())) {

			SharedPreferences prefs =
					parent.activity.getSharedPreferences("DominoConfigFILE", 0);

			SharedPreferences.Editor editor = prefs.edit();
			// Written only when an ad is actually about to show.
			editor.putLong("timestamp_anuncio", new Date().getTime());
			editor.commit();

			if (parent.activity.facebookAd != null
					&& parent.activity.facebookAd.isAdLoaded()) {
				parent.activity.facebookAd.show();

				// This branch does not start playIntent itself. FacebookStartAdListener starts
				// it from its callback.
				parent.activity.facebookAd
						.setAdListener(new FacebookStartAdListener(StartGameListener.this));
			} else if (parent.activity.interstitial.isLoaded()) {
				parent.activity.interstitial.show();

				// The game starts in onAdClosed, not here.
				parent.activity.interstitial
						.setAdListener(new StartAdClosedListener(StartGameListener.this));
			}
		} else {
			// No ad is due or ready, so the game starts immediately.
			parent.activity.startActivity(parent.activity.playIntent);
		}
	}
}
