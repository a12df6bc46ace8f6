// Stand-in for the Play Billing AcknowledgePurchaseResponseListener.
package d.b.a.a;

public interface b_2 {
    void a(g_2 billingResult);
}
