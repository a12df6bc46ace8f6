// Stand-in for the support library playback state: hands on to android.media.session.PlaybackState.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateCompat {
    public static final int STATE_PLAYING = 3;

    final PlaybackState state;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
                               int errorCode, CharSequence errorMessage, long updateTime,
                               List<CustomAction> customActions, long activeItemId, Bundle extras) {
        // Drops errorCode and customActions, which the support library's class keeps and returns
        // from its getters.
        this.state = new PlaybackState.Builder()
                .setState(state, position, speed, updateTime)
                .setBufferedPosition(bufferedPosition)
                .setActions(actions)
                .setErrorMessage(errorMessage)
                .setActiveQueueItemId(activeItemId)
                .setExtras(extras)
                .build();
    }

    /** A custom action; the app passes none. */
    public static class CustomAction {
    }
}
