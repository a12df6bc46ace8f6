// Stand-in for a Google Play services internal: the settings loader, holding its context.
package d.h.a.c.f.d;

import android.content.Context;

public class z1 {
    public Context a;
}
