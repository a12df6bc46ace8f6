// Stand-in for the Play Billing AcknowledgePurchaseParams: the purchase token to acknowledge.
package d.b.a.a;

public class a_2 {
    public String a;
}
