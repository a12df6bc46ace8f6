package com.lanredor.blinkpillion.screens;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanredor.blinkpillion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /** Clicks the button, lets the lock animation run out, and tells whether the mesh screen was started. */
    private static boolean clickOpensMesh(PermissionsActivity activity) {
        activity.findViewById(R.id.btn_permission).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        boolean opened = false;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            opened |= started.getComponent() != null
                    && BlueToothMeshActivity.class.getName().equals(started.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void onlyAllThreePermissionsUnlockAndOpenTheMeshScreen() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, RECORD_AUDIO);
        assertFalse(clickOpensMesh(activity));
        assertEquals(activity.getString(R.string.need_perms), activity.descriptionText.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertTrue(clickOpensMesh(activity));
        assertEquals(activity.getString(R.string.have_perms), activity.descriptionText.getText().toString());
    }
}
