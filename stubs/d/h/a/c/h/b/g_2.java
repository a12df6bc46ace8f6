// Stand-in for the Nearby EndpointDiscoveryCallback: endpoint found (a) and lost (b).
package d.h.a.c.h.b;

public abstract class g_2 {
    public abstract void a(String endpointId, e_2 info);

    public abstract void b(String endpointId);
}
