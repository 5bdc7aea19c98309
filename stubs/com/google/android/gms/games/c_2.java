// Stand-in for the games service (leaderboards j, achievements g): keeps in memory what the
// signed-in player unlocked, incremented and submitted, and answers from that. No network.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.a.a.a.b;
import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.c.o;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class c_2 {
	public static final Leaderboards j = new Leaderboards();
	public static final Achievements g = new Achievements();

	/** Status code of a call made while signed out. */
	static final int NOT_SIGNED_IN = 4;

	public static final class Leaderboards {
		/** Best score submitted per leaderboard id. */
		private final Map<String, Long> best = new HashMap<>();

		public void a(b client, String id, long score) {
			if (!client.isConnected()) return;
			Long old = best.get(id);
			if (old == null || score > old) best.put(id, score);
		}

		/** Loads the player's score; span and collection are taken as given. */
		public Result a(b client, String id, int span, int collection) {
			Long score = client.isConnected() ? best.get(id) : null;
			return new Result(new o(client.isConnected() ? 0 : NOT_SIGNED_IN, score));
		}

		public Intent a(b client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static final class Achievements {
		public final Set<String> unlocked = new HashSet<>();
		private final Map<String, Integer> steps = new HashMap<>();

		public void a(b client, String id) {
			if (client.isConnected()) unlocked.add(id);
		}

		public void a(b client, String id, int count) {
			if (!client.isConnected()) return;
			Integer old = steps.get(id);
			steps.put(id, (old == null ? 0 : old) + count);
		}

		public Intent a(b client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	/** A pending result: the callback gets it on the main thread's queue. */
	public static final class Result {
		private final w value;

		Result(w value) {
			this.value = value;
		}

		public void a(final x callback) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.a(value);
				}
			});
		}
	}
}
