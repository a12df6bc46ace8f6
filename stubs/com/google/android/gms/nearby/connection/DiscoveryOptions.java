// Stand-in for the Nearby DiscoveryOptions: the strategy to discover with.
package com.google.android.gms.nearby.connection;

public final class DiscoveryOptions {
    public Strategy strategy;

    /** Copies the given options, or starts empty when given none. */
    public DiscoveryOptions(DiscoveryOptions other) {
        if (other != null) {
            this.strategy = other.strategy;
        }
    }
}
