// Stand-in for the callback the Nearby service answers a call through.
package d.h.a.c.f.e;

import com.google.android.gms.common.api.Status;
import d.h.a.c.c.l.k.b_2;

public final class j_2 {
    private final b_2 completion;

    public j_2(b_2 completion) {
        this.completion = completion;
    }

    public void a(Status status) {
        completion.a(status);
    }
}
