/*
 * Robolectric tests of BlinkChatService, driven through start intents, accelerometer events and a
 * registry of nearby peers that records what each peer receives. Setup connects one rider through
 * a REQUEST_CONNECTION intent. The tests then stream a fake microphone to that rider and check
 * that a shake, a stop intent, a disconnect or a failed send each end or report the streaming. A
 * final test feeds an incoming stream and captures what the service plays through AudioTrack.
 * isStreaming is static, so its value is shared across tests and is reset in setup.
 */
package com.lanredor.blinkpillion.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import app.service.audio.AudioPlayer;
import app.service.listeners.Endpoint;

import d.h.a.c.f.e.NearbyRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlinkChatServiceTest {

    private final SensorManager sensors =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private NearbyRegistry.Peer rider;
    private ServiceController<BlinkChatService> controller;
    private BlinkChatService service;

    @Before
    public void setUp() {
        // The registry and the static streaming flag are cleared first, so peers and a streaming
        // state left by an earlier test cannot leak into this one.
        NearbyRegistry.reset();
        BlinkChatService.isStreaming = false;
        // An accelerometer must exist before the service is created, so that the service has a
        // sensor for its shake listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        rider = NearbyRegistry.advertise("e1", "Rider One", "4450686");
        controller = Robolectric.buildService(BlinkChatService.class).create();
        service = controller.get();
        connect(rider);
    }

    @After
    public void tearDown() {
        service.stopStreaming();
        ShadowAudioRecord.clearSource();
    }

    /**
     * The endpoint goes in as an intent extra and the connection completes through the main
     * looper. The check that connectedEndpoints holds the peer's id therefore follows the idle.
     */
    private void connect(NearbyRegistry.Peer peer) {
        Intent request = new Intent("com.lanredor.blinkpillion.REQUEST_CONNECTION")
                .putExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT", new Endpoint(peer.endpointId, peer.name));
        controller.withIntent(request).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.connectedEndpoints.containsKey(peer.endpointId));
    }

    /** A microphone that hears the byte 7, at about real speed. */
    private static void hearSevens() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupted read returns zero bytes instead of a filled buffer, so a
                    // recorder thread being stopped gets no more data.
                    return 0;
                }
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                return size;
            }
        });
    }

    /**
     * Polls every 20 ms for at most five seconds. It returns without failing on timeout, so a
     * caller must check the received bytes itself.
     */
    private static void awaitBytes(NearbyRegistry.Peer peer) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (peer.received().length == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /** Shakes the phone: a third of a second of strong acceleration, as the accelerometer reports it. */
    private void shake() {
        long start = SystemClock.elapsedRealtimeNanos();
        // Six readings 60 ms apart: the last timestamp is start + 5 × 60,000,000 ns = 0.3 s. A
        // value of 20 on x is about twice gravity.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {20, 0, 0}).setTimestamp(start + i * 60_000_000L).build());
        }
    }

    private void startRecording() {
        // Each command uses its own startId: 1 for the connection, 2 here and 3 for the stop.
        controller.withIntent(new Intent("com.lanredor.blinkpillion.SERV_START_RECORDING")).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordingStreamsTheMicrophoneToTheRiderUntilAShake() throws Exception {
        hearSevens();
        startRecording();
        assertTrue(BlinkChatService.isStreaming);
        awaitBytes(rider);

        shake();
        // The shake ends streaming at once, with no looper idle in between, and the recorder is
        // dropped.
        assertFalse(BlinkChatService.isStreaming);
        assertNull(service.audioRecorder);
        byte[] heard = rider.received();
        assertTrue(heard.length > 0);
        byte[] sevens = new byte[heard.length];
        Arrays.fill(sevens, (byte) 7);
        // Every received byte must be 7, so the microphone data reaches the rider unchanged.
        assertArrayEquals(sevens, heard);
    }

    @Test
    public void withTwoRidersEachShakeTogglesTalkingOnce() {
        connect(NearbyRegistry.advertise("e2", "Rider Two", "4450686"));
        // With two riders connected, a shake alone starts streaming without any recording intent.
        // If each of the six events toggled, the flag would end false, so true shows one toggle
        // per burst.
        shake();
        assertTrue(BlinkChatService.isStreaming);
        // The main looper's clock moves two seconds between the two shakes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shake();
        assertFalse(BlinkChatService.isStreaming);
    }

    @Test
    public void afterStopWhileTalkingTheRiderGetsNothingMore() throws Exception {
        hearSevens();
        startRecording();
        awaitBytes(rider);
        controller.withIntent(new Intent("com.lanredor.blinkpillion.SERV_STOP_ALL")).startCommand(0, 3);
        assertNull(service.audioRecorder);
        int heard = rider.received().length;
        Thread.sleep(300);
        // The count taken right after the stop must not grow during the next 300 ms.
        assertEquals(heard, rider.received().length);
        controller.destroy();
        // Destroying the service must unregister its shake listener from the sensor manager.
        assertFalse(shadowOf(sensors).hasListener(service.motionDetector));
    }

    @Test
    public void whenTheRiderGoesAwayTalkingStops() {
        hearSevens();
        startRecording();
        // The disconnect callback is called directly. Streaming stops and the recorder is dropped
        // without any looper idle.
        service.connectionLifecycleCallback.onDisconnected(rider.endpointId);
        assertFalse(BlinkChatService.isStreaming);
        assertNull(service.audioRecorder);
    }

    @Test
    public void aFailedSendShowsFailedSending() {
        rider.failPayloads = true;
        startRecording();
        // No microphone source is set here; the failing send alone must produce the toast.
        assertEquals("Failed Sending", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncomingStreamIsPlayedAndThePlayerClearedAtItsEnd() throws Exception {
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            // AudioTrack writes come from the player's own thread, so the buffer is locked while
            // written and while read.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            byte[] voice = new byte[3000];
            Arrays.fill(voice, (byte) 5);
            rider.sendStream(voice);
            ShadowLooper.idleMainLooper();
            AudioPlayer player = service.audioPlayer;
            assertNotNull(player);

            // Waits up to five seconds for the player thread to finish all 3000 bytes. The idle
            // then lets the service clear audioPlayer.
            player.thread.join(5000);
            ShadowLooper.idleMainLooper();
            assertNull(service.audioPlayer);
            synchronized (played) {
                assertArrayEquals(voice, played.toByteArray());
            }
        } finally {
            // The listener is registered on the shadow class rather than on one track, so it is
            // removed even when an assertion fails.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
