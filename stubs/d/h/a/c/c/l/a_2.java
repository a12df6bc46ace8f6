// Stand-in for the Play services Api descriptor: names an API a client talks to.
package d.h.a.c.c.l;

public final class a_2<O> {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
