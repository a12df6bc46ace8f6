// Stand-in for the Nearby ConnectionInfo: the name of the endpoint a connection was initiated with.
package d.h.a.c.h.b;

public final class a_2 {
    public final String a;

    public a_2(String endpointName) {
        this.a = endpointName;
    }
}
