// Stand-in for a Google Play services internal: the observer that marks the settings cache stale.
package d.h.a.c.f.d;

import android.database.ContentObserver;

public class q1 extends ContentObserver {

    public q1(int kind) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        r1.d.set(true);
    }
}
