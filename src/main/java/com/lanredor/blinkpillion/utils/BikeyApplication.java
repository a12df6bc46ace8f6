/*
 * Sets up the process-wide settings store in onCreate and exposes it and the instance statically,
 * so the store can't be used before onCreate has run. SettingsStore reads the five Settings2
 * fields from the "settings" preferences on the first load and keeps that object in memory. It
 * hands the same object to every caller, who change it in place; save writes the fields back
 * asynchronously.
 */
package com.lanredor.blinkpillion.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.settings.Settings2;

/**
 * The application: holds the one shared Settings2, loaded from and saved to preferences.
 */
public class BikeyApplication extends Application {

    public static BikeyApplication instance;
    public static SettingsStore settingsStore;
    public static final Companion companion = new Companion();

    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        settingsStore = new SettingsStore(getSharedPreferences("settings", MODE_PRIVATE));
    }

    /** Records a bought subscription in the stored settings. */
    public void onPremiumPurchased() {
        // load returns the shared cached object, so setting subscribed here is seen by every
        // holder before save persists it.
        settingsStore.load().subscribed = true;
        settingsStore.save();
    }

    public static class Companion {
        public BikeyApplication getInstance() {
            return instance;
        }

        /** Saves what the intercom service changed (the used minutes) when it goes away. */
        public void release() {
            settingsStore.save();
        }
    }

    /** Loads the shared settings once and saves them back to preferences. */
    public static class SettingsStore {
        private final SharedPreferences preferences;
        private Settings2 settings;

        SettingsStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public synchronized Settings2 load() {
            // Loaded once: preference changes made elsewhere afterwards are not read again, and a
            // key that is absent keeps the default of a fresh Settings2.
            if (settings == null) {
                settings = new Settings2();
                settings.timeoutMillis = preferences.getLong("timeoutMillis", settings.timeoutMillis);
                settings.channelName = preferences.getString("channelName", settings.channelName);
                settings.nickName = preferences.getString("nickName", settings.nickName);
                settings.subscribed = preferences.getBoolean("subscribed", settings.subscribed);
                settings.trialActive = preferences.getBoolean("trialActive", settings.trialActive);
            }
            return settings;
        }

        public synchronized void save() {
            // Before any load there is no object to write, so such a save writes nothing; apply
            // writes asynchronously.
            if (settings != null) {
                preferences.edit()
                        .putLong("timeoutMillis", settings.timeoutMillis)
                        .putString("channelName", settings.channelName)
                        .putString("nickName", settings.nickName)
                        .putBoolean("subscribed", settings.subscribed)
                        .putBoolean("trialActive", settings.trialActive)
                        .apply();
            }
        }
    }
}
