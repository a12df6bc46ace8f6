// Stand-in for the Play Billing logging helper: reads a response bundle and logs through android.util.Log.
package d.h.a.c.f.f;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    public static int a(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String d(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
