// Stand-in for the Play Billing BillingClient (abstract type).
package d.b.a.a;

public abstract class c_2 {
    /** True while the client is connected. */
    public abstract boolean a();
}
