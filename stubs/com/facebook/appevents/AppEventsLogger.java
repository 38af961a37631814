// Stand-in for Facebook's SDK, used here for ad events only: no ad server is here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Logs nothing here; the SDK records an activation event.
     */
    public static void activateApp(Context context) {
    }
}
