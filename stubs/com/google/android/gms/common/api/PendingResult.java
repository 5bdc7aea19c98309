// Stand-in for a pending result of the games service: the callback gets it on the main thread's
// queue.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
	private final R value;

	public PendingResult(R value) {
		this.value = value;
	}

	public void setResultCallback(final ResultCallback<R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(value);
			}
		});
	}
}
