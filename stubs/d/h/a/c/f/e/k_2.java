// Stand-in for the Nearby ConnectionsClient implementation: runs each call against the in-process service NearbyRegistry keeps.
package d.h.a.c.f.e;

import android.content.Context;

import app.shared.DualHolder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import d.h.a.c.c.l.k.b_2;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.PayloadCallback;
import d.h.a.c.j.n;

import java.util.HashSet;
import java.util.Set;

public class k_2 implements ConnectionsClient {
    public static final Api<?> j = new Api<>("Nearby.CONNECTIONS_API");

    public final b2 i = new b2();
    private final h2 client = new h2();
    /** Endpoints this client has asked to connect to and has no result for yet. */
    private final Set<String> requested = new HashSet<>();

    public k_2(Context context) {
        Preconditions.checkNotNull(context, "Context must not be null");
    }

    /** Runs the call; the task finishes with the service's answer. */
    public n<Void> d(t call) {
        d.h.a.c.j.d_2<Void> source = new d.h.a.c.j.d_2<>();
        call.f(client, new v(source));
        return source.a;
    }

    /** Holds the listener under the type name, to be told on the main looper. */
    public <L> d.h.a.c.c.l.k.f_2<L> e(L listener, String type) {
        return new d.h.a.c.c.l.k.f_2<>(listener, type);
    }

    /** Accepts the connection with the endpoint; its payloads go to the callback. */
    @Override
    public void acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        d(new DualHolder(endpointId, e(payloadCallback, PayloadCallback.class.getName())));
    }

    /** Stops discovering. */
    @Override
    public void stopDiscovery() {
        d(new t() {
            @Override
            public void f(h2 connection, b_2 completion) {
                connection.s().stopDiscovery(new j_2(completion));
            }
        });
    }

    public void i(String endpointId) {
        synchronized (requested) {
            requested.add(endpointId);
        }
    }

    /** Forgets a requested endpoint, once its request failed or has its result. */
    public static void h(k_2 client, String endpointId) {
        synchronized (client.requested) {
            client.requested.remove(endpointId);
        }
    }
}
