// Stand-in for the Nearby client's task call: runs a remote call for the client that made it.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.b_2;

public final class s implements t {
    public final k_2 a;
    public final t b;

    public s(k_2 owner, t call) {
        this.a = owner;
        this.b = call;
    }

    @Override
    public void f(h2 client, b_2 completion) {
        b.f(client, completion);
    }
}
