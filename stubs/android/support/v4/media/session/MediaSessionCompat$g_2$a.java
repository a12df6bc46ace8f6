// Stand-in for the support library's volume callback that ties a volume provider to its session.
package android.support.v4.media.session;

import b.r.d_2;

public class MediaSessionCompat$g_2$a extends d_2.d_3 {
    public final MediaSessionCompat.g_2 val$a;

    MediaSessionCompat$g_2$a(MediaSessionCompat.g_2 session) {
        this.val$a = session;
    }
}
