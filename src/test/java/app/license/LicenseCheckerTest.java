package app.license;

import android.app.Application;

import com.lanredor.blinkpillion.screens.SplashActivity;

import d.g.a.a.a_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LicenseChecker checker;
    private SplashActivity splash;

    @Before
    public void setUp() {
        checker = new LicenseChecker(app, "key");
        checker.accountKey = "sku";
        splash = Robolectric.buildActivity(SplashActivity.class).get();
        checker.activity = splash;
    }

    private void answer(String json) throws Exception {
        checker.responseHandler.onSuccess(200, null, new JSONObject(json));
    }

    @Test
    public void responseStatusesAreMappedAndCached() throws Exception {
        long expiry = System.currentTimeMillis() / 1000L + 100;
        answer("{\"result\":\"ok\",\"status\":1,\"expiry_date\":" + expiry + "}");
        assertTrue(splash.getSettings().trialActive);
        assertEquals(2, checker.getCachedStatus());
        assertTrue(checker.getRemainingTime() > 95 && checker.getRemainingTime() <= 100);

        // A trial that was running (cached 2) and now ends (4) is handled as 3 and cached as 4.
        answer("{\"result\":\"ok\",\"status\":4}");
        assertFalse(splash.getSettings().trialActive);
        assertEquals(4, checker.getCachedStatus());

        answer("{\"result\":\"ok\",\"status\":10}");
        assertEquals(5, checker.getCachedStatus());

        new a_2(app).new a_3().putInt("trialy_failure_counter", 2).commit();
        answer("{\"result\":\"error\"}");
        assertEquals(5, checker.getCachedStatus());
        assertEquals(0, new a_2(app).b("trialy_failure_counter", -1));
    }

    @Test
    public void cacheAgeAndRemainingTimeAreUnknownUntilStored() {
        assertEquals(-1, checker.getCacheAge());
        assertEquals(-1, checker.getRemainingTime());
        checker.cacheStatus(2);
        assertTrue(checker.getCacheAge() >= 0 && checker.getCacheAge() < 1000);
    }

    @Test
    public void failuresAnswerFromCacheUntilTheThird() {
        checker.cacheStatus(2);
        for (int i = 0; i < 3; i++) {
            LicenseChecker.handleFailure(checker);
            assertTrue(splash.getSettings().trialActive);
        }
        LicenseChecker.handleFailure(checker);
        assertFalse(splash.getSettings().trialActive);
        assertEquals(4, new a_2(app).b("trialy_failure_counter", 0));
    }
}
