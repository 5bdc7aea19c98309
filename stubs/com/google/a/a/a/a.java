// Stand-in for the sign-in base activity of the games service: no account, no network. It signs
// in only when asked (j()) and keeps that state for the whole process.
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public abstract class a extends Activity {

	/** Signed in or not, one state for the whole process. */
	static boolean signedIn = false;

	private final b helper = new b();
	private final Handler queue = new Handler(Looper.getMainLooper());

	/** Sign-in failed or there is no account. */
	public abstract void a();

	/** Signed in. */
	public abstract void g_();

	public b g() {
		return helper;
	}

	/** The client handed to the games calls. */
	public b h() {
		return helper;
	}

	public boolean i() {
		return signedIn;
	}

	/** Signs in at the user's request; g_() is reported on the queue. */
	public void j() {
		signedIn = true;
		queue.post(new Runnable() {
			@Override
			public void run() {
				g_();
			}
		});
	}

	public void k() {
		signedIn = false;
	}

	public void a(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The state is reported after onStart, never inside it.
		queue.post(new Runnable() {
			@Override
			public void run() {
				if (signedIn) g_(); else a();
			}
		});
	}
}
