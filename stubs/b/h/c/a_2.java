// Stand-in for the AndroidX context compat: hands on to Context.getDrawable.
package b.h.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static class b_2 {
        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
