/*
 * Drives the screens through their clicks. Start leads from StarterActivity to MainActivity, and
 * two of MainActivity's cards each open WebActivity with their own page and title. A card tapped
 * offline shows a dialog and a toast and starts nothing. The back icon closes MainActivity, and
 * the back key closes it and also opens StarterActivity.
 */
package com.velsario.beforetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts from an untouched
     * MainActivity.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startOpensMainActivity() {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(starter.isFinishing());
    }

    @Test
    public void eachCardOpensItsOwnPageInWebActivity() {
        // Each row holds a card's view id, the URL it should load and the title WebActivity should
        // show.
        Object[][] cards = {
                {R.id.ib1, "http://www.espncricinfo.com/ci/engine/match/index.html?view=live", "Crick Info"},
                {R.id.ib6, "https://cricket.yahoo.com/cricket/live-score/", "Yahoo"}};
        for (Object[] card : cards) {
            main.findViewById((Integer) card[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            // WebActivity reads the title and url from the "Cricket" preferences rather than from
            // the intent, so this checks what the click stored there.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
            assertEquals(card[2], ((TextView) web.findViewById(R.id.title)).getText().toString());
            // No page is really fetched here; the shadow's last loaded URL shows what loadUrl was
            // given.
            assertEquals(card[1], shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void offlineCardShowsTheDialogAndStartsNothing() {
        // With no active network, the card's connection check fails before any activity can start.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.ib3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        // The dialog and the toast are both expected from the same single tap.
        assertEquals("Please Connect Your Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backIconClosesAndBackKeyReturnsToStarter() {
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
        // A second MainActivity is needed because the first is already finishing after the back
        // icon.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.onBackPressed();
        // Unlike the icon, the back key starts StarterActivity, which finished itself when it
        // opened MainActivity.
        assertEquals(StarterActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
