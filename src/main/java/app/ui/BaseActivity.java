/*
 * Base activity that runs fullscreen, reads the shared settings record lazily through the
 * application's store, and saves through that store whenever the activity finishes.
 */
package app.ui;

import android.os.Bundle;
import android.view.WindowManager;

import app.settings.Settings2;

import androidx.appcompat.app.AppCompatActivity;

import com.lanredor.blinkpillion.utils.BikeyApplication;

public class BaseActivity extends AppCompatActivity {
    public Settings2 settings;

    @Override
    public void finish() {
        BikeyApplication.settingsStore.save();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set fullscreen on runtime
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Loads at most once per instance while the field is null; later calls return the same object,
     * which callers change in place.
     */
    public Settings2 getSettings() {
        if (settings == null) {
            settings = BikeyApplication.settingsStore.load();
        }
        return settings;
    }

    @Override
    public void onResume() {
        super.onResume();

        getSettings();
    }
}
