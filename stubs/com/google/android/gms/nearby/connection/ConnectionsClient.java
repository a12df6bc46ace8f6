// Stand-in for the Nearby ConnectionsClient interface: accepting a connection and stopping discovery.
package com.google.android.gms.nearby.connection;

public interface ConnectionsClient {
    void acceptConnection(String endpointId, PayloadCallback payloadCallback);

    void stopDiscovery();
}
