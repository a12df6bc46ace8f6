package com.lanredor.blinkpillion.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.ui.BaseActivity;
import app.ui.SplashBillingListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.lanredor.blinkpillion.R;

import d.b.a.a.g_2;
import d.b.a.a.h_2;
import com.loopj.android.http.RequestParams;

import app.license.LicenseCallback;
import app.license.LicenseChecker;
import app.license.TrialyApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen. It starts AppsFlyer, checks the license from cache or from the server, connects a
 * billing client, and opens NewPermissionsActivity after 2000 ms.
 */
public  class SplashActivity extends BaseActivity implements LicenseCallback, h_2 {

    public d.b.a.a.c_2 billingClient;
    private List<SkuDetails> skuDetailsList = new ArrayList<>();

    @Override
    public void f(final g_2 billingResult, final List<Purchase> purchases) {
        // Only the response code is shown; purchases are not processed on this screen.
        Toast.makeText(this, " "+billingResult.a, Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        AppsFlyerLib.getInstance().start(this);

        LicenseChecker licenseChecker = new LicenseChecker(this, "YOUR_TRIALY_APP_KEY");
         String license_key =  "com.bink.blinkpillion.subscription";
        synchronized (licenseChecker){
            licenseChecker.accountKey = license_key;
            // Reuse the cached status while it is less than two days old, or when the cached status is 4
            if((licenseChecker.getCacheAge() < 3600 * 24 * 2 * 1000 && licenseChecker.getCacheAge() != -1) || licenseChecker.getCachedStatus() == 4)
            {
                int status = licenseChecker.getCachedStatus();
                long timestamp = licenseChecker.getRemainingTime();
                // A cached status 2 with a timestamp below -1 is stored as 4 and handled as 3 for
                // this call, so it is not licensed.
                if(status == 2 && timestamp < -1) {
                    licenseChecker.cacheStatus(4);
                    status = 3;
                }

                updateSubscriptionState(status, timestamp, license_key);
            } else {
                // On this path updateSubscriptionState is not called here; the result is delivered
                // to this activity as the LicenseCallback receiver.
                licenseChecker.activity = this;

                RequestParams requestParams = new RequestParams();
                requestParams.put("sku",license_key);
                requestParams.put("package_name",licenseChecker.packageName);
                requestParams.put("version_code",licenseChecker.versionCode);
                requestParams.put("device_id",LicenseChecker.getDeviceId(licenseChecker.context));
                requestParams.put("google_account",LicenseChecker.getGoogleAccountId(licenseChecker.context));

                TrialyApiClient apiClient = new TrialyApiClient(licenseChecker.licenseKey);
                apiClient.sendRequest("check",requestParams, licenseChecker.responseHandler);
            }


        }

        d.b.a.a.d_2 client = new d.b.a.a.d_2(null, true, this, this);
        billingClient = client;
        client.b(new SplashBillingListener(this));

        setContentView(R.layout.activity_new_splash);

        int SPLASH_TIME_OUT=2000;

        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                // This method will be executed once the timer is over

                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, NewPermissionsActivity.class);

                // CLEAR_TASK with NEW_TASK drops the splash from the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                // close this activity

                finish();

            }

        }, SPLASH_TIME_OUT);

    }


    @Override
    public void updateSubscriptionState(int subscriptionState,long remainingTime,String productId) {
        // Only states 1 and 2 set licensed; any other value clears it.
        getSettings().trialActive = subscriptionState == 1 || subscriptionState == 2;
    }

}
