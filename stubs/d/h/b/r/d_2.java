// Stand-in for the builder of the Nearby service's request objects: kind 9 builds an accept-connection request (d2).
package d.h.b.r;

import d.h.a.c.f.e.d2;

public final class d_2 {
    public final Object b;

    public d_2(int kind) {
        if (kind != 9) {
            throw new IllegalArgumentException("No request of kind " + kind);
        }
        this.b = new d2();
    }
}
