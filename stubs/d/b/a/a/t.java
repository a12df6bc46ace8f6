// Stand-in for the Play Billing buy-intent call with extra params: answers unpaid.
package d.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class t implements Callable<Bundle> {
    public t(d_2 client, int apiVersion, SkuDetails details, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return d_2.unpaid();
    }
}
