// Stand-in for Facebook's SDK, used here for ad events only: no ad server is here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Does nothing here; the real call initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
    }
}
