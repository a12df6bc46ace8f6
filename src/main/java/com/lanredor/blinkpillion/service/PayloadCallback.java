/*
 * Receives payloads for BlinkChatService's connections and plays each stream payload as live
 * audio. A new stream replaces any player the service holds: the old one is stopped and its thread
 * joined. An AudioStreamPlayer is then built over the new stream, stored in service.audioPlayer,
 * routed to voice output and started on a PlaybackThread. The player later clears that field
 * through ClearPlayerTask.
 */
package com.lanredor.blinkpillion.service;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import app.service.audio.AudioFocusListener;
import app.service.audio.AudioPlayer;
import app.service.audio.PlaybackThread;

import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import java.io.IOException;
import java.io.InputStream;

public class PayloadCallback extends com.google.android.gms.nearby.connection.PayloadCallback {

    /**
     * Service whose audioPlayer this callback replaces and whose context supplies the
     * AudioManager.
     */
    public final BlinkChatService service;

    @Override
    public void onPayloadReceived(String endpointId, Payload payload) {
        // Only stream payloads carry audio; bytes and file payloads fall through with no effect.
        if (payload.type == Payload.Type.STREAM) {
            // Close any existing Audio Player
            AudioPlayer currentPlayer = service.audioPlayer;
            if (currentPlayer != null) {
                currentPlayer.running = false;
                try {
                    currentPlayer.inputStream.close();
                } catch (IOException e) {
                    // Eat it
                }
                try {
                    // Waits for the old playback thread to exit after its input is closed, before
                    // the new player is built.
                    currentPlayer.thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                service.audioPlayer = null;
            }
            Payload.Stream audioStream = payload.stream;
            // When the payload holds only a file descriptor, an AutoCloseInputStream is wrapped
            // around it and cached on the payload; closing that stream also closes the descriptor.
            if (audioStream.inputStream == null) {
                ParcelFileDescriptor prfd = audioStream.parcelFileDescriptor;
                audioStream.inputStream = new ParcelFileDescriptor.AutoCloseInputStream(prfd);
            }
            InputStream inputStream = audioStream.inputStream;
            AudioPlayer player = new AudioStreamPlayer(this,inputStream, service);
            service.audioPlayer = player;

            // Start playback
            if ((player.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).isBluetoothScoAvailableOffCall()) {
                player.audioManager.startBluetoothSco();
            }
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // On API 26+ the focus request is only built and kept on the player; focus is
            // requested directly only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(new AudioFocusListener(player)).build();
            } else {
                player.audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            player.audioManager.setSpeakerphoneOn(false);
            player.running = true;
            (player.thread = new PlaybackThread(player)).start();
        }
    }

    @Override
    public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
        // transfer updates are not tracked
    }

    public PayloadCallback(BlinkChatService service) {
        this.service = service;
    }
}
