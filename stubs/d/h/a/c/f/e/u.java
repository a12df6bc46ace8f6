// Stand-in for the Nearby client's connection lifecycle wrapper: passes events on and forgets a requested endpoint once its result is in.
package d.h.a.c.f.e;

import d.h.a.c.h.b.a_2;
import d.h.a.c.h.b.b_2;
import d.h.a.c.h.b.c_2;

public final class u extends b_2 {
    private final k_2 client;
    private final b_2 callback;

    public u(k_2 client, b_2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(String endpointId, a_2 info) {
        callback.a(endpointId, info);
    }

    @Override
    public void b(String endpointId, c_2 resolution) {
        k_2.h(client, endpointId);
        callback.b(endpointId, resolution);
    }

    @Override
    public void c(String endpointId) {
        callback.c(endpointId);
    }
}
