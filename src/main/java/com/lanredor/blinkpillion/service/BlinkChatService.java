/*
 * Foreground service that runs a toggled voice link between nearby devices over Google Nearby
 * Connections. Screens and the notification drive it with action intents handled in
 * onStartCommand: discover, request, accept, reject and stop all. It reports found endpoints and
 * connection results back through local broadcasts. An endpoint moves from pendingEndpoints to
 * connectedEndpoints on a successful result, and from then on a shake or a volume key toggles
 * talking. startStreaming sends the read side of a pipe as a stream payload to the connected
 * endpoints, and an AudioRecorder fills the write side until stopStreaming closes it. Incoming
 * streams are played by PayloadCallback.
 */
package com.lanredor.blinkpillion.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.VolumeProvider;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat$g_2$a;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.calls.RequestConnectionCall;
import app.connection.RejectConnectionCall;
import app.service.audio.AudioPlayer;
import app.service.audio.AudioRecorder;
import app.service.listeners.DiscoveryStartedCallback;
import app.service.listeners.Endpoint;
import app.service.listeners.IgnoreErrorCallback;
import app.service.listeners.SendFailureCallback;
import app.shared.DualHolder;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.tasks.TaskExecutors;
import com.lanredor.blinkpillion.R;

import d.h.a.c.c.l.k.f_2;
import d.h.a.c.f.e.b2;
import d.h.a.c.f.e.l_2;
import d.h.a.c.f.e.p;
import d.h.a.c.f.e.s;
import d.h.a.c.f.e.u;
import d.h.a.c.f.e.w;
import d.h.a.c.j.j_2;
import d.h.a.c.j.n;
import com.squareup.seismic.ShakeDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Implements ShakeDetector.Listener so that hearShake receives shakes from motionDetector, which
 * onConnectionResult creates on the first successful connection.
 */
public class BlinkChatService extends Service implements ShakeDetector.Listener {
    /**
     * Null until the first successful connection, then reused for every later one; onDestroy
     * checks for null before stopping it.
     */
    public ShakeDetector motionDetector;
    public SensorManager sensorManager;
    /**
     * Connection strategy copied into the DiscoveryOptions built for BEGIN_DISCOVERY.
     */
    public static final Strategy STRATEGY = Strategy.f;

    /**
     * Assigned in onCreate; several actions cast it back to the concrete class onCreate
     * instantiates.
     */
    public com.google.android.gms.nearby.connection.ConnectionsClient connectionsClient;

    /**
     * A single instance of this package's PayloadCallback handles payloads for every accepted
     * connection, whether auto-accepted in onConnectionInitiated or accepted through
     * ACCEPT_CONNECTION.
     */
    public com.google.android.gms.nearby.connection.PayloadCallback payloadCallback = new PayloadCallback(this);

    /**
     * Static, so the flag is shared by every instance of the service; it decides whether a shake
     * or volume-key toggle starts or stops streaming.
     */
    public static boolean isStreaming = false;

    public LocalBroadcastManager localBroadcastManager;

    /**
     * Static copy of the app_name string, set in onCreate.
     */
    public static String appName;

    public MediaSessionCompat mediaSession;
    /**
     * Main-looper handler; AudioStreamPlayer posts ClearPlayerTask here, so audioPlayer is cleared
     * on the main thread.
     */
    public Handler handler;

    /**
     * Non-null only between startStreaming and stopStreaming, which closes, joins and nulls it.
     */
    public AudioRecorder audioRecorder;


    /**
     * Replaced by PayloadCallback for each incoming stream and set back to null by ClearPlayerTask
     * once playback ends.
     */
    public AudioPlayer audioPlayer;

    // maps of all found advertisers and connected endpoints
    public Map<String, Endpoint> pendingEndpoints = new HashMap<>();
    public Map<String, Endpoint> connectedEndpoints = new HashMap<>();

