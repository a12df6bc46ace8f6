/*
 * Runs a foreground voice-intercom service: onCreate builds and configures the call engine and
 * posts an ongoing notification, then onStartCommand dispatches each intent action to muting,
 * joining, stopping or entering background mode. The engine callbacks in eventListener keep the
 * static sessions map in step with the channel and report each change through local broadcasts. In
 * background mode a shake detector and a media-session volume provider both toggle mute through
 * mute() and unmute(), and a draggable overlay is attached once the app may draw over other apps.
 * onDestroy takes down the detector, the session and the overlay windows that background mode
 * created.
 */
package com.lanredor.blinkpillion.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import b.r.d_2;

import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.screens.Dashboard;
import com.lanredor.blinkpillion.utils.BikeyApplication;

import app.timer.TimeoutTimer;
import app.api.IntercomApi;
import app.service.listeners.CloseOverlayClickListener;
import app.service.listeners.ServiceRefHolder;
import app.service.listeners.TokenCallback;
import app.settings.Session;

import floatwindow.drag.CloseView;
import floatwindow.drag.ExtraView;
import floatwindow.drag.FloatManager;
import floatwindow.drag.FloatWindow;

import com.google.gson.Gson;
import com.squareup.seismic.ShakeDetector;

import io.agora.rtc.internal.RtcEngineImpl;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Foreground service that owns the call engine and the in-call controls. hearShake() and the
 * volume-key provider both flip mute through mute() and unmute().
 */
public class IntercomService extends Service implements ShakeDetector.Listener {

