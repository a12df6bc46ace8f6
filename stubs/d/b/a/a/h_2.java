// Stand-in for the Play Billing PurchasesUpdatedListener.
package d.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void f(g_2 billingResult, List<Purchase> purchases);
}
