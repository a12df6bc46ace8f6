/*
 * Plays the player's stream on a thread of its own at urgent audio priority. It takes audio focus,
 * streams 16 kHz mono 16-bit PCM from the player's input stream into a voice-call AudioTrack until
 * the player stops running or the stream ends or fails, then releases the track, the focus and
 * Bluetooth SCO. It calls onPlaybackFinished only when running was still set at the end, that is,
 * when the stream ended by itself.
 */
package app.service.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import java.io.IOException;

/**
 * Reads the player's stream into an AudioTrack while the player runs, holding audio focus, and
 * tells the player once the stream has ended.
 */
public class PlaybackThread extends Thread {

    private final AudioPlayer player;

    public PlaybackThread(AudioPlayer player) {
        super("PlaybackThread");
        this.player = player;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        AudioManager audioManager = player.audioManager;
        // The request-object form of the call needs API 26 and a focus request set by the owner;
        // without both, no focus is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player.focusRequest != null) {
            audioManager.requestAudioFocus(player.focusRequest);
        }
        int bufferSize = AudioTrack.getMinBufferSize(AudioRecorder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, AudioRecorder.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        byte[] buffer = new byte[bufferSize];
        try {
            track.play();
            int read;
            // running is checked before each read, so clearing it stops playback after the current
            // chunk; read returning -1 at the end of the stream also ends the loop.
            while (player.running && (read = player.inputStream.read(buffer)) >= 0) {
                track.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The stream broke or was closed: playback ends.
        } finally {
            track.stop();
            track.release();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player.focusRequest != null) {
                audioManager.abandonAudioFocusRequest(player.focusRequest);
            } else {
                audioManager.abandonAudioFocus(null);
            }
            if (audioManager.isBluetoothScoAvailableOffCall()) {
                audioManager.stopBluetoothSco();
            }
        }
        // A player its owner stopped has been dealt with already.
        boolean ended = player.running;
        // Cleared before the callback, so the player already reads as stopped when
        // onPlaybackFinished runs.
        player.running = false;
        if (ended) {
            player.onPlaybackFinished();
        }
    }
}
