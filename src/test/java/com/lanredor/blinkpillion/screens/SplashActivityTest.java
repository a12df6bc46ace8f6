/*
 * Robolectric tests of the splash screen's start-up checks against a local LicenceServer, whose
 * URL reaches the app through the trialy.api.url system property. The tests launch SplashActivity
 * and wait for the trialy_failure_counter condition, because the licence check completes
 * asynchronously. They then read the server's request count and the trial and subscription flags
 * from getSettings. A further test seeds cached trial values so that the splash screen must answer
 * without contacting the server.
 */
package com.lanredor.blinkpillion.screens;

import android.app.Application;
import android.content.Intent;

import app.license.LicenseChecker;

import com.appsflyer.AppsFlyerLib;
import com.lanredor.blinkpillion.Host;
import com.lanredor.blinkpillion.R;

import d.g.a.a.a_2;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.LicenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LicenceServer licence;

    @Before
    public void setUp() throws Exception {
        licence = new LicenceServer();
        // The property is set before any activity is built and cleared after each test, so no
        // other test reaches this server.
        System.setProperty("trialy.api.url", licence.url());
    }

    @After
    public void tearDown() {
        licence.stop();
        System.clearProperty("trialy.api.url");
    }

    @Test
    public void splashChecksLicenceAndSubscriptionThenOpensTheGate() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must list SplashActivity as the app's launcher entry, not just declare it.
        assertTrue(app.getPackageManager().queryIntentActivities(launch, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(SplashActivity.class.getName())));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Host.await holds the test until the condition is true, so licence.requests is read only
        // after the check has finished.
        Host.await(() -> new a_2(app).b("trialy_failure_counter", 0) == 1);
        assertEquals(1, licence.requests);
        assertFalse(splash.getSettings().trialActive);
        assertFalse(splash.getSettings().subscribed);
        assertTrue(AppsFlyerLib.getInstance().log.contains("start"));

        assertFalse(splash.isFinishing());
        // The splash is still open until two seconds of main-looper time pass. The gate screen is
        // then started and the splash finishes.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNotNull(Host.launchNext(NewPermissionsActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedChecksAreCountedAndKeepTheTrialOff() {
        // Each launch is expected to add exactly one failure: the condition reads 1, 2, 3 and 4 in
        // turn, matching four server requests.
        for (int failures = 1; failures <= 4; failures++) {
            final int expected = failures;
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.await(() -> new a_2(app).b("trialy_failure_counter", 0) == expected);
            assertFalse(splash.getSettings().trialActive);
        }
        assertEquals(4, licence.requests);
    }

    @Test
    public void anEndedTrialStaysOffWithoutARequest() {
        LicenseChecker checker = new LicenseChecker(app, "key");
        checker.accountKey = "com.bink.blinkpillion.subscription";
        // A trial whose expiry has passed is stored as ended.
        new a_2(app).new a_3().putLong("trialy_cached_expiry_date" + checker.accountKey, 1L).commit();
        // The cached status starts at 2. The launch is expected to rewrite it to 4, which the
        // comment above calls ended, because the stored expiry has passed.
        checker.cacheStatus(2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.getSettings().trialActive);
        assertEquals(4, checker.getCachedStatus());

        // An ended trial is answered from the cache however old it is.
        new a_2(app).new a_3().putLong("trialy_cache_age_date" + checker.accountKey, 1L).commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.getSettings().trialActive);
        // Idling lets any posted work run before the count is checked. Zero requests across both
        // launches shows that even the aged cache was never refreshed from the server.
        ShadowLooper.idleMainLooper();
        assertEquals(0, licence.requests);
    }
}
