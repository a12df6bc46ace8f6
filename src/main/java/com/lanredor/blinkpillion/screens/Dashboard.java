/*
 * Runs the intercom dashboard shown while in a channel. It fills the channel and nick-name inputs
 * from stored settings, turns taps into action intents for IntercomService, and shows the
 * service's local broadcasts in the beacon animation, the network text and a timed notification
 * line. Mute state is kept in selfMuted and allMuted. sendSelfMuteState sends selfMuted to the
 * service and redraws the mic icon and beacon from it, and the mute-all handler overwrites
 * selfMuted before calling it. onResume tells the service the dashboard is in the foreground; the
 * background button tells it the opposite, unregisters the receiver and finishes.
 */
package com.lanredor.blinkpillion.screens;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.IntercomService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.ui.BaseActivity;


import java.util.Objects;

public class Dashboard extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping it toggles self mute; its tint and play state show the mute and connection state.
     */
    public LottieAnimationView beaconAnimation;
    public CircularProgressButton leaveChannelButton;
    public CircularProgressButton backgroundButton;
    public ImageView microphoneIcon;
    public MaterialTextView notificationText;
    public MaterialButton muteAllButton;
    // receiver for the intercom service broadcasts
    public IntercomReceiver intercomReceiver = new IntercomReceiver();
    /**
     * Assigned in onCreate and used to unregister intercomReceiver in onDestroy and in the
     * background-mode branch.
     */
    public LocalBroadcastManager broadcastManager;

    // mutes
    public boolean selfMuted;
    /**
     * Toggled by the mute-all button and sent with MUTE_OTHERS; each toggle also copies it into
     * selfMuted.
     */
    public boolean allMuted;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created each time allMuted becomes true and ended when it becomes false.
     */
    public ObjectAnimator muteAnimator;
    /**
     * Bound to the main looper so the posted clear runs on the UI thread. It only ever holds that
     * clear, so removing all of its messages drops just the pending clear.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags are set before setContentView, so the dashboard opens full screen,
        // turns the screen on, dismisses the keyguard and keeps the screen lit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Set content view
        setContentView(R.layout.activity_dashboard);
        // fill the inputs from the stored channel and nick name
        if (!(getSettings().channelName.isEmpty() || getSettings().nickName.isEmpty())) {
            EditText channelNameEdt = (TextInputEditText) findViewById(R.id.channelnameTxt);
            EditText nickNameEdt = (TextInputEditText) findViewById(R.id.nickNameInputText);
            channelNameEdt.setText(getSettings().channelName);
            nickNameEdt.setText(getSettings().nickName);
        }
        // Button binding
        beaconAnimation = findViewById(R.id.beacon_animation);
        leaveChannelButton = findViewById(R.id.leaveChannel);
        backgroundButton = findViewById(R.id.background);
        microphoneIcon = findViewById(R.id.microphone);
        notificationText = findViewById(R.id.notifcations);
        muteAllButton = findViewById(R.id.muteAll);
        muteAllButton.setOnClickListener(this);
        beaconAnimation.setOnClickListener(this);
        leaveChannelButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Listens for the five service broadcasts that IntercomReceiver switches on.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.lanredor.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED");
        actionFilter.addAction("com.lanredor.blinkdash.ACT_USER_OFFLINE");
        actionFilter.addAction("com.lanredor.blinkdash.ACT_USER_ONLINE");
        actionFilter.addAction("com.lanredor.blinkdash.ACT_INTERCOM_STOPPED");
        actionFilter.addAction("com.lanredor.blinkdash.ACT_JOINED_CHANNEL");
        broadcastManager.registerReceiver(intercomReceiver, actionFilter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // fill the inputs from the stored channel and nick name
        if (!(getSettings().channelName.isEmpty() || getSettings().nickName.isEmpty())) {
            EditText channelNameEdt = (TextInputEditText) findViewById(R.id.channelnameTxt);
            EditText nickNameEdt = (TextInputEditText) findViewById(R.id.nickNameInputText);
            channelNameEdt.setText(getSettings().channelName);
            nickNameEdt.setText(getSettings().nickName);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intercomService = null;
        switch (v.getId()) {
            case R.id.beacon_animation:
                // Flips the flag, then sends it and redraws the icon and beacon.
                selfMuted = selfMuted ? false : true;
                sendSelfMuteState();
                break;
            case R.id.leaveChannel:
                intercomService = new Intent(getApplicationContext(), IntercomService.class);
                intercomService.setAction("com.blinkvisa.bikey_pillion.SERV_STOP_ALL");
                startService(intercomService);
                // After asking the service to stop, the dashboard opens IntercomActivity and
                // finishes itself.
                Intent intent = new Intent(Dashboard.this, IntercomActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.muteAll:
                allMuted = allMuted ? false : true;
                intercomService = new Intent(Dashboard.this, IntercomService.class);
                intercomService.setAction("com.lanredor.blinkdash.MUTE_OTHERS");
                // The service gets the new allMuted value before the button text and animation
                // change.
                intercomService.putExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", allMuted);
                startService(intercomService);
                if (allMuted) {
                    muteAllButton.setText("Intercom Muted ....");
                    // Bounces the button from 100 px above down to its place every 2000 ms,
                    // running once plus 10000 repeats, about 20,002 seconds in all.
                    muteAnimator = ObjectAnimator.ofFloat(muteAllButton, "translationY", -100, 0);
                    muteAnimator.setDuration(2000);
                    muteAnimator.setInterpolator(new BounceInterpolator());
                    muteAnimator.setRepeatCount(10000);
                    muteAnimator.start();
                } else {
                    muteAllButton.setText("Mute All Channels");
                    muteAnimator.end();
                }
                // Muting all mutes this rider too; unmuting all unmutes it.
                selfMuted = allMuted;
                sendSelfMuteState();
                break;
            case R.id.background:
                // Without overlay permission, this package's overlay settings screen opens
                // instead, and background mode is not entered on this tap.
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent_ = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent_, 1234);
                } else {
                    Intent intent_ = new Intent(getApplicationContext(), IntercomService.class);
                    intent_.setAction("com.lanredor.blinkdash.IN_BACKGROUND_MODE");
                    intent_.putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", true);
                    startService(intent_);
                    // The receiver is unregistered before finishing, so broadcasts no longer reach
                    // this dashboard.
                    broadcastManager.unregisterReceiver(intercomReceiver);
                    finish();
                }
                break;
        }
    }

    /**
     * The "**" key path matches every layer, so the colour filter tints the whole animation.
     */
    public void tintBeaconAnimation(int color) {
        KeyPath image = new KeyPath("**");
        SimpleColorFilter callback = new SimpleColorFilter(color);
        LottieValueCallback filter = new LottieValueCallback(callback);
        beaconAnimation.lottieDrawable.addValueCallback(image, LottieProperty.COLOR_FILTER, filter);
    }

    /**
     * Reads selfMuted, so callers set it first. Muted gives the mic-off icon and a red beacon
     * paused at frame 0; unmuted gives the mic-on icon and a green beacon played from frame 0.
     */
    public final void sendSelfMuteState() {
        Intent intercomService = new Intent(Dashboard.this, IntercomService.class);
        intercomService.setAction("com.lanredor.blinkdash.MUTE_SELF");
        intercomService.putExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", selfMuted);
        startService(intercomService);
        if (selfMuted) {
            microphoneIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mic_off));
            tintBeaconAnimation(getColor(R.color.deep_red));
            beaconAnimation.setProgress(0);
            beaconAnimation.pauseAnimation();
        } else {
            microphoneIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mic_on));
            tintBeaconAnimation(getColor(R.color.color_green));
            beaconAnimation.setProgress(0);
            beaconAnimation.playAnimation();
        }
    }

    /**
     * Joins the nickname and title with one space; for example, "rider1" and "left" show "rider1
     * left". A null argument is appended as "null".
     */
    public final void showNotificationText(String nickname, String title, boolean isJoining) {
        final StringBuilder builder = new StringBuilder()
                .append(nickname)
                .append(" ")
                .append(title);

        notificationText.setText(builder.toString());
        // Green marks a join and deep red a leave.
        notificationText.setTextColor(isJoining ? getColor(R.color.green_connected) : getColor(R.color.deep_red));
        // A newer message drops the pending clear of the older one, so each shows for 10000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationText.setText("");
            }
        }, 10000);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches the activity while it is torn
        // down.
        broadcastManager.unregisterReceiver(intercomReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, including the first start, telling the service
        // background mode is off.
        super.onResume();
        Intent stickyService = new Intent(getApplicationContext(), IntercomService.class);
        stickyService.setAction("com.lanredor.blinkdash.IN_BACKGROUND_MODE");
        stickyService.putExtra("com.lanredor.blinkdash.EXTRA_BACKGROUND_MODE", false);
        startService(stickyService);
    }

    /**
     * Declared as an inner class so it can reach the dashboard's views and helpers.
     */
    public class IntercomReceiver extends BroadcastReceiver {
        /**
         * Holds the nickname from the latest online or offline broadcast.
         */
        public String nickName;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action throws NullPointerException here, before the switch.
            Objects.requireNonNull(action);
            switch (action) {
                case "com.lanredor.blinkdash.ACT_JOINED_CHANNEL":
                    // Joining turns the beacon green, restarts it from frame 0 and hides the
                    // network text.
                    tintBeaconAnimation(getColor(R.color.color_green));
                    beaconAnimation.setProgress(0);
                    beaconAnimation.playAnimation();
                    findViewById(R.id.networktxt).setVisibility(View.GONE);
                    break;
                case "com.lanredor.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED":
                    // An interruption turns the beacon orange, pauses it at frame 0 and shows the
                    // network text.
                    tintBeaconAnimation(getColor(R.color.color_orange));
                    beaconAnimation.setProgress(0);
                    beaconAnimation.pauseAnimation();
                    findViewById(R.id.networktxt).setVisibility(View.VISIBLE);
                    break;
                case "com.lanredor.blinkdash.ACT_INTERCOM_STOPPED":
                    // The service reports the intercom has stopped, so the dashboard closes.
                    finish();
                    break;
                case "com.lanredor.blinkdash.ACT_USER_ONLINE":
                case "com.lanredor.blinkdash.ACT_USER_OFFLINE":
                    nickName = intent.getStringExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME");
                    intent.getStringExtra("com.lanredor.blinkdash.EXTRA_NOTIF_TITLE");
                    // The text shown after the nickname comes from the description extra.
                    String message = intent.getStringExtra("com.lanredor.blinkdash.EXTRA_NOTIF_DESC");
                    // Both actions share the extraction above; this inner switch only picks the
                    // colour, green for online and red for offline.
                    switch (action) {
                        case "com.lanredor.blinkdash.ACT_USER_ONLINE":
                            showNotificationText(nickName, message, true);
                            break;
                        case "com.lanredor.blinkdash.ACT_USER_OFFLINE":
                            showNotificationText(nickName, message, false);
                    }
            }
        }
    }
}
