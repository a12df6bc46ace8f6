// Stand-in for the Play Billing BillingResult: a response code and its debug message.
package d.b.a.a;

public class g_2 {
    public int a;
    public String b;
}
