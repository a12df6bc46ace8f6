package floatwindow.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.WindowManager;

/**
 * The close (trash) window at the bottom centre of the screen: shown while a drag view is dragged; a drag view
 * let go over it is closed.
 */
public class CloseView extends FrameLayout {

    /** Icon drawn over the trash icon. */
    public final ImageView actionIcon;
    public final ImageView trashIcon;
    /** Size of the area that takes a dropped drag view. */
    public int trashIconWidth;
    public int trashIconHeight;
    public FloatManager manager;
    public final WindowManager.LayoutParams layoutParams;

    public CloseView(Context context) {
        super(context);
        trashIconWidth = trashIconHeight = Math.round(64 * context.getResources().getDisplayMetrics().density);
        trashIcon = new ImageView(context);
        actionIcon = new ImageView(context);
        addView(trashIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(actionIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layoutParams = FloatManager.overlayParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setVisibility(INVISIBLE);
    }

    /** Whether the window's centre is over the trash area at the bottom centre of the manager's screen area. */
    boolean covers(FloatWindow window) {
        Rect screen = manager.moveBounds;
        int x = window.layoutParams.x + window.getWidth() / 2;
        int y = window.layoutParams.y + window.getHeight() / 2;
        return Math.abs(x - screen.centerX()) * 2 <= trashIconWidth
                && y >= screen.bottom - trashIconHeight && y <= screen.bottom;
    }
}
