/*
 * Runs SplashActivity against a local AdminServer to check what a launch sends. Each launch starts
 * SettingService and then StarterActivity after 500 ms. Only a first launch with a network also
 * posts "setdownload" with the package and device id, starts UserRequestService1 and stores
 * "false" as the first-launch flag. setUp grants READ_PHONE_STATE and fixes the device id so that
 * the posted bodies can be compared, and tearDown stops the server. await lets main-looper work
 * and Volley's network threads catch up before any assertion.
 */
package com.velsario.beforetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import appadmin.AdminServer;
import com.velsario.beforetv.Utils.AppPrefs;
import com.velsario.beforetv.exit.services.SettingService;
import com.velsario.beforetv.exit.services.UserRequestService1;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Application app = RuntimeEnvironment.getApplication();
    AdminServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdminServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both posted bodies are expected to carry this exact id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000111222333");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the main looper's due work until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds; idle() runs the callbacks that Volley posts
        // to the main looper, so a response or a stopSelf can land between checks.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop turns a timeout into a test failure rather than a
        // silent return.
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the splash and checks that StarterActivity follows 500 ms later. */
    SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SettingService is the first service the splash starts, before any delay has passed.
        assertEquals(SettingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // StarterActivity must not start until the main looper's clock has moved on 500 ms; a
        // splash that opened it sooner would fail the assertNull above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(StarterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstLaunchOnlineReportsTheDownloadAndRegistersTheUser() throws Exception {
        SplashActivity splash = launch();
        // This second recorded start is the user registration; Robolectric only records it, so the
        // test runs it itself below from the same intent.
        Intent userRequest = shadowOf(app).getNextStartedService();
        assertEquals(UserRequestService1.class.getName(), userRequest.getComponent().getClassName());
        assertEquals("false", new AppPrefs(splash).getIsFirstTimeLoading());
        // setdownload travels over the network, so the test polls until the server holds exactly
        // one body.
        await(() -> server.received.get("setdownload").size() == 1);
        JSONObject download = server.received.get("setdownload").get(0);
        assertEquals("com.velsario.beforetv", download.getString("aId"));
        assertEquals("355000111222333", download.getString("deviceId"));

        Robolectric.buildService(UserRequestService1.class, userRequest).create().startCommand(0, 1);
        await(() -> server.received.get("setuser").size() == 1);
        JSONObject user = server.received.get("setuser").get(0);
        assertEquals("com.velsario.beforetv", user.getString("aId"));
        assertEquals("355000111222333", user.getString("deviceId"));
    }

    @Test
    public void laterLaunchReportsNothing() throws Exception {
        // With the flag already "false", the splash treats this as a later launch.
        new AppPrefs(app).setIsFirstTimeLoading("false");
        launch();
        // launch() has already taken SettingService's start, so a null here means
        // UserRequestService1 was never started.
        assertNull(shadowOf(app).getNextStartedService());
        // A fixed 300 ms wait gives any stray setdownload post time to reach the server before the
        // empty check.
        Thread.sleep(300);
        assertTrue(server.received.get("setdownload").isEmpty());
    }

    @Test
    public void offlineLaunchReportsNothingAndKeepsTheFirstLaunchFlag() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertNull(shadowOf(app).getNextStartedService());
        // The flag stays "", so the next online launch is still handled as the first one.
        assertEquals("", new AppPrefs(app).getIsFirstTimeLoading());
        Thread.sleep(300);
        assertTrue(server.received.get("setdownload").isEmpty());
    }
}
