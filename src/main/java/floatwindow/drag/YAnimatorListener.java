/*
 * Moves a FloatWindow vertically while a ValueAnimator runs; each frame sets y, relayouts, then
 * notifies FloatWindow.onAnimatorUpdate.
 */
package floatwindow.drag;

import android.animation.ValueAnimator;

public class YAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatWindow window;

    public YAnimatorListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator; a float animator throws ClassCastException.
        window.layoutParams.y = (int) animation.getAnimatedValue();
        window.updateLayout();
        FloatWindow.onAnimatorUpdate(window, (ValueAnimator)animation);
    }
}
