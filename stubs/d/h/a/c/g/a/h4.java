// Stand-in for the Play Billing SKU details query: answers from the stand-in client's product list.
package d.h.a.c.g.a;

import com.android.billingclient.api.SkuDetails;

import d.b.a.a.d_2;
import d.b.a.a.i_2;
import d.b.a.a.n;
import d.b.a.a.p;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class h4 implements Callable<Object> {
    private final d_2 client;
    private final String skuType;
    private final List<p> skus;
    private final i_2 listener;

    public h4(d_2 client, String skuType, List<p> skus, i_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    /**
     * Unlike Play Billing, which queries the Play Store, this stub matches the SKUs against a
     * fixed product list and always answers with the same code.
     */
    @Override
    public Object call() throws Exception {
        final List<SkuDetails> found = new ArrayList<>();
        for (p sku : skus) {
            for (String json : d_2.PRODUCTS) {
                SkuDetails details = new SkuDetails(json);
                if (details.a().equals(sku.a) && details.b().equals(skuType)) {
                    found.add(details);
                }
            }
        }
        client.c().post(() -> listener.a(n.k, found));
        return null;
    }
}
