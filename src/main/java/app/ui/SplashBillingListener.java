/*
 * Runs when the splash screen's billing connection finishes setup. On success it looks up active
 * subscriptions and updates the subscription flags in settings, and in every case it then tears
 * the billing connection down. The disconnect callback does nothing.
 */
package app.ui;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.lanredor.blinkpillion.screens.SplashActivity;

import d.b.a.a.d_2;
import d.b.a.a.e_2;
import d.b.a.a.g_2;
import d.b.a.a.m;
import d.b.a.a.n;
import d.b.a.a.u;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SplashBillingListener implements e_2 {
    @Override
    public void a() {
    }

    @Override
    public void b(g_2 billingResult) {
        if (billingResult.a == 0) {
            // Query the active subscriptions
            d_2 client = (d_2) activity.billingClient;
            // Each fallback result carries a null purchase list. A client that is not ready, a
            // failed wait or any other error therefore all end with subscribed set to false.
            Purchase.a_2 activeSubsResult;
            if (!client.a()) {
                activeSubsResult = new Purchase.a_2(n.l, null);
            } else if (TextUtils.isEmpty("subs")) {
                d.h.a.c.f.f.a_2.f("BillingClient", "Please provide a valid SKU type.");
                activeSubsResult = new Purchase.a_2(n.f, null);
            } else {
                // The query runs on the client's executor and is awaited for at most 5000 ms. A
                // timeout or cancellation maps to one fallback code, and any other exception maps
                // to a different one.
                Future future = client.f(new u(client, "subs"), 5000L, null, client.c);
                try {
                    activeSubsResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    activeSubsResult = new Purchase.a_2(n.m, null);
                } catch (Exception e) {
                    activeSubsResult = new Purchase.a_2(n.j, null);
                }
            }

            List<Purchase> purchaseList = activeSubsResult.a;


            // A single active purchase is enough to mark the user subscribed and end the trial.
            // With none, only the subscribed flag is cleared and the trial flag stays as it was.
            if (purchaseList != null && !purchaseList.isEmpty()) {
                activity.getSettings().subscribed = true;
                activity.getSettings().trialActive = false;
            } else {
                activity.getSettings().subscribed = false;
            }
        }
        // End the billing connection
        d_2 client = (d_2) activity.billingClient;
        // Teardown marks the service connection cancelled under its lock, unbinds only if both
        // connection and service are set, and stops the executor. The finally block sets the state
        // field to 3 even if a step throws.
        try {
            client.d_4.unregister();
            if (client.g != null) {
                m connection = client.g;
                synchronized (connection.a) {
                    connection.c = null;
                    connection.b = true;
                }
            }
            if (client.g != null && client.f != null) {
                d.h.a.c.f.f.a_2.e("BillingClient", "Unbinding from service.");
                client.e.unbindService(client.g);
                client.g = null;
            }
            client.f = null;
            ExecutorService executor = client.q;
            if (executor != null) {
                executor.shutdownNow();
                client.q = null;
            }
        } catch (Exception e) {
            d.h.a.c.f.f.a_2.f("BillingClient",
                    "There was an exception while ending connection: " + e);
        } finally {
            client.a = 3;
        }
    }

    public final SplashActivity activity;

    public SplashBillingListener(SplashActivity activity) {
        this.activity = activity;
    }
}
