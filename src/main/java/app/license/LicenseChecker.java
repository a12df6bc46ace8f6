/*
 * Keeps license state for one account and reacts to license-server replies. Static helpers turn
 * the first Google account name and the Android ID into name-based UUIDs and store them so later
 * calls return them unchanged. responseHandler is handed to the HTTP request; on success it remaps
 * the server status, caches it with a timestamp under keys suffixed by accountKey, and reports to
 * activity. On failure it hands off to handleFailure, which counts failures. accountKey and
 * activity must be set before a reply arrives, since every cache key and callback uses them.
 */
package app.license;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.lanredor.blinkpillion.screens.SplashActivity;

import d.g.a.a.a_2;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONObject;

public class LicenseChecker {

    /**
     * accountKey is appended to every cache key, so each account gets its own status, age and
     * expiry entries.
     */
    public Context context;
    public String accountKey;
    /**
     * Always cast to SplashActivity before use, so any other LicenseCallback implementation fails
     * with ClassCastException.
     */
    public LicenseCallback activity;

    public final String packageName;
    public final String versionCode;
    public final String licenseKey;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Status used when the reply's result isn't "ok"; it is never cached.
     */
    public static final int defaultStatus = 0;

    public LicenseChecker(Context context, String licenseKey)
    {
        this.context = context;

        packageName = context.getPackageName();
        String version = "";
        // If the package lookup fails, versionCode stays the empty string.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = String.valueOf(info.versionCode);

        } catch (PackageManager.NameNotFoundException e) {}
        versionCode = version;

