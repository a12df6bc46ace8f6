// Stand-in for the Nearby start-discovery call, registering the discovery listener.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.b_2;
import d.h.a.c.c.l.k.f_2;

public final class o implements t {
    private final f_2 listener;
    private final String serviceId;
    private final com.google.android.gms.nearby.connection.DiscoveryOptions options;

    /** The listener comes twice (the registration's and the call's); both are the same holder. */
    public o(k_2 owner, f_2 listener, String serviceId, f_2 sameListener, com.google.android.gms.nearby.connection.DiscoveryOptions options) {
        this.listener = listener;
        this.serviceId = serviceId;
        this.options = options;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        client.s().startDiscovery(serviceId, listener, options, new j_2(completion));
    }
}
