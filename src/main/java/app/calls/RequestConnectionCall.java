package app.calls;

import d.h.a.c.c.l.k.b_2;
import d.h.a.c.c.l.k.f_2;
import d.h.a.c.f.e.h2;
import d.h.a.c.f.e.j_2;
import d.h.a.c.f.e.t;

/**
 * Asks the Nearby service to connect to an endpoint under this app's name; the connection's
 * lifecycle is told to the listener.
 */
public class RequestConnectionCall implements t {

    public final String appName;
    public final String endpointId;
    public final f_2 lifecycleListener;

    public RequestConnectionCall(String appName, String endpointId, f_2 lifecycleListener) {
        this.appName = appName;
        this.endpointId = endpointId;
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        client.s().requestConnection(appName, endpointId, lifecycleListener, new j_2(completion));
    }
}
