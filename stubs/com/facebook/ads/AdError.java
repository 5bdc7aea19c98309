// Stand-in for an ad error of the second network (see InterstitialAd).
package com.facebook.ads;

public class AdError {
}
