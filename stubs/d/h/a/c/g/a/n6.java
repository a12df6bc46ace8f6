// Stand-in for a Google Play services measurement internal: the upload manager.
package d.h.a.c.g.a;

import java.util.List;

public abstract class n6 {
    public MeasurementService j;
    public List<Long> v;
    public List<Long> w;
    public long x;
    public long m;
    public boolean r;

    public abstract void R();

    public abstract void D();

    public abstract void E();

    public abstract void k();

    public abstract boolean C();

    public abstract Network K();

    public abstract j_2 L();

    public interface Network {
        boolean l();
    }
}
