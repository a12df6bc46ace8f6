/*
 * Robolectric tests of the permission screen. Each test presses the permission button and answers
 * the system prompt through Host with the permissions it treats as granted. It then advances the
 * main looper's clock to see whether the mesh screen is started. The description text and toasts
 * show the outcome before any screen change, and Host.nextActivity gives null while nothing has
 * been started.
 */
package com.lanredor.blinkpillion.screens;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanredor.blinkpillion.Host;
import com.lanredor.blinkpillion.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private PermissionsActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its button and
        // descriptionText exist before each test.
        activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
    }

    @Test
    public void grantingAllThreeInThePromptUnlocksAndOpensTheMeshScreen() {
        activity.findViewById(R.id.btn_permission).performClick();
        Host.answerPrompt(ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        assertEquals(activity.getString(R.string.have_perms), activity.descriptionText.getText().toString());
        // The mesh screen is checked only after three seconds of main-looper time have run, so a
        // start posted there with a delay has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BlueToothMeshActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusalKeepsTheLockAndADueRationaleAsksAgainWithItsToast() {
        activity.findViewById(R.id.btn_permission).performClick();
        Host.answerPrompt(ACCESS_FINE_LOCATION, RECORD_AUDIO);
        // Storage is left out of this answer, so even after the same three seconds nothing has
        // been started and the description still asks for permissions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Host.nextActivity());
        assertEquals(activity.getString(R.string.need_perms), activity.descriptionText.getText().toString());

        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // The rationale flag is set for storage only. Granting storage alone then completes the
        // set, because the two permissions granted before still count.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btn_permission).performClick();
        Host.answerPrompt(WRITE_EXTERNAL_STORAGE);
        assertEquals(activity.getString(R.string.need_perms), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BlueToothMeshActivity.class.getName(), Host.nextActivity().getComponent().getClassName());
    }
}
