// Stand-in for Lottie's simple colour filter: a framework PorterDuff colour filter.
package d.a.a;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class y extends PorterDuffColorFilter {
    public y(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
