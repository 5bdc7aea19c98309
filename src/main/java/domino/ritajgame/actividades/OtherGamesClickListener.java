/*
 * Click listener that starts a view intent for the URI held in the url_otros_juegos string
 * resource, so the system picks whichever installed app handles that address.
 */
package domino.ritajgame.actividades;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import domino.ritajgame.R;

/**
 * Abre en la tienda la página de los otros juegos.
 */
class OtherGamesClickListener implements View.OnClickListener {

	final InicioActivity activity;

	OtherGamesClickListener(InicioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored; the held activity serves both to read the string and to
		// launch the intent.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.url_otros_juegos))));
	}
}
