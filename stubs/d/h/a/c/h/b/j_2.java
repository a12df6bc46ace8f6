// Stand-in for the Nearby PayloadTransferUpdate; the stand-in service sends none.
package d.h.a.c.h.b;

public final class j_2 {
    private j_2() {
    }
}
