// Stand-in for the Nearby DiscoveredEndpointInfo: the service id (a) and name (b) a found endpoint advertises.
package d.h.a.c.h.b;

public final class e_2 {
    public final String a;
    public final String b;

    public e_2(String serviceId, String endpointName) {
        this.a = serviceId;
        this.b = endpointName;
    }
}
