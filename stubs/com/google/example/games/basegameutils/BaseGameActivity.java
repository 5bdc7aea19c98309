// Stand-in for the sign-in base activity of the games service: no account, no network. It signs
// in only when asked (beginUserInitiatedSignIn) and keeps that state for the whole process.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private final GameHelper helper = new GameHelper();
	private final Handler queue = new Handler(Looper.getMainLooper());

	/** Sign-in failed or there is no account. */
	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public GameHelper getGameHelper() {
		return helper;
	}

	/** The client handed to the games calls. */
	public GoogleApiClient getApiClient() {
		return helper.getApiClient();
	}

	public boolean isSignedIn() {
		return getApiClient().isConnected();
	}

	/** Signs in at the user's request; onSignInSucceeded() is reported on the queue. */
	public void beginUserInitiatedSignIn() {
		// Sign-in always succeeds here; the games service may show an account chooser or fail.
		getApiClient().connect();
		queue.post(new Runnable() {
			@Override
			public void run() {
				onSignInSucceeded();
			}
		});
	}

	public void signOut() {
		getApiClient().disconnect();
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The state is reported after onStart, never inside it.
		queue.post(new Runnable() {
			@Override
			public void run() {
				// Nothing signs in on start here, unlike the real helper, which tries to connect.
				if (isSignedIn()) onSignInSucceeded(); else onSignInFailed();
			}
		});
	}
}
