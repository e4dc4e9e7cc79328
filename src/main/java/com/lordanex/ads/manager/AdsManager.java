package com.lordanex.ads.manager;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.lordanex.ads.InterstitialAdsListener;

/**
 * Ad places named by a page and a position. A place shows the IronSource interstitial when one is
 * ready; closing it reaches the activity's own IronSource listener. When none is ready the listener
 * is told why and then ends, so that the caller goes on.
 */
public class AdsManager {
    private static final String TAG = "AdsManager";
    private static final int PAGE_EXIT = 1;
    private static final int POSITION_EXIT = 1;
    private static final int PAGE_GALLERY = 2;
    private static final int POSITION_LEAVING_GALLERY = 1;

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        testAds(PAGE_EXIT, POSITION_EXIT, listener, activity);
    }

    public static void showAdsLeavingGalleryPage(InterstitialAdsListener listener, Activity activity) {
        testAds(PAGE_GALLERY, POSITION_LEAVING_GALLERY, listener, activity);
    }

    /**
     * Page and position are only used in the error text; every place shows the same interstitial.
     */
    public static void testAds(int page, int position, InterstitialAdsListener listener, Activity activity) {
        if (IronSource.isInterstitialReady()) {
            // On this path onAdsEnd is never called here; the end comes through the activity's
            // IronSource listener.
            listener.onAdsStart();
            IronSource.showInterstitial();
        } else {
            listener.onAdsError(TAG, "No interstitial is ready for page " + page + ", position " + position + ".");
            listener.onAdsEnd();
        }
    }
}
