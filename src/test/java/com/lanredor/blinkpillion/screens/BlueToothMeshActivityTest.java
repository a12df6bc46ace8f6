/*
 * Tests the Bluetooth mesh screen against a BlinkChatService built by hand and the NearbyRegistry,
 * which each test fills with advertised endpoints before clicking. The screen reaches the service
 * only through started intents. Every click is therefore followed by settle, which hands each
 * queued intent to the service with a rising start id until none remain. The tests cover discovery
 * filtering, connecting, rejected and failed answers, and beginning the chat while a connection is
 * still pending.
 */
package com.lanredor.blinkpillion.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.BlinkChatService;

import d.h.a.c.f.e.NearbyRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlueToothMeshActivityTest {

    private BlueToothMeshActivity activity;
    private ServiceController<BlinkChatService> service;
    /**
     * Counts startCommand calls within a test, so each delivered intent gets a new start id, the
     * first being 1.
     */
    private int startId;

    @Before
    public void setUp() {
        // The registry is reached only through static calls, so it is reset before each test;
        // otherwise endpoints and discovery from an earlier test would carry over.
        NearbyRegistry.reset();
        activity = Robolectric.buildActivity(BlueToothMeshActivity.class).setup().get();
        service = Robolectric.buildService(BlinkChatService.class).create();
    }

    /** Hands the service the intents the screen started, until the main looper is quiet. */
    private void settle() {
        Intent intent;
        do {
            // The looper is idled before each poll because handling one intent can post work that
            // starts another service intent.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent != null) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        } while (intent != null);
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void discoveryListsTheAppsRidersAndDisconnectClearsThem() {
        NearbyRegistry.advertise("e1", "Rider One", "4450686");
        // e2's third value differs from e1's, and only e1 is expected in the list, so the screen
        // filters what it shows.
        NearbyRegistry.advertise("e2", "Other App", "1234567");

        click(activity.discoverButton);
        assertEquals(activity.getString(R.string.discovery_started), activity.discoverButton.getText().toString());
        assertEquals(1, activity.discoveredLayout.getChildCount());
        TextView title = activity.discoveredLayout.getChildAt(0).findViewById(R.id.discovered_item);
        assertEquals("Rider One", title.getText().toString());

        click(activity.findViewById(R.id.btn_disconnect));
        assertEquals(0, activity.discoveredLayout.getChildCount());
        assertEquals(activity.getString(R.string.restart_discovery), activity.discoverButton.getText().toString());
        assertFalse(NearbyRegistry.discovering());
    }

    @Test
    public void tappingARiderConnectsAndOffersTheChat() {
        NearbyRegistry.advertise("e1", "Rider One", "4450686");
        click(activity.discoverButton);

        click(activity.discoveredLayout.getChildAt(0));
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_begin_chat).getVisibility());
        assertTrue(service.get().connectedEndpoints.containsKey("e1"));
    }

    @Test
    public void rejectedAndFailedConnectionsShowTheirToasts() {
        // The answer set on each endpoint is expected to produce the rejected toast for e1 and the
        // error toast for e2.
        NearbyRegistry.advertise("e1", "Rider One", "4450686").answer = 8004;
        NearbyRegistry.advertise("e2", "Rider Two", "4450686").answer = 13;
        click(activity.discoverButton);

        click(activity.discoveredLayout.getChildAt(0));
        assertEquals("Connection rejected: STATUS_CONNECTION_REJECTED", ShadowToast.getTextOfLatestToast());
        click(activity.discoveredLayout.getChildAt(1));
        assertEquals("Connection error: STATUS_ERROR", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_begin_chat).getVisibility());
        assertTrue(service.get().connectedEndpoints.isEmpty());
    }

    @Test
    public void beginChatShowsTheInstructionsStopsDiscoveryAndALateConnectionStillSucceeds() {
        NearbyRegistry.advertise("e1", "Rider One", "4450686");
        click(activity.discoverButton);
        assertTrue(NearbyRegistry.discovering());

        // Clicked without settle, so no intent is delivered until the begin chat click below
        // settles them together.
        activity.discoveredLayout.getChildAt(0).performClick(); // it answers once the chat scene shows
        click(activity.findViewById(R.id.btn_begin_chat));
        TextView shake = activity.pairingCompleteScene.c.findViewById(R.id.shakedescription);
        assertTrue(shake.getText().toString().contains(activity.getString(R.string.shake_phone)));
        // Beginning the chat must end discovery, which was active just before.
        assertFalse(NearbyRegistry.discovering());
        assertTrue(service.get().connectedEndpoints.containsKey("e1"));
    }
}
