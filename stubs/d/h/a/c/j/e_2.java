// Stand-in for the Play services TaskExecutors: the main-thread executor.
package d.h.a.c.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private e_2() {
    }
}
