// Stand-in for the games service's leaderboards (see Games): keeps in memory the best score the
// signed-in player submitted to each, and answers from that.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
	/** Status code of a call made while signed out. */
	static final int NOT_SIGNED_IN = 4;

	/** Best score submitted per leaderboard id. */
	private final Map<String, Long> best = new HashMap<>();

	public void submitScore(GoogleApiClient client, String id, long score) {
		if (!client.isConnected()) return;
		Long old = best.get(id);
		// Higher always wins here, though the games service also has lower-is-better leaderboards.
		if (old == null || score > old) best.put(id, score);
	}

	/** Loads the player's score; span and collection are taken as given. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String id, int span, int collection) {
		// Span and collection are ignored here; the games service answers for the asked span and
		// collection.
		Long score = client.isConnected() ? best.get(id) : null;
		return new PendingResult<>(new LoadPlayerScoreResult(client.isConnected() ? 0 : NOT_SIGNED_IN, score));
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	/** The loaded score of the player. */
	public static final class LoadPlayerScoreResult implements Result {
		private final Status status;
		private final LeaderboardScore score;

		LoadPlayerScoreResult(int statusCode, Long raw) {
			this.status = new Status(statusCode);
			this.score = raw == null ? null : new LeaderboardScore(raw);
		}

		@Override
		public Status getStatus() {
			return status;
		}

		/** The score, or null when the player has none. */
		public LeaderboardScore getScore() {
			return score;
		}
	}
}
