// Stand-in for the games service's client (see GameHelper): connected while the player is signed
// in. No network.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		// Connects at once; the real client connects asynchronously through callbacks.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}
}
