/*
 * Counts down the stored free time while a channel is joined. Joining sends ACT_USAGE_TIME at once
 * and schedules message 1 on the main looper. Each handled message subtracts intervalMillis from
 * Settings2.timeoutMillis, broadcasts ACT_USAGE_TIME and re-posts itself. ACT_INTERCOM_STOPPED
 * removes the pending tick and unregisters the receiver, so after that the timer does nothing
 * more.
 */
package app.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.settings.Settings2;

import com.lanredor.blinkpillion.utils.BikeyApplication;

/**
 * Ticks every interval while in a channel (from ACT_JOINED_CHANNEL to ACT_INTERCOM_STOPPED): each tick uses up
 * that much of the free time and sends ACT_USAGE_TIME.
 */
public class TimeoutTimer {

    public final Handler handler;
    private final LocalBroadcastManager broadcastManager;

    public TimeoutTimer(Context context, final long intervalMillis) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        handler = new Handler(Looper.getMainLooper(), message -> {
            Settings2 settings = BikeyApplication.settingsStore.load();
            // Clamped at zero: with 30000 ms left and a 60000 ms interval, the result is 0, not
            // -30000.
            settings.timeoutMillis = Math.max(0L, settings.timeoutMillis - intervalMillis);
            broadcastManager.sendBroadcast(new Intent("com.lanredor.blinkdash.ACT_USAGE_TIME"));
            message.getTarget().sendEmptyMessageDelayed(1, intervalMillis);
            return true;
        });
        IntentFilter filter = new IntentFilter("com.lanredor.blinkdash.ACT_JOINED_CHANNEL");
        filter.addAction("com.lanredor.blinkdash.ACT_INTERCOM_STOPPED");
        broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing pending ticks first means a repeated join restarts the interval instead
                // of running two chains of ticks.
                handler.removeMessages(1);
                if ("com.lanredor.blinkdash.ACT_JOINED_CHANNEL".equals(intent.getAction())) {
                    broadcastManager.sendBroadcast(new Intent("com.lanredor.blinkdash.ACT_USAGE_TIME"));
                    handler.sendEmptyMessageDelayed(1, intervalMillis);
                } else {
                    broadcastManager.unregisterReceiver(this);
                }
            }
        }, filter);
    }
}
