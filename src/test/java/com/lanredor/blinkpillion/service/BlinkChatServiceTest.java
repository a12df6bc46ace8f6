package com.lanredor.blinkpillion.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.service.audio.AudioPlayer;
import app.service.listeners.Endpoint;

import d.h.a.c.f.e.NearbyRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BlinkChatServiceTest {

    private NearbyRegistry.Peer rider;
    private ServiceController<BlinkChatService> controller;
    private BlinkChatService service;

    @Before
    public void setUp() {
        NearbyRegistry.reset();
        BlinkChatService.isStreaming = false;
        rider = NearbyRegistry.advertise("e1", "Rider One", "4450686");
        controller = Robolectric.buildService(BlinkChatService.class).create();
        service = controller.get();
        Intent request = new Intent("com.lanredor.blinkpillion.REQUEST_CONNECTION")
                .putExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT", new Endpoint("e1", "Rider One"));
        controller.withIntent(request).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.connectedEndpoints.containsKey("e1"));
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private void startRecording() {
        controller.withIntent(new Intent("com.lanredor.blinkpillion.SERV_START_RECORDING")).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordingStreamsTheMicrophoneToTheRiderUntilAShake() throws Exception {
        // A microphone that hears the byte 7, at about real speed.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                return size;
            }
        });
        startRecording();
        assertTrue(BlinkChatService.isStreaming);
        long deadline = System.currentTimeMillis() + 5000;
        while (rider.received().length == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        service.hearShake();
        assertFalse(BlinkChatService.isStreaming);
        assertNull(service.audioRecorder);
        byte[] heard = rider.received();
        assertTrue(heard.length > 0);
        byte[] sevens = new byte[heard.length];
        Arrays.fill(sevens, (byte) 7);
        assertArrayEquals(sevens, heard);
    }

    @Test
    public void aFailedSendShowsFailedSending() {
        rider.failPayloads = true;
        startRecording();
        assertEquals("Failed Sending", ShadowToast.getTextOfLatestToast());
        service.stopStreaming();
    }

    @Test
    public void anIncomingStreamIsPlayedAndThePlayerClearedAtItsEnd() throws Exception {
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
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

            player.thread.join(5000);
            ShadowLooper.idleMainLooper();
            assertNull(service.audioPlayer);
            synchronized (played) {
                assertArrayEquals(voice, played.toByteArray());
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
