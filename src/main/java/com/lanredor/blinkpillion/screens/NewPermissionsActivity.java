/*
 * Shows a permissions screen that requests microphone and fine location access on creation and
 * opens IntercomActivity only when the granted flag is true. The same two permissions are
 * requested again through OverlayPermissionListener whenever the feature switch changes, and a
 * frame opens a tutorial video. PermissionsListener and OverlayPermissionListener are both given
 * the activity, so results come back through them; this class only reads granted.
 */
package com.lanredor.blinkpillion.screens;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ui.BaseActivity;
import app.ui.OverlayPermissionListener;
import app.ui.PermissionsListener;

import com.lanredor.blinkpillion.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.karumi.dexter.Dexter;

import java.util.Objects;

public class NewPermissionsActivity extends BaseActivity {

    public static final int UNUSED_CODE = 0;
    public MaterialButton dashButton;
    public SwitchMaterial featureSwitch;
    /**
     * Starts false and is checked on each tap of the continue button.
     */
    public boolean granted;

    public FrameLayout videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_perms_activity);

        dashButton = findViewById(R.id.backtoDash);
        featureSwitch = findViewById(R.id.featureEnable);
        videoLayout = findViewById(R.id.LytWatchVideo);

        dashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (granted) {

                    Objects.requireNonNull(getSettings());
                    Intent intercomActivity = new Intent(NewPermissionsActivity.this, IntercomActivity.class);
                    startActivity(intercomActivity);
                    // Finishing keeps this screen out of the back stack once the intercom opens.
                    finish();
                } else
                    Toast.makeText(NewPermissionsActivity.this, "Need permissions to continue", Toast.LENGTH_SHORT).show();
            }
        });

        // Requested on every creation, with the activity passed to the listener so the listener
        // can act on the outcome.
        Dexter.withContext(this).withPermissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(new PermissionsListener(this)).check();

        featureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change, on or off, triggers the request, because isChecked is never read.
                requestOverlayPermission();
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tutorial video link in whichever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/vJLmMKreLtw"));
                startActivity(browserIntent);
            }
        });

    }

    /**
     * Requests the same two permissions as onCreate but sends the report to
     * OverlayPermissionListener.
     */
    private void requestOverlayPermission() {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new OverlayPermissionListener(this)).check();
    }

}
