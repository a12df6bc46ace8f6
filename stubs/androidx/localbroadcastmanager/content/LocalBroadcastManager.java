// Stand-in for the AndroidX local broadcast manager: delivers broadcasts in process, on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Receivers are matched only when the posted broadcast runs, so one registered after sendBroadcast
 * but before delivery still gets it; AndroidX matches when the broadcast is sent.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        int index;
        while ((index = receivers.indexOf(receiver)) >= 0) {
            receivers.remove(index);
            filters.remove(index);
        }
    }

    public boolean sendBroadcast(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BroadcastReceiver> matched = new ArrayList<>();
                synchronized (LocalBroadcastManager.this) {
                    for (int i = 0; i < receivers.size(); i++) {
                        if (filters.get(i).match(intent.getAction(), intent.getType(), intent.getScheme(),
                                intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                            matched.add(receivers.get(i));
                        }
                    }
                }
                for (BroadcastReceiver receiver : matched) {
                    receiver.onReceive(context, intent);
                }
            }
        });
        // This gives true even when no filter matches, unlike AndroidX, which returns false then.
        return true;
    }
}
