// Stand-in for a Nearby call made on the service alone.
package d.h.a.c.f.e;

public interface w {
    void a(k0 service, j_2 callback);
}
