package app.service.listeners;

import android.content.Intent;
import android.view.View;

import com.lanredor.blinkpillion.screens.Dashboard;
import com.lanredor.blinkpillion.service.IntercomService;

import floatwindow.drag.CloseView;
import floatwindow.drag.ExtraView;
import floatwindow.drag.FloatManager;
import floatwindow.drag.FloatWindow;

/**
 * Removes the floating overlay views and returns to the dashboard when the close button is tapped.
 */
public class CloseOverlayClickListener implements View.OnClickListener {

    private final IntercomService intercomService;

    public CloseOverlayClickListener(IntercomService service) {
        this.intercomService = service;
    }

    public void onClick(View v) {
        //floatingView is not removed/destroyed, removed from window
        FloatManager fMgr = intercomService.floatingManager;

        FloatWindow floatView = fMgr.floatView;
        // removeViewImmediate throws IllegalArgumentException for a view that is not attached, so
        // each removal is guarded on its own and one failure doesn't stop the rest.
        try {
            fMgr.windowManager.removeViewImmediate(floatView);
        } catch (IllegalArgumentException iae) {
            //ignore exception as view might have already been removed
        }
        CloseView closeView = fMgr.closeView;
        try {
            fMgr.windowManager.removeViewImmediate(closeView);
        } catch (IllegalArgumentException iae) {
            //ignore exception as view might have already been removed
        }
        int vCount = fMgr.extraViews.size();
        for (int i = 0; i < vCount; i++) {
            ExtraView ev = fMgr.extraViews.get(i);
            try {
                fMgr.windowManager.removeViewImmediate(ev);
            } catch (IllegalArgumentException iae) {
                //ignore exception as view might have already been removed
            }
        }
        // Cleared only after the loop so indices stay valid while removing; the next overlay
        // starts with no stale extra views.
        fMgr.extraViews.clear();

        // Drops the service's references to the removed views.
        intercomService.inflater = null;
        intercomService.floatingView = null;

        //return to dash
        Intent subMenu = new Intent(intercomService, Dashboard.class);
        // Starting an activity from a Service context requires NEW_TASK.
        subMenu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intercomService.startActivity(subMenu);

    }
}
