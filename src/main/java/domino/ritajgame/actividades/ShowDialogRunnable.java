/*
 * Plays the end-of-round sound when sound is on. It shows an ad when ads are enabled and the time
 * since adTimestamp, plus pausedMs, is more than adWaitMs. Then it shows the given dialog.
 */
package domino.ritajgame.actividades;

import android.app.AlertDialog;

import java.util.Date;

/* package */ 	class ShowDialogRunnable implements Runnable {
	final DominoActivity activity;
	private final AlertDialog dialog;

	ShowDialogRunnable(DominoActivity activity,AlertDialog dialog) {
		this.activity = activity;
		this.dialog=dialog;
	}
	@Override
	public void run() {
		if (activity.soundOn)
			activity.playSound(activity.soundFinRonda);
		if (!activity.adsDisabled
				&& (new Date().getTime() + activity.pausedMs - activity.adTimestamp
						.getTime()) > activity.adWaitMs)
			activity.showAd();
		dialog.show();
	}
}
