// Stand-in for Google's AdMob SDK: no ad server is here, so nothing ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Requests nothing here; the SDK loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
