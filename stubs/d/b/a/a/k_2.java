// Stand-in for the Play Billing timeout callback: tells the waiting listener the call timed out.
package d.b.a.a;

public class k_2 implements Runnable {
    private final b_2 acknowledgeListener;
    private final i_2 skuListener;

    public k_2(b_2 listener) {
        this.acknowledgeListener = listener;
        this.skuListener = null;
    }

    public k_2(i_2 listener) {
        this.acknowledgeListener = null;
        this.skuListener = listener;
    }

    @Override
    public void run() {
        if (acknowledgeListener != null) {
            acknowledgeListener.a(n.m);
        } else {
            skuListener.a(n.m, null);
        }
    }
}
