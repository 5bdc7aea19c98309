// Stand-in for the games service's result callback (see PendingResult).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
