// Stand-in for the AppsFlyer SDK: records what it is given.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** "start", then each event as its name followed by its values, in order. */
    public final List<String> log = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        log.add("start");
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        log.add(eventName + " " + eventValues);
    }
}
