// Stand-in for the voice engine's event handler: the events the engine stand-in reports, each empty by default.
package g.a.a;

public abstract class a_2 {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, String userAccount) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionInterrupted() {
    }
}