    /**
     * Vibrates for one second as feedback, opens a pipe, hands its read side over as one stream
     * payload, then starts an AudioRecorder on the write side. The flag is set first, ahead of
     * every step that can fail.
     */
    public final void startStreaming() {

        try {
            isStreaming = true;
            // Pattern used before API 26: no delay, 1000 ms on, 100 ms off, played once because
            // the repeat index is -1.
            long vibrationPeriod[] = {0, 1000, 100};
            // On API 26+ a single 1000 ms shot at amplitude 1 replaces the pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(1000, 1));
            } else {
                //deprecated in API 26
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrationPeriod, -1);
            }


            ParcelFileDescriptor[] payloadPipe = ParcelFileDescriptor.createPipe();

            // the read side of the pipe is sent as a stream payload
            ParcelFileDescriptor readSide = payloadPipe[0];
            Preconditions.checkNotNull(readSide, "Cannot create Payload.Stream from null ParcelFileDescriptor.");
            Payload.Stream payloadStream = new Payload.Stream(readSide, null);
            // The payload id is the low 64 bits of a random UUID.
            long payload_id = UUID.randomUUID().getLeastSignificantBits();
            Payload payloadAudio_0 = new Payload(payload_id, Payload.Type.STREAM, null,null,payloadStream);
            d.h.a.c.f.e.k_2 client = (d.h.a.c.f.e.k_2) connectionsClient;
            // The targets are a copy of the connectedEndpoints keys taken at this moment, so
            // endpoints that connect later are not in this payload's list; with no connected
            // endpoints the list is empty.
            client.d(new s(client, new DualHolder(new ArrayList<>(connectedEndpoints.keySet()),payloadAudio_0))).a(new SendFailureCallback(this));

            // Record audio into the write side of the pipe.
            audioRecorder = new AudioRecorder(
                    payloadPipe[1],
                    this);

