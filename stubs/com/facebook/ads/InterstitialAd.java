// Stand-in for Facebook's Audience Network SDK: no ad server is here, so nothing ever fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NativeAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Shows nothing here; the SDK displays the ad full-screen.
     */
    public void show() {
    }
}
