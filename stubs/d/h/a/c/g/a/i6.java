// Stand-in for a Google Play services measurement internal: a scheduler owning a handler.
package d.h.a.c.g.a;

import android.os.Handler;

public abstract class i6 {
    public Handler c;
    public MeasurementService a_5;

    public abstract void h();
}