    /**
     * Static, so the values are shared by every instance; onCreate copies them into the
     * notification's tap intent, while the JOIN_CHANNEL case reads its names into locals and
     * leaves these unchanged.
     */
    public static String channelName;
    public static String nickName;
    /**
     * Keyed by remote uid: filled when a user joins, emptied per uid when they go offline, and
     * cleared on SERV_STOP_ALL; being static, entries outlive a service instance until that clear.
     */
    public static ConcurrentHashMap<Integer, Session> sessions = new ConcurrentHashMap<>();
    /**
     * RtcEngine instance
     */
    public g.a.a.b_2 rtcEngine;
    public LocalBroadcastManager broadcastManager;
    /**
     * Last mute state set by MUTE_SELF, mute() or unmute(); unmute() sets it to false only after a
     * 1000 ms delay, so it reads true during that second.
     */
    public boolean muted;
    /**
     * Gates the volume provider: key presses only toggle mute while this is true.
     */
    public boolean inBackground;
    /**
     * Holds the ShakeDetector made in background mode; it stays null until the first
     * IN_BACKGROUND_MODE request with the extra set to true.
     */
    public ShakeDetector proximityHelper;
    public MediaSessionCompat mediaSession;
    public LayoutInflater inflater;
    public LinearLayout floatingView;
    public FloatManager floatingManager;
    public SensorManager senSensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // eventListener is an instance field initialised during construction, so it is already
            // non-null here even though it is declared further down.
            RtcEngineImpl engineImpl = (RtcEngineImpl) (rtcEngine = g.a.a.b_2.a(getBaseContext(),
                    getString(R.string.private_app_id), eventListener));
            engineImpl.nativeSetClientRole(engineImpl.b, 1);
            engineImpl.nativeSetChannelProfile(engineImpl.b, 0);
            rtcEngine.e(true, true, true);
            RtcEngineImpl audioEngine = (RtcEngineImpl) rtcEngine;
            audioEngine.nativeSetAudioProfile(audioEngine.b, 1, 5);
            RtcEngineImpl parameterEngine = (RtcEngineImpl) rtcEngine;
            parameterEngine.nativeSetParameters(parameterEngine.b, "{\"che.audio.keep.audiosession\":true}");
        } catch (Exception ex) {
            // Any failure in engine setup only shows a short toast; creation carries on, so the
            // broadcast manager and the foreground notification are still set up.
            Toast.makeText(this, "Error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // From API 26 a notification must name an existing channel, so the channel is created
        // first under the same id the builder uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final CharSequence channelNameChe = getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("com.lanredor.blinkdash.intercom", channelNameChe, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            // Tapping the notification opens Dashboard with the stop action and the static names
            // as they are at creation time; FLAG_UPDATE_CURRENT refreshes the extras of an
            // existing matching PendingIntent instead of keeping stale ones.
            Intent stopIntent = new Intent(this, Dashboard.class);
            stopIntent.putExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME", channelName);
            stopIntent.putExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME", nickName);
            stopIntent.setAction("com.blinkvisa.bikey_pillion.SERV_STOP_ALL");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.lanredor.blinkdash.intercom");
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            builder.mNotification.icon = R.mipmap.pillion_app_logo_round;
            builder.setContentTitle("Nimbus Intercom");
            builder.setAutoCancel(true);
            builder.setContentText(getString(R.string.tap_notfi_disconnect));
            builder.mPriority = Notification.PRIORITY_HIGH;
            builder.mCategory = Notification.CATEGORY_SERVICE;
            builder.mColor = getResources().getColor(R.color.btn_color_cersendo);
            builder.setAutoCancel(true);
            builder.mContentIntent = pendingIntent;
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            Notification notification = builder.build();
            // Both branches use notification id 200, so the service runs in the foreground on
            // every API level.
            startForeground(200, notification);
        } else {
            Notification notification = new Notification();
            startForeground(200, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages with what value 1 are dropped from the timer's handler so they cannot
        // be delivered after the service has gone.
        timeoutTimer.handler.removeMessages(1);
        BikeyApplication.companion.release();
        // Background mode's shake listener, media session and overlay windows go with the service.
        if (proximityHelper != null) {
            proximityHelper.stop();
        }
        if (mediaSession != null) {
            mediaSession.a_5.a();
        }
        if (floatingManager != null) {
            for (View view : new View[]{floatingManager.floatView, floatingManager.fullscreenObserver, floatingManager.closeView}) {
                try {
                    floatingManager.windowManager.removeViewImmediate(view);
                } catch (IllegalArgumentException alreadyRemoved) {
                    // the overlay's tap removed it already
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent; then no action runs and the call
        // falls straight through to the superclass.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action != null) {
                boolean mMuted;
                switch (action) {
                    case "com.lanredor.blinkdash.MUTE_SELF":
                        // The extra defaults to false, and it is stored in muted before use so
                        // later shake or volume-key toggles start from this state.
                        muted = intent.getBooleanExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                        rtcEngine.d(muted);
                        break;
                    case "com.lanredor.blinkdash.MUTE_OTHERS":
                        // Reads the same extra key as MUTE_SELF but leaves muted alone; the flag
                        // only goes to the engine as the rtc.audio.mute_peers parameter.
                        mMuted = intent.getBooleanExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                        ((RtcEngineImpl) rtcEngine).i("rtc.audio.mute_peers", mMuted);
                        break;
                    case "com.lanredor.blinkdash.IN_BACKGROUND_MODE":
                        // A missing extra counts as false and takes the branch that leaves
                        // background mode.
                        inBackground = intent.getBooleanExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", false);
                        if (inBackground) {
                            senSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                            // A repeated true request replaces the detector rather than running
                            // two; the old one is stopped before the new one starts listening.
                            if (proximityHelper != null) {
                                proximityHelper.stop();
                            }
                            proximityHelper = new ShakeDetector(this);
                            proximityHelper.setSensitivity(13);
                            proximityHelper.start(senSensorManager);
                            // Media session that lets the volume keys toggle mute
                            if (mediaSession != null) {
                                // Likewise an earlier session has a_5.a() called on it before a
                                // new session replaces it.
                                mediaSession.a_5.a();
                            }
                            mediaSession = new MediaSessionCompat(this, "PlayerService");
                            mediaSession.a_5.i(3);
                            ArrayList<PlaybackStateCompat.CustomAction> customAction = new ArrayList<>();
                            // The playback state is stamped with elapsedRealtime as its update
                            // time, with position, speed and custom actions all empty or zero.
                            final long pos = SystemClock.elapsedRealtime();
                            PlaybackStateCompat state = new PlaybackStateCompat(3, 0L, 0L, 0.0f, 0L, 0, null, pos, customAction, -1L, null);
                            mediaSession.a_5.h(state);
                            if (volumeProvider == null) {
                                throw new IllegalArgumentException("volumeProvider may not be null!");
                            }
                            // Hands the session volumeProvider, whose b(direction) below turns
                            // volume-key presses into mute toggles.
                            mediaSession.a_5.c(volumeProvider);
                            mediaSession.c(true);
                            // Without overlay permission the system settings screen opens in a new
                            // task, which a service context needs, and no overlay is built on this
                            // pass; a later true request tries again.
                            if (!Settings.canDrawOverlays(this)) {
                                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                // Both are null only until the first pass that gets this far, so
                                // the overlay is built at most once per service instance.
                                if (inflater == null && floatingView == null) {
                                    inflater = LayoutInflater.from(this);
                                    floatingView = (LinearLayout) inflater.inflate(R.layout.floating_layout, null, false);
                                    // A tap anywhere on the overlay layout goes to
                                    // CloseOverlayClickListener, which is given this service.
                                    floatingView.setOnClickListener(new CloseOverlayClickListener(this));
                                    floatingManager = new FloatManager(this, new ServiceRefHolder(this));
                                    DisplayMetrics dm = new DisplayMetrics();
                                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                                    windowManager.getDefaultDisplay().getMetrics(dm);
                                    floatingManager.closeView.actionIcon.setImageResource(R.drawable.ic_round_close);
                                    CloseView trashView = floatingManager.closeView;
                                    trashView.trashIcon.setImageResource(R.drawable.ic_trash_action);
                                    Drawable trashDrawable = trashView.trashIcon.getDrawable();
                                    // When the trash image has no drawable, the trash view keeps
                                    // its previous trashIconWidth and trashIconHeight.
                                    if (trashDrawable != null) {
                                        trashView.trashIconWidth = trashDrawable.getIntrinsicWidth();
                                        trashView.trashIconHeight = trashDrawable.getIntrinsicHeight();
                                    }
                                    // Wrap the overlay layout in a draggable view and attach it to the window
                                    FloatManager manager = floatingManager;
                                    View contentView = floatingView;
                                    // Read before the new drag view is added to manager.dragViews, so it
                                    // reflects whether this is the first view.
                                    boolean firstView = manager.dragViews.isEmpty();
                                    FloatWindow dragView = new FloatWindow(manager.context);
                                    dragView.initX = Integer.MIN_VALUE;
                                    dragView.initY = Integer.MIN_VALUE;
                                    dragView.manager = manager;
                                    dragView.slideDeceleration = 1.0F;
                                    dragView.sideMargin = 0;
                                    dragView.verticalMargin = 0;
                                    dragView.snapToSide = true;
                                    dragView.draggable = true;
                                    Rect moveBounds = manager.moveBounds;
                                    // Rect.set copies the values, so later changes to manager.moveBounds do
                                    // not move these bounds.
                                    dragView.moveBounds.set(moveBounds);
                                    contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                    dragView.addView(contentView);
                                    if (manager.displayMode == 2) {
                                        dragView.setVisibility(View.GONE);
                                    }
                                    manager.dragViews.add(dragView);
                                    manager.closeView.manager = manager;
                                    // The drag view is attached before the fullscreen observer and
                                    // the trash view, so in every case the trash view is the last
                                    // window added.
                                    manager.windowManager.addView(dragView, dragView.layoutParams);
                                    // The first view also attaches the fullscreen observer and
                                    // becomes manager.floatView. Any later view removes the trash view so
                                    // it can be added again after the new drag view.
                                    if (firstView) {
                                        ExtraView fullscreenObserver = manager.fullscreenObserver;
                                        manager.windowManager.addView(fullscreenObserver, fullscreenObserver.layoutParams);
                                        manager.floatView = dragView;
                                    } else {
                                        try {
                                            manager.windowManager.removeViewImmediate(manager.closeView);
                                        } catch (IllegalArgumentException ignored) {
                                            // trash view was not attached yet
                                        }
                                    }
                                    manager.windowManager.addView(manager.closeView, manager.closeView.layoutParams);
                                }
                            }
                        } else {
                            // Leaving background mode stops the detector and calls c(false) on the
                            // session but keeps both objects and the overlay; a later true request
                            // replaces the detector and session.
                            inBackground = false;
                            if (proximityHelper != null) {
                                proximityHelper.stop();
                            }
                            if (mediaSession != null) {
                                mediaSession.c(false);
                            }
                        }
                        break;
                    case "com.blinkvisa.bikey_pillion.SERV_STOP_ALL":
                        Intent intent1 = new Intent("com.lanredor.blinkdash.ACT_INTERCOM_STOPPED");
                        // Stop order: engine c(), static b(), sessions cleared,
                        // ACT_INTERCOM_STOPPED broadcast, foreground and notification removed,
                        // then stopSelf, which does not end this method, so the lines after it
                        // still run.
                        rtcEngine.c();
                        g.a.a.b_2.b();
                        sessions.clear();
                        broadcastManager.sendBroadcast(intent1);
                        stopForeground(true);
                        Toast.makeText(this, "Intercom Closed ..", Toast.LENGTH_SHORT).show();
                        stopSelf();
                        mMuted = intent.getBooleanExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                        ((RtcEngineImpl) rtcEngine).i("rtc.audio.mute_peers", mMuted);
                        break;
                    case "com.lanredor.blinkdash.JOIN_CHANNEL": {
                        // These locals shadow the static fields of the same names; only the token
                        // callback receives them here.
                        String channelName = intent.getStringExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME");
                        String nickName = intent.getStringExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME");
                        // rtcEngine.c() runs before the token request, the same call the stop case
                        // begins with.
                        rtcEngine.c();
                        // A setting points the token server elsewhere; the default is the URL in the code.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(System.getProperty("intercom.base.url", "https://intercom.example/"))
                                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                                // Replies reach TokenCallback on the main thread, as on a device.
                                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                                .build();
                        // The token is requested for the channel with a fixed second argument of
                        // "0"; joining continues in TokenCallback, which gets this service and
                        // both names.
                        retrofit.create(IntercomApi.class).getToken(channelName, "0")
                                .enqueue(new TokenCallback(this, channelName, nickName));
                        break;
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused with null, so the service is driven only by start intents.
        return null;
    }

    /**
     * Agora Event Manager
     */
    public final g.a.a.a_2 eventListener = new g.a.a.a_2() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Receivers learn the channel name the engine reports, not the one that was requested.
            Intent joined = new Intent("com.lanredor.blinkdash.ACT_JOINED_CHANNEL");
            joined.putExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME", channel);
            broadcastManager.sendBroadcast(joined);
        }

        @Override
        public void onUserJoined(int uid, String userAccount) {
            // put replaces any earlier session for the same uid, so a rejoin leaves one entry with
            // the newest account name.
            sessions.put(uid, new Session(uid, userAccount));
            sendUserUpdate("com.lanredor.blinkdash.ACT_USER_ONLINE", uid, userAccount, "joined the channel");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // remove returns null for a uid never seen joining, and the offline notice then
            // carries a null nick name.
            Session session = sessions.remove(uid);
            sendUserUpdate("com.lanredor.blinkdash.ACT_USER_OFFLINE", uid, session == null ? null : session.nickName,
                    "left the channel");
        }

        @Override
        public void onConnectionInterrupted() {
            broadcastManager.sendBroadcast(new Intent("com.lanredor.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED"));
        }

        private void sendUserUpdate(String action, int uid, String userNick, String description) {
            // The UI update with the uid is queued before the action-specific notice, and
            // LocalBroadcastManager delivers them in that order.
            Intent update = new Intent("com.lanredor.blinkdash.ACT_UPDATE_UI");
            update.putExtra("com.lanredor.blinkdash.EXTRA_USER_UID", uid);
            broadcastManager.sendBroadcast(update);
            // The notice carries the nick name and a fixed description such as "joined the
            // channel" for the receiver to display.
            Intent notice = new Intent(action);
            notice.putExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME", userNick);
            notice.putExtra("com.lanredor.blinkdash.EXTRA_NOTIF_DESC", description);
            broadcastManager.sendBroadcast(notice);
        }
    };

    /**
     * Built during construction from the application instance's context with 60000L; the empty
     * anonymous body adds no behaviour.
     */
    public final TimeoutTimer timeoutTimer = new TimeoutTimer(BikeyApplication.companion.getInstance().context, 60000L) {
    };

    /**
     * Toggles mute. proximityHelper.stop() runs first, and proximityHelper.start(senSensorManager) is
     * called again 2000 ms later on a Handler for the calling thread's Looper.
     */
    @Override
    public void hearShake() {
        // Stopping first means shakes during the toggle and the next 2000 ms cannot trigger
        // another toggle.
        proximityHelper.stop();

        if (muted) {
            unmute();
        } else {
            mute();
        }
        // The restart uses senSensorManager, which background mode set before creating the
        // detector, so the detector resumes on the same sensor manager.
        new Handler().postDelayed(() -> proximityHelper.start(senSensorManager), 2000L);
    }

    public final d_2 volumeProvider = new d_2(1, 100, 100) {
        @Override
        public void b(int direction) {
            // Only directions 1 and -1 toggle mute; any other value, such as 0, is ignored.
            if ((direction == 1 || direction == -1)) {
                if (inBackground) {
                    // Because unmute() clears muted only after 1000 ms, a second press within that
                    // second calls unmute() again rather than mute().
                    if (muted) {
                        unmute();
                    } else {
                        mute();
                    }
                }
            }
        }
    };

    public final void mute() {
        // On older APIs the pattern waits 0 ms, vibrates 300 ms, pauses 100 ms, and -1 means it
        // does not repeat; from API 26 a 300 ms one-shot at amplitude 255 is used instead.
        final long[] pattern = {0L, 300L, 100L};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(300L, 255));
        } else {

            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
        }
        // The engine call comes before muted is set, so muted becomes true only once
        // rtcEngine.d(true) returns.
        rtcEngine.d(true);
        muted = true;
    }

    public final void unmute() {
        // Unmute buzzes longer than mute, 800 ms from API 26 and 1000 ms before, so the two can be
        // told apart by feel.
        final long[] pattern = {0L, 1000L, 100L};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(800L, 255));
        } else {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
        }
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so unmute() must run on a Looper thread; the engine call and muted change wait 1000 ms,
        // until after the buzz.
        new Handler().postDelayed(() -> {
            rtcEngine.d(false);
            muted = false;
        }, 1000L);
    }
}
