// Stand-in for the games service's result type (see PendingResult).
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
