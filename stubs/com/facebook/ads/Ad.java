// Stand-in for an ad of the second network (see InterstitialAd).
package com.facebook.ads;

public interface Ad {
}
