// Stand-in for the Nearby ConnectionResolution: the status a connection request ended with.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

public final class ConnectionResolution {
    public final Status status;

    public ConnectionResolution(Status status) {
        this.status = status;
    }
}
