// Stand-in for Facebook's Audience Network SDK: no ad server is here, so nothing ever fills.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always fails here, unlike the SDK.
        listener.onError(this, new AdError());
    }
}
