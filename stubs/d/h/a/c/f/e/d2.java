// Stand-in for the Nearby accept-connection request: the answer callback (b), endpoint id (d_4) and payload listener (f).
package d.h.a.c.f.e;

public final class d2 {
    public j_2 b;
    public String d_4;
    public f_2 f;
}
