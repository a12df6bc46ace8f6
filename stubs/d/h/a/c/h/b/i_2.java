// Stand-in for the Nearby PayloadCallback: payload received (a) and transfer update (b).
package d.h.a.c.h.b;

public abstract class i_2 {
    public abstract void a(String endpointId, h_2 payload);

    public abstract void b(String endpointId, j_2 update);
}
