// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): a view that layouts
// inflate, empty and so of no height. There is no ad server, so no ad ever loads and the listener's
// onAdLoaded is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void destroy() {
    }
}
