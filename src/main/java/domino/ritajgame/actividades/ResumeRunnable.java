/*
 * Final step of the round-end sequence: reaches the activity through the listener and its dialog
 * runnable, then calls onChanged.
 */
package domino.ritajgame.actividades;

/* package */ 	class ResumeRunnable implements Runnable {
	final RoundEndClickListener parent;

	ResumeRunnable(RoundEndClickListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void run() {
		parent.parent.activity.onChanged();
	 }
}
