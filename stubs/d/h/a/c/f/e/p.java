// Stand-in for the Nearby call that unregisters a discovery listener by its key.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.b_2;
import d.h.a.c.c.l.k.j_2;

public final class p implements t {
    public final j_2 a;

    public p(j_2 key) {
        this.a = key;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        client.s().unregister(a, new d.h.a.c.f.e.j_2(completion));
    }
}
