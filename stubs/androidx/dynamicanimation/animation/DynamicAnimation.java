// Stand-in for AndroidX's dynamic (spring) animation: a value that moves at once to its target and tells its listeners.
package androidx.dynamicanimation.animation;

import java.util.ArrayList;
import java.util.List;

public class DynamicAnimation {

    /** Told each time the value moves. */
    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    private final List<OnAnimationUpdateListener> listeners = new ArrayList<>();

    public DynamicAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Moves straight to the target (velocity 0, there is no physics here) and tells every listener. */
    public void moveTo(float value) {
        for (OnAnimationUpdateListener listener : listeners) {
            listener.onAnimationUpdate(this, value, 0f);
        }
    }
}
