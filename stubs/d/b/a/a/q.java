// Stand-in for the Play Billing purchases-updated receiver of the broadcast manager (DualHolder kind 2).
package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shared.DualHolder;

public class q extends BroadcastReceiver {
    /** Whether the receiver is registered; the stand-in client never registers it. */
    public boolean b;
    /** The receiver to unregister: this one. */
    public final q c;

    public q(DualHolder manager, h_2 listener) {
        this.c = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Purchases reach the listener only through d_2.handInPurchase.
    }
}
