// Stand-in for the AndroidX transition: holds the duration and hands on to android.transition.
package androidx.transition;

public abstract class Transition {
    public long mDuration = -1;

    abstract android.transition.Transition build();
}
