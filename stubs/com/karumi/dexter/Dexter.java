// Stand-in for the Dexter permission library: asks for the missing permissions through an activity of its own
// and reports the user's answer to the listener.
package com.karumi.dexter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Dexter {
    /** The check whose prompt DexterActivity shows. */
    static Dexter pending;

    private final Context context;
    private List<String> permissions;
    private MultiplePermissionsListener listener;
    private List<String> denied;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    /** The asked permissions the app doesn't hold. */
    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void check() {
        denied = missing();
        if (denied.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPermissionsChecked(new MultiplePermissionsReport(true)));
            return;
        }
        pending = this;
        context.startActivity(new Intent(context, DexterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows the prompt from the activity, after the rationale where the host says one is due. */
    void ask(final Activity prompt) {
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String permission : denied) {
            if (prompt.shouldShowRequestPermissionRationale(permission)) {
                rationale.add(new PermissionRequest());
            }
        }
        PermissionToken token = () -> prompt.requestPermissions(denied.toArray(new String[0]), 1);
        if (rationale.isEmpty()) {
            token.continuePermissionRequest();
        } else {
            listener.onPermissionRationaleShouldBeShown(rationale, token);
        }
    }

    /** The user has answered the prompt. */
    void answered() {
        pending = null;
        listener.onPermissionsChecked(new MultiplePermissionsReport(missing().isEmpty()));
    }
}
