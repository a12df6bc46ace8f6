// Stand-in for the Nearby ConnectionInfo: the name of the endpoint a connection was initiated with.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    public final String endpointName;

    public ConnectionInfo(String endpointName) {
        this.endpointName = endpointName;
    }
}
