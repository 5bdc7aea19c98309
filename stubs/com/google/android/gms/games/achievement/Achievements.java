// Stand-in for the games service's achievements (see Games): keeps in memory what the signed-in
// player unlocked and incremented.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	public final Set<String> unlocked = new HashSet<>();
	private final Map<String, Integer> steps = new HashMap<>();

	public void unlock(GoogleApiClient client, String id) {
		// A call while disconnected is ignored here; the library throws IllegalStateException
		// instead.
		if (client.isConnected()) unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int count) {
		if (!client.isConnected()) return;
		Integer old = steps.get(id);
		steps.put(id, (old == null ? 0 : old) + count);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
