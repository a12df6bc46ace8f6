// Stand-in for a Google Play services measurement internal: the dynamite service's callback.
package d.h.a.c.f.d;

public interface fa {
}
