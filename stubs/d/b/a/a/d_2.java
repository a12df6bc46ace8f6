// Stand-in for the Play Billing client (BillingClientImpl): sells the two plans below, takes no payment.
package d.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.shared.DualHolder;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class d_2 extends c_2 {
    /** The products on sale, as SKU details JSON. */
    public static final String[] PRODUCTS = {
            "{\"productId\":\"intercom_yearly\",\"type\":\"subs\",\"title\":\"Pillion Yearly Plan\","
                    + "\"price\":\"$23.99\",\"price_currency_code\":\"USD\"}",
            "{\"productId\":\"pillion_monthly\",\"type\":\"subs\",\"title\":\"Pillion Monthly Plan\","
                    + "\"price\":\"$4.99\",\"price_currency_code\":\"USD\"}"};

    /** Connection state: 0 disconnected, 2 connected, 3 closed. */
    public int a;
    public final String b;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final DualHolder d_4;
    public final Context e;
    /** The billing service; the stand-in has none. */
    public Object f;
    public m g;
    public boolean h, j, k, m, n_2, o;
    public final boolean p;
    public ExecutorService q;

    private final h_2 listener;
    /** Purchases this client holds: only those a test hands in. */
    final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    public d_2(String version, boolean enablePendingPurchases, Context context, h_2 listener) {
        this.b = version;
        this.p = enablePendingPurchases;
        this.e = context;
        this.listener = listener;
        this.d_4 = new DualHolder(context, listener);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /** Connects at once and tells the listener. */
    public void b(e_2 stateListener) {
        a = 2;
        h = j = k = m = n_2 = o = true;
        stateListener.b(n.k);
    }

    public Handler c() {
        return c;
    }

    /** Reports a result with no purchases to the purchases listener. */
    public void d(final g_2 result) {
        c.post(() -> listener.f(result, null));
    }

    public g_2 e() {
        return a == 2 ? n.j : n.l;
    }

    /**
     * Runs the call in the background; if it has not ended after 95% of the timeout it is
     * cancelled and onTimeout runs on the handler. Returns null when the call can't be queued.
     */
    public Future<?> f(Callable<?> call, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        if (q == null) {
            q = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "BillingClient");
                thread.setDaemon(true);
                return thread;
            });
        }
        final Future<?> future;
        try {
            future = q.submit(call);
        } catch (RejectedExecutionException e) {
            d.h.a.c.f.f.a_2.f("BillingClient", "Async task throws exception " + e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                d.h.a.c.f.f.a_2.f("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** Test entry: the client now holds the purchase and reports it (OK) to the purchases listener. */
    public void handInPurchase(Purchase purchase) {
        purchases.add(purchase);
        c.post(() -> listener.f(n.k, Collections.singletonList(purchase)));
    }

    /** A buy flow's answer: the stand-in takes no payment, so the user never pays. */
    static Bundle unpaid() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 1);
        bundle.putString("DEBUG_MESSAGE", "No payment is taken here.");
        return bundle;
    }
}
