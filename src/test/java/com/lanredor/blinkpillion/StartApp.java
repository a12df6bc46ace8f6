/*
 * Drives the app from its splash activity through whatever activities it starts, on a fixed 360 by
 * 640 dp screen with native graphics so the last window can be drawn to a bitmap. Both servers are
 * started and their urls set as system properties before the splash activity is built, so anything
 * it starts can read them. The step loop advances the main looper and builds each activity that
 * was started, keeping the last one that is not a permission prompt as the front. print and
 * collect share one StringBuilder to list the visible texts.
 */
package com.lanredor.blinkpillion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.lanredor.blinkpillion.screens.SplashActivity;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import servers.LicenceServer;
import servers.TokenServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would (README): the stand-in servers, the settings pointing at them, the launcher
 * activity, the clock; then prints the front screen and saves it as target/front-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        LicenceServer licence = new LicenceServer();
        TokenServer tokens = new TokenServer();
        System.setProperty("trialy.api.url", licence.url());
        System.setProperty("intercom.base.url", tokens.url());
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(front);
        // Thirty steps of 100 ms of looper time give the app about three seconds. The real 20 ms
        // sleep gives other threads time between steps.
        for (int step = 0; step < 30; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component names no class to build, so it is skipped.
            if (next != null && next.getComponent() != null) {
                Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                if (started instanceof DexterActivity) { // transparent: the system's prompt shows over the front screen
                    System.out.println("Permission prompt: "
                            + Arrays.toString(shadowOf(started).getLastRequestedPermission().requestedPermissions));
                } else {
                    front = started;
                }
            }
        }
        ShadowLooper.idleMainLooper();
        print(front);
        View root = front.getWindow().getDecorView();
        // createBitmap needs the decor view's width and height to be above zero, or it throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs does not fail if target already exists, so each run overwrites the same file.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/front-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/front-screen.png");
        licence.stop();
        tokens.stop();
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("Front screen: " + activity.getClass().getSimpleName() + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, so the walk stops here and lists
        // none of its descendants' text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so each listed text appears on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
