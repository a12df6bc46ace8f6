package floatwindow.drag;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A further window the manager holds: the fullscreen observer. It is invisible, lets every touch through and
 * fills the screen area apps may use, so its size, told to the manager as the move bounds, follows the status
 * bar being shown or hidden and the screen turning.
 */
public class ExtraView extends View {

    public final WindowManager.LayoutParams layoutParams;
    private final FloatManager manager;

    public ExtraView(Context context, FloatManager manager) {
        super(context);
        this.manager = manager;
        layoutParams = FloatManager.overlayParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutParams.alpha = 0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        manager.moveBounds.set(0, 0, w, h);
    }
}
