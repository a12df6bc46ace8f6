// Stand-in for the Nearby client's payload listener wrapper: tells the app's payload callback, on the main looper.
package d.h.a.c.f.e;

import d.h.a.c.h.b.h_2;
import d.h.a.c.h.b.i_2;

public final class f_2 {
    private final d.h.a.c.c.l.k.f_2<?> holder;

    public f_2(d.h.a.c.c.l.k.f_2<?> holder) {
        this.holder = holder;
    }

    void received(final String endpointId, final h_2 payload) {
        holder.tell(listener -> ((i_2) listener).a(endpointId, payload));
    }
}
