// Stand-in for the Nearby Strategy: the one strategy the app discovers with.
package com.google.android.gms.nearby.connection;

public final class Strategy {
    public static final Strategy f = new Strategy();

    private Strategy() {
    }
}
