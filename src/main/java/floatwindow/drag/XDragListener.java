/*
 * Moves a FloatWindow horizontally as a DynamicAnimation runs.
 */
package floatwindow.drag;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class XDragListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final FloatWindow window;

    public XDragListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation spring, float value, float velocity) {

        int newValue = Math.round(value);

        // Rounds the value to a pixel, so 12.4 becomes 12; if x already equals it, or a
        // ValueAnimator is active, nothing is relaid out.
        if (window.layoutParams.x != newValue && window.activeAnimator == null) {
            window.layoutParams.x = newValue;
            window.updateLayout();
        }
    }
}
