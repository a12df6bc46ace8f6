// Stand-in for the Play services Task implementation: completes once, with a result or an exception, then tells its queued listeners.
package d.h.a.c.j;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.gms.tasks.TaskExecutors;
import java.util.ArrayList;
import java.util.List;

public final class n<TResult> {
    /** A queued listener, told the task once it has finished. */
    public interface Listener {
        void finished(n<?> task);
    }

    /** The listeners waiting for the task to finish. */
    public static final class Queue {
        private final List<Listener> waiting = new ArrayList<>();

        public synchronized void a(Listener listener) {
            waiting.add(listener);
        }

        synchronized List<Listener> take() {
            List<Listener> taken = new ArrayList<>(waiting);
            waiting.clear();
            return taken;
        }
    }

    public final Queue b = new Queue();
    private boolean complete;
    TResult result;
    Exception exception;

    /** Adds a failure listener, told on the main thread. */
    public n<TResult> a(final OnFailureListener listener) {
        b.a(new Listener() {
            @Override
            public void finished(final n<?> task) {
                if (task.exception == null) {
                    return;
                }
                TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(task.exception);
                    }
                });
            }
        });
        e();
        return this;
    }

    /** Completes the task with a result. */
    public void d(TResult value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        e();
    }

    /** Completes the task with an exception. */
    public void fail(Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        e();
    }

    /** Tells the queued listeners, once the task has finished. */
    public void e() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        for (Listener listener : b.take()) {
            listener.finished(this);
        }
    }
}
