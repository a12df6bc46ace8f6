package app.settings;

/** Another rider in the joined channel. */
public class Session {
    public final int uid;
    public final String nickName;

    public Session(int uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }
}
