/*
 * Reacts to a multi-permission request on the permissions screen without any overlay check. Full
 * approval checks the feature switch, enables the dash button and sets the granted flag, while any
 * denial only unchecks the switch.
 */
package app.ui;

import com.lanredor.blinkpillion.screens.NewPermissionsActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {
    public final NewPermissionsActivity activity;

    public PermissionsListener(NewPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.featureSwitch.setChecked(true);
            activity.dashButton.setEnabled(true);
            activity.granted = true;
        } else {
            activity.featureSwitch.setChecked(false);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Lets the system prompt proceed at once, with no rationale shown to the user.
        token.continuePermissionRequest();
    }
}
