// Stand-in for the AndroidX auto transition: hands on to android.transition.AutoTransition.
package androidx.transition;

public class AutoTransition extends Transition {
    @Override
    android.transition.Transition build() {
        android.transition.Transition transition = new android.transition.AutoTransition();
        if (mDuration >= 0) {
            transition.setDuration(mDuration);
        }
        return transition;
    }
}
