// Stand-in for a Google Play services internal: something that loads one value.
package d.h.a.c.f.d;

public interface x1 {
    Object a();
}
