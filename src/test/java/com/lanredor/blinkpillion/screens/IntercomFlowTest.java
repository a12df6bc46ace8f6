/*
 * Runs the intercom flow from end to end: the permission gate, joining a channel through
 * IntercomService with a token from a TokenServer, the joined room, the dashboard, and the
 * background mute controls. Each test gets a new token server whose url is placed in the
 * intercom.base.url property, and audio and fine location are granted. tearDown stops the server,
 * clears the property and empties IntercomService.sessions so nothing carries into the next test.
 * Activities reach the service only through started intents, which deliver hands to the one
 * ServiceController kept in service, creating it on first use. engine reads the RtcEngineImpl the
 * service holds so tests can check and drive it.
 */
package com.lanredor.blinkpillion.screens;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanredor.blinkpillion.Host;
import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.IntercomService;

import com.squareup.seismic.ShakeDetector;

import io.agora.rtc.internal.RtcEngineImpl;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import servers.TokenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntercomFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TokenServer tokens;
    /**
     * Null until deliver or a test builds it; deliver then reuses it, so every intent in a test
     * reaches the same service instance.
     */
    private ServiceController<IntercomService> service;

    @Before
    public void setUp() throws Exception {
        tokens = new TokenServer();
        System.setProperty("intercom.base.url", tokens.url());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        tokens.stop();
        // The property is process-wide, so leaving it set would point later tests at a stopped
        // server.
        System.clearProperty("intercom.base.url");
        // sessions is reached through the class, so it is cleared to keep this test's entries out
        // of later tests.
        IntercomService.sessions.clear();
    }

    private RtcEngineImpl engine() {
        // Needs service to exist, so it must be called only after a deliver or a build in the same
        // test.
        return (RtcEngineImpl) service.get().rtcEngine;
    }

    private void deliver() {
        service = Host.deliver(IntercomService.class, service);
    }

    /** Asks to join "alpha" as "Rider1" and hands the request to the service. */
    private IntercomActivity startJoin() {
        IntercomActivity intercom = Robolectric.buildActivity(IntercomActivity.class).setup().get();
        // Idled once so that work posted during setup finishes before the fields are filled in.
        ShadowLooper.idleMainLooper();
        ((EditText) intercom.findViewById(R.id.channelName)).setText("alpha");
        ((EditText) intercom.findViewById(R.id.nickName)).setText("Rider1");
        intercom.joinButton.performClick();
        // The button is disabled as soon as the join starts; aTokenErrorStopsTheLoader relies on
        // it being enabled again when the join ends.
        assertFalse(intercom.joinButton.isEnabled());
        deliver();
        return intercom;
    }

    private IntercomActivity joined() {
        IntercomActivity intercom = startJoin();
        // membersLayout stays null until the join completes, and the token reply may arrive on
        // another thread, so the test polls through Host.await instead of idling once.
        Host.await(() -> intercom.membersLayout != null);
        return intercom;
    }

    @Test
    public void permissionGateOpensTheIntercomOnlyOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Audio is refused and marked as needing a rationale, so the first dash press shows the
        // toast instead of opening the intercom.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        NewPermissionsActivity gate = Robolectric.buildActivity(NewPermissionsActivity.class).setup().get();
        gate.dashButton.performClick();
        assertEquals("Need permissions to continue", ShadowToast.getTextOfLatestToast());

        // Granting only RECORD_AUDIO at the prompt must turn the switch on and then open the
        // overlay settings screen.
        Host.answerPrompt(Manifest.permission.RECORD_AUDIO);
        assertTrue(gate.featureSwitch.isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Host.nextActivity().getAction());
        gate.videoLayout.performClick();
        assertEquals(Intent.ACTION_VIEW, Host.nextActivity().getAction());
        gate.dashButton.performClick();
        assertNotNull(Host.launchNext(IntercomActivity.class));
        // The gate finishes itself after handing over to the intercom.
        assertTrue(gate.isFinishing());
    }

    @Test
    public void joinNeedsBothNamesAndFreeMinutesOrAPlan() {
        IntercomActivity intercom = Robolectric.buildActivity(IntercomActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        intercom.joinButton.performClick();
        assertNotNull(((EditText) intercom.findViewById(R.id.channelName)).getError());
        assertNotNull(((EditText) intercom.findViewById(R.id.nickName)).getError());
        // With both names empty, the join starts no service intent.
        assertNull(Host.nextService());

        // With zero time left, a join with valid names shows the dialog instead. Its positive
        // button leads to the premium screen, and still no service intent is started.
        intercom.getSettings().timeoutMillis = 0;
        ((EditText) intercom.findViewById(R.id.channelName)).setText("alpha");
        ((EditText) intercom.findViewById(R.id.nickName)).setText("Rider1");
        intercom.joinButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Host.launchNext(PremiumActivity.class));
        assertNull(Host.nextService());
    }

    @Test
    public void joiningGetsATokenAndShowsTheRoomItsRidersAndMinutes() {
        IntercomActivity intercom = joined();
        // The first request the token server recorded must begin with the channel name used by the
        // join.
        assertTrue(tokens.issued.get(0).startsWith("channel=alpha"));
        assertEquals("alpha", engine().channel);
        assertEquals("Rider1", engine().localAccount);
        View room = intercom.roomJoinedScene.c;
        assertEquals("alpha", ((TextView) room.findViewById(R.id.channelnameTxt)).getText().toString());
        assertEquals("Rider1", ((TextView) room.findViewById(R.id.nickNameInputText)).getText().toString());
        // 300 minutes show at first. After one minute of looper time, timeoutMillis is 299 × 60000
        // = 17,940,000 and the text reads 299.
        assertEquals("Remaining minutes: 300", intercom.remainingMinutesView.getText().toString());

        engine().addRider(7, "Bob");
        ShadowLooper.idleMainLooper();
        // Each rider row is tagged with its uid, which is how it is found here and how its removal
        // is checked below.
        assertEquals("Bob", ((TextView) intercom.membersLayout.findViewWithTag(7).findViewById(R.id.joinedUser))
                .getText().toString());
        engine().removeRider(7);
        ShadowLooper.idleMainLooper();
        assertNull(intercom.membersLayout.findViewWithTag(7));

        // Advancing the main looper clock by one minute runs the countdown once.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(299 * 60000L, intercom.getSettings().timeoutMillis);
        assertEquals("Remaining minutes: 299", intercom.remainingMinutesView.getText().toString());
    }

    @Test
    public void aTokenErrorStopsTheLoader() {
        // Port 1 on the loopback address is expected to make the token request fail. This
        // overrides the value set in setUp, and tearDown clears it.
        System.setProperty("intercom.base.url", "http://127.0.0.1:1/");
        IntercomActivity intercom = startJoin();
        Host.await(() -> intercom.joinButton.isEnabled());
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        // membersLayout staying null shows the room was never built.
        assertNull(intercom.membersLayout);
    }

    @Test
    public void theRoomSharesUpgradesGoesToTheDashAndLeaves() {
        IntercomActivity intercom = joined();
        View room = intercom.roomJoinedScene.c;
        room.findViewById(R.id.ShareDetails).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, so the share text is read from
        // the wrapped one.
        Intent share = Host.nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message shows the whole share text if the check fails.
        assertTrue(text, text.contains("*Rider1*") && text.contains("*alpha*"));
        room.findViewById(R.id.upgrade).performClick();
        assertNotNull(Host.launchNext(PremiumActivity.class));

        room.findViewById(R.id.backtoDash).performClick();
        // Going back to the dashboard sends the service a MUTE_SELF action and starts Dashboard
        // with the channel name as an extra.
        assertEquals("com.lanredor.blinkdash.MUTE_SELF", Host.nextService().getAction());
        Intent dash = Host.nextActivity();
        assertEquals(Dashboard.class.getName(), dash.getComponent().getClassName());
        assertEquals("alpha", dash.getStringExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME"));

        room.findViewById(R.id.leaveChannel).performClick();
        // Leaving goes through the service, so its intent is delivered before checking that the
        // join form is back, the saved channel name is empty and the engine has no channel.
        deliver();
        ShadowLooper.idleMainLooper();
        assertTrue(intercom.joinButton.isEnabled());
        assertNotNull(intercom.findViewById(R.id.joinChannel));
        assertEquals("", intercom.getSettings().channelName);
        assertNull(engine().channel);
    }

    @Test
    public void dashboardMutesShowsRidersAndTheConnectionState() {
        // Built without an intent here, so the deliver calls below reuse this controller.
        service = Robolectric.buildService(IntercomService.class).create();
        Dashboard dash = Robolectric.buildActivity(Dashboard.class).setup().get();
        deliver(); // back in front: background mode off
        dash.getSettings().channelName = "alpha";
        dash.getSettings().nickName = "Rider1";
        // Called by hand after the settings change, so the screen reads the new channel name.
        dash.onNewIntent(new Intent());
        assertEquals("alpha", ((TextView) dash.findViewById(R.id.channelnameTxt)).getText().toString());

        dash.beaconAnimation.performClick();
        deliver();
        assertTrue(engine().localMuted);
        dash.muteAllButton.performClick();
        // Mute all starts two service intents, so both are delivered. Afterwards peers are muted
        // and self mute stays on.
        deliver();
        deliver();
        assertEquals(Boolean.TRUE, engine().parameters.get("rtc.audio.mute_peers"));
        assertTrue(engine().localMuted);

        // After engine().interrupt, the network text must become visible.
        engine().interrupt();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.networktxt).getVisibility());
        engine().addRider(9, "Bob");
        ShadowLooper.idleMainLooper();
        assertEquals("Bob joined the channel", dash.notificationText.getText().toString());

        // Without overlay permission, the background button only opens the overlay settings. Once
        // canDrawOverlays is true, it starts background mode, saves the channel in the settings
        // preferences and finishes.
        dash.backgroundButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Host.nextActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        dash.backgroundButton.performClick();
        Intent background = Host.nextService();
        assertTrue(background.getBooleanExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", false));
        assertEquals("alpha", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("channelName", null));
        assertTrue(dash.isFinishing());

        ActivityController<Dashboard> again = Robolectric.buildActivity(Dashboard.class).setup();
        // The second dashboard starts a service intent of its own during setup. It is drained here
        // so the next nextService call returns the leave action.
        Host.nextService();
        again.get().leaveChannelButton.performClick();
        assertEquals("com.blinkvisa.bikey_pillion.SERV_STOP_ALL", Host.nextService().getAction());
        assertNotNull(Host.launchNext(IntercomActivity.class));
        again.destroy();
        // After the second dashboard is destroyed, a joining rider must not reach its notification
        // text.
        engine().addRider(10, "Ann");
        ShadowLooper.idleMainLooper();
        assertEquals("", again.get().notificationText.getText().toString());
    }

    @Test
    public void inTheBackgroundVolumeKeysAndShakesToggleMute() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The service starts already in background mode, with start id 1.
        service = Robolectric.buildService(IntercomService.class, new Intent("com.lanredor.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", true)).create().startCommand(0, 1);
        IntercomService intercom = service.get();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Host.nextActivity().getAction());
        ShakeDetector first = intercom.proximityHelper;
        // A second background start replaces the shake detector: the old one must be unregistered
        // and only the new one listening, so repeated starts do not stack listeners.
        service.withIntent(new Intent("com.lanredor.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", true)).startCommand(0, 2);
        assertFalse(shadowOf(sensors).hasListener(first));
        assertTrue(shadowOf(sensors).hasListener(intercom.proximityHelper));

        // Volume up mutes with a 300 ms vibration. Volume down leaves the last vibration at 800
        // ms, and after a second of looper time self mute is off again.
        volumeKey(intercom, 1);
        assertTrue(engine().localMuted);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        volumeKey(intercom, -1);
        assertEquals(800, shadowOf(vibrator).getMilliseconds());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(engine().localMuted);

        // A shake mutes and removes the shake listener for a pause; after two seconds of looper
        // time, it is listening again.
        intercom.hearShake();
        assertTrue(engine().localMuted);
        assertFalse(shadowOf(sensors).hasListener(intercom.proximityHelper));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(sensors).hasListener(intercom.proximityHelper));

        // The same action without the background extra ends background mode. The listener goes,
        // the media session turns inactive, and volume keys no longer unmute.
        service.withIntent(new Intent("com.lanredor.blinkdash.IN_BACKGROUND_MODE")).startCommand(0, 3);
        assertFalse(shadowOf(sensors).hasListener(intercom.proximityHelper));
        assertFalse(intercom.mediaSession.a_5.session.isActive());
        volumeKey(intercom, 1);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(engine().localMuted);
    }

    /** Sends a volume key to the service's media session, as the system does. */
    private static void volumeKey(IntercomService intercom, int direction) {
        // The session's mCbStub is read by reflection, and its onAdjustVolume is called with the
        // direction as the last argument: 1 raises, -1 lowers.
        Object session = ReflectionHelpers.getField(intercom.mediaSession.a_5.session, "mCbStub");
        ReflectionHelpers.callInstanceMethod(session, "onAdjustVolume", ClassParameter.from(String.class, "android"),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 1000), ClassParameter.from(int.class, direction));
        // Idled so that any main-looper work the callback causes runs before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
