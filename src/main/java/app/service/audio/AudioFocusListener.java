package app.service.audio;

import android.media.AudioManager;

import java.io.IOException;

/**
 * Losing audio focus for good ends the player's playback as if its stream had ended; short losses
 * are played through.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final AudioPlayer player;

    public AudioFocusListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            try {
                player.inputStream.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }
}
