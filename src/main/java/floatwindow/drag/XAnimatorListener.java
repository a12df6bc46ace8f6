/*
 * Moves a FloatWindow horizontally while a ValueAnimator runs; each frame sets x, relayouts, then
 * notifies FloatWindow.onAnimatorUpdate.
 */
package floatwindow.drag;

import android.animation.ValueAnimator;

public class XAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatWindow window;

    public XAnimatorListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator; a float animator throws ClassCastException.
        window.layoutParams.x = (int) animation.getAnimatedValue();
        window.updateLayout();
        FloatWindow.onAnimatorUpdate(window, (ValueAnimator)animation);
    }

}
