/*
 * Applies and saves the speed dialog's settings, then clears the activity's pause flags.
 */
package domino.ritajgame.actividades;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import domino.ritajgame.R;

/* package */ 	class SpeedSaveListener implements DialogInterface.OnClickListener {
	private final SharedPreferences preferences;
	final OpenSpeedConfigListener host;
	SpeedSaveListener(OpenSpeedConfigListener host, SharedPreferences preferences) {
		this.host = host;
		this.preferences = preferences;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The bar is inverted: a fuller bar gives a smaller delay unit, so every scheduled delay
		// gets shorter. For example, max 10 with progress 7 gives 3.
		host.activity.delayUnit=host.activity.getResources().getInteger(R.integer.max_rapidez) - host.activity.speedBar.getProgress();
		// The board's animation length is updated to follow the new unit times bubbleDelay.
		host.activity.board.setAnimDuration(host.activity.delayUnit*host.activity.bubbleDelay);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("rapidez",host.activity.delayUnit);
		editor.putBoolean("sonido", host.activity.soundOn);
		editor.commit();
		// Both pause flags are cleared only after the new values have been written.
		host.activity.paused=false;
		host.activity.wasStopped=false;
	}
}
