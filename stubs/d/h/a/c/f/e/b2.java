// Stand-in for the Nearby client's registered listeners: which keys each type name holds, and how to unregister each.
package d.h.a.c.f.e;

import d.h.a.c.c.l.k.j_2;
import d.h.a.c.j.n;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class b2 {
    private final Map<String, Set<j_2>> keysByType = new HashMap<>();
    private final Map<j_2, p> unregisterCalls = new HashMap<>();

    /** Runs the registration and keeps the call that undoes it. */
    public synchronized n<Void> b(k_2 client, o register, p unregister) {
        unregisterCalls.put(unregister.a, unregister);
        return client.d(register);
    }

    /** Unregisters every listener kept under the type name. */
    public void c(k_2 client, String type) {
        Set<j_2> keys;
        synchronized (this) {
            keys = keysByType.remove(type);
        }
        if (keys == null) {
            return;
        }
        for (j_2 key : keys) {
            p call;
            synchronized (this) {
                call = unregisterCalls.remove(key);
            }
            if (call != null) {
                client.d(call);
            }
        }
    }

    public synchronized void d(String type, j_2 key) {
        Set<j_2> keys = keysByType.get(type);
        if (keys == null) {
            keys = new HashSet<>();
            keysByType.put(type, keys);
        }
        keys.add(key);
    }
}