        this.licenseKey = licenseKey;

    }

    /**
     * Returns the stored ID if present, else hashes the first "com.google" account name (UTF-8)
     * into a version-3 UUID and stores it. With no account, or on any exception, it returns "" and
     * stores nothing, so the next call tries again.
     */
    public static String getGoogleAccountId(Context context)
    {
        a_2 prefs = new a_2(context);

        String googleAccountId = prefs.d("trialy_google_account", null);
        if (googleAccountId != null) {
            return googleAccountId;
        }

        try {
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccountsByType("com.google");
            if (accounts.length > 0) {
                UUID uuid = UUID.nameUUIDFromBytes(accounts[0].name.getBytes("utf8"));
                a_2.a_3 editor = prefs.new a_3();
                editor.putString("trialy_google_account", uuid.toString());
                editor.commit();
                return uuid.toString();
            }
        } catch (Exception e) {}
        return "";
    }

    /**
     * Unlike getGoogleAccountId, this always produces a value and stores it, so only the first
     * call can differ from later ones.
     */
    public static String getDeviceId(Context context) {
        a_2 prefs = new a_2(context);

        String deviceId = prefs.d("trialy_device_id", null);
        if (deviceId != null) {
            return deviceId;
        }

        String androidId = "";

        try {
            // Android ID
            androidId += "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        UUID uuid;
        // An empty ID or the listed value gets a random UUID, which would differ each time were it
        // not stored below.
        if (androidId.equals("") || androidId.equals("9774d56d682e549c")) {
            uuid = UUID.randomUUID();
        } else {
            try {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e); // Cannot happen (UTF-8 encoding should always be available)
            }
        }

        deviceId = uuid.toString();

        a_2.a_3 editor = prefs.new a_3();
        editor.putString("trialy_device_id", deviceId);
        editor.commit();

        return deviceId;
    }

    public static void handleFailure(LicenseChecker checker)
    {
        // The counter is read before it is incremented. Counters 0, 1 and 2 report the cached
        // status and remaining time; from the fourth failure on, status 6 and -1 are reported.
        int failureCounter = new a_2(checker.context).b("trialy_failure_counter", 0);

        // Allow access if we have less than 3 failures
        if (failureCounter < 3) {
            ((SplashActivity) checker.activity).updateSubscriptionState(
                    checker.getCachedStatus(),
                    checker.getRemainingTime(),
                    checker.accountKey
            );
        } else {
            ((SplashActivity) checker.activity).updateSubscriptionState(
                    6,
                    -1L,
                    checker.accountKey
            );
        }

        // Store new failure counter
        a_2 prefs = new a_2(checker.context);
        // Example: a stored 2 becomes 3 here, so the next failure reports 6.
        int newCounter = prefs.b("trialy_failure_counter", 0) + 1;
        a_2.a_3 editor = prefs.new a_3();
        editor.putInt("trialy_failure_counter", newCounter);
        editor.commit();
    }

    public JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            // A missing "result" gives "", which skips all status handling, though the failure
            // counter is still reset below.
            String result = response.optString("result", "");
            int status = LicenseChecker.defaultStatus;
            long remainingTime = -1;
            long expiryDate = -1;

            if (result.equals("ok")) {
                status = response.optInt("status");
                remainingTime = response.optLong("time_remaining", -1);
                expiryDate = response.optLong("expiry_date", -1);

                // Example: server 1 caches 2 and reports 1. A later server 4 with cached 2 reports
                // 3 and caches 4. A further 4 then finds cached 4, so it reports and caches 4.
                if(getCachedStatus() == 2 && status == 4)
                {
                    status = 3;
                    cacheStatus(4);
                }
                else
                {
                    if(status == 1)
                    {
                        cacheStatus(2);
                        status = 1;
                    }
                    else if (status == 10)
                    {
                        // 10 is reported as 10 but cached as 5, the same value getCachedStatus
                        // returns when nothing is stored.
                        cacheStatus(5);
                    }
                    else
                    {
                        cacheStatus(status); //Cache new status
                    }
                }
                ((SplashActivity) activity).updateSubscriptionState(status, remainingTime, accountKey);
                // Expiry is only stored when the reply carries one; getRemainingTime reads it.
                if(expiryDate != -1) {
                    a_2 prefs = new a_2(context);
                    a_2.a_3 editor = prefs.new a_3();
                    editor.putLong("trialy_cached_expiry_date" + accountKey, expiryDate);
                    editor.commit();
                }
            }
            //Reset failure counter
            a_2 prefs = new a_2(context);
            // Runs on every success callback, including ones whose result isn't "ok".
            a_2.a_3 editor = prefs.new a_3();
            editor.putInt("trialy_failure_counter", 0);
            editor.commit();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String something, Throwable throwable) {
            Log.e("Trialy", "Error reading data from license server. Status: " + statusCode + "; Response: " + something);
            // Both failure overloads end in handleFailure, so any HTTP or parse failure counts
            // once.
            handleFailure(LicenseChecker.this);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
            Log.e("Trialy", "Error connecting to license server. Status: " + statusCode);
            handleFailure(LicenseChecker.this);
        }
    };

    /**
     * Stores the status together with the current time in milliseconds; getCacheAge measures from
     * that timestamp.
     */
    public final void cacheStatus(int status)
    {
        a_2 prefs = new a_2(this.context);
        a_2.a_3 editor = prefs.new a_3();
        long now = System.currentTimeMillis();
        editor.putLong("trialy_cache_age_date" + this.accountKey, now);
        editor.putInt("trialy_cached_status" + this.accountKey, status);
        editor.commit();
    }

    /**
     * Milliseconds since the last cacheStatus, or -1 if none was stored. Example: cached at 1000,
     * now 61000, age 60000.
     */
    public final long getCacheAge()
    {
        a_2 prefs = new a_2(this.context);
        long time = prefs.c("trialy_cache_age_date" + this.accountKey, -1L);

        long now = System.currentTimeMillis();

        long age = (now - time);
        if(time == -1) {
            age = -1;
        }
        return age;
    }

    public final int getCachedStatus()
    {
        a_2 prefs = new a_2(this.context);
        // 5 is returned when no status has been cached for this account.
        return prefs.b("trialy_cached_status" + this.accountKey, 5);
    }

    /**
     * The expiry is compared with the current time in seconds (milliseconds / 1000). Example:
     * expiry 1000100, now 1000000, result 100. Returns -1 when no expiry is stored.
     */
    public final long getRemainingTime()
    {
        a_2 prefs = new a_2(this.context);
        long time = prefs.c("trialy_cached_expiry_date" + this.accountKey, -1L);

        long now = (System.currentTimeMillis()) / 1000L;
        long age = (time - now);
        if(time == -1) {
            age = -1;
        }
        return age;
    }

}
