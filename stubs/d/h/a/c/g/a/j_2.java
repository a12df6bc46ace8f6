// Stand-in for a Google Play services measurement internal: the upload queue database.
package d.h.a.c.g.a;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class j_2 {
    public MeasurementService a_5;

    public abstract void h();

    public abstract void i();

    public abstract SQLiteDatabase y();

    /** Begins, marks successful and ends a transaction. */
    public abstract void v();

    public abstract void w();

    public abstract void x();

    /** Marks the bundles with these row ids for a retry. */
    public abstract void R(List<Long> rowIds);
}
