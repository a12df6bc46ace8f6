/*
 * Runs the pairing screen: button taps become action intents for BlinkChatService, and the
 * service's local broadcasts come back through ConnectionReceiver, which updates the views.
 * onCreate registers the receiver and enters the discovery scene, and the receiver writes into
 * views looked up from that scene. Each discovered endpoint becomes a child view of
 * discoveredLayout tagged with its endpoint id. That tag is the shared key for skipping duplicates
 * and for finding the row to animate when a connection succeeds. Tapping a row asks the service to
 * connect, and the confirmation dialog sends accept or reject with the same endpoint id.
 */
package com.lanredor.blinkpillion.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import b.o.u;

import com.airbnb.lottie.LottieAnimationView;
import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.BlinkChatService;

import app.service.listeners.Endpoint;

import java.util.Objects;

public class BlueToothMeshActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with the activity, so the instance registered in registerDiscoveryReceiver is the
     * same one onDestroy unregisters.
     */
    public ConnectionReceiver receiver = new ConnectionReceiver();
    /**
     * Assigned in registerDiscoveryReceiver; onDestroy uses it, so that method must have run
     * first.
     */
    public LocalBroadcastManager broadcastManager;

    /**
     * Both scenes use rootLayout as their root, so TransitionManager.go replaces whichever layout
     * is showing with the other.
     */
    public Scene beginDiscoveryScene;
    public Scene pairingCompleteScene;

    public RelativeLayout rootLayout;
    /**
     * Taken from the discovery scene; the receiver plays it on DISCOVERY_STARTED and resets it to
     * frame 0, paused, on SERV_STOP_ALL.
     */
    public LottieAnimationView beaconAnimation;
    public Button discoverButton;
    /**
     * Holds one row per discovered endpoint, tagged with the endpoint id, and is emptied on
     * SERV_STOP_ALL.
     */
    public LinearLayout discoveredLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up before the scenes are built because it is the root both scenes are given.
        rootLayout = findViewById(R.id.rootLyt);
        // register broadcast receivers
        registerDiscoveryReceiver();
        beginDiscoveryScene = Scene.getSceneForLayout(rootLayout, R.layout.scene_begin_discovery, this);
        pairingCompleteScene = Scene.getSceneForLayout(rootLayout, R.layout.scene_pairing_complete, this);
        Transition transition = new AutoTransition();
        // Scene changes animate over 200 ms; the begin-chat click uses the same duration.
        transition.mDuration = 200;
        // The scene is entered before the lookups below, so they search the layout now on screen.
        TransitionManager.go(beginDiscoveryScene, transition);
        View beginDiscoveryLayout = beginDiscoveryScene.c;
        beaconAnimation = beginDiscoveryLayout.findViewById(R.id.beacon_animation);
        Button disconnectBtn = beginDiscoveryLayout.findViewById(R.id.btn_disconnect);
        disconnectBtn.setOnClickListener(this);
        discoverButton = beginDiscoveryLayout.findViewById(R.id.btn_discover);
        discoveredLayout = beginDiscoveryLayout.findViewById(R.id.lty_discovered);
        discoverButton.setOnClickListener(this);
        // The success broadcast later finds this button through the discovery scene's view too,
        // so it is found while the pairing scene shows.
        Button beginChatBtn = beginDiscoveryLayout.findViewById(R.id.btn_begin_chat);
        beginChatBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Each button maps to one or more action intents started on BlinkChatService; the service
     * replies through the broadcasts ConnectionReceiver handles.
     */
    @Override
    public void onClick(View v) {
        Intent serviceIntent = null;
        switch (v.getId()) {
            case R.id.btn_disconnect:
                serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                // Only the stop request is sent here; resetting the label, beacon and list is left
                // to the receiver's SERV_STOP_ALL case.
                serviceIntent.setAction("com.lanredor.blinkpillion.SERV_STOP_ALL");
                startService(serviceIntent);
                break;
            case R.id.btn_discover:
                serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                // A scan first sends stop-all and then BEGIN_DISCOVERY, in that order, so a
                // repeated tap starts discovery again after a stop rather than on top of a running
                // one.
                serviceIntent.setAction("com.lanredor.blinkpillion.SERV_STOP_ALL");
                startService(serviceIntent);

                serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                serviceIntent.setAction("com.lanredor.blinkpillion.BEGIN_DISCOVERY");
                startService(serviceIntent);
                break;
            case R.id.btn_begin_chat:
                Transition transition = new AutoTransition();
                transition.mDuration = 200;
                // The pairing scene is entered before its views are looked up, so the description
                // texts and shake layout are found in the layout now shown.
                TransitionManager.go(pairingCompleteScene, transition);
                TextView shakeDescriptionTesxt = pairingCompleteScene.c.findViewById(R.id.shakedescription);
                TextView volumeDescriptionText = pairingCompleteScene.c.findViewById(R.id.volumeDescription);
                CharSequence spannedText = u.g(1, getString(R.string.shake_phone), getString(R.string.long_vibration), getString(R.string.continue_chat), getString(R.string.short_vibration), getString(R.string.chat_stope), getString(R.string.works_on));
                CharSequence spannedvolumeText = u.g(1, getString(R.string.volume_up), getString(R.string.long_vib), getString(R.string.cont_chat), getString(R.string.volume_button), getString(R.string.works_locked));
                shakeDescriptionTesxt.setText(spannedText);
                volumeDescriptionText.setText(spannedvolumeText);
                LinearLayout layout = pairingCompleteScene.c.findViewById(R.id.shakePhonelyt);
                Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
                // The shake animation is attached to the layout holding the shake description.
                layout.setAnimation(animShake);
                layout.animate();
                serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                // Sends SERV_STOP_DISCOVERY rather than the stop-all used by the disconnect
                // button.
                serviceIntent.setAction("com.lanredor.blinkpillion.SERV_STOP_DISCOVERY");
                startService(serviceIntent);
                break;
        }

    }

    /**
     * Called from onCreate. It also assigns broadcastManager, and the filter must list every
     * action the receiver's switch handles, or that case never runs.
     */
    public final void registerDiscoveryReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanredor.blinkpillion.DISCOVERY_STARTED");
        filter.addAction("com.lanredor.blinkpillion.ENDPOINT_FOUND");
        filter.addAction("com.lanredor.blinkpillion.SHOW_CONNECTION_DIALOG");
        filter.addAction("com.lanredor.blinkpillion.ACT_SHOW_CONNECTION_SUCCESS");
        filter.addAction("com.lanredor.blinkpillion.SERV_STOP_ALL");
        broadcastManager.registerReceiver(receiver, filter);
    }


    /**
     * Declared as an inner class so onReceive can reach the activity's view fields and start the
     * service with the activity as context.
     */
    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action throws NullPointerException here, before the switch.
            Objects.requireNonNull(action);
            switch (action) {
                case "com.lanredor.blinkpillion.DISCOVERY_STARTED":
                    beaconAnimation.playAnimation();
                    discoverButton.setText(R.string.discovery_started);
                    break;
                case "com.lanredor.blinkpillion.ENDPOINT_FOUND":
                    // The endpoint travels as a Serializable extra; its id is the row tag and its
                    // name the row title.
                    final Endpoint advertiser = (Endpoint) intent.getSerializableExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT");
                    // check if the view has already been inflated and added to the list layout
                    if (discoveredLayout.findViewWithTag(advertiser.id) == null) {
                        View layout = getLayoutInflater().inflate(R.layout.item_discovered, null);
                        // The tag lets a second ENDPOINT_FOUND for the same id skip adding a row,
                        // and lets ACT_SHOW_CONNECTION_SUCCESS find this row later.
                        layout.setTag(advertiser.id);
                        // The final advertiser is captured, so each row requests a connection to
                        // its own endpoint when tapped.
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(BlueToothMeshActivity.this, R.string.starting_con, Toast.LENGTH_SHORT).show();
                                Intent serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                                serviceIntent.setAction("com.lanredor.blinkpillion.REQUEST_CONNECTION");
                                serviceIntent.putExtra("com.blinkvisa.bikeydashboard.EXTRA_ADVERTISER_ENDPOINT", advertiser);
                                startService(serviceIntent);
                            }
                        });
                        LottieAnimationView animation = layout.findViewById(R.id.discovered_animation);
                        TextView title = layout.findViewById(R.id.discovered_item);
                        title.setText(advertiser.name);
                        animation.playAnimation();
                        discoveredLayout.addView(layout);

                    }
                    break;
                case "com.lanredor.blinkpillion.SHOW_CONNECTION_DIALOG":
                    String endpointName = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_NAME");
                    String authToken = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_AUTH_TOKEN");
                    // Declared final because both dialog listeners capture it and send it with
                    // their action.
                    final String endpointId = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID");
                    // create the dialog
                    b.b.b.d_2.a_2 builder = new b.b.b.d_2.a_2(BlueToothMeshActivity.this);
                    // A missing name extra is appended as the text "null" by string concatenation.
                    String connectionText = getString(R.string.accpet_con) + endpointName;
                    builder.a.e = connectionText;
                    builder.a.g = getString(R.string.confirm_code) + authToken;
                    builder.a.h = builder.a.a.getText(R.string.accept_str);
                    // Both button listeners send the same endpoint id and differ only in action,
                    // ACCEPT_CONNECTION or REJECT_CONNECTION.
                    builder.a.i = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                            serviceIntent.setAction("com.lanredor.blinkpillion.ACCEPT_CONNECTION");
                            serviceIntent.putExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID", endpointId);
                            startService(serviceIntent);
                        }
                    };
                    builder.a.j = builder.a.a.getText(R.string.reject_str);
                    builder.a.k = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent serviceIntent = new Intent(BlueToothMeshActivity.this, BlinkChatService.class);
                            serviceIntent.setAction("com.lanredor.blinkpillion.REJECT_CONNECTION");
                            serviceIntent.putExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID", endpointId);
                            startService(serviceIntent);
                        }
                    };
                    builder.a.c = android.R.drawable.ic_dialog_alert;
                    builder.a().show();
                    break;
                // The reset empties the list, so the next discovery fills it from scratch and the
                // duplicate-tag check starts empty.
                case "com.lanredor.blinkpillion.SERV_STOP_ALL":
                    discoverButton.setText(R.string.restart_discovery);
                    beaconAnimation.setProgress(0);
                    beaconAnimation.pauseAnimation();
                    discoveredLayout.removeAllViews();
                    break;
                // If the id has no row, for example after a stop-all cleared the list, nothing
                // changes and the begin-chat button stays as it was.
                case "com.lanredor.blinkpillion.ACT_SHOW_CONNECTION_SUCCESS":
                    String endpointId_ = intent.getStringExtra("com.blinkvisa.bikeydashboard.EXTRA_ENDPOINT_ID");
                    if (discoveredLayout.findViewWithTag(endpointId_) != null) {
                        LottieAnimationView view = discoveredLayout.findViewWithTag(endpointId_).findViewById(R.id.discovered_animation);
                        // switch to other animations
                        view.setAnimation(R.raw.connection_success);
                        view.playAnimation();
                        // The begin-chat button appears only after a successful connection to a
                        // listed endpoint.
                        beginDiscoveryScene.c.findViewById(R.id.btn_begin_chat).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
