// Stand-in for the Play Billing acknowledge call and the plain buy-intent call (answers unpaid).
package d.b.a.a;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

import org.json.JSONException;

public class r implements Callable<Object> {
    private final d_2 client;
    private final a_2 params;
    private final b_2 listener;

    public r(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    public r(d_2 client, SkuDetails details, String skuType) {
        this(client, (a_2) null, null);
    }

    @Override
    public Object call() throws JSONException {
        if (listener == null) {
            return d_2.unpaid();
        }
        g_2 result = new g_2();
        result.a = 8;
        result.b = "Item is not owned by the user.";
        for (Purchase purchase : client.purchases) {
            if (params.a.equals(purchase.c.optString("purchaseToken"))) {
                purchase.c.put("acknowledged", true);
                result = n.k;
            }
        }
        final g_2 answer = result;
        client.c.post(() -> listener.a(answer));
        return null;
    }
}
