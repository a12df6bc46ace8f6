// Stand-in for the Nearby client's payload listener wrapper: tells the app's payload callback, on the main looper.
package d.h.a.c.f.e;

import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;

public final class f_2 {
    private final d.h.a.c.c.l.k.f_2<?> holder;

    public f_2(d.h.a.c.c.l.k.f_2<?> holder) {
        this.holder = holder;
    }

    void received(final String endpointId, final Payload payload) {
        holder.tell(listener -> ((PayloadCallback) listener).onPayloadReceived(endpointId, payload));
    }
}
