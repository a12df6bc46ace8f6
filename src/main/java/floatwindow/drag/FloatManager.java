package floatwindow.drag;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the overlay's windows: the drag views, the close (trash) view and the further views (the fullscreen
 * observer). The owner adds them to windowManager; removing them is the owner's job too.
 */
public class FloatManager {

    public final Context context;
    public final WindowManager windowManager;
    /** The first drag view added. */
    public FloatWindow floatView;
    public final ExtraView fullscreenObserver;
    public final CloseView closeView;
    /** 1 shows the drag views, 2 keeps them hidden. */
    public int displayMode = 1;
    /** Screen area the windows may use; the fullscreen observer keeps it up to date. */
    public final Rect moveBounds = new Rect();
    public final List<FloatWindow> dragViews = new ArrayList<>();
    /** Windows besides the drag views and the close view, to be removed with them. */
    public final List<ExtraView> extraViews = new ArrayList<>();

    public FloatManager(Context context, FloatCallback callback) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        moveBounds.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        closeView = new CloseView(context);
        fullscreenObserver = new ExtraView(context, this);
        extraViews.add(fullscreenObserver);
    }

    /** Layout params of a translucent overlay window that never takes the keyboard focus. */
    static WindowManager.LayoutParams overlayParams(int width, int height, int flags) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type,
                flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }
}
