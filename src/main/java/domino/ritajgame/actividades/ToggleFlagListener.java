/*
 * Flips the game activity's soundOn and refreshes its icon from the speed dialog opened by
 * OpenSpeedConfigListener.
 */
package domino.ritajgame.actividades;

import android.view.View;

class ToggleFlagListener implements View.OnClickListener {

	final OpenSpeedConfigListener parent;
	
	ToggleFlagListener(OpenSpeedConfigListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		
		parent.activity.soundOn = !parent.activity.soundOn;
		
		parent.activity.updateSoundButton();
	}
}
