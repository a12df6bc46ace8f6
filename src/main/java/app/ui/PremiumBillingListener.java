package app.ui;

import com.lanredor.blinkpillion.screens.PremiumActivity;

import d.b.a.a.b_2;

public class PremiumBillingListener implements b_2 {
    public PremiumBillingListener(PremiumActivity activity) {
    }
}
