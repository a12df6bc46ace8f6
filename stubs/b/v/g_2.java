// Stand-in for the AndroidX transition: holds the duration and hands on to android.transition.
package b.v;

import android.transition.Transition;

public abstract class g_2 {
    public long d = -1;

    abstract Transition build();
}
