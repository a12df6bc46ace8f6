/*
 * Robolectric tests of the premium screen. Before each test the activity is launched, its plan
 * query is allowed to finish and the answer is run on the main thread, so the plan rows already
 * exist. The tests then check the listed plans, what the buy button leads to, and how purchases
 * handed in through the client are treated. The observable results are the toasts, whether the
 * activity is finishing, and the subscribed flag from getSettings.
 */
package com.lanredor.blinkpillion.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BulletSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.lanredor.blinkpillion.R;

import d.b.a.a.d_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private PremiumActivity activity;
    private d_2 client;

    @Before
    public void launchAndLoadPlans() throws Exception {
        activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // The cast gives the tests direct access to the activity's own billing client, so the
        // purchases and fields they change reach the screen.
        client = (d_2) activity.billingClient;
        // The SKU query runs on the client's single worker; once a later task has run, its answer is posted.
        client.q.submit(() -> null).get();
        // Idling runs the posted answer, so skuRootLayout is filled before any test reads it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a Purchase from the given JSON with a fixed signature as its second argument, then
     * idles the main looper so the screen's reaction has run before the caller asserts.
     */
    private void handIn(String json) throws Exception {
        client.handInPurchase(new Purchase(json, "c2lnbmF0dXJl"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsBothPlansAndABuyFlowEndsUnpaid() {
        // The yearly plan is expected as the first row and the monthly plan as the second.
        assertEquals(2, activity.skuRootLayout.getChildCount());
        View yearly = activity.skuRootLayout.getChildAt(0);
        View monthly = activity.skuRootLayout.getChildAt(1);
        assertEquals("Pillion Yearly Plan", ((TextView) yearly.findViewById(R.id.skuName)).getText().toString());
        assertEquals("$23.99 yr", ((TextView) yearly.findViewById(R.id.skuPrice)).getText().toString());
        assertEquals("Pillion Monthly Plan", ((TextView) monthly.findViewById(R.id.skuName)).getText().toString());
        TextView price = monthly.findViewById(R.id.skuPrice);
        assertEquals("$4.99 m.o", price.getText().toString());
        // The price shows at half size: half of it still reads as large text.
        assertTrue(price.getTextSize() / 2 >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics()));
        Spanned description = (Spanned) ((TextView) monthly.findViewById(R.id.skuDescription)).getText();
        // The monthly description is rendered as spans rather than plain text: exactly three
        // bullet points.
        assertEquals(3, description.getSpans(0, description.length(), BulletSpan.class).length);

        yearly.findViewById(R.id.btnChoosePlan).performClick();
        // The purchase result arrives through the main looper, so the toast and flag are read only
        // after idling.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.valid_purchase), ShadowToast.getTextOfLatestToast());
        // The buy flow shows valid_purchase yet leaves subscribed false.
        assertFalse(activity.getSettings().subscribed);
    }

    @Test
    public void aClientWithoutSubscriptionsShowsTheError() {
        client.h = false;
        // Only the monthly plan's button is pressed, and the expected toast is the subscriptions
        // error rather than the purchase result seen in the first test.
        activity.skuRootLayout.getChildAt(1).findViewById(R.id.btnChoosePlan).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Error Client does not support subscriptions.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingPurchaseThatDoesNotRenewIsSkipped() throws Exception {
        // In the billing library's JSON, purchaseState 4 is read as pending. With autoRenewing
        // false, the screen is expected to do nothing visible at all.
        handIn("{\"productId\":\"intercom_yearly\",\"purchaseToken\":\"t1\",\"purchaseState\":4,\"autoRenewing\":false}");

        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSettings().subscribed);
    }

    @Test
    public void anUnverifiedPurchaseGrantsNothing() throws Exception {
        // A purchased state that is not acknowledged ends in exactly one "Invalid purchase" toast.
        // The screen stays open and no subscription is recorded.
        handIn("{\"productId\":\"intercom_yearly\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"acknowledged\":false}");

        assertEquals("Invalid purchase", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSettings().subscribed);
    }
}