            // Recording starts only after the payload has been handed to the client; the recorder
            // writes into payloadPipe[1] until stopStreaming closes that descriptor.
            audioRecorder.start();

        } catch (IOException e) {
            // Eat it
        }

    }
    /**
     * Can be called when not streaming: with no recorder only the flag is reset, which is why
     * onDisconnected and SERV_STOP_ALL call it unconditionally.
     */
    public final void stopStreaming() {
        if (audioRecorder != null) {
            // The recorder is told to stop, its write side is closed, which ends the piped stream
            // the receivers read, and its thread is joined so it has exited before the field is
            // cleared.
            audioRecorder.running = false;
            try {
                audioRecorder.output.close();
            } catch (IOException e) {
                // Eat it
            }
            try {
                audioRecorder.thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for callers; the join is abandoned but cleanup
                // continues.
                Thread.currentThread().interrupt();
            }
            // A 300 ms buzz marks stopping, shorter than the 1000 ms one that marks starting.
            long vibrationPeriod[] = {0, 300, 100};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(300, 5));
            } else {
                //deprecated in API 26
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrationPeriod, -1);
            }
            audioRecorder = null;
        }
        isStreaming = false;
    }

    @Override
    public void hearShake() {
        // The detector is paused while the shake is handled and restarted 2000 ms later, so one
        // shaking motion cannot toggle streaming twice.
        motionDetector.stop();
        // Shakes do nothing until at least one endpoint is connected.
        if (!connectedEndpoints.isEmpty()) {
            if (!isStreaming) startStreaming();
            else stopStreaming();
        }

        // new Handler() binds to the looper of the thread running hearShake, and the restart
        // reuses the sensorManager stored on first connection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                motionDetector.start(sensorManager);
            }
        }, 2000);

    }


    /**
     * Keeps only discovered endpoints whose serviceId equals the same string constant passed when
     * discovery starts; others are ignored.
     */
    public final EndpointDiscoveryCallback discoveryCallback =
            new EndpointDiscoveryCallback() {
                @Override
                public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                    if ("4450686".equals(info.serviceId)) {
                        Endpoint endpoint =
                                new Endpoint(endpointId, info.endpointName);
                        // REQUEST_CONNECTION later reads an Endpoint back under this same extra
                        // key, so the UI is expected to return it unchanged.
                        Intent ACT_ENDPOINT_FOUND = new Intent("com.lanredor.blinkpillion.ENDPOINT_FOUND");
                        ACT_ENDPOINT_FOUND.putExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT",endpoint);
                        // Recorded so that a successful connection result can move the entry into
                        // connectedEndpoints.
                        pendingEndpoints.put(endpointId, endpoint);
                        localBroadcastManager.sendBroadcast(ACT_ENDPOINT_FOUND);
                    }
                }

                @Override
                public void onEndpointLost(String endpointId) {
                    // Only pending entries are dropped here; a connected endpoint is removed by
                    // onDisconnected instead.
                    pendingEndpoints.remove(endpointId);
                }
            };

    public final ConnectionLifecycleCallback connectionLifecycleCallback =
            new ConnectionLifecycleCallback() {
                @Override
                public void onConnectionInitiated(String endpointId, ConnectionInfo initInfo) {
                    // Every initiated connection is accepted at once with payloadCallback, with no
                    // confirmation step, and the entry is stored or overwritten in
                    // pendingEndpoints with the name from the connection info.
                    connectionsClient.acceptConnection(endpointId, payloadCallback);

                    Endpoint endpoint = new Endpoint(endpointId, initInfo.endpointName);
                    pendingEndpoints.put(endpointId, endpoint);

                }

                @Override
                public void onConnectionResult(String endpointId, ConnectionResolution result) {
                    String str;
                    // Success here only notifies the UI and sets up shake detection; the map
                    // update happens in the switch below.
                    if (result.status.isSuccess()) {
                        Intent ACT_REQ_SUCCEED = new Intent("com.lanredor.blinkpillion.ACT_SHOW_CONNECTION_SUCCESS");
                        ACT_REQ_SUCCEED.putExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID",endpointId);
                        localBroadcastManager.sendBroadcast(ACT_REQ_SUCCEED);

                        // One detector serves every connection, so a shake toggles talking once.
                        if (motionDetector == null) {
                            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                            motionDetector = new ShakeDetector(BlinkChatService.this);
                            motionDetector.setSensitivity(13);
                            // Starting with the sensor manager kept in the field lets hearShake
                            // restart the detector on the same manager.
                            motionDetector.start(sensorManager);
                        }

                    }
                    // The status code picks the toast: 0 moves the endpoint from pending to
                    // connected, 8004 and 13 show the rejected or error string followed by the
                    // status message, and any other code returns with no toast.
                    switch (result.status.statusCode) {
                        case 0:
                            // Moves the stored Endpoint, keeping the name recorded at discovery or
                            // initiation.
                            connectedEndpoints.put(endpointId, pendingEndpoints.get(endpointId));
                            pendingEndpoints.remove(endpointId);
                            str = getString(R.string.connection_success);
                            break;

                        case 8004:
                            str = getString(R.string.connection_rejected) +
                                    result.status.statusMessage;
                            break;
                        case 13:
                            str = getString(R.string.connection_error) +
                                    result.status.statusMessage;
                            break;
                        default:
                            // Unknown status code
                            return;
                    }
                    Toast.makeText(BlinkChatService.this, str, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDisconnected(String endpointId) {
                    // Any disconnect stops the local stream, even when other endpoints remain
                    // connected.
                    connectedEndpoints.remove(endpointId);
                    stopStreaming();
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();

        connectionsClient = new d.h.a.c.f.e.k_2(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        appName = getResources().getString(R.string.app_name);

        handler = new Handler(Looper.getMainLooper());

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a new Notification Channel, The entire channel can then be blocked or unblocked.
            // Required for posting a notification from a service on API 26+.
            String id = "com.lanredor.blinkpillion";
            CharSequence name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            // the notification's stop action sends SERV_STOP_ALL back to this service
            Intent stopNotifIntent = new Intent(this,BlinkChatService.class);
            stopNotifIntent.setAction("com.lanredor.blinkpillion.SERV_STOP_ALL");
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for request code 0 before
            // making this one, so only the newest stop action works.
            PendingIntent stop_notifint = PendingIntent.getService(this, 0, stopNotifIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The builder's channel id must match the channel created above; on API 26+ a
            // notification needs an existing channel to be shown.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.lanredor.blinkpillion");
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            notificationBuilder.mNotification.icon = R.mipmap.pillion_app_logo_round;
            notificationBuilder.setContentTitle("Convoy Talk");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(getString(R.string.revving_background));
            notificationBuilder.mPriority = Notification.PRIORITY_HIGH;
            notificationBuilder.mCategory = Notification.CATEGORY_SERVICE;
            notificationBuilder.mColor = getResources().getColor(R.color.btn_color_cersendo);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            // The action's PendingIntent delivers SERV_STOP_ALL to onStartCommand, which tears the
            // whole link down.
            notificationBuilder.mActions.add(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.stop_con), stop_notifint));
            Notification notification = notificationBuilder.build();

            // startForeground needs a nonzero id; this path uses 2 and the older path uses 1.
            startForeground(2, notification);
        } else {
            // deprecated in API 26
            Notification notification = new Notification();
            // Before API 26 no channel exists, so an empty Notification is used.
            startForeground(1, notification);
        }

        mediaSession = new MediaSessionCompat(this, "PlayerService");

        // Handle media buttons and transport controls, set an initial playback state, then activate the session.
        mediaSession.a_5.i(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The state is STATE_PLAYING with zero position and speed, stamped with the current
        // elapsed realtime.
        PlaybackStateCompat state = new PlaybackStateCompat(PlaybackStateCompat.STATE_PLAYING, 0, 0, 0, 0, 0, null, SystemClock.elapsedRealtime(), new ArrayList<PlaybackStateCompat.CustomAction>(),-1, null);
        mediaSession.a_5.h(state);

        // A remote volume provider lets the volume keys reach this service
        b.r.d_2 myVolumeProvider =
                new b.r.d_2(1,100, 100) {
                    @Override
                    public void b(int dir) {
                        // reset the volume to its maximum and notify the session
                        int volume = d = b_4;
                        b.r.d_2.c_2.a((VolumeProvider) a(), volume);
                        b.r.d_2.d_3 volumeCallback = e;
                        if (volumeCallback != null) {
                            MediaSessionCompat.g_2 sessionImpl = ((MediaSessionCompat$g_2$a) volumeCallback).val$a;
                            if (sessionImpl.c == this) {
                                sessionImpl.j(new ParcelableVolumeInfo(sessionImpl.a, sessionImpl.b, a, b_4, d));
                            }
                        }

                        // Other direction values, such as 0, leave streaming as it is, and as in
                        // hearShake nothing toggles until an endpoint is connected.
                        if (dir == 1 || dir ==-1) { // if volume up or down button is pressed

                            if (!connectedEndpoints.isEmpty()) {
                                if (!isStreaming) startStreaming();
                                else stopStreaming();
                            }
                        }
                    }
                };
        mediaSession.a_5.c(myVolumeProvider);


        mediaSession.c(true);
    }


    /**
     * Dispatches each action intent from the screens or the notification; a null intent, a missing
     * action or an unknown action does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // the system may restart the service with a null intent
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                // Starts streaming directly, without the isStreaming and connected-endpoint checks
                // that the shake and volume-key paths make.
                case "com.lanredor.blinkpillion.SERV_START_RECORDING":
                    startStreaming();
                    break;
                case "com.lanredor.blinkpillion.SERV_STOP_DISCOVERY":
                    // Stops discovery only; connections and any running stream stay up.
                    connectionsClient.stopDiscovery();
                    break;
                case "com.lanredor.blinkpillion.SERV_STOP_ALL": {
                    d.h.a.c.f.e.k_2 client = (d.h.a.c.f.e.k_2) connectionsClient;
                    client.i.c(client, "advertising");
                    client.stopDiscovery();
                    w disconnectAll = l_2.a;
                    client.d(new d.h.a.c.f.e.n(disconnectAll));
                    client.i.c(client, "connection");
                    connectionsClient.stopDiscovery();
                    // The local broadcast reuses the service action string, so listeners watch for
                    // SERV_STOP_ALL itself.
                    Intent ACT_STOP_ALL = new Intent("com.lanredor.blinkpillion.SERV_STOP_ALL");
                    localBroadcastManager.sendBroadcast(ACT_STOP_ALL);
                    // Streaming stops before stopSelf, so the recorder thread is joined while the
                    // service is still alive; stopForeground(true) also removes the notification.
                    stopStreaming();
                    stopForeground(true);
                    stopSelf();
                    break;
                }
                case "com.lanredor.blinkpillion.BEGIN_DISCOVERY": {
                    EndpointDiscoveryCallback endpointDiscoveryCallback = discoveryCallback;


                    // Discovery uses STRATEGY and the same service id string that onEndpointFound
                    // filters on, so found endpoints pass that filter.
                    DiscoveryOptions hah = new DiscoveryOptions(null);

                    hah.strategy = STRATEGY;
                    Preconditions.checkNotNull(this, "Context must not be null");
                    d.h.a.c.f.e.k_2 discoveryClient = new d.h.a.c.f.e.k_2(this);
                    b2 listenerHolders = discoveryClient.i;
                    f_2 discoveryListener;
                    synchronized (listenerHolders) {
                        discoveryListener = discoveryClient.e(endpointDiscoveryCallback, "discovery");
                        listenerHolders.d("discovery", discoveryListener.c);
                    }
                    n discoveryTask = discoveryClient.i.b(discoveryClient, new d.h.a.c.f.e.o(discoveryClient, discoveryListener, "4450686", discoveryListener, hah), new p(discoveryListener.c));
                    DiscoveryStartedCallback startedCallback = new DiscoveryStartedCallback(this);
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    discoveryTask.b.a(new j_2<>(executor, startedCallback));
                    discoveryTask.e();
                    discoveryTask.a(new IgnoreErrorCallback(this));
                    break;
                }
                case "com.lanredor.blinkpillion.REQUEST_CONNECTION": {
                    // The extra must hold an Endpoint; a missing one makes endpoint.id throw
                    // NullPointerException.
                    Endpoint endpoint = (Endpoint) intent.getSerializableExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT");

                    String endpointId = endpoint.id;
                    d.h.a.c.f.e.k_2 client = (d.h.a.c.f.e.k_2) connectionsClient;
                    f_2 lifecycleListener = client.e(new u(client, connectionLifecycleCallback), ConnectionLifecycleCallback.class.getName());
                    client.i(endpointId);
                    // appName, cached in onCreate, is sent as this device's name in the request.
                    RequestConnectionCall requestCall = new RequestConnectionCall(appName, endpointId, lifecycleListener);
                    client.d(new s(client, requestCall)).a(new DualHolder(client, endpointId));

                    break;
                }
                case "com.lanredor.blinkpillion.REJECT_CONNECTION": {
                    // Rejecting needs only the endpoint id string from the extra, not an Endpoint
                    // object.
                    String endpointIdreject = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID");
                    d.h.a.c.f.e.k_2 client = (d.h.a.c.f.e.k_2) connectionsClient;
                    RejectConnectionCall rejectCall = new RejectConnectionCall(endpointIdreject);
                    client.d(new s(client, rejectCall));
                    break;
                }
                case "com.lanredor.blinkpillion.ACCEPT_CONNECTION":
                    String endpointIdaccept = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID");
                    // Accepts with the same payloadCallback used for auto-accepted connections, so
                    // incoming audio reaches one handler either way.
                    connectionsClient.acceptConnection(endpointIdaccept, payloadCallback);
                    break;
                default:
                    break;
            }
        }

        // Service's default return value asks the system to restart the service after it is
        // killed, which is how a null intent can reach this method.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The shake listener a connection registered and the media session onCreate built go with the service.
        if (motionDetector != null) {
            motionDetector.stop();
        }
        mediaSession.a_5.a();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; clients reach it only through
        // started-service intents.
        return null;
    }
}
