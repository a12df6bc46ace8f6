// Stand-in for the Play services ListenerHolder: keeps a listener and tells it things on the main looper until cleared.
package d.h.a.c.c.l.k;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class f_2<L> {
    public final j_2 c;
    private volatile L listener;

    public f_2(L listener, String type) {
        this.listener = listener;
        this.c = new j_2(listener, type);
    }

    /** Posts the call to the main looper; a listener cleared by then is not told. */
    public void tell(final Consumer<L> call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                L current = listener;
                if (current != null) {
                    call.accept(current);
                }
            }
        });
    }

    public void clear() {
        listener = null;
    }
}
