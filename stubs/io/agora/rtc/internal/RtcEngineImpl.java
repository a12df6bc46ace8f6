// Stand-in for the voice engine (not rebuilt): joining succeeds and is told to the event handler, mute calls are
// kept, and other riders exist only when a run or test calls addRider.
package io.agora.rtc.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import g.a.a.a_2;
import g.a.a.b_2;

public class RtcEngineImpl extends b_2 {
    public long b = 1L;
    public RtcChannelImpl d_4;
    public String channel;
    public String localAccount;
    public boolean localMuted;
    public final Map<String, Object> parameters = new HashMap<>();
    private final a_2 handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RtcEngineImpl(a_2 handler) {
        this.handler = handler;
    }

    public int nativeSetClientRole(long engine, int role) {
        parameters.put("role", role);
        return 0;
    }

    public int nativeSetChannelProfile(long engine, int profile) {
        parameters.put("profile", profile);
        return 0;
    }

    public int nativeSetAudioProfile(long engine, int profile, int scenario) {
        parameters.put("audio_profile", profile + "/" + scenario);
        return 0;
    }

    public int nativeSetParameters(long engine, String json) {
        parameters.put("json", json);
        return 0;
    }

    public int nativeRegisterLocalUserAccount(long engine, String appId, String account) {
        localAccount = account;
        return 0;
    }

    public int nativeJoinChannelWithUserAccount(long engine, String token, final String channelName, String account,
                                                Object options) {
        channel = channelName;
        localAccount = account;
        main.post(() -> handler.onJoinChannelSuccess(channelName, 0, 0));
        return 0;
    }

    public long nativeGetDefaultRtcChannel(long engine) {
        return b;
    }

    public int i(String key, boolean value) {
        parameters.put(key, value);
        return 0;
    }

    @Override
    public int c() {
        channel = null;
        return 0;
    }

    @Override
    public int d(boolean muted) {
        localMuted = muted;
        return 0;
    }

    @Override
    public int e(boolean first, boolean second, boolean third) {
        return 0;
    }

    /** Plays another rider joining the channel. */
    public void addRider(final int uid, final String account) {
        main.post(() -> handler.onUserJoined(uid, account));
    }

    /** Plays another rider leaving the channel. */
    public void removeRider(final int uid) {
        main.post(() -> handler.onUserOffline(uid, 0));
    }

    /** Plays the connection to the channel being interrupted. */
    public void interrupt() {
        main.post(handler::onConnectionInterrupted);
    }
}
