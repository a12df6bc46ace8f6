// Stand-in for the Play services task's success listener entry: tells the listener the result on its executor.
package d.h.a.c.j;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class j_2<TResult> implements n.Listener {
    private final Executor executor;
    private final OnSuccessListener<? super TResult> listener;

    public j_2(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void finished(final n<?> task) {
        if (task.exception != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess((TResult) task.result);
            }
        });
    }
}
