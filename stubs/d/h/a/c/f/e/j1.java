// Stand-in for the Nearby client's stream executor: background threads that copy stream payloads.
package d.h.a.c.f.e;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class j1 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "nearby-stream-copy");
        thread.setDaemon(true);
        return thread;
    });

    public final Executor a = POOL;
}
