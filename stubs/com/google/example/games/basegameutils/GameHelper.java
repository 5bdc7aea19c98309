// Stand-in for the sign-in helper of the games service (see BaseGameActivity).
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	/** Signed in or not, one client for the whole process. */
	private static final GoogleApiClient client = new GoogleApiClient();

	int maxAutoSignInAttempts;

	/** Sets how many times sign-in is tried without the user asking. */
	public void setMaxAutoSignInAttempts(int attempts) {
		// Kept but never read; this stub never signs in unasked.
		maxAutoSignInAttempts = attempts;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
