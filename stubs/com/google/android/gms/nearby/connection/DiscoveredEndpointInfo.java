// Stand-in for the Nearby DiscoveredEndpointInfo: the service id and name a found endpoint advertises.
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {
    public final String serviceId;
    public final String endpointName;

    public DiscoveredEndpointInfo(String serviceId, String endpointName) {
        this.serviceId = serviceId;
        this.endpointName = endpointName;
    }
}
