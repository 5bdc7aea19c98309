// Stand-in for the sign-in helper and its games client (see a).
package com.google.a.a.a;

public class b {
	int maxAutoSignInAttempts;

	/** Sets how many times sign-in is tried without the user asking. */
	public void a(int attempts) {
		maxAutoSignInAttempts = attempts;
	}

	public boolean isConnected() {
		return a.signedIn;
	}
}
