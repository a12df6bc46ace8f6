// Stand-in for the Play services result holder: where a remote call's status ends up.
package d.h.a.c.c.l.k;

import com.google.android.gms.common.api.Status;

public interface b_2 {
    void a(Status status);
}
