// Stand-in for the secure preferences library: plain SharedPreferences under one file name.
package d.g.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads typed values from one private preferences file; the inner editor gathers puts until commit
 * writes them.
 */
public class a_2 {
    public final SharedPreferences preferences;

    public a_2(Context context) {
        preferences = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
    }

    public int b(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long c(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String d(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** The editor, made as prefs.new a_3(). */
    public class a_3 {
        private final SharedPreferences.Editor editor = preferences.edit();

        public a_3 putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public a_3 putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public a_3 putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public boolean commit() {
            return editor.commit();
        }
    }
}
