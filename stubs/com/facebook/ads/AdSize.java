// Stand-in for Facebook's Audience Network SDK: no ad server is here, so nothing ever fills.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
