/*
 * Mutable settings record whose default timeout is 300 minutes, that is 18,000,000 ms.
 */
package app.settings;

public class Settings2 {
    public long timeoutMillis = 300 * 60 * 1000;
    public String channelName = "";
    public String nickName = "";
    public boolean subscribed = false;
    public boolean trialActive = false;
}
