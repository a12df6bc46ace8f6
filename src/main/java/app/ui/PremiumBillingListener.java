package app.ui;

import com.lanredor.blinkpillion.screens.PremiumActivity;

import d.b.a.a.b_2;
import d.b.a.a.g_2;

public class PremiumBillingListener implements b_2 {
    public PremiumBillingListener(PremiumActivity activity) {
    }

    @Override
    public void a(g_2 billingResult) {
        // The grant does not wait for the acknowledgement, so its result needs no handling.
    }
}
