package app.connection;

import d.h.a.c.c.l.k.b_2;
import d.h.a.c.f.e.h2;
import d.h.a.c.f.e.j_2;
import d.h.a.c.f.e.t;

/** Asks the Nearby service to reject the connection an endpoint initiated. */
public class RejectConnectionCall implements t {

    public final String endpointId;

    public RejectConnectionCall(String endpointId) {
        this.endpointId = endpointId;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        client.s().rejectConnection(endpointId, new j_2(completion));
    }
}
