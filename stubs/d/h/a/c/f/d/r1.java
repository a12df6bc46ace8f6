// Stand-in for a Google Play services internal: the process-wide settings cache, guarded by r1.class.
package d.h.a.c.f.d;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class r1 {
    public static final Uri a = Uri.parse("content://settings.cache/values");
    /** Set when the values changed, so the caches must be cleared. */
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final HashMap<String, Object> f = new HashMap<>();
    public static final HashMap<String, Object> g = new HashMap<>();
    public static final HashMap<String, Object> h = new HashMap<>();
    public static final HashMap<String, Object> i = new HashMap<>();
    /** The current cache generation; a clear starts a new one. */
    public static Object j;
    public static String[] k = new String[0];

    /** Caches value for key unless the caches were cleared since token was taken. */
    public static synchronized void a(Object token, String key, String value) {
        if (token == j) {
            e.put(key, value);
        }
    }
}
