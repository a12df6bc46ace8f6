// Stand-in for the AppsFlyer event types.
package com.appsflyer;

public final class AFInAppEventType {
    public static final String SUBSCRIBE = "af_subscribe";
}
