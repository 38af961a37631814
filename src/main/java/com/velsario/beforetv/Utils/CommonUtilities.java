/*
 * Holds ad placement and test-device ids as constants; AddOptimization passes BG_INTERSTITIAL to a
 * Facebook InterstitialAd, and AdsTest builds a Facebook banner from BG_BANNER_ON_HOME.
 */
package com.velsario.beforetv.Utils;

/**
 * Ad placement ids and test devices; placeholders, no real account's.
 */
public class CommonUtilities {
    public static final String TestDeviceFB = "TEST_DEVICE_FB";
    public static final String TestDeviceID = "TEST_DEVICE_ADMOB";
    public static final String BG_Native_KEY = "FB_NATIVE_PLACEMENT";
    public static final String BG_BANNER_ON_HOME = "FB_BANNER_PLACEMENT";
    public static final String BG_INTERSTITIAL = "FB_INTERSTITIAL_PLACEMENT";
    public static final String AM_BANNER_ON_HOME = "ca-app-pub-0000000000000000/0000000000";
}
