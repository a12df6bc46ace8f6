/*
 * Robolectric tests of the floating overlay that IntercomService shows in background mode.
 * Starting the service with overlay permission adds three windows: the float view, an invisible
 * fullscreen observer and a close view. Touches on the float view drag it and, on release, slide
 * it back horizontally. A tap removes every window and opens the Dashboard, and destroying the
 * service also removes the windows and unregisters its proximity listener. The windows are read
 * from Robolectric's shadow window manager.
 */
package floatwindow.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanredor.blinkpillion.screens.Dashboard;
import com.lanredor.blinkpillion.service.IntercomService;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void backgroundOverlayDragsAndTapClosesItToDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted before the service is built, so the windows are expected
        // right after the start command.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, IntercomService.class)
                .setAction("com.lanredor.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", true);
        IntercomService service = Robolectric.buildService(IntercomService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        FloatManager manager = service.floatingManager;
        // The order is the order in which the three windows were added.
        assertEquals(Arrays.asList(manager.floatView, manager.fullscreenObserver, manager.closeView), views(app));
        assertEquals(0f, manager.fullscreenObserver.layoutParams.alpha, 0f); // invisible, so touches pass

        FloatWindow window = manager.floatView;
        int x = window.layoutParams.x;
        int y = window.layoutParams.y;
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        // The pointer moves from (10, 10) to (-40, 60), a change of (-50, +50). The window's
        // layout position follows by exactly that change.
        touch(window, MotionEvent.ACTION_MOVE, -40, 60);
        assertEquals(x - 50, window.layoutParams.x);
        assertEquals(y + 50, window.layoutParams.y);
        touch(window, MotionEvent.ACTION_UP, -40, 60);
        // The slide back runs on the main looper, so a second of its time is let pass before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(x, window.layoutParams.x); // slid back to the nearer (right) side
        // Only x returns; y keeps the +50 from the drag.
        assertEquals(y + 50, window.layoutParams.y);

        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        // A down and up at the same point with no move counts as a tap. It closes all three
        // windows and starts the Dashboard.
        touch(window, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views(app).isEmpty());
        assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOverlayAndTheShakeListenerGoWithTheService() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so that the service has a sensor to register its
        // proximityHelper listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, IntercomService.class)
                .setAction("com.lanredor.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", true);
        ServiceController<IntercomService> controller = Robolectric.buildService(IntercomService.class, intent).create().startCommand(0, 1);
        IntercomService service = controller.get();
        assertEquals(3, views(app).size());
        // Destroy alone must remove all three windows and the sensor listener.
        controller.destroy();
        assertTrue(views(app).isEmpty());
        assertFalse(shadowOf(sensors).hasListener(service.proximityHelper));
    }

    private static List<View> views(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // ShadowWindowManagerImpl holds the views added to the window manager, in the order they
        // were added.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0. The x and y are in the
        // view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
