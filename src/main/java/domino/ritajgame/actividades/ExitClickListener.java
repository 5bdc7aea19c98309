/*
 * Dialog button handler that finishes the activity. Before that, it shows an ad when ads are
 * enabled and more than 75000 ms have passed since adTimestamp, with pausedMs counted as elapsed
 * time.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;

import java.util.Date;

/* package */ class ExitClickListener implements
		DialogInterface.OnClickListener {
	final DominoActivity activity;

	ExitClickListener(DominoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.adsDisabled
				&& (new Date().getTime() + activity.pausedMs - activity.adTimestamp
						.getTime()) > 75000)
			activity.showAd();
		activity.finish();
		  }

}
