package com.velsario.beforetv.Utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * Keeps the activity it is given, so that loadADAudiounce() loads a Facebook interstitial for it
 * and shows the interstitial once it has loaded.
 */
public class AddOptimization {
    /**
     * Static, so the activity from the most recent constructor is used by every later call;
     * construct once before calling loadADAudiounce.
     */
    static Activity activity;
    static InterstitialAd interstitialAd;

    public AddOptimization(Activity activity) {
        AddOptimization.activity = activity;
    }

    public static void loadADAudiounce() {
        interstitialAd = new InterstitialAd(activity, CommonUtilities.BG_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            // A failed load is dropped silently and never retried.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
