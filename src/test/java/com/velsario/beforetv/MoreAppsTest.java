/*
 * Checks MainActivity's grid of other apps, which SettingService feeds through
 * Common.commonAllAppsArrayList. With AdminServer running, the card shows the apps the server
 * returns and a tap opens an app's link. With the server down, the list stays empty and the card
 * stays GONE. A third test checks that destroying MainActivity leaves nothing scheduled on the
 * main looper.
 */
package com.velsario.beforetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appadmin.AdminServer;
import com.velsario.beforetv.exit.services.Common;
import com.velsario.beforetv.exit.services.SettingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /** Launches the splash, runs the SettingService start it records until the service stops, then opens MainActivity. */
    MainActivity runSettingServiceThenMain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records the splash's start, so the service is built from that intent;
        // its response fills Common's list before stopSelf.
        SettingService service = Robolectric.buildService(SettingService.class, start).create().startCommand(0, 1).get();
        // onResponse and onErrorResponse both end in stopSelf, so this one wait covers both the
        // server-up case and the server-down case.
        LaunchTest.await(() -> shadowOf(service).isStoppedBySelf());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of main-looper time let MainActivity's scheduled work run and pick up the
        // list that is already filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    @Test
    public void gridShowsTheServersAppsAndOpensTheirLinks() throws Exception {
        AdminServer server = new AdminServer();
        MainActivity main;
        // The server is stopped in finally, so a failed wait still frees its port and tunnel; the
        // checks below need only the list, which is already filled.
        try {
            main = runSettingServiceThenMain();
        } finally {
            server.stop();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_view).getVisibility());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.AllApps_recycler_view);
        // The server leaves out entries whose "aId" is this package; two apps are expected to
        // remain.
        assertEquals(2, grid.getChildCount());
        TextView first = (TextView) grid.getChildAt(0);
        assertEquals("Score Book", first.getText().toString());
        assertEquals("Team Quiz", ((TextView) grid.getChildAt(1)).getText().toString());
        first.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The first row's "link" arrives unchanged as the intent's data.
        assertEquals(Uri.parse("http://appstats.example/apps/scorebook"), view.getData());
    }

    @Test
    public void withTheServerStoppedTheGridStaysHidden() throws Exception {
        // Creating a server and stopping it at once points the JVM's HTTPS proxy at a closed port,
        // so SettingService's post fails and takes the error path.
        new AdminServer().stop();
        MainActivity main = runSettingServiceThenMain();
        assertTrue(Common.commonAllAppsArrayList.isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void leavingMainEndsTheAppListPoll() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Duration.ZERO means no task is left queued, so destroy() must have removed every
        // callback MainActivity had posted.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
