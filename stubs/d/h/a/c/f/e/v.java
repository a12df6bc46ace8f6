// Stand-in for the Nearby client's completion: turns the service's status into the task's result or an ApiException.
package d.h.a.c.f.e;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import d.h.a.c.c.l.k.b_2;
import d.h.a.c.j.d_2;

public final class v implements b_2 {
    public final d_2<Void> a;

    public v(d_2<Void> source) {
        this.a = source;
    }

    @Override
    public void a(Status status) {
        if (status.isSuccess()) {
            a.a.d(null);
        } else {
            a.a.fail(new ApiException(status));
        }
    }
}
