package app.service.audio;

import android.media.AudioFocusRequest;
import android.content.Context;
import android.media.AudioManager;

import java.io.InputStream;

/**
 * Plays a stream of 16-bit mono PCM. The owner sets the audio manager and focus request and starts
 * a {@link PlaybackThread}; clearing running (and closing the stream) stops it.
 */
public abstract class AudioPlayer {

    public final InputStream inputStream;
    public final Context context;
    public volatile boolean running;
    public Thread thread;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;

    public AudioPlayer(InputStream inputStream, Context context) {
        this.inputStream = inputStream;
        this.context = context;
    }

    /** Told on the playback thread once the stream has ended by itself, not when the owner stopped it. */
    public abstract void onPlaybackFinished();
}
