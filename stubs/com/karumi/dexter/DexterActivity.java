// Stand-in for Dexter's transparent activity: shows the system's permission prompt and hands the answer back.
package com.karumi.dexter;

import android.app.Activity;
import android.os.Bundle;

public class DexterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Dexter.pending == null) {
            finish();
            return;
        }
        Dexter.pending.ask(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        if (Dexter.pending != null) {
            Dexter.pending.answered();
        }
    }
}
