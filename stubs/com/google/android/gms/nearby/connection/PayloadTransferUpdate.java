// Stand-in for the Nearby PayloadTransferUpdate; the stand-in service sends none.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
    private PayloadTransferUpdate() {
    }
}
