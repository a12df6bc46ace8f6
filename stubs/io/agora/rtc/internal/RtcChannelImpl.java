// Stand-in for the voice engine's default channel: holds the engine it belongs to.
package io.agora.rtc.internal;

public class RtcChannelImpl {
    public RtcEngineImpl c;
}
