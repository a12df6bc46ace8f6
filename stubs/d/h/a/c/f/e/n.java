// Stand-in for the Nearby client's task call around a call made on the service alone.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.b_2;

public final class n implements t {
    private final w call;

    public n(w call) {
        this.call = call;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        call.a(client.s(), new j_2(completion));
    }
}
