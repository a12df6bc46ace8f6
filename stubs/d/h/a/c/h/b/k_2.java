// Stand-in for the Nearby Strategy: the one strategy the app discovers with.
package d.h.a.c.h.b;

public final class k_2 {
    public static final k_2 f = new k_2();

    private k_2() {
    }
}
