/*
 * Named group of players; getPlayers returns the live list, so changes made through it alter the
 * team.
 */
package domino.ritajgame.jugadores;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Team {
	private String name;
	private List players;
		
	public Team(String name) {
		this.players = new ArrayList();
		this.name = name;
	}
	
	public List getPlayers() {
		return this.players;
	}
	
	public void addPlayer(Player player) {
		this.players.add(player);
	}
	
	/**
	 * Membership is checked by Player reference, since Player does not override equals.
	 */
	public boolean hasPlayer(Player player) {
		return this.players.contains(player);
	}

	@Override
	public String toString() {
		String out = "";
		out = out + "EQUIPO " + this.name + " - JUGADORES:\n";
		Player player;
		// The loop's update step appends each name after the body has read the next player.
		for(Iterator i = this.players.iterator(); i.hasNext(); out = out + " - " + player.getName() + "\n") {
			player = (Player)i.next();
		}
		return out;
	}
}
