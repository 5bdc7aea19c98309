/*
 * Animates the deal one tile at a time. Each run moves a new tile view from the pile offset to one
 * slot in a seat's hand, then schedules the next run on the activity's handler. A seat gets
 * steps+1 tiles, counting steps down to 0, before play passes to (seat+1)%4 with steps reset to 6.
 * When the seat that just finished is lastSeat, every hand's piece count is set from the round and
 * a TurnAdvancer is scheduled.
 */
package domino.ritajgame.actividades;

import domino.ritajgame.R;
import domino.ritajgame.board.FichaView;
import domino.ritajgame.model.AccionManos;

/* package */ 	class DealRunnable implements Runnable {
	final DominoActivity activity;
	private final AccionManos round;
	private int seat;
	private int lastSeat;
	private int steps;
	DealRunnable(DominoActivity activity,int seat,int lastSeat,int steps,AccionManos round) {
		this.activity = activity;
		this.round=round;
		this.seat=seat;
		this.lastSeat=lastSeat;
		this.steps=steps;
	}
	
	@Override
	public void run() {
		int[] from=activity.tileOffset;
        // A seat that starts at steps 6 fills rows 0 through 6 in order, all in column 7.
        int row=(6-steps);
        int column=7;
        // Seats 0 and 2 get upright tiles. Seats 1 and 3 get tiles turned 90 degrees.
        int rotation=(seat==0 || seat==2 ? 0 : 90);
        int[] to = activity.hands[seat].getTilePosition(column,row);
        //Animate a tile from the pile to its place in the seat's hand
        int duration= activity.delayUnit*(activity.dealDelay);
        FichaView clone=activity.board.createTileView(from,to,rotation,duration);
 		if (activity.soundOn) {
 			// The sound is timed to start 500 ms before the animation ends. If the animation is
 			// shorter than 500 ms, it starts at once.
 			int delay=duration-500;
 			if (delay<0)
 				delay=0;
 			activity.handler.postDelayed(new DealSoundRunnable(this), delay);
 		}
 		activity.handLists[seat].add(clone);
       if (steps>0)
          activity.handler.postDelayed(new DealRunnable(activity, seat,lastSeat,steps-1,round), activity.delayUnit * activity.endMoveDelay);
       else {
         if (lastSeat==seat) {
       	 //Last seat dealt: fill every hand
           for (int i = 0; i < 4; i++) {
             
        	   activity.hands[i].setPieces(round.getHandSizes()[i]);
           }
           if (activity.newGame)
             activity.showBubble(round.getSeat(), activity.getResources().getString(R.string.bocadillo_seis_doble));
           activity.handler.postDelayed(new TurnAdvancer(this,round), activity.delayUnit * activity.bubbleDelay);
           return;
         }
         // The next seat restarts at steps 6, so it also gets seven tiles. Seat 3 wraps around to
         // seat 0.
         activity.handler.postDelayed(new DealRunnable(activity,(seat+1)%4, lastSeat, 6,round), activity.delayUnit * activity.dealDelay);
       }
    }
		
}
