// Stand-in for the Nearby ConnectionResolution: the status a connection request ended with.
package d.h.a.c.h.b;

import d.h.a.c.c.l.Status;

public final class c_2 {
    public final Status a;

    public c_2(Status status) {
        this.a = status;
    }
}
