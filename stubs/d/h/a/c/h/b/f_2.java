// Stand-in for the Nearby DiscoveryOptions: the strategy to discover with.
package d.h.a.c.h.b;

public final class f_2 {
    public k_2 b;

    /** Copies the given options, or starts empty when given none. */
    public f_2(f_2 other) {
        if (other != null) {
            this.b = other.b;
        }
    }
}
