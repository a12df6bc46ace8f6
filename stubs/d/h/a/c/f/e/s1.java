// Stand-in for the Nearby send-payload request: the answer callback (b), endpoint ids (c) and payload (d_4).
package d.h.a.c.f.e;

public final class s1 {
    public j_2 b;
    public String[] c;
    public l1 d_4;

    /** Copies the given request, or starts empty when given none. */
    public s1(s1 other) {
        if (other != null) {
            this.b = other.b;
            this.c = other.c;
            this.d_4 = other.d_4;
        }
    }
}
