/*
 * Shows the intercom screen. It asks for microphone and fine location access, then switches
 * between a join scene and a joined-room scene in response to local broadcasts from
 * IntercomService. onCreate registers IntercomReceiver for a fixed set of actions and shows the
 * join scene. The receiver rebuilds member rows, swaps scenes when a channel is joined or the
 * intercom stops, and updates the remaining-minutes label. Each scene method finds its views again
 * and rebinds their listeners, so joinButton, membersLayout and remainingMinutesView point into
 * whichever scene was last shown and are null until that scene first appears.
 */
package com.lanredor.blinkpillion.screens;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import app.ui.BaseActivity;
import app.ui.HelpLinkListener;
import app.ui.JoinClickListener;


import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.IntercomService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class IntercomActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Created with the activity so that onCreate registers, and onDestroy unregisters, this same
     * instance.
     */
    public IntercomReceiver receiver = new IntercomReceiver();
    public Scene joinScene;
    /**
     * Both scenes are rebuilt from sceneRoot only in showJoinScene, so showJoinedScene needs
     * showJoinScene to have run at least once first.
     */
    public Scene roomJoinedScene;
    public LocalBroadcastManager broadcastManager;
    /**
     * Set in showJoinScene, and the receiver calls j on it for INTERCOM_STOPPED and TOKEN_ERROR,
     * so those broadcasts rely on the join scene having been shown.
     */
    public CircularProgressButton joinButton;
    //The loading button

    public CircularProgressButton dashButton;

    public TextView remainingMinutesView; //Remaining minutes view;

    public LinearLayout membersLayout; //Joined members layout view.

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom);

        // The listener below ignores the report, so the screen comes up whether or not the
        // permissions are granted.
        requestPermissions();

        //Broadcast manager for internal communication.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // Only UPDATE_UI, INTERCOM_STOPPED, JOINED_CHANNEL, USAGE_TIME and TOKEN_ERROR have a case
        // in the receiver, so the other registered actions arrive and change nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanredor.blinkdash.ACT_JOINED_CHANNEL");
        filter.addAction("com.lanredor.blinkdash.ACT_USER_INFO");
        filter.addAction("com.lanredor.blinkdash.ACT_LOCAL_USER_INFO");
        filter.addAction("com.lanredor.blinkdash.ACT_INTERCOM_STOPPED");
        filter.addAction("com.lanredor.blinkdash.ACT_USER_OFFLINE");
        filter.addAction("com.lanredor.blinkdash.ACT_UPDATE_UI");
        filter.addAction("com.lanredor.blinkdash.ACT_USAGE_TIME");
        filter.addAction("com.lanredor.blinkdash.ACT_TOKEN_ERROR");
        filter.addAction("com.lanredor.blinkdash.ACT_SIGNAL_QUALITY");
        // Local registration keeps these broadcasts inside the app process, and it is paired with
        // the unregister call in onDestroy.
        broadcastManager.registerReceiver(receiver, filter);

        showJoinScene(); //Shows the join scene.
    }

    private void requestPermissions() {
        Dexter.withContext(this).withPermissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets the permission request proceed past the
                        // rationale step instead of stopping there.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    public class IntercomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action throws NullPointerException here rather than reaching any
            // case.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "com.lanredor.blinkdash.ACT_UPDATE_UI": {

                    // Zero is the fallback when the extra is absent, and rows are matched by this
                    // uid used as a boxed Integer view tag.
                    int uid = intent.getIntExtra("com.lanredor.blinkdash.EXTRA_USER_UID", 0);

                    //Remove the member after he leaves.
                    if (membersLayout != null) {
                        //Remove the member and re add him at the same time.
                        if (membersLayout.findViewWithTag(uid) != null) {
                            // Removing first means a uid never gets two rows: an update for uid 42
                            // drops the old 42 row and, if its session still exists, appends a
                            // fresh row at the end.
                            membersLayout.removeView(membersLayout.findViewWithTag(uid));
                        }

                        // A uid with no entry in the service's session map stays removed, which is
                        // how a departed member's row disappears.
                        if (IntercomService.sessions.get(uid) != null) {
                            //Inflate the joined member item, tagged with the user's uid.
                            View memberView = getLayoutInflater().inflate(R.layout.item_intercom, null);
                            // The tag is what the later findViewWithTag lookups match on.
                            memberView.setTag(uid);
                            TextView joinedUser = memberView.findViewById(R.id.joinedUser);
                            joinedUser.setText(IntercomService.sessions.get(uid).nickName);
                            membersLayout.addView(memberView);

                            // Margins of 10, 20, 10 and 0 pixels (left, top, right, bottom) are
                            // set only when the params from addView support margins, and
                            // requestLayout then applies them.
                            if (membersLayout.findViewWithTag(uid).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) membersLayout.findViewWithTag(uid).getLayoutParams()).setMargins(10, 20, 10, 0);
                                membersLayout.findViewWithTag(uid).requestLayout();
                            }

                            Objects.requireNonNull(IntercomService.sessions.get(uid));

                            membersLayout.findViewWithTag(uid).setVisibility(View.VISIBLE);
                        }
                    }

                }
                break;
                case "com.lanredor.blinkdash.ACT_INTERCOM_STOPPED": {
                    // Going back to the join scene rebuilds both scenes and rebinds joinButton, so
                    // the loader call below acts on the new button.
                    showJoinScene();

                    //Clear the saved channel and nick names.
                    getSettings().channelName = "";
                    // Clearing the nickname means the next showJoinScene leaves the nickname field
                    // empty, because it only prefills a non-empty saved nickname.
                    getSettings().nickName = "";
                }

                //Stop the loader.
                joinButton.j(c.a.a.a.c.g_2.b);
                break;

                case "com.lanredor.blinkdash.ACT_JOINED_CHANNEL": {
                    String channelName = intent.getStringExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME");

                    Toast.makeText(IntercomActivity.this, getString(R.string.sucessfully_channel_created) + " " + channelName,
                            Toast.LENGTH_SHORT
                    ).show();

                    // Saved before the scene switch because showJoinedScene copies
                    // getSettings().channelName into its channel field; the toast above shows the
                    // untrimmed name.
                    getSettings().channelName = channelName.trim(); //Setting channel name

                    showJoinedScene();

                    break;
                }

                case "com.lanredor.blinkdash.ACT_USAGE_TIME": {
                    //Get Remaining Minutes
                    if (!getSettings().subscribed) {
                        if (remainingMinutesView != null) {
                            // Stored time is in milliseconds and shown in whole minutes rounded
                            // down, so 150000 ms shows as 2.
                            final long mins = TimeUnit.MILLISECONDS.toMinutes(getSettings().timeoutMillis);
                            remainingMinutesView.setText(getString(R.string.rem_mins) + " " + String.valueOf(mins));
                        }
                    } else if (remainingMinutesView != null) {
                        remainingMinutesView.setText(IntercomActivity.this.getString(R.string.rem_mins) + " " + "Unlimited");
                    }
                    break;
                }
                case "com.lanredor.blinkdash.ACT_TOKEN_ERROR": {
                    //Stop the loader.
                    joinButton.j(c.a.a.a.c.g_2.b);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds both scenes, animates to the join form over 200 ms, and wires the join and tutorial
     * buttons; views are looked up through joinScene.c after TransitionManager.go so they belong
     * to the scene now on screen.
     */
    public final void showJoinScene() {
        //Join & Joined scene
        joinScene = Scene.getSceneForLayout(findViewById(R.id.sceneRoot), R.layout.scene_join_room, this);
        roomJoinedScene = Scene.getSceneForLayout(findViewById(R.id.sceneRoot), R.layout.scene_room_joined, this);

        final String roomname = IntercomService.channelName; //Getting channel name.

        //Update to new scene.
        Transition transition = new AutoTransition();
        transition.mDuration = 200L;
        TransitionManager.go(joinScene, transition);

        findViewById(R.id.scrlview).setVisibility(View.VISIBLE); //We show the scrollview that would've been hidden.

        final TextInputEditText nickname, channelName;

        channelName = joinScene.c.findViewById(R.id.channelName);
        nickname = joinScene.c.findViewById(R.id.nickName);

        channelName.requestFocus();

        if (!getSettings().nickName.isEmpty())
            nickname.setText(getSettings().nickName);

        joinButton = joinScene.c.findViewById(R.id.joinChannel);

        CircularProgressButton btn_watch_tutorial = joinScene.c.findViewById(R.id.watchTutorial);
        btn_watch_tutorial.setOnClickListener(new HelpLinkListener(this));
        joinButton.setOnClickListener(new JoinClickListener(this, channelName, nickname));
    }

    /**
     * Animates to roomJoinedScene as last built by showJoinScene and rebinds every control in it.
     */
    public final void showJoinedScene() {
        findViewById(R.id.scrlview).setVisibility(View.VISIBLE); //We show the scrollview that would've been hidden.

        //Update to new scene.
        Transition transition = new AutoTransition();
        transition.mDuration = 200L;
        TransitionManager.go(roomJoinedScene, transition);

        MaterialButton leaveButton, shareRoomCode, upgradebtn;
        final EditText nickName, channelName;

        channelName = roomJoinedScene.c.findViewById(R.id.channelnameTxt);
        nickName = roomJoinedScene.c.findViewById(R.id.nickNameInputText);
        // Kept in fields so the receiver can add member rows and update the minutes label; until
        // this runs they are null and those updates are skipped.
        membersLayout = roomJoinedScene.c.findViewById(R.id.joinedMembers);
        upgradebtn = roomJoinedScene.c.findViewById(R.id.upgrade);
        remainingMinutesView = roomJoinedScene.c.findViewById(R.id.remainingMinutes);
        shareRoomCode = roomJoinedScene.c.findViewById(R.id.ShareDetails);

        dashButton = roomJoinedScene.c.findViewById(R.id.backtoDash);
        dashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //We send the mute action to the service.
                Intent muteAction = new Intent(IntercomActivity.this, IntercomService.class);
                muteAction.setAction("com.lanredor.blinkdash.MUTE_SELF");
                // The mute extra is false, so the service is told to leave the user unmuted before
                // the dashboard takes over.
                muteAction.putExtra("com.lanredor.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                startService(muteAction);

                Intent returnToDash = new Intent(IntercomActivity.this, Dashboard.class);
                returnToDash.putExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME", settings.channelName);
                returnToDash.putExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME", settings.nickName);
                startActivity(returnToDash);

                // Finishing removes this screen so back from the dashboard does not return here.
                finish();
            }
        });

        upgradebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Upgrade = new Intent(IntercomActivity.this, PremiumActivity.class);
                startActivity(Upgrade);
            }
        });

        leaveButton = roomJoinedScene.c.findViewById(R.id.leaveChannel);

        //Setting user default names to fields when in room.
        channelName.setText(getSettings().channelName);
        nickName.setText(getSettings().nickName);

        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent stopIntercom = new Intent(getApplicationContext(), IntercomService.class);
                // Only the stop action is sent here, and the screen changes back when an
                // ACT_INTERCOM_STOPPED broadcast is received.
                stopIntercom.setAction("com.blinkvisa.bikey_pillion.SERV_STOP_ALL");

                startService(stopIntercom);
            }
        });

        shareRoomCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no saved channel name the tap does nothing.
                if (!getSettings().channelName.isEmpty()) {


                    // For nickname Ana and channel Ride1 this builds "*Ana* " plus the
                    // created-channel message plus " *Ride1*  Get BlinkChat @ " and the app URL
                    // string.
                    String room_share_text = new StringBuilder("*").append(getSettings().nickName.trim()).append("* ")
                            .append(getString(R.string.msg_has_channe_created)).append(" *")
                            .append(getSettings().channelName.trim()).append("*  Get BlinkChat @ ").append(getString(R.string.app_url)).toString();

                    Intent shareintent = new Intent();
                    shareintent.setAction(Intent.ACTION_SEND);
                    shareintent.putExtra(Intent.EXTRA_TEXT, "  " + room_share_text);
                    shareintent.putExtra(Intent.EXTRA_SUBJECT, " ");
                    shareintent.setType("text/plain");
                    // The chooser makes the user pick a sharing app each time, titled with the app
                    // name.
                    startActivity(Intent.createChooser(shareintent, getResources().getText(R.string.app_name)));


                }
            }

        });

    }

    @Override
    public boolean isFinishing() {
        // Every call to isFinishing, from any caller, sets result code 446 before returning the
        // platform's answer.
        setResult(446);
        String channelName = IntercomService.channelName; //Getting channel name.
        return super.isFinishing();
    }

    /**
     * The receiver is unregistered first so broadcasts stop reaching views being torn down, and
     * each button is null-checked because it is set only once its scene has been shown.
     */
    @Override
    public void onDestroy() {
        //Unregister the broadcast receiver.
        broadcastManager.unregisterReceiver(receiver);

        if (joinButton != null)
            joinButton.dispose();

        if (dashButton != null)
            dashButton.dispose();

        super.onDestroy();
    }
}

//The Broadcast receiver will be used to trigger updates here from the service.
