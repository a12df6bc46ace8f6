// Stand-in for a Google Play services measurement internal: a feature flag, with the known flags as constants.
package d.h.a.c.g.a;

public final class u2 {
    public static final u2 t0_2 = new u2();
}
