// Stand-in for Google's AdMob SDK: no ad server is here, so nothing ever fills.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
