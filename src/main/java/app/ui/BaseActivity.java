package app.ui;

import android.os.Bundle;
import android.view.WindowManager;

import app.settings.Settings2;

import b.b.b.g_2;

import com.lanredor.blinkpillion.utils.BikeyApplication;

public class BaseActivity extends g_2 {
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
