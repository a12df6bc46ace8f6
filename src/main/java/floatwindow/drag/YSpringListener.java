/*
 * Moves a FloatWindow vertically as a spring animation runs.
 */
package floatwindow.drag;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class YSpringListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final FloatWindow window;

    public YSpringListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation spring, float value, float velocity) {

        int newValue = Math.round(value);

        // Rounds the value to a pixel, so 9.2 becomes 9; if y already equals it, or a
        // ValueAnimator is active, nothing is relaid out.
        if (window.layoutParams.y != newValue && window.activeAnimator == null) {
            window.layoutParams.y = newValue;
            window.updateLayout();
        }
    }
}
