package com.lanredor.blinkpillion.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.ui.BaseActivity;
import app.ui.SplashBillingStateListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.lanredor.blinkpillion.R;

import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.i.a.a.k_2;

import app.license.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen. It starts AppsFlyer, checks the license from cache or from the server, connects a
 * billing client, and opens NewAppActivity after 2000 ms.
 */
public  class SplashActivity extends BaseActivity implements d_2, h_2 {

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

        g.b.a.c_2 licenseChecker = new g.b.a.c_2(this, "YOUR_TRIALY_APP_KEY");
         String license_key =  "com.bink.blinkpillion.subscription";
        synchronized (licenseChecker){
            licenseChecker.e = license_key;
            // Reuse the cached status while it is less than two days old, or when the cached status is 4
            if((licenseChecker.b() < 3600 * 24 * 2 * 1000 && licenseChecker.b() != -1) || licenseChecker.c() == 4)
            {
                int status = licenseChecker.c();
                long timestamp = licenseChecker.d();
                // A cached status 2 with a timestamp below -1 is stored as 4 and handled as 3 for
                // this call, so it is not licensed.
                if(status == 2 && timestamp < -1) {
                    licenseChecker.g(4);
                    status = 3;
                }

                y(status, timestamp, license_key);
            } else {
                // On this path y is not called here; the result is delivered to this activity as
                // the d_2 receiver.
                licenseChecker.f = this;

                k_2 requestParams = new k_2();
                requestParams.d("sku",license_key);
                requestParams.d("package_name",licenseChecker.b);
                requestParams.d("version_code",licenseChecker.c);
                requestParams.d("device_id",g.b.a.c_2.f(licenseChecker.a_5));
                requestParams.d("google_account",g.b.a.c_2.e(licenseChecker.a_5));

                g.b.a.b_2 apiClient = new g.b.a.b_2(licenseChecker.d);
                apiClient.a("check",requestParams, licenseChecker.g_3);
            }


        }

        d.b.a.a.d_2 client = new d.b.a.a.d_2(null, true, this, this);
        billingClient = client;
        client.b(new SplashBillingStateListener(this));

        setContentView(R.layout.activity_new_splash);

        int SPLASH_TIME_OUT=2000;

        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                // This method will be executed once the timer is over

                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, NewAppActivity.class);

                // CLEAR_TASK with NEW_TASK drops the splash from the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                // close this activity

                finish();

            }

        }, SPLASH_TIME_OUT);

    }


    public void y(int subscriptionState,long remainingTime,String productId) {
        // Only states 1 and 2 set licensed; any other value clears it.
        getSettings().licensed = subscriptionState == 1 || subscriptionState == 2;
    }

}
