package domino.ritajgame.actividades;

import android.app.AlertDialog;

import domino.ritajgame.model.Hand;

/* package */ 	class ShowDialogBubbleRunnable implements Runnable {
	final DominoActivity activity;
	private final AlertDialog dialog;
	private final Hand outcome;
	ShowDialogBubbleRunnable(DominoActivity activity,AlertDialog dialog,Hand outcome) {
		this.activity = activity;
		this.dialog=dialog;
		this.outcome=outcome;
	}

	@Override
	public void run() {
		dialog.show();
		// soundGana plays for an empty hand and soundPierde otherwise. Nothing plays when soundOn
		// is false.
		if (activity.soundOn && outcome.getSize() == 0)
			activity.playSound(activity.soundGana);
		else if (activity.soundOn && outcome.getSize() != 0)
			activity.playSound(activity.soundPierde);
	}
}
