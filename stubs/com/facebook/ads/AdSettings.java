// Stand-in for Facebook's Audience Network SDK: no ad server is here, so nothing ever fills.
package com.facebook.ads;

public class AdSettings {
    /**
     * Registers nothing here, unlike the SDK.
     */
    public static void addTestDevice(String deviceId) {
    }
}
