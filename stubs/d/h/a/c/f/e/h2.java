// Stand-in for the Nearby client's connection to its service: the service (s), payload listener wrappers (A), stream executor (C).
package d.h.a.c.f.e;

import com.google.android.gms.common.api.Status;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class h2 {
    public final Set<f_2> A = ConcurrentHashMap.newKeySet();
    public final j1 C = new j1();

    public k0 s() {
        return NearbyRegistry.service();
    }

    /** The status for a status code. */
    public static Status E(int statusCode) {
        return new Status(statusCode, null);
    }
}
