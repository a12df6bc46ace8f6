/*
 * Runs the first permissions screen around a two-part Lottie lock animation. Each resume plays the
 * closed part, progress 0 to 0.36, and a tap requests fine location, external storage write and
 * microphone access. When all three are granted, the rest of the animation plays, from 0.36 to
 * 1.0, and its end starts BlueToothMeshActivity in a fresh task. A rationale prompt continues the
 * request and shows a toast, while any other partial grant leaves the screen as it is.
 */
package com.lanredor.blinkpillion.screens;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lanredor.blinkpillion.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsActivity extends AppCompatActivity {

    public LottieAnimationView lockAnimation;
    public TextView descriptionText;

    @Override
    public void onResume() {
        super.onResume();
        //Play the first part of the lock animation.

        lockAnimation.lottieDrawable.setMinAndMaxProgress(0.00f, 0.36f);
        // onResume follows onCreate, so lockAnimation is already bound, and coming back to this
        // screen replays the opening part.
        lockAnimation.playAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_permissions);

        lockAnimation = findViewById(R.id.lock_animation);
        descriptionText = findViewById(R.id.intro_description);

        View btn_permissions = findViewById(R.id.btn_permission);

        btn_permissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dexter.withContext(PermissionsActivity.this).withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // A partial grant leaves the animation and text unchanged, so the user can
                        // tap again.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {

                            //The user accepts to the permissions so we
                            //play the lock animation from 0.36 to 1.0f, then launch the Bluetooth mesh screen.

                            lockAnimation.lottieDrawable.setMinAndMaxProgress(0.36f, 1.0f);
                            lockAnimation.playAnimation();

                            descriptionText.setText(R.string.have_perms);

                            //Add an animation listener, in place of one an earlier tap added.
                            lockAnimation.lottieDrawable.animator.listeners.clear();
                            // Without the clear, each successful repeat tap would stack another
                            // listener and start the mesh screen that many times when the
                            // animation ends; note that the clear removes all listeners on this
                            // animator.
                            lockAnimation.lottieDrawable.animator.listeners.add(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    //Bring up the Bluetooth mesh screen.
                                    Intent btMesh = new Intent(PermissionsActivity.this, BlueToothMeshActivity.class);
                                    // CLEAR_TASK together with NEW_TASK empties the current task,
                                    // so back from the mesh screen does not return here.
                                    btMesh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(btMesh);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing first lets the permission request proceed, and the toast then
                        // tells the user the permissions are needed.
                        permissionToken.continuePermissionRequest();
                        // The user denied the permissions. We make an attempt again.
                        Toast.makeText(PermissionsActivity.this, R.string.need_perms, Toast.LENGTH_LONG).show();
                    }
                }).check();

            }
        });

    }
}
