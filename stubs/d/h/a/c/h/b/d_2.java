// Stand-in for the Nearby ConnectionsClient interface: accepting a connection (f) and stopping discovery (g).
package d.h.a.c.h.b;

public interface d_2 {
    void f(String endpointId, i_2 payloadCallback);

    void g();
}
