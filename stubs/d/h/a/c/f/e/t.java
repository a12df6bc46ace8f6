// Stand-in for the Nearby client's remote call: what a call does with the client's service, ending in its completion.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.b_2;

public interface t {
    void f(h2 client, b_2 completion);
}
