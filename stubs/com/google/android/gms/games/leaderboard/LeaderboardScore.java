// Stand-in for a player's score on a leaderboard (see Leaderboards).
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
	private final long raw;

	LeaderboardScore(long raw) {
		this.raw = raw;
	}

	public long getRawScore() {
		return raw;
	}
}
