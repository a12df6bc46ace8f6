// Stand-in for the Nearby client's connection lifecycle wrapper: passes events on and forgets a requested endpoint once its result is in.
package d.h.a.c.f.e;

import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;

public final class u extends ConnectionLifecycleCallback {
    private final k_2 client;
    private final ConnectionLifecycleCallback callback;

    public u(k_2 client, ConnectionLifecycleCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
        callback.onConnectionInitiated(endpointId, info);
    }

    @Override
    public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
        k_2.h(client, endpointId);
        callback.onConnectionResult(endpointId, resolution);
    }

    @Override
    public void onDisconnected(String endpointId) {
        callback.onDisconnected(endpointId);
    }
}
