// Stand-in for the Play Billing purchases query: the purchases the client holds.
package d.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class u implements Callable<Purchase.a_2> {
    private final d_2 client;
    private final String skuType;

    public u(d_2 client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.a_2 call() {
        // The products on sale are all subscriptions.
        return new Purchase.a_2(n.k, skuType.equals("subs") ? new ArrayList<>(client.purchases) : new ArrayList<>());
    }
}
