package com.velsario.beforetv.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own stored flags; the first-launch flag reads "" until something is set.
 */
public class AppPrefs {
    private static final String IS_FIRST_TIME_LOADING = "isFirstTimeLoading";
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public String getIsFirstTimeLoading() {
        // Stays empty until set; LaunchTest expects "false" after a first online launch.
        return prefs.getString(IS_FIRST_TIME_LOADING, "");
    }

    public void setIsFirstTimeLoading(String value) {
        // apply() writes to disk asynchronously, but reads see the new value at once.
        prefs.edit().putString(IS_FIRST_TIME_LOADING, value).apply();
    }
}
