/*
 * Checks MainActivity's ad callbacks when no ad fills. After setup both ad containers are empty,
 * and onAdLoaded adds a view to the native container only when it is handed MainActivity.nativeAd.
 */
package com.velsario.beforetv;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.velsario.beforetv.Utils.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void unfilledAdsAddNothingAndOnlyTheNativePlacementRenders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout nativeContainer = (FrameLayout) main.findViewById(R.id.BannerContainer);
        assertEquals(0, nativeContainer.getChildCount());
        assertEquals(0, ((RelativeLayout) main.findViewById(R.id.adViewContainer)).getChildCount());

        // A banner AdView with the home banner placement must not be rendered as a native ad, so
        // the native container still has zero children afterwards.
        main.onAdLoaded(new AdView(main, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50));
        assertEquals(0, nativeContainer.getChildCount());
        main.onAdLoaded(MainActivity.nativeAd);
        assertEquals(1, nativeContainer.getChildCount());
    }
}
