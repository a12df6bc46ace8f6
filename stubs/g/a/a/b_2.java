// Stand-in for the voice engine's entry point (not rebuilt): creates and destroys the one engine stand-in.
package g.a.a;

import android.content.Context;

import io.agora.rtc.internal.RtcEngineImpl;

public abstract class b_2 {
    public static RtcEngineImpl engine;

    public static synchronized b_2 a(Context context, String appId, a_2 handler) {
        engine = new RtcEngineImpl(handler);
        return engine;
    }

    public static synchronized void b() {
        engine = null;
    }

    /** Leaves the channel. */
    public abstract int c();

    /** Mutes or unmutes the local microphone. */
    public abstract int d(boolean muted);

    /** Turns the audio features on or off; the stand-in has none to turn. */
    public abstract int e(boolean first, boolean second, boolean third);
}
