// Stand-in for the Nearby ConnectionLifecycleCallback: initiated (a), result (b) and disconnected (c).
package d.h.a.c.h.b;

public abstract class b_2 {
    public abstract void a(String endpointId, a_2 info);

    public abstract void b(String endpointId, c_2 resolution);

    public abstract void c(String endpointId);
}
