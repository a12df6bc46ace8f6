/*
 * Receives product details from the billing query and, on success, hands them to the premium
 * screen for display.
 */
package app.ui;

import com.android.billingclient.api.SkuDetails;
import com.lanredor.blinkpillion.screens.PremiumActivity;

import d.b.a.a.g_2;
import d.b.a.a.i_2;

import java.util.List;

public class SkuDetailsHandler implements i_2 {


    public final PremiumActivity activity;

    public SkuDetailsHandler(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 responseCode, List<SkuDetails> list) {
        // Code 0 is the billing success code. Rows are appended rather than replaced, and
        // rendering moves to the UI thread.
        if (responseCode.a == 0 && list != null && !list.isEmpty()) {

            activity.skuDetailsList.addAll(list);
            // Update the UI
            activity.runOnUiThread(new SkuRowsUpdater(this));
        }
    }

}
