// Stand-in for the support library media session: hands on to android.media.session.MediaSession.
package android.support.v4.media.session;

import android.content.Context;
import android.media.AudioManager;
import android.media.VolumeProvider;
import android.media.session.MediaSession;

import b.r.d_2;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    public final g_2 a_5;

    public MediaSessionCompat(Context context, String tag) {
        a_5 = new g_2(new MediaSession(context, tag));
        // As the real class does: without a callback the framework's session drops the volume keys.
        a_5.session.setCallback(new MediaSession.Callback() {
        });
    }

    public void c(boolean active) {
        a_5.session.setActive(active);
    }

    /** The session implementation the code drives. */
    public static class g_2 {
        public final MediaSession session;
        public int a = 2;
        public int b = AudioManager.STREAM_MUSIC;
        public d_2 c;

        g_2(MediaSession session) {
            this.session = session;
        }

        public void a() {
            session.release();
        }

        public void i(int flags) {
            session.setFlags(flags);
        }

        public void h(PlaybackStateCompat state) {
            session.setPlaybackState(state.state);
        }

        public void c(d_2 volumeProvider) {
            c = volumeProvider;
            volumeProvider.e = new MediaSessionCompat$g_2$a(this);
            session.setPlaybackToRemote((VolumeProvider) volumeProvider.a());
        }

        public void j(ParcelableVolumeInfo info) {
        }
    }
}
