// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): only its type is used.
package com.google.android.gms.ads;

public class InterstitialAd {
}
