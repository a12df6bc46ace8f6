// Stand-in for the Play Billing SKU id holder sent in a SKU details query.
package d.b.a.a;

public class p {
    public final String a;

    public p(String sku) {
        this.a = sku;
    }
}
