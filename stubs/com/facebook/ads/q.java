// Stand-in for the listener of the second network's interstitial (see o); d() is the dismissal.
package com.facebook.ads;

public interface q {
	void a(a_2 ad);

	void a(a_2 ad, b_2 error);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);
}
