package com.lanredor.blinkpillion;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.karumi.dexter.DexterActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Plays the host's part in tests: runs the main looper, hands started services and activities on. */
public final class Host {

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }

    public static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Asserts the next started activity is of the given class and launches it. */
    public static <T extends Activity> T launchNext(Class<T> activityClass) {
        Intent intent = nextActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Delivers the next started service intent to the service, creating it first if needed. */
    public static <T extends Service> ServiceController<T> deliver(Class<T> serviceClass, ServiceController<T> running) {
        Intent intent = nextService();
        assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
        if (running == null) {
            running = Robolectric.buildService(serviceClass, intent).create();
        }
        running.withIntent(intent).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return running;
    }

    /** Plays the user at the permission prompt that was opened last: grants these, refuses the rest. */
    public static void answerPrompt(String... granted) {
        DexterActivity prompt = launchNext(DexterActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity().getAction()); // the system's prompt
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (Arrays.asList(granted).contains(request.requestedPermissions[i])) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }
}
