package com.lordanex.ads;

/**
 * Tells the caller of an AdsManager place how the interstitial went.
 */
public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsError(String tag, String message);

    /**
     * Called right after onAdsError when no ad is ready, so the caller goes on.
     */
    void onAdsEnd();
}
