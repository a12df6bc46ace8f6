// Stand-in for the Play Billing BillingClientStateListener.
package d.b.a.a;

public interface e_2 {
    void a();

    void b(g_2 billingResult);
}
