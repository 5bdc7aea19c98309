// Stand-in for the games service's result callback (see c_2).
package com.google.android.gms.common.api;

public interface x {
	void a(w result);
}
