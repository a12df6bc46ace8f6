/*
 * Reacts to a multi-permission request on the permissions screen. When every requested permission
 * is granted, it also requires the draw-over-other-apps permission before marking the feature as
 * enabled, and any denial unchecks the feature switch.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanredor.blinkpillion.screens.NewPermissionsActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class OverlayPermissionListener implements MultiplePermissionsListener {
    public final NewPermissionsActivity activity;

    public OverlayPermissionListener(NewPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // If overlays are not yet allowed, the system overlay settings for this package open
            // with request code 1234, so the switch and button are left unchanged here.
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1234);
            } else {
                activity.featureSwitch.setChecked(true);
                activity.dashButton.setEnabled(true);
                activity.granted = true;
            }

        } else {
            activity.featureSwitch.setChecked(false);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request straight away without showing any rationale.
        token.continuePermissionRequest();
    }
}
