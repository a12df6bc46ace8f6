package floatwindow.drag;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * The draggable overlay window that holds the overlay's content view. The finger moves it through the drag
 * springs; let go, it slides to the nearest side within its move bounds. A tap is left to the content view.
 */
public class FloatWindow extends FrameLayout {

    /** Start position; Integer.MIN_VALUE means not set: the right side, centred vertically. */
    public int initX;
    public int initY;
    public FloatManager manager;
    /** Deceleration factor of the slide after a drag (1 is the plain ease-out). */
    public float slideDeceleration = 1f;
    /** Gap kept to the sides of the move bounds, and to their top and bottom. */
    public int sideMargin;
    public int verticalMargin;
    /** Whether letting go slides the window to the nearest side, else only back within the move bounds. */
    public boolean snapToSide;
    /** Whether the finger can move the window. */
    public boolean draggable;
    /** Screen area the window is kept within. */
    public final Rect moveBounds = new Rect();
    public final WindowManager.LayoutParams layoutParams;
    /** The running slide, or null; the springs leave the window alone while it runs. */
    public AnimatorSet activeAnimator;

    private final DynamicAnimation xDrag = new DynamicAnimation().addUpdateListener(new XDragListener(this));
    private final DynamicAnimation yDrag = new DynamicAnimation().addUpdateListener(new YDragListener(this));
    private final DynamicAnimation xSpring = new DynamicAnimation().addUpdateListener(new XSpringListener(this));
    private final DynamicAnimation ySpring = new DynamicAnimation().addUpdateListener(new YSpringListener(this));
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean placed;

    public FloatWindow(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layoutParams = FloatManager.overlayParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /** Tells the window manager the new position; nothing to do before the window is added. */
    public void updateLayout() {
        if (getParent() != null) {
            manager.windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /** Called after each step of a slide: its last step ends the slide. */
    public static void onAnimatorUpdate(FloatWindow window, ValueAnimator animation) {
        if (animation.getAnimatedFraction() == 1f) {
            window.activeAnimator = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is known from the first layout on: settle at the start position.
        if (!placed) {
            placed = true;
            xSpring.moveTo(initX != Integer.MIN_VALUE ? initX : moveBounds.right - getWidth() - sideMargin);
            ySpring.moveTo(initY != Integer.MIN_VALUE ? initY : moveBounds.centerY() - getHeight() / 2);
        }
    }

    /** Taps stay with the content view; a drag is taken over from it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!track(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** Follows the gesture; returns whether it is a drag. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (activeAnimator != null) {
                    activeAnimator.cancel();
                    activeAnimator = null;
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = layoutParams.x;
                downY = layoutParams.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && draggable && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    manager.closeView.setVisibility(VISIBLE);
                }
                if (dragging) {
                    xDrag.moveTo(downX + dx);
                    yDrag.moveTo(downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return dragging;
    }

    /** Ends a drag: let go over the close view it closes the overlay, else it slides within the bounds. */
    private void release() {
        manager.closeView.setVisibility(INVISIBLE);
        if (manager.closeView.covers(this)) {
            // Closing removes this window: not while it is handling the touch.
            View content = getChildAt(0);
            post(content::performClick);
            return;
        }
        int left = moveBounds.left + sideMargin;
        int right = moveBounds.right - getWidth() - sideMargin;
        int x = snapToSide ? (layoutParams.x + getWidth() / 2 < moveBounds.centerX() ? left : right)
                : Math.max(left, Math.min(layoutParams.x, right));
        int y = Math.max(moveBounds.top + verticalMargin,
                Math.min(layoutParams.y, moveBounds.bottom - getHeight() - verticalMargin));
        ValueAnimator xSlide = ValueAnimator.ofInt(layoutParams.x, x);
        xSlide.addUpdateListener(new XAnimatorListener(this));
        ValueAnimator ySlide = ValueAnimator.ofInt(layoutParams.y, y);
        ySlide.addUpdateListener(new YAnimatorListener(this));
        activeAnimator = new AnimatorSet();
        activeAnimator.playTogether(xSlide, ySlide);
        activeAnimator.setInterpolator(new DecelerateInterpolator(slideDeceleration));
        activeAnimator.setDuration(300);
        activeAnimator.start();
    }
}
